package com.branoro.smarthomesdk.healthscale.library.midea.mwellness.weight.adapter;

/**
 * One scale model's side of WeightManager: its notification channel and the commands it answers.
 */
public interface WeightAdapter {
    void openNotify();

    void syncUser(int action, String pin);

    void modifyLedDisplayDelayTime(byte time);

    void searchVersion();

    void searchUserInfo();

    void resetFactory();

    void searchPower();

    void searchSequence();

    void syncTime();

    void syncData(String pin);
}
