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
         * The same gatewayMap passed to getGatewayStatus is handed back with the status.
         */
        void onGetGatewayStatus(int status, Map<String, String> gatewayMap);

        void onReplyFamilyInviteSuccess(int houseId);

        /**
         * Callback carries both a house id and the device id that was passed to getFamilyList.
         */
        void onGetFamilyListSuccess(int houseId, String deviceId);

        void onGetFamilyListFailed(Throwable throwable);

        void hasNewVersionCouldUpdate(HashMap<String, Object> versionInfo);

        void onGetLatestPluginListSuccess();

        void onGetLatestPluginListFailed(Throwable throwable);

    }

    abstract static class MainPresenter<V extends MainContract.View> extends DisposablePresenter<V> {

        public abstract void getGatewayStatus(String cdId, int houseId, Map<String, String> gatewayMap);

        public abstract void replyFamilyInvite(int houseId);

        public abstract void getFamilyList(String deviceId);

        public abstract void checkAppVersion();

        public abstract void getLatestPluginList(String deviceId);

        public abstract void cancelGatewayAlarm(String masterCode, String alarmId, String devCode);

        public abstract void removeFamilyMember(String member_name, String deviceId, String houseName);

        public abstract void quitFamily(String phone, String deviceId, String houseName, int status);

        /**
         * whoAccept selects which side accepts the invite; houseID is a string here unlike the int
         * elsewhere.
         */
        public abstract void acceptFamilyInvite(String invitedCode, String src_msg, String houseID, int whoAccept);

        public abstract void updateFamilyInfo(String deviceId, String houseName, String notice, String photoPath);

        public abstract void loadGatewayStatus();

        public abstract void loadHomeData();

        public abstract void loadFamilyCount();
    }
}
