package com.branoro.smart.smarthomelib.presenter;

import app.device.presenter.base.DisposablePresenter;
import com.branoro.smart.smarthomelib.view.base.AppBaseView;

import java.util.HashMap;
import java.util.Map;

/**
 * Contract for the main screen: gateway status, family membership, versions and plugins.
 */
public interface MainContract {

    interface View extends AppBaseView {
        /**
         * The same extraMap passed to getGatewayStatus is handed back with the alarm status.
         */
        void onGetGatewayStatus(int alarmStatus, Map<String, String> extraMap);

        void onReplyFamilyInviteSuccess(int reply);

        /**
         * flag is the one passed to replyFamilyInvite (0 from the other family loads);
         * familyJsonString is the family list as JSON.
         */
        void onGetFamilyListSuccess(int flag, String familyJsonString);

        void onGetFamilyListFailed(Throwable throwable);

        void hasNewVersionCouldUpdate(HashMap<String, Object> versionInfo);

        void onGetLatestPluginListSuccess();

        void onGetLatestPluginListFailed(Throwable throwable);

    }

    abstract static class MainPresenter<V extends MainContract.View> extends DisposablePresenter<V> {

        public abstract void getGatewayStatus(String masterCode, int houseId, Map<String, String> extraMap);

        public abstract void replyFamilyInvite(int flag);

        public abstract void getFamilyList(String deviceId);

        public abstract void checkAppVersion();

        public abstract void getLatestPluginList(String houseId);

        public abstract void cancelGatewayAlarm(String masterCode, String alarmId, String devCode);

        public abstract void removeFamilyMember(String masterCode, String alarmId, String devCode);

        public abstract void quitFamily(String devCode, String deviceSerial, String devName, int houseId);

        /**
         * reply is handed back to onReplyFamilyInviteSuccess; houseId is a string here unlike the
         * int elsewhere.
         */
        public abstract void acceptFamilyInvite(String houseId, String inviteId, String messageId, int reply);

        public abstract void updateFamilyInfo(String devCode, String deviceSerial, String devName, String houseId);

        public abstract void loadGatewayStatus();

        public abstract void loadHomeData();

        public abstract void loadFamilyCount();
    }
}
