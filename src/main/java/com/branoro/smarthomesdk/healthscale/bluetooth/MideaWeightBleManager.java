package com.branoro.smarthomesdk.healthscale.bluetooth;

import android.app.Activity;
import android.text.TextUtils;

import com.branoro.smarthomesdk.healthscale.bluetooth.bean.BluetoothInfo;
import com.branoro.smarthomesdk.healthscale.bluetooth.bean.ScaleInfoV1;
import com.branoro.smarthomesdk.healthscale.bluetooth.bean.ScaleInfoV2;
import com.branoro.smarthomesdk.healthscale.bluetooth.callback.WeightBluetoothCallback;
import com.branoro.smarthomesdk.healthscale.library.inuker.connect.response.BleWriteResponse;
import com.branoro.smarthomesdk.healthscale.library.inuker.search.SearchResult;
import com.branoro.smarthomesdk.healthscale.library.inuker.utils.ByteUtils;
import com.branoro.smarthomesdk.healthscale.library.midea.mwellness.weight.IWeightManagerSimpleImpl;
import com.branoro.smarthomesdk.healthscale.library.midea.mwellness.weight.WeightManager;
import com.branoro.smarthomesdk.healthscale.library.midea.mwellness.weight.adapter.SecondWeightAdapter;
import com.branoro.smarthomesdk.healthscale.library.midea.mwellness.weight.bean.WeightInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

import java.util.List;
import java.util.Map;

/**
 * The body-fat scale for the H5 pages (ScaleModule): connects through WeightManager with the
 * user's sex, height and age from the page, and reports each reading as a ScaleInfoV1 (MW-S1) or
 * ScaleInfoV2 (MW-S2) map.
 * Connect params: {"mac": scale MAC (searched for when empty), "sex": 1 man / 2 woman, "height":
 * cm, "age": years}. Write params: {"data": hex frame for the MW-S2}.
 */
public class MideaWeightBleManager {

    public static final String FIRST_SCALE = "MW-S1";

    private static MideaWeightBleManager sInstance;

    public WeightManager mWeightManager;
    public WeightBluetoothCallback mCallback;

    public static synchronized MideaWeightBleManager getInstance() {
        if (sInstance == null) {
            sInstance = new MideaWeightBleManager();
        }
        return sInstance;
    }

    public void setCallback(WeightBluetoothCallback callback) {
        mCallback = callback;
    }

    public void executeH5ConnectBluetooth(Activity activity, JSONObject params) {
        if (mWeightManager == null) {
            mWeightManager = new WeightManager(activity.getApplicationContext(), mWeightListener, false);
        }
        if (params == null) {
            params = new JSONObject();
        }
        if (params.has("height")) {
            mWeightManager.setUserInfo((byte) params.optInt("sex", 1), params.optInt("height"), params.optInt("age"));
        }
        String mac = params.optString("mac");
        if (TextUtils.isEmpty(mac)) {
            mWeightManager.search(true);
        } else {
            mWeightManager.connect(mac);
        }
    }

    public void executeH5WriteDataBlueV2(JSONObject params) {
        if (mWeightManager == null || params == null || !mWeightManager.isConnected()) {
            return;
        }
        String data = params.optString("data");
        if (!TextUtils.isEmpty(data)) {
            mWeightManager.write(SecondWeightAdapter.SERVICE_UUID, SecondWeightAdapter.WRITE_UUID, 12,
                    ByteUtils.stringToBytes(data), new BleWriteResponse() {
                        @Override
                        public void onResponse(int code) {
                        }
                    });
        }
    }

    public void disconnectBluetooth() {
        if (mWeightManager != null) {
            mWeightManager.disconnect();
        }
    }

    public void release() {
        disconnectBluetooth();
        mCallback = null;
    }

    private BluetoothInfo current() {
        return new BluetoothInfo(mWeightManager.getCurrentMac(), mWeightManager.getCurrentDeviceName());
    }

    private boolean isFirstScale() {
        return FIRST_SCALE.equals(mWeightManager.getCurrentDeviceName());
    }

    private static Map<String, Object> toMap(Object bean) {
        Gson gson = new Gson();
        return gson.fromJson(gson.toJson(bean), new TypeToken<Map<String, Object>>() {
        }.getType());
    }

    private static float toFloat(String value) {
        try {
            return TextUtils.isEmpty(value) ? 0f : Float.parseFloat(value);
        } catch (NumberFormatException e) {
            return 0f;
        }
    }

    private void report(WeightInfo info, int steady) {
        if (mCallback == null) {
            return;
        }
        if (isFirstScale()) {
            ScaleInfoV1 v1 = new ScaleInfoV1();
            v1.setWeight(toFloat(info.weight));
            v1.setBmi(toFloat(info.bmi));
            v1.setSteady(steady);
            v1.setFatRatio(toFloat(info.fat));
            v1.setWaterRatio(toFloat(info.moisture));
            v1.setMuscleRatio(toFloat(info.muscle));
            v1.setSkeletonRatio(toFloat(info.bone));
            v1.setMetabolicRatio((int) toFloat(info.metabolic));
            mCallback.showHealthBleScaleFirst(toMap(v1));
        } else {
            ScaleInfoV2 v2 = new ScaleInfoV2();
            v2.setWeight(toFloat(info.weight));
            v2.setBmi(toFloat(info.bmi));
            v2.setSteady(steady);
            v2.setBodyFat(toFloat(info.fat));
            v2.setBodyHydro(toFloat(info.moisture));
            v2.setBodyMuscle(toFloat(info.muscle));
            v2.setBodyBone(toFloat(info.bone));
            v2.setBodyBMR((int) toFloat(info.metabolic));
            v2.setBodyBcutaneousFat(toFloat(info.subFat));
            v2.setBodyBoneMuscle(toFloat(info.boneMass));
            v2.setBodyVisceralFat((int) toFloat(info.visceralFat));
            v2.setBodyProtein(toFloat(info.protein));
            v2.setBodyAge((int) toFloat(info.bodyAge));
            v2.setBodyHealth((int) toFloat(info.bodyScore));
            mCallback.showHealthBleScaleSecond(toMap(v2));
        }
    }

    public final IWeightManagerSimpleImpl mWeightListener = new IWeightManagerSimpleImpl() {
        @Override
        public void onSearchStarted() {
            if (mCallback != null) {
                mCallback.onSearchStarted();
            }
        }

        @Override
        public void onDeviceFounded(SearchResult device) {
            if (mCallback != null) {
                mCallback.onDeviceFounded(new BluetoothInfo(device.getAddress(), device.getName()));
            }
        }

        @Override
        public void onSearchStopped() {
            if (mCallback != null) {
                mCallback.onSearchStopped();
            }
        }

        @Override
        public void startConnect() {
            if (mCallback != null) {
                mCallback.onStartConnect(current());
            }
        }

        @Override
        public void discoveryService() {
            if (mCallback != null) {
                mCallback.onConnectSuccess(current());
            }
        }

        @Override
        public void discoveryServiceFail() {
            if (mCallback != null) {
                mCallback.onConnectFail(current());
            }
        }

        @Override
        public void connectFail() {
            if (mCallback != null) {
                mCallback.onConnectFail(current());
            }
        }

        @Override
        public void deviceDisConnected() {
            if (mCallback != null) {
                mCallback.onDeviceDisConnected();
            }
        }

        @Override
        public void weightFromDevice(String weight, boolean isStable) {
            if (!isStable) {
                WeightInfo info = new WeightInfo();
                info.weight = weight;
                report(info, 0);
            }
        }

        @Override
        public void healthInfoFromDevice(WeightInfo weightInfo) {
            report(weightInfo, 1);
        }

        @Override
        public void syncData(boolean success, List<WeightInfo> list) {
            if (success && list != null) {
                for (WeightInfo info : list) {
                    report(info, 1);
                }
            }
        }
    };
}
