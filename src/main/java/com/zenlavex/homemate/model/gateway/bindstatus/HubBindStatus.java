/*
 * Holds one hub's binding record (familyId, userId, uid, bindId) as parsed from a bind-status
 * reply, and classifies it against the signed-in user and the current family. The static
 * getBindStatus compares the record's ids with the UserCache and FamilyManager values in a fixed
 * order. The instance version applies that comparison only when isSuccess is true and otherwise
 * returns OTHER.
 */
package com.zenlavex.homemate.model.gateway.bindstatus;

import android.text.TextUtils;

import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.model.family.FamilyManager;
import com.zenlavex.homemate.model.gateway.HubConstant;
import com.zenlavex.homemate.sharedPreferences.UserCache;
import com.zenlavex.homemate.util.StringUtil;

import java.io.Serializable;

/**
 * 查询网关绑定状态的信息
 */
public class HubBindStatus implements Serializable {

    public String familyId;
    public String userId;
    public String uid;
    public String bindId;
    /**
     * Defaults to true; QueryHubBindStatus sets it false before sending a query and true once a
     * successful reply is merged.
     */
    public transient boolean isSuccess = true;

    /**
     * 根据绑定的userId、familyId计算网关的绑定状态
     *
     * @return 0 - 未绑定；2 - 当前用户绑定在其它家庭；1 - 其它用户绑定；4 - 当前家庭；5 - 其它情况
     */
    public static int getBindStatus(String userId, String familyId) {
        String currUserId = UserCache.getCurrentUserId(ViHomeApplication.getContext());
        String currFamilyId = FamilyManager.getCurrentFamilyId();
        //查询结果中提示未绑定
        if (TextUtils.isEmpty(userId) && TextUtils.isEmpty(familyId)) {
            return HubConstant.BindStatus.NEW;
        } else if (!TextUtils.isEmpty(currUserId) && StringUtil.isEqual(currUserId, userId)
                && !StringUtil.isEqual(currFamilyId, familyId)) {
            //查询结果中被当前用户绑定在其它家庭
            return HubConstant.BindStatus.OTHER_FAMILY;
        } else if (!TextUtils.isEmpty(currUserId) && !StringUtil.isEqual(currUserId, userId)
                && !StringUtil.isEqual(currFamilyId, familyId)) {
            //查询结果中被其它用户绑定了
            return HubConstant.BindStatus.OTHER_ACCOUNT;
        } else if (!TextUtils.isEmpty(familyId) && StringUtil.isEqual(familyId, currFamilyId)) {
            //查询结果中是当前家庭的
            return HubConstant.BindStatus.ADDED_BY_MYSELF;
        }
        // Covers leftovers, such as an empty current user id with a record from another family:
        // U2/F2 with no current user gives OTHER.
        return HubConstant.BindStatus.OTHER;
    }

    public HubBindStatus() {
    }

    public String getFamilyId() {
        return familyId;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getBindId() {
        return bindId;
    }

    public void setBindId(String bindId) {
        this.bindId = bindId;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }

    @Override
    public String toString() {
        return "HubBindStatus{" +
                "familyId='" + familyId + '\'' +
                ", userId='" + userId + '\'' +
                ", uid='" + uid + '\'' +
                ", bindId='" + bindId + '\'' +
                '}';
    }

    /**
     * A record that no successful reply has marked gives OTHER here, never NEW.
     */
    public int getBindStatus() {
        int bindStatus;
        if (isSuccess()) {
            bindStatus = getBindStatus(userId, familyId);
        } else {
            bindStatus = HubConstant.BindStatus.OTHER;
        }
        return bindStatus;
    }
}
