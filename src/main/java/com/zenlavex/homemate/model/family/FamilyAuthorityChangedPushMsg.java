/*
 * Push message reporting that the user's type in a family changed. processData reads familyId,
 * familyName and userType from the payload and records the current family id and the previously
 * stored type. It writes the new type to FamilyDao. If the push concerns the current family, it
 * either reloads family info or refreshes the home view and reruns login. In every case it marks
 * the message to be shown. getMsgKey and isSameFamily rely on the family ids that processData
 * fills in.
 */
package com.zenlavex.homemate.model.family;

import android.content.Context;

import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.bo.Family;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.dao.FamilyDao;
import com.zenlavex.homemate.event.HomeViewRefreshEvent;
import com.zenlavex.homemate.model.login.LoginParam;
import com.zenlavex.homemate.model.push.InfoPushMsg;
import com.zenlavex.homemate.util.AppTool;
import com.zenlavex.homemate.util.LoadUtil;

import de.greenrobot.event.EventBus;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 家庭用户类型发生变化
 */
public class FamilyAuthorityChangedPushMsg extends InfoPushMsg implements Serializable {
    /**
     * 家庭ID
     */
    public String dataFamilyId;
    /**
     * 当前家庭Id
     */
    public String curFamilyId;
    /**
     * 家庭名称
     */
    public String familyName;
    /**
     * 用户类型
     */
    public int userType;
    /**
     * 当前用户类型
     */
    public int curUserType;

    @Override
    public String getCurFamilyId() {
        return curFamilyId;
    }

    @Override
    public void setCurFamilyId(String curFamilyId) {
        this.curFamilyId = curFamilyId;
    }

    public int getCurUserType() {
        return curUserType;
    }

    public void setCurUserType(int curUserType) {
        this.curUserType = curUserType;
    }

    public String getDataFamilyId() {
        return dataFamilyId;
    }

    public void setDataFamilyId(String dataFamilyId) {
        this.dataFamilyId = dataFamilyId;
    }

    public String getFamilyName() {
        return familyName;
    }

    public void setFamilyName(String familyName) {
        this.familyName = familyName;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    /**
     * Runs super.processData before reading getJsonObjectData; with no payload nothing below
     * happens and no display flags are set.
     */
    @Override
    public void processData() {
        super.processData();
        final JSONObject jsonObjectData = getJsonObjectData();
        if (jsonObjectData != null) {
            Context context = ViHomeApplication.getContext();
            setDataFamilyId(jsonObjectData.optString("familyId"));
            setFamilyName(jsonObjectData.optString("familyName"));
            // A missing or non-integer userType becomes -1.
            setUserType(jsonObjectData.optInt("userType", -1));
            // Activities are named by class-name strings: the main activity opens from the
            // notification and the message, and the push dialog activity shows the dialog.
            setNotificationActivityUrl("com.zenlavex.homemate.common.main.MainActivity");
            setMsgActivityUrl("com.zenlavex.homemate.common.main.MainActivity");
            setShowDialogActivityUrl("com.zenlavex.homemate.common.infopush.PushDialogActivity");

            // The current family is read before any change, so comparisons use the family the user
            // is viewing.
            setCurFamilyId(FamilyManager.getCurrentFamilyId());
            // The old type is read before the update below; read afterwards it would equal the new
            // type. If the family is not stored locally, curUserType keeps its previous value, 0
            // for a new object.
            Family family = FamilyDao.getInstance().getFamily(getDataFamilyId());
            if (family != null) {
                curUserType = family.getUserType();
            }
            // The stored type is updated whichever family the push concerns.
            FamilyDao.getInstance().updateFamilyUserType(getDataFamilyId(), getUserType());
            if (isSameFamily()) {
                // A new type of USER reloads the user's family info. Any other type posts refresh
                // 2 and reruns login with the current server parameters, tagged with this class's
                // simple name.
                if (getUserType() == FamilyConstant.FamilyType.USER) {
                    AppTool.getUserFamilyInfo(ViHomeApplication.getAppContext());
                } else {
                    EventBus.getDefault().post(new HomeViewRefreshEvent(2));
                    LoadUtil.noticeLogin(context, LoginParam.getCurrentLoginServerParam(context),
                            FamilyAuthorityChangedPushMsg.class.getSimpleName());
                }
            } else {
                // A push for another family only logs here, but its type was already written at
                // 905.
                MyLogger.kLog().w("Not the same family,only query user family info.");
            }
            // 即使不是同一个家庭，也显示消息
            setShowDialogAfterEnterApp(true);
            // The display flags and closeSameMessageView run in both branches.
            setShowDialogOnApp(true);
            closeSameMessageView();
        }

    }

    /**
     * Keys on info type plus family, so two pushes of the same info type for one family share a
     * key while different families get different keys.
     */
    @Override
    public String getMsgKey() {
        //缓存key ＝ getInfoType + "_" + dataFamilyId
        return getInfoType() + "_" + getDataFamilyId();
    }

    /**
     * Depends on processData having set both ids; before that the current family id is null.
     */
    @Override
    public boolean isSameFamily() {
        String curFamilyId = getCurFamilyId();
        String dataFamilyId = getDataFamilyId();
        return isSameFamily(curFamilyId, dataFamilyId);
    }

    /**
     * Appends the inherited log() output after this message's own fields.
     */
    @Override
    public String toString() {
        return "FamilyAuthorityChangedPushMsg{" +
                "dataFamilyId='" + dataFamilyId +
                "'curFamilyId='" + curFamilyId +
                "',familyName='" + familyName +
                "',userType='" + userType +
                "',curUserType='" + curUserType +
                "'" + log() +
                "} ";
    }
}
