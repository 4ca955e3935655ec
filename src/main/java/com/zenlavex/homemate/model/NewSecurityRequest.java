/*
 * Sends an arm or disarm command for a family and, on the matching reply, brings the local
 * security rows in line before reporting the result. startSecurityRequest stores securityId,
 * isArm, familyId and checkOnline in fields and can first save the command with HMCommand;
 * onEventMainThread reads those fields back. On result 0 the stored security rows are updated and
 * returned; on any other result the hub count and offline list from the event are passed instead.
 * Both onSecurityRequestResult and the overridable onMixPadSecurityRequestResult are called for
 * every handled reply.
 */
package com.zenlavex.homemate.model;

import android.content.Context;

import com.zenlavex.homemate.bo.Command;
import com.zenlavex.homemate.bo.Security;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.CommandBuilder;
import com.zenlavex.homemate.dao.SecurityDao;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.NewSecurityEvent;
import com.zenlavex.homemate.model.base.HMCommand;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 发送新布防请求，应用发往网关或服务器
 */
public abstract class NewSecurityRequest extends BaseRequest {


    public static final String TAG = NewSecurityRequest.class.getSimpleName();
    public String securityId;
    public int isArm;
    public String familyId;
    public int checkOnline;
    public boolean needToSaveSerial;
    public Context mContext;

    public NewSecurityRequest(Context context) {
        this.mContext = context;
    }

    /**
     * Unregisters from the bus and stops the request, so no later reply reaches the callbacks.
     */
    public void cancel() {
        unregisterEvent(this);
        stopRequest();
    }

    @Override
    public final void onAsyncException(String packet, long serial, int cmd) {
        // The failure becomes a NewSecurityEvent carrying the stored familyId and no offline list,
        // so it reaches the callbacks through the normal handler.
        EventBus.getDefault().post(
                new NewSecurityEvent(Cmd.VIHOME_CMD_NEW_SECURITY,
                        serial, familyId, cmd , 0,null));
    }

    public final void onEventMainThread(NewSecurityEvent event) {
        long serial = event.getSerial();
        if (!needProcess(serial)) {
            MyLogger.commLog().e("onEventMainThread()-Serial not equal.reSerial:" + serial + ",serial:" + mSerials);
            return;
        }
        if (event.getCmd() == Cmd.VIHOME_CMD_NEW_SECURITY) {
            unregisterEvent(this);
            if (isUpdateData(serial, event.getResult())) return;

            stopRequest(serial);
            Security security = null;
            int dockDeviceCount = 0;
            ArrayList<String> offDockDevices = null;
            if (event.getResult() == 0) {
                SecurityDao dao = SecurityDao.getInstance();
                // Looked up by the reply's family id and the securityId stored when the request
                // was sent; if no row is found, security stays null and nothing is changed.
                security = dao.selSecurityBySecurityId(event.getFamilyId(), securityId);
                if (security != null) {//可能会出现丢失的情况
                    if (isArm == 0) {//不布防
                        // The other mode is chosen by flipping secType: secType 0 looks up the row
                        // with secType 1, any other secType looks up secType 0. That row gets
                        // isArm 1; the selected row gets isArm 0 when its secType is 0, otherwise
                        // 2; both get isOccurred 0.
                        Security tempSecurity = dao.selSecurity(event.getFamilyId()
                                , security.getSecType() == 0 ?
                                        1 : 0);
                        if (tempSecurity != null) {
                            tempSecurity.setIsOccurred(0);
                            tempSecurity.setIsArm(1);
                            dao.updSecurity(tempSecurity);
                        }
                        security.setIsOccurred(0);
                        security.setIsArm(security.getSecType() == 0
                                ? 0 : 2);
                        dao.updSecurity(security);
                    } else {//布防
                        // Both rows, secType 1 and secType 0, get isArm 1 and isOccurred 0
                        // whichever securityId was sent; securityId only decides whether this
                        // update happens at all.
                        Security securityAway = dao.selSecurity(event.getFamilyId(), 1);
                        Security securityHome = dao.selSecurity(event.getFamilyId(), 0);
                        if (securityAway != null) {
                            securityAway.setIsOccurred(0);
                            securityAway.setIsArm(1);
                            dao.updSecurity(securityAway);
                        }
                        if (securityHome != null) {
                            securityHome.setIsOccurred(0);
                            securityHome.setIsArm(1);
                            dao.updSecurity(securityHome);
                        }

                    }
                }
            }else{
                // On failure security stays null and the count and list come from the event; on
                // success they stay 0 and null.
                dockDeviceCount = event.getHubCount();
                offDockDevices = event.getOffList();
            }
            onSecurityRequestResult(event.getFamilyId(), event.getResult(), security, dockDeviceCount, offDockDevices);
            //单独给mixPad的接口列表
            onMixPadSecurityRequestResult(event.getSerial(),event.getFamilyId(), event.getResult(), security, dockDeviceCount, offDockDevices);
            if (eventDataListener != null) {
                eventDataListener.onResultReturn(event);
            }
        } else {
            MyLogger.commLog().e("onEventMainThread()-Serial not equal.reSerial:" + serial + ",serial:" + mSerials);
        }
    }

    /**
     * 布防返回结果
     *
     * @param familyId 家庭Id
     * @param result   状态
     * @param security 布防实体类
     */
    public abstract void onSecurityRequestResult(String familyId, int result, Security security, int dockDeviceCount, ArrayList<String> offlineDockDevices);

    /**
     * 专门为mixpad 布撤防准备的回调
     * @param serial
     * @param familyId
     * @param result
     * @param security
     * @param dockDeviceCount
     * @param offlineDockDevices
     */
    public void onMixPadSecurityRequestResult(long serial,String familyId, int result, Security security, int dockDeviceCount, ArrayList<String> offlineDockDevices){

    }

    /**
     * 布防
     *
     * @param familyId    家庭id
     * @param userName    用户名
     * @param securityId  布防id
     * @param isArm       布撤防状态
     * @param source      指令来源
     * @param checkOnline 离线处理
     */
    public void startSecurityRequest(String familyId, String userName, String securityId, int isArm, int source, int checkOnline) {
        this.securityId = securityId;
        this.isArm = isArm;
        this.familyId = familyId;
        this.checkOnline = checkOnline;
        Command command = CommandBuilder.securityCommand(mContext, userName, familyId, securityId, isArm, source, checkOnline);
        // command is dereferenced here, so with saving enabled a null command throws before the
        // send.
        if (needToSaveSerial) {
            //先保存本地命令
            HMCommand.getInstance().saveCommand(command.getSerial(), command);
        }
        doRequestAsync(mContext, this, command);
    }

    /**
     * 是否保存本地命令
     *
     * @param needToSaveSerial
     */
    public void setNeedToSaveSerial(boolean needToSaveSerial) {
        this.needToSaveSerial = needToSaveSerial;
    }
}
