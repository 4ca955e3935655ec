/*
 * Parses a JSON share request and routes it to the matching UserShareManager method. The outer
 * object holds a numeric type, a target that defaults to 0, and a data field that is itself a JSON
 * string. The three type constants select image, link or text sharing, and each one reads its own
 * keys from the inner object.
 */
package app.device.status;

import android.app.Activity;

import com.branoro.smart.smarthomelib.utils.UserShareManager;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class ShareDispatcher {
    public static final int TYPE_IMAGE = 0;
    public static final int TYPE_LINK = 1;
    public static final int TYPE_TEXT = 2;

    public static void share(Activity activity, String data, UserShareManager.ShareCallback callback) {
        try {
            JSONObject json = new JSONObject(data);
            // A missing type becomes -1, which matches no case, so nothing is shared and the
            // callback is never called.
            int type = json.optInt("type", -1);
            int target = json.optInt("target", 0);
            String temp = json.optString("data");
            // The data field must be a JSON object stored as a string; when it is missing,
            // optString gives an empty string, this constructor throws, and control jumps to the
            // catch.
            JSONObject jsonData = new JSONObject(temp);
            switch (type) {
                case TYPE_IMAGE:
                    String base64 = jsonData.optString("base64");
                    UserShareManager.getInstance().shareImage(activity,base64,target,callback);
                    break;
                case TYPE_LINK:
                    String title = jsonData.optString("title");
                    String desc = jsonData.optString("desc");
                    String url = jsonData.optString("url");
                    UserShareManager.getInstance().shareWebPage(activity,url,title,desc,target,callback);
                    break;
                case TYPE_TEXT:
                    String text = jsonData.optString("text");
                    UserShareManager.getInstance().shareText(activity,text, target, callback);
                    break;
            }
        } catch (JSONException e) {
            // Malformed input is only logged, and the callback is not notified.
            Timber.e(e.getMessage());
        }
    }
}
