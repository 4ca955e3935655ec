/*
 * Sends add or update requests for a linkage or a security setting through AddLinkage and
 * SetLinkage, and reports each outcome to one of three abstract callbacks before calling onFinish.
 * A Handler keeps at most one delayed timeout message per operation kind. If that message fires
 * first, the matching callback gets ErrorCode.TIMEOUT and a null result. A real response removes
 * its pending timeout before reporting. The class also has helpers that find outputs with an empty
 * command and group outputs that clash at the same delay time.
 */
package com.zenlavex.homemate.model.bind.scene;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.zenlavex.homemate.api.listener.OnLinkageOutputFinishListener;
import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.Linkage;
import com.zenlavex.homemate.bo.LinkageCondition;
import com.zenlavex.homemate.bo.LinkageOutput;
import com.zenlavex.homemate.bo.Scene;
import com.zenlavex.homemate.bo.Security;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.product.ProductManager;
import com.zenlavex.homemate.dao.DeviceDao;
import com.zenlavex.homemate.dao.SceneDao;
import com.zenlavex.homemate.data.ErrorCode;
import com.zenlavex.homemate.model.AddLinkage;
import com.zenlavex.homemate.model.SetLinkage;
import com.zenlavex.homemate.model.family.FamilyManager;
import com.zenlavex.homemate.sharedPreferences.UserCache;
import com.zenlavex.homemate.util.BindTool;
import com.zenlavex.homemate.util.LibIntelligentSceneTool;
import com.zenlavex.homemate.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

/**
 * 绑定联动/安防的添加、更新与删除.
 */
public abstract class LinkageBindAction implements OnLinkageOutputFinishListener {
    /**
     * These codes serve as the Message.what of the timeout messages, and handleMessage uses them
     * to pick which abstract callback reports the timeout.
     */
    public static final int WHAT_BIND_ADD = 0;
    public static final int WHAT_BIND_SET = 1;
    public static final int WHAT_BIND_DELETE = 2;
    public Context mContext;
    /**
     * mUserName and mFamilyId are read once in the constructor and stamped onto new linkages in
     * addLinkages, so this instance does not see a later change of user or family.
     */
    public String mUserName;
    public String mFamilyId;
    /**
     * Carries only the delayed timeout messages posted by sendTimeOutMsg.
     */
    public Handler mHandler;
    /**
     * Stays null until addConflictLinkageOutput meets its first "scene control" output and creates
     * it.
     */
    public SceneDao sceneDao;

    public LinkageBindAction(Context context) {
        this.mContext = context;
        mUserName = UserCache.getCurrentUserName(context);
        mFamilyId = FamilyManager.getCurrentFamilyId();
        // Handler(Callback) binds to the calling thread's Looper, so the constructor must run on a
        // thread that has one, and timeout callbacks then run on that thread.
        mHandler = new Handler(new MyHandlerCallback());
    }

    /**
     * Runs only when a timeout message was not removed before its 40 s delay passed, and reports
     * that operation with ErrorCode.TIMEOUT and a null LinkageBindResult.
     */
    class MyHandlerCallback implements Handler.Callback {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case WHAT_BIND_ADD:
                    onAddLinkageOutput(ErrorCode.TIMEOUT, null);
                    break;
                case WHAT_BIND_SET:
                    onSetLinkageOutput(ErrorCode.TIMEOUT, null);
                    break;
                case WHAT_BIND_DELETE:
                    onDeleteLinkageOutput(ErrorCode.TIMEOUT, null);
                    break;
                default:
                    // Unknown codes are consumed without calling onFinish, so they leave pending
                    // timeouts of the other kinds in place.
                    return true;
            }
            // After a timeout, onFinish clears the remaining pending timeouts of all kinds.
            onFinish();
            return true;
        }
    }

    /**
     * 绑定联动或安防.
     */
    public void bind(Linkage linkage, List<LinkageCondition> addLinkageConditions,
                     List<LinkageCondition> modifyLinkageConditions,
                     List<LinkageCondition> deleteLinkageConditions,
                     List<LinkageOutput> addLinkageOutputs,
                     List<LinkageOutput> modifyLinkageOutputs,
                     List<LinkageOutput> deleteLinkageOutputs) {
        // Each list may be null, and the null checks here only guard the logging.
        if (addLinkageConditions != null) {
            MyLogger.commLog().d("bind(" + addLinkageConditions.size() + ")-addLinkageConditions:" + addLinkageConditions);
        }
        if (modifyLinkageConditions != null) {
            MyLogger.commLog().d("bind(" + modifyLinkageConditions.size() + ")-modifyLinkageConditions:" + modifyLinkageConditions);
        }
        if (deleteLinkageConditions != null) {
            MyLogger.commLog().d("bind(" + deleteLinkageConditions.size() + ")-deleteLinkageConditions:" + deleteLinkageConditions);
        }
        if (addLinkageOutputs != null) {
            MyLogger.commLog().d("bind(" + addLinkageOutputs.size() + ")-addLinkageOutputs:" + addLinkageOutputs);
        }
        if (modifyLinkageOutputs != null) {
            MyLogger.commLog().d("bind(" + modifyLinkageOutputs.size() + ")-modifyLinkageOutputs:" + modifyLinkageOutputs);
        }
        if (deleteLinkageOutputs != null) {
            MyLogger.commLog().d("bind(" + deleteLinkageOutputs.size() + ")-deleteLinkageOutputs:" + deleteLinkageOutputs);
        }
        // Linkage must not be null. With an empty id the add path runs and uses only the add
        // lists, ignoring the modify and delete lists. With any id the set path runs with all six
        // lists.
        if (StringUtil.isEmpty(linkage.getLinkageId())) {
            addLinkages(linkage, addLinkageConditions, addLinkageOutputs);
        } else {
            SetLinkages(linkage, addLinkageConditions, addLinkageOutputs,
                    modifyLinkageConditions, modifyLinkageOutputs,
                    deleteLinkageConditions, deleteLinkageOutputs);
        }
    }

    private void SetLinkages(Linkage linkage,
                             List<LinkageCondition> addLinkageConditions,
                             List<LinkageOutput> addLinkageOutputs,
                             List<LinkageCondition> modifyLinkageConditions,
                             List<LinkageOutput> modifyLinkageOutputs,
                             List<LinkageCondition> deleteLinkageConditions,
                             List<LinkageOutput> deleteLinkageOutputs) {
        // Clears a leftover set timeout. This path schedules no new one, so its outcome arrives
        // only through onSetLinkageResult.
        stopTimeOutMsg(WHAT_BIND_SET);
        SetLinkage setLinkage = new SetLinkage(mContext) {
            @Override
            public void onSetLinkageResult(String uid, int result, LinkageBindResult linkageBindResult) {
                MyLogger.commLog().d("onSetLinkageResult()-uid:" + uid + ",result:" + result);
                MyLogger.jLog().d("uid=" + uid + "  result=" + result);
                // The timeout is removed before reporting, so a late timeout message cannot
                // deliver a second onSetLinkageOutput after this result.
                LinkageBindAction.this.stopTimeOutMsg(WHAT_BIND_SET);
                LinkageBindAction.this.onSetLinkageOutput(result, linkageBindResult);
                LinkageBindAction.this.onFinish();
            }

        };
        setLinkage.setLinkage(linkage, addLinkageConditions, addLinkageOutputs,
                modifyLinkageConditions, modifyLinkageOutputs,
                deleteLinkageConditions, deleteLinkageOutputs);
    }

    /**
     * Same flow as SetLinkages, but it sends a Security through setSecurity, and the outcome still
     * goes to onSetLinkageOutput.
     */
    private void SetSecuritys(Security security,
                              List<LinkageCondition> addLinkageConditions,
                              List<LinkageOutput> addLinkageOutputs,
                              List<LinkageCondition> modifyLinkageConditions,
                              List<LinkageOutput> modifyLinkageOutputs,
                              List<LinkageCondition> deleteLinkageConditions,
                              List<LinkageOutput> deleteLinkageOutputs) {
        stopTimeOutMsg(WHAT_BIND_SET);
        SetLinkage setLinkage = new SetLinkage(mContext) {
            @Override
            public void onSetLinkageResult(String uid, int result, LinkageBindResult linkageBindResult) {
                MyLogger.commLog().d("onSetLinkageResult()-uid:" + uid + ",result:" + result);
                MyLogger.jLog().d("uid=" + uid + "  result=" + result);
                LinkageBindAction.this.stopTimeOutMsg(WHAT_BIND_SET);
                LinkageBindAction.this.onSetLinkageOutput(result, linkageBindResult);
                LinkageBindAction.this.onFinish();
            }

        };
        setLinkage.setSecurity(security, addLinkageConditions, addLinkageOutputs,
                modifyLinkageConditions, modifyLinkageOutputs,
                deleteLinkageConditions, deleteLinkageOutputs);
    }

    /**
     * 绑定联动或安防.
     */
    public void bind(Security security, List<LinkageCondition> addLinkageConditions,
                     List<LinkageCondition> modifyLinkageConditions,
                     List<LinkageCondition> deleteLinkageConditions,
                     List<LinkageOutput> addLinkageOutputs,
                     List<LinkageOutput> modifyLinkageOutputs,
                     List<LinkageOutput> deleteLinkageOutputs) {
        if (addLinkageConditions != null) {
            MyLogger.commLog().d("bind(" + addLinkageConditions.size() + ")-addLinkageConditions:" + addLinkageConditions);
        }
        if (modifyLinkageConditions != null) {
            MyLogger.commLog().d("bind(" + modifyLinkageConditions.size() + ")-modifyLinkageConditions:" + modifyLinkageConditions);
        }
        if (deleteLinkageConditions != null) {
            MyLogger.commLog().d("bind(" + deleteLinkageConditions.size() + ")-deleteLinkageConditions:" + deleteLinkageConditions);
        }
        if (addLinkageOutputs != null) {
            MyLogger.commLog().d("bind(" + addLinkageOutputs.size() + ")-addLinkageOutputs:" + addLinkageOutputs);
        }
        if (modifyLinkageOutputs != null) {
            MyLogger.commLog().d("bind(" + modifyLinkageOutputs.size() + ")-modifyLinkageOutputs:" + modifyLinkageOutputs);
        }
        if (deleteLinkageOutputs != null) {
            MyLogger.commLog().d("bind(" + deleteLinkageOutputs.size() + ")-deleteLinkageOutputs:" + deleteLinkageOutputs);
        }
        // A security is always sent through the set path, whatever its id.
        SetSecuritys(security, addLinkageConditions, addLinkageOutputs,
                modifyLinkageConditions, modifyLinkageOutputs,
                deleteLinkageConditions, deleteLinkageOutputs);
    }

    /**
     * Called after every reported result or timeout. A subclass that overrides this without
     * calling stop leaves pending timeouts that may fire later.
     */
    public void onFinish() {
        stop();
    }

    private void addLinkages(Linkage linkage, List<LinkageCondition> addLinkageConditions,
                             List<LinkageOutput> addLinkageOutputs) {
        stopTimeOutMsg(WHAT_BIND_ADD);
        // The request goes out only when both the condition list and the output list are
        // non-empty. Otherwise nothing is sent, no timeout starts and no onAddLinkageOutput
        // follows.
        if (addLinkageConditions != null && !addLinkageConditions.isEmpty()) {
            if (addLinkageOutputs != null && !addLinkageOutputs.isEmpty()) {
                // The timeout starts before the request, so the stopTimeOutMsg in the callback
                // also removes it if the result arrives before addLinkage returns.
                sendTimeOutMsg(WHAT_BIND_ADD);
                linkage.setUserName(mUserName);
                linkage.setFamilyId(mFamilyId);
                AddLinkage addLinkage = new AddLinkage(mContext) {
                    @Override
                    public void onAddLinkageResult(String uid, int result, LinkageBindResult linkageBindResult) {
                        MyLogger.commLog().d("onAddLinkageResult()-uid:" + uid + ",result:" + result);
                        MyLogger.jLog().d("uid=" + uid + "  result=" + result);
                        LinkageBindAction.this.stopTimeOutMsg(WHAT_BIND_ADD);
                        LinkageBindAction.this.onAddLinkageOutput(result, linkageBindResult);
                        LinkageBindAction.this.onFinish();
                    }
                };
                addLinkage.addLinkage(linkage, addLinkageConditions, addLinkageOutputs);
            }
        }
    }

    /**
     * The result is an ErrorCode value, and linkageBindResult is null when the call is a timeout.
     */
    public abstract void onAddLinkageOutput(int result, LinkageBindResult linkageBindResult);

    public abstract void onSetLinkageOutput(int result, LinkageBindResult linkageBindResult);

    public abstract void onDeleteLinkageOutput(int result, LinkageBindResult linkageBindResult);

    /**
     * The earlier message of the same kind is removed first, so at most one is pending per kind.
     * 40000L ms is a 40 s timeout.
     */
    private void sendTimeOutMsg(int what) {
        stopTimeOutMsg(what);
        mHandler.sendEmptyMessageDelayed(what, 40000L);
    }

    private void stopTimeOutMsg(int what) {
        mHandler.removeMessages(what);
    }

    /**
     * Removes all three kinds of pending timeout, whichever operation is in flight.
     */
    public void stop() {
        stopTimeOutMsg(WHAT_BIND_ADD);
        stopTimeOutMsg(WHAT_BIND_SET);
        stopTimeOutMsg(WHAT_BIND_DELETE);
    }

    /**
     * 检查输出项是否存在空,只要有1项空则返回true.
     */
    public boolean hasEmptyAction(LinkageBindStatistics linkageStatistics) {
        // A null statistics object counts as having an empty action.
        if (linkageStatistics == null) {
            return true;
        }
        List<LinkageOutput> addList = linkageStatistics.getAddLinkageOutputs();
        List<LinkageOutput> modifyList = linkageStatistics.getModifyLinkageOutputs();
        // Only added and modified outputs are checked, and outputs being deleted are ignored.
        return hasEmptyOutput(addList) || hasEmptyOutput(modifyList);
    }

    /**
     * 检查输出项是否存在空,只要有1项空则返回true.
     */
    public boolean hasEmptyOutput(List<LinkageOutput> linkageOutputs) {
        // A null or empty list yields false, and the first output with an empty command yields
        // true.
        if (linkageOutputs != null && !linkageOutputs.isEmpty()) {
            for (LinkageOutput linkageOutput : linkageOutputs) {
                String action = linkageOutput.getCommand();
                if (StringUtil.isEmpty(action)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 查找冲突控制的红外设备.
     */
    public LinkedHashMap<String, List<LinkageOutput>> getConflictIrDevice(LinkageBindStatistics linkageBindStatistics) {
        // Returns null rather than an empty map for null input, and the loops below need
        // getLinkageOutputs() to be non-null.
        if (linkageBindStatistics == null) {
            return null;
        }
        List<LinkageOutput> linkageOutputs = linkageBindStatistics.getLinkageOutputs();
        LinkedHashMap<String, List<LinkageOutput>> conflictMap = new LinkedHashMap<String, List<LinkageOutput>>();
        DeviceDao deviceDao = DeviceDao.getInstance();
        // Holds indices already passed to addConflictLinkageOutput. Such an index is skipped as
        // the outer anchor, but it can still be paired as j with a later i.
        Set<Integer> set = new HashSet<Integer>();
        int size = linkageOutputs.size();
        // Stops at size-1 because the last output has no later partner. With zero or one output no
        // pair is compared and an empty map is returned.
        for(int i = 0; i < size -1; i++) {
            if (set.contains(i)) {
                continue;
            }
            int jSize = linkageOutputs.size();
            for(int j = i+1; j< jSize; j++){
                LinkageOutput linkageOutput = linkageOutputs.get(i);
                LinkageOutput linkageOutput2 = linkageOutputs.get(j);
                // Only outputs with the same delay are compared. For example, A(dev1, 0), B(dev1,
                // 0) and C(dev2, 5) give one conflict: i=0,j=1 matches on the same device, i=0,j=2
                // differs in delay, and i=1 is skipped because it is in the set.
                if(linkageOutput.getDelayTime() == linkageOutput2.getDelayTime()){
                    String deviceId = linkageOutput.getDeviceId();
                    String deviceId2 = linkageOutput2.getDeviceId();
                    // An output with an empty device id never takes part in a conflict.
                    if(!TextUtils.isEmpty(deviceId) && !TextUtils.isEmpty(deviceId2)) {
                        boolean irConflict = false;
                        if( !linkageOutput.getDeviceId().equals(linkageOutput2.getDeviceId())){
                            //不管是自定义消息还是App通知,都不参与冲突判断

                            if(BindTool.isAppNotification(linkageOutput) && BindTool.isAppNotification(linkageOutput2)) {
                                irConflict = false;
                            } else {
                                // Two different devices conflict when they share an IR repeater.
                                // Otherwise ProductManager.isSameAlloneOrAlloneProSunDevice
                                // decides.
                                if (!deviceDao.isEqualIrRepeater(linkageOutput.getDeviceId(), linkageOutput2.getDeviceId()) && !linkageOutput.getDeviceId().equals(linkageOutput2.getDeviceId())) {
                                    irConflict = ProductManager.isSameAlloneOrAlloneProSunDevice(linkageOutput, linkageOutput2);
                                } else {
                                    irConflict = true;
                                }
                            }
                        }else{
                            irConflict = true;
                        }
                        // Both sides of a clashing pair are recorded. In the A/B/C example,
                        // indices 0 and 1 enter the set and both land in one list under the key
                        // resolved for dev1.
                        if(irConflict){
                            addConflictLinkageOutput(i, linkageOutput, set, conflictMap);
                            addConflictLinkageOutput(j, linkageOutput2, set, conflictMap);
                        }
                    }
                }
            }
        }
        // LinkedHashMap keeps the keys in the order their first conflict was recorded.
        return conflictMap;
    }

    /**
     * Files an output under a key chosen by its command, and does so at most once per list
     * position.
     */
    private void addConflictLinkageOutput(int position, LinkageOutput linkageOutput, Set<Integer> set, HashMap<String, List<LinkageOutput>> conflictMap) {
        if(!set.contains(position)) {
            // The index is marked before the key is resolved. An output whose key cannot be
            // resolved and that is not an app notification is dropped and never tried again.
            set.add(position);
            String key="";
            List<LinkageOutput> list=null;
            if("scene control".equals(linkageOutput.getCommand())){
                if(sceneDao == null){
                    sceneDao = new SceneDao();
                }
                Scene scene = sceneDao.selScene(linkageOutput.getDeviceId());
                if(scene != null){
                    // For scene control the output's device id is looked up as a scene, and that
                    // scene's number becomes the key. If no scene is found the key stays empty.
                    key = scene.getSceneNo();
                }
            }else if("automation control".equals(linkageOutput.getCommand())){
                key = linkageOutput.getDeviceId();
            }else{
                // For other commands the key is the id of the device found by getDeviceByAction,
                // or empty when no device is found.
                Device device = LibIntelligentSceneTool.getDeviceByAction(linkageOutput);
                if(device != null){
                    key = device.getDeviceId();
                }
            }
            // For a non-empty key the output is appended to that key's list, which is created on
            // first use.
            if(!StringUtil.isEmpty(key)) {
                if (conflictMap.containsKey(key)) {
                    list = conflictMap.get(key);
                    list.add(linkageOutput);
                } else {
                    list = new ArrayList<LinkageOutput>();
                    list.add(linkageOutput);
                    conflictMap.put(key, list);
                }
            }else{
                //找不到设备且不是App通知时，无法判断归属，不参与冲突判断
                if(!BindTool.isAppNotification(linkageOutput)){
                    return;
                }
                //添加到自定义冲突消息集合
                key = "custom notification";

                // App notifications without a resolvable key are pooled under the fixed key
                // "custom notification", so they appear together as one group.
                if(conflictMap.containsKey(key)){
                    list =conflictMap.get(key);
                    list.add(linkageOutput);
                }else{
                    list = new ArrayList<LinkageOutput>();
                    list.add(linkageOutput);
                    conflictMap.put(key,list);
                }
            }
        }
    }
}
