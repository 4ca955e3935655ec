/*
 * Parser that splits a camera label code into lines and skips an optional first line containing a
 * dot. It takes the next three lines as serial, verification code and model. Missing later lines
 * become empty strings, so only the serial is required.
 */
package app.oblatix;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * 萤石相机二维码解析: the label code of an Oblatix (EZVIZ) camera holds, one per line, the vendor's
 * site, the serial number, the verification code and the device model. The fields go back as JSON
 * {SerialNo, very_code, device_type}; a code without a serial number gives "{}" and a toast.
 */
public class EzCameraQRParser {

    public static final String TAG = EzCameraQRParser.class.getSimpleName();

    public String parseQrCode(Activity activity, String qrCode) {
        JSONObject result = new JSONObject();
        if (TextUtils.isEmpty(qrCode)) {
            return result.toString();
        }
        // Trimming first removes outer whitespace and newlines; the pattern accepts both LF and
        // CRLF breaks.
        String[] lines = qrCode.trim().split("\\r?\\n");
        int index = 0;
        // The first line is the vendor's site (e.g. www.ys7.com) when the label carries it.
        if (lines.length > 0 && lines[0].contains(".")) {
            index = 1;
        }
        String serialNo = index < lines.length ? lines[index].trim() : "";
        String verifyCode = index + 1 < lines.length ? lines[index + 1].trim() : "";
        String deviceType = index + 2 < lines.length ? lines[index + 2].trim() : "";
        if (TextUtils.isEmpty(serialNo)) {
            Timber.tag(TAG).e("no serial number in qr code");
            if (activity != null) {
                // Toast.makeText needs a looper thread, so with an activity this must run on the
                // main thread.
                Toast.makeText(activity, "二维码无效", Toast.LENGTH_SHORT).show();
            }
            return result.toString();
        }
        try {
            result.put("SerialNo", serialNo);
            result.put("very_code", verifyCode);
            result.put("device_type", deviceType);
        } catch (JSONException e) {
            Timber.tag(TAG).e(e.getMessage());
        }
        return result.toString();
    }
}
