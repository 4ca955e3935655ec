/*
 * BaseEvent pairing a QR code string with its associated data string, both set by the constructor
 * and returned unchanged by the getters.
 */
package app.event2;

import com.branoro.smart.rxretrofit.model.events.BaseEvent;

/**
 * 二维码资源数据事件
 */
public class QrDataEvent extends BaseEvent {
    public String qrCode;
    public String data;

    public QrDataEvent(String qrCode, String data) {
        this.qrCode = qrCode;
        this.data = data;
    }

    public String getQrCode() {
        return qrCode;
    }

    public String getData() {
        return data;
    }
}
