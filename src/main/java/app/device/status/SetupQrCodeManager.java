package app.device.status;

import android.text.TextUtils;

/**
 * 安装二维码一体机管理器
 */
public class SetupQrCodeManager {
    public volatile boolean engineerMode;
    public String qrCodeInfo;
    public static SetupQrCodeManager instance;

    public static SetupQrCodeManager getInstance() {
        if (instance == null) {
            // Rechecks under the class lock so that threads racing on the first call build only
            // one instance.
            synchronized (SetupQrCodeManager.class) {
                if (instance == null) {
                    instance = new SetupQrCodeManager();
                }
            }
        }
        return instance;
    }

    /**
     * 是否进入工程人员模式
     */
    public boolean isEngineerMode() {
        return engineerMode;
    }

    /**
     * 是否活跃于安装二维码一体机扫码，两个状态都为true
     */
    public boolean isSetupQrCodeActive() {
        // The empty check runs first, so a null text returns false instead of throwing.
        return engineerMode && !TextUtils.isEmpty(qrCodeInfo) && qrCodeInfo.contains("setup3://");
    }

    /**
     * 是否是安装二维码一体机扫码
     */
    public boolean isSetupQrCode(String qrCodeInfo) {
        return !TextUtils.isEmpty(qrCodeInfo) && qrCodeInfo.contains("setup3://");
    }

    public void setEngineerMode(boolean engineerMode) {
        this.engineerMode = engineerMode;
    }

    public String getQrCodeInfo() {
        return qrCodeInfo;
    }

    public void setQrCodeInfo(String qrCodeInfo) {
        this.qrCodeInfo = qrCodeInfo;
    }

}
