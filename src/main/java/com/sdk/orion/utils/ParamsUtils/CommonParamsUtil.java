/*
 * Builds the shared request payloads for the OVS and XiaoWei endpoints. Params reads device,
 * account and time values when it is constructed, and getParams turns it into JSON.
 * getOvsCommonRequest and getXiaoWeiRequest put that JSON, a sign made from the same string, fixed
 * text and a random sid on a StringRequest. The getIntent, getIntentList, getIntentObject and
 * getIntentString methods each serialize a one-element list holding a single intent descriptor
 * with source "2" and intent_type "interface". They differ only in how slots is shaped.
 */
package com.sdk.orion.utils.ParamsUtils;

import android.os.Build;

import com.h.o.StringRequest;
import com.sdk.orion.orion.OrionClient;
import com.sdk.orion.utils.Action;
import com.sdk.orion.utils.Constant;
import com.sdk.orion.utils.MD5Utils;
import com.sdk.orion.utils.PublicMethod;
import com.sdk.orion.utils.SignUtil;
import com.sdk.orion.utils.Urls;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class CommonParamsUtil {

    /**
     * Always returns the empty string, so in getSign the hash input is just the params JSON.
     */
    public static String getText() {
        return "";
    }

    /**
     * Each call builds a new Params, so token, device values and dt are read again. Two calls can
     * therefore return different JSON if the clock string has changed between them.
     */
    public static String getParams() {
        Params params = new Params();
        Gson converter = new Gson();
        return converter.toJson(params);
    }

    /**
     * Hashes getText() plus a freshly built params JSON. Because getText() is empty, this is the
     * MD5Utils.md5Str32 value of the params JSON alone.
     */
    public static String getSign() {
        return MD5Utils.md5Str32(getText() + getParams());
    }

    /**
     * Gson serializes these public fields under their own names, so renaming a field changes the
     * JSON key the server receives. All values are captured once in the constructor.
     */
    public static class Params {
        public String union_access_token;
        public String lat;//纬度
        public String lng;//经度
        public String imei;
        public String device_type;//设备类型
        public String deviceid;
        public String version;//APP版本
        public String os_type;
        public String os_version;//系统版本
        public String ovs_sdk_os;
        public String ovs_sdk_version;//ovssdk版本号
        public String client_id;//应用ID
        /**
         * Set at construction from getSystemTimeString, so it records when Params was built, not
         * when the request goes out.
         */
        public String dt;//系统时间
        public String speaker_sn;
        public String model;

        public Params() {
            union_access_token = Constant.getAccessToken();
            // Set to empty strings rather than left null because Gson drops null fields by
            // default; this way lat and lng still appear as keys.
            lat = "";
            lng = "";
            // Fixed at "1" for every request built here.
            device_type = "1";
            imei = PublicMethod.getIMEI();
            deviceid = PublicMethod.getDeviceId();
            version = PublicMethod.getVersion(OrionClient.getOrionContext());
            os_type = Constant.os_type;
            os_version = Build.VERSION.RELEASE;
            ovs_sdk_os = Constant.ovs_sdk_os;
            ovs_sdk_version = Constant.ovs_sdk_version;
            client_id = Constant.getOvsClientId();
            dt = PublicMethod.getSystemTimeString();
            speaker_sn = Constant.getSpeakerSn();
            model = Constant.getSpeakerMode();
        }
    }

    /**
     * param is computed once and reused for both the sign and the params entry, so the signature
     * covers exactly the string that is sent. A second getParams call could produce a different
     * dt. sid is a new random UUID on every call.
     */
    public static StringRequest getOvsCommonRequest() {
        StringRequest stringRequest = new StringRequest(Urls.getBaseOvsUrl());
        String param = getParams();
        stringRequest.add("sign", SignUtil.createOvsSign(param))
                .add("text", "nonetext")
                .add("params", param)
                .add("sid", UUID.randomUUID().toString());
        return stringRequest;
    }

    /**
     * Sends the same four entries as getOvsCommonRequest, built the same way; only the base URL
     * from Urls.getBaseXiaoWeiUrl differs.
     */
    public static StringRequest getXiaoWeiRequest() {
        StringRequest stringRequest = new StringRequest(Urls.getBaseXiaoWeiUrl());
        String param = getParams();
        stringRequest.add("sign", SignUtil.createOvsSign(param))
                .add("text", "nonetext")
                .add("params", param)
                .add("sid", UUID.randomUUID().toString());
        return stringRequest;

    }

    //一级参数
    public static class ParamsIntent {
        /**
         * Gson writes these fields as JSON keys. slots is a JsonElement so it can hold an array or
         * an object; when it is left null, Gson omits the key entirely.
         */
        public String domain;
        public String source;
        public String english_domain;
        public String intent_type;
        public String intent;
        public JsonElement slots;

        public String getDomain() {
            return domain;
        }

        public String getSource() {
            return source;
        }

        public String getEnglish_domain() {
            return english_domain;
        }

        public String getIntent_type() {
            return intent_type;
        }

        public String getIntent() {
            return intent;
        }

        public JsonElement getSlots() {
            return slots;
        }

        public void setDomain(String domain) {
            this.domain = domain;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public void setEnglish_domain(String english_domain) {
            this.english_domain = english_domain;
        }

        public void setIntent_type(String intent_type) {
            this.intent_type = intent_type;
        }

        public void setIntent(String intent) {
            this.intent = intent;
        }

        public void setSlots(JsonElement slots) {
            this.slots = slots;
        }
    }

    /**
     * Both domain and english_domain take object.domain. The empty JsonObject makes beans non-empty, so
     * the result always carries a slots entry.
     */
    public static String getIntent(Action object) {
        return getIntent(object.domain, object.domain, object.code, new JsonObject());
    }

    /**
     * If no beans are passed, the varargs array is empty, slots stays null and the output has no
     * slots key. The single-argument overload behaves differently because it passes an empty
     * JsonObject.
     */
    public static String getIntent(Action object, Object... bean) {
        return getIntent(object.domain, object.domain, object.code, bean);
    }

    /**
     * An empty JsonObject is passed so that the slots field is still present in the output.
     */
    public static String getIntent(String domain, String english_domain, String intent) {
        return getIntent(domain, english_domain, intent, new JsonObject());
    }

    /**
     * Example: domain "music", english_domain "music", intent "play" and one bean with id 7 give
     * [{"domain":"music","source":"2","english_domain":"music","intent_type":"interface","intent":"play","slots":[{"id":7}]}].
     */
    public static String getIntent(String domain, String english_domain, String intent, Object... beans) {
        List<ParamsIntent> list = new ArrayList<>();
        ParamsIntent intentPrams = new ParamsIntent();
        intentPrams.setDomain(domain);
        intentPrams.setSource("2");
        intentPrams.setEnglish_domain(english_domain);
        intentPrams.setIntent_type("interface");
        intentPrams.setIntent(intent);
        // If beans is null or empty, slots is never set and the key is left out of the output.
        if (beans != null && beans.length > 0) {
            JsonArray slots = new JsonArray();
            JsonParser parser = new JsonParser();
            Gson converter = new Gson();
            for (Object bean : beans) {
                // Each bean is serialized and then parsed back into a JsonElement so it nests as
                // structured JSON instead of a quoted, escaped string.
                slots.add(parser.parse(converter.toJson(bean)));
            }
            intentPrams.setSlots(slots);
        }
        // The result is always a list with exactly one descriptor.
        list.add(intentPrams);
        Gson converter = new Gson();
        return converter.toJson(list);
    }

    public static String getIntentList(Action object, Object... bean) {
        return getIntentList(object.domain, object.domain, object.code, bean);
    }

    /**
     * Builds the same structure as getIntent; only the final bracket rewrite differs.
     */
    public static String getIntentList(String domain, String english_domain, String intent, Object... beans) {
        List<ParamsIntent> list = new ArrayList<>();
        ParamsIntent intentPrams = new ParamsIntent();
        intentPrams.setDomain(domain);
        intentPrams.setSource("2");
        intentPrams.setEnglish_domain(english_domain);
        intentPrams.setIntent_type("interface");
        intentPrams.setIntent(intent);
        if (beans != null && beans.length > 0) {
            JsonArray slots = new JsonArray();
            JsonParser parser = new JsonParser();
            Gson converter = new Gson();
            for (Object bean : beans) {
                slots.add(parser.parse(converter.toJson(bean)));
            }
            intentPrams.setSlots(slots);
        }
        list.add(intentPrams);
        Gson converter = new Gson();
        // Every "[[" and "]]" in the text is collapsed. Example: a single bean that is itself a
        // list of two objects yields "slots":[[{"a":1},{"b":2}]]}], which becomes
        // "slots":[{"a":1},{"b":2}]}], so the inner list becomes the slots array itself.
        return converter.toJson(list).replace("[[", "[").replace("]]", "]");
    }

    //一级参数
    public static class ParamsIntentObject {
        /**
         * Has the same keys as ParamsIntent. getIntentObject fills slots with one element instead
         * of an array.
         */
        public String domain;
        public String source;
        public String english_domain;
        public String intent_type;
        public String intent;
        public JsonElement slots;

        public String getDomain() {
            return domain;
        }

        public String getSource() {
            return source;
        }

        public String getEnglish_domain() {
            return english_domain;
        }

        public String getIntent_type() {
            return intent_type;
        }

        public String getIntent() {
            return intent;
        }

        public JsonElement getSlots() {
            return slots;
        }

        public void setDomain(String domain) {
            this.domain = domain;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public void setEnglish_domain(String english_domain) {
            this.english_domain = english_domain;
        }

        public void setIntent_type(String intent_type) {
            this.intent_type = intent_type;
        }

        public void setIntent(String intent) {
            this.intent = intent;
        }

        public void setSlots(JsonElement slots) {
            this.slots = slots;
        }
    }

    public static String getIntentObject(Action object) {
        // With only an Action, slots is serialized as an empty object {}.
        return getIntentObject(object.domain, object.domain, object.code, new JsonObject());
    }

    public static String getIntentObject(Action object, Object... bean) {
        return getIntentObject(object.domain, object.domain, object.code, bean);
    }

    public static String getIntentObject(String domain, String english_domain, String intent, Object... beans) {
        List<ParamsIntentObject> list = new ArrayList<>();
        ParamsIntentObject intentPrams = new ParamsIntentObject();
        intentPrams.setDomain(domain);
        intentPrams.setSource("2");
        intentPrams.setEnglish_domain(english_domain);
        intentPrams.setIntent_type("interface");
        intentPrams.setIntent(intent);
        if (beans != null && beans.length > 0) {
            JsonParser parser = new JsonParser();
            Gson converter = new Gson();
            for (Object bean : beans) {
                // Each pass overwrites slots, so only the last bean survives and it is not wrapped
                // in an array. Beans A then B give slots equal to B's JSON.
                intentPrams.setSlots(parser.parse(converter.toJson(bean)));
            }
        }
        list.add(intentPrams);
        Gson converter = new Gson();
        return converter.toJson(list);
    }

    //一级参数
    public static class ParamsIntentString {
        /**
         * Has the same keys as ParamsIntent; getIntentString fills slots from caller-supplied JSON
         * text.
         */
        public String domain;
        public String source;
        public String english_domain;
        public String intent_type;
        public String intent;
        public JsonElement slots;

        public String getDomain() {
            return domain;
        }

        public String getSource() {
            return source;
        }

        public String getEnglish_domain() {
            return english_domain;
        }

        public String getIntent_type() {
            return intent_type;
        }

        public String getIntent() {
            return intent;
        }

        public JsonElement getSlots() {
            return slots;
        }

        public void setDomain(String domain) {
            this.domain = domain;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public void setEnglish_domain(String english_domain) {
            this.english_domain = english_domain;
        }

        public void setIntent_type(String intent_type) {
            this.intent_type = intent_type;
        }

        public void setIntent(String intent) {
            this.intent = intent;
        }

        public void setSlots(JsonElement slots) {
            this.slots = slots;
        }
    }

    public static String getIntentString(Action object, String slots) {
        return getIntentString(object.domain, object.domain, object.code, slots);
    }

    public static String getIntentString(String domain, String english_domain, String intent, String slots) {
        List<ParamsIntentString> list = new ArrayList<>();
        ParamsIntentString intentPrams = new ParamsIntentString();
        intentPrams.setDomain(domain);
        intentPrams.setSource("2");
        intentPrams.setEnglish_domain(english_domain);
        intentPrams.setIntent_type("interface");
        intentPrams.setIntent(intent);
        JsonParser parser = new JsonParser();
        // slots must be JSON text. Parsing it embeds the value as structure: "{\"k\":1}" becomes
        // "slots":{"k":1} rather than an escaped string. Malformed text makes the parser throw.
        intentPrams.setSlots(parser.parse(slots));
        list.add(intentPrams);
        Gson converter = new Gson();
        return converter.toJson(list);
    }
}
