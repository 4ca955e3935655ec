/*
 * Abstract request that sends an authority change, keyed either by family and user id or by pad
 * id, and hands the result to onModifyAuthorityResult. Each call builds a command, records its
 * list under the command's serial in authorityMap, then sends it asynchronously. The main-thread
 * success handler takes the list back out by the event's serial, while the failure handler reports
 * a null list. Subclasses implement the callback.
 */
package com.zenlavex.homemate.bo.authority;

import android.text.TextUtils;

import com.zenlavex.homemate.bo.Command;
import com.zenlavex.homemate.core.CommandBuilder;
import com.zenlavex.homemate.data.ErrorCode;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.event.ViewEvent;
import com.zenlavex.homemate.model.BaseRequest;
import com.zenlavex.homemate.model.family.FamilyManager;
import com.zenlavex.homemate.util.GatewayTool;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用于权限修改
 */
public abstract class ModifyAuthority extends BaseRequest {
    /**
     * Holds the list from the most recent call only. Overlapping requests keep their own lists in
     * authorityMap.
     */
    public List<BaseAuthority> authorityList; // 权限修改列表
    public int authorityType;
    // 按请求序列号保存对应的权限修改列表
    public Map<Long, List<BaseAuthority>> authorityMap = new HashMap<>();

    public List<BaseAuthority> getAuthorityList() {
        return authorityList;
    }

    public int getAuthorityType() {
        return authorityType;
    }

    public void modifyFamilyAuthority(String familyId, String userId, int authorityType, List<BaseAuthority> authorityList) {
        this.authorityType = authorityType;
        this.authorityList = authorityList;
        // Family form: familyId and userId fill the first two slots, and the third is null.
        Command command2 = CommandBuilder.buildAuthority(familyId, userId, null, authorityType, authorityList);
        cmd = command2.getCmd();
        // Stored before sending so the serial is already recorded by the time a reply can arrive.
        authorityMap.put(command2.getSerial(),authorityList);
        doRequestAsync(mContext, this, command2);
    }

    public void modifyMixPadAuthority(String familyId, String padId, int authorityType, List<BaseAuthority> authorityList) {
        this.authorityType = authorityType;
        this.authorityList = authorityList;
        // Pad form: the first slot is null, the pad id goes second and familyId moves to the third
        // slot.
        Command command2 = CommandBuilder.buildAuthority(null, padId, familyId, authorityType, authorityList);
        cmd = command2.getCmd();
        authorityMap.put(command2.getSerial(),authorityList);
        doRequestAsync(mContext, this, command2);
    }

    @Override
    public void onMainThreadFailResult(BaseEvent event) {
        super.onMainThreadFailResult(event);
        stopProcessResult();
        int result = event.getResult();
        // Only this error code, with a non-empty uid on the event, triggers local cleanup. The
        // device or hub with that uid is removed from the current family, and a "device" view
        // event is posted.
        if (result == ErrorCode.DEVICE_NOT_BIND_USERID && !TextUtils.isEmpty(event.getUid())) {
            String uid = event.getUid();
            String currentFamilyId = FamilyManager.getCurrentFamilyId();
            GatewayTool.deleteWifiDeviceOrHub(mContext, currentFamilyId, uid);
            ViewEvent.postViewEvent("device");
        }
        // Failures always report a null list, whatever the error code.
        onModifyAuthorityResult(event, null);
    }

    @Override
    public void onMainThreadSuccessResult(BaseEvent successEvent) {
        super.onMainThreadSuccessResult(successEvent);
        stopProcessResult();
        // Boxed to Long to match the map keys. remove drops the entry, and an unknown serial
        // yields null.
        List<BaseAuthority> authorityList=authorityMap.remove(Long.valueOf(successEvent.getSerial()));
        onModifyAuthorityResult(successEvent, authorityList);
    }

    /**
     * 修改权限的结果
     *
     * @param event
     *            the event of the result
     * @param authorityList 修改权限的list
     */
    public abstract void onModifyAuthorityResult(BaseEvent event, List<BaseAuthority> authorityList);
}
