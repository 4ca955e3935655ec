/*
 * Reads the rows behind a contact data URI and returns the display name and phone number as a JSON
 * string under the keys firstName and mobile.
 */
package app.device.status;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import org.json.JSONObject;

import logging.core.Logger;

public class ContactUtils {
    public static final String TAG = "ContactsUtils";


    public static String readContact(Uri contactData, Context context) {
        String name = "";
        String number = null;
        ContentResolver cr = context.getContentResolver();
        Cursor cursor = cr.query(contactData, null, null, null, null);
        // When several rows match, each pass overwrites the previous values, so the last row wins.
        while (cursor.moveToNext()) {
            number = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
            name = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
        }
        cursor.close();
        // Hyphens are stripped, so 12-34 becomes 1234. When no row matched, number stays null and
        // the org.json put removes the mobile key, while firstName stays an empty string.
        if (number != null) {
            number = number.replaceAll("-", "");
        }
        JSONObject dataJson = new JSONObject();
        try {
            dataJson.put("firstName", name);
            dataJson.put("mobile", number);
        }catch (Exception e){
            Logger.tag(TAG).error(e);
        }
        return dataJson.toString();
    }
}
