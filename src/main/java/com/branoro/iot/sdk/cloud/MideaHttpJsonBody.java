/*
 * Wraps a JSONObject with chainable setters and typed getters, used for both request and response
 * bodies. The addable flag gates every add method: when it is false they return this unchanged.
 * JSON errors are printed and swallowed, so add methods return this and getters fall back to null
 * or the default value.
 */
package com.branoro.iot.sdk.cloud;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JsonBody
 */
public class MideaHttpJsonBody {
    public JSONObject jsonObject;

    /**
     * Editable only when built by the no-argument constructor or with editFlag true; wrapping an
     * existing object makes it read-only.
     */
    public volatile boolean addable;

    public MideaHttpJsonBody() {
        this(new JSONObject(), true);
    }

    public MideaHttpJsonBody(JSONObject json) {
        this(json, false);
    }

    public MideaHttpJsonBody(JSONObject json, boolean editFlag) {
        jsonObject = json;
        addable = editFlag;
    }

    /**
     * Appends each body's object to the array under key, creating the array when absent; a null
     * list throws, as the catch handles only JSON errors.
     */
    public MideaHttpJsonBody addArray(String key, List<MideaHttpJsonBody> bodies) {
        if (addable) {
            try {
                JSONArray jsonArray = null;
                // If key holds a non-array value, getJSONArray throws, the error is printed and
                // the value is replaced by a new array; e.g. a key holding "x" plus one body
                // becomes a one-element array.
                if (jsonObject.has(key)) {
                    try {
                        jsonArray = jsonObject.getJSONArray(key);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                if (jsonArray == null) {
                    jsonArray = new JSONArray();
                }

                for (MideaHttpJsonBody body : bodies) {
                    jsonArray.put(body.jsonObject);
                }

                jsonObject.put(key, jsonArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return this;
    }

    /**
     * Single-body form of addArray with the same replace-on-non-array rule.
     */
    public MideaHttpJsonBody addArrayObject(String key, MideaHttpJsonBody body) {
        if (addable) {
            try {
                JSONArray jsonArray = null;
                if (jsonObject.has(key)) {
                    try {
                        jsonArray = jsonObject.getJSONArray(key);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                if (jsonArray == null) {
                    jsonArray = new JSONArray();
                }
                jsonArray.put(body.jsonObject);
                jsonObject.put(key, jsonArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return this;
    }

    /**
     * Strings are appended in order, e.g. an existing ["a"] plus ("b","c") gives ["a","b","c"];
     * with no values the existing or new empty array is still written.
     */
    public MideaHttpJsonBody addArrayString(String key, String... values) {
        if (addable) {
            try {
                JSONArray jsonArray = null;
                if (jsonObject.has(key)) {
                    try {
                        jsonArray = jsonObject.getJSONArray(key);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                if (jsonArray == null) {
                    jsonArray = new JSONArray();
                }

                for (String value : values) {
                    jsonArray.put(value);
                }

                jsonObject.put(key, jsonArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return this;
    }

    /**
     * Stores the child's JSONObject under key, replacing any previous value; only this body's flag
     * matters, not the child's.
     */
    public MideaHttpJsonBody addObject(String key, MideaHttpJsonBody body) {
        if (addable) {
            try {
                jsonObject.put(key, body.jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return this;
    }

    /**
     * Each addValue overload overwrites any existing value under key.
     */
    public MideaHttpJsonBody addValue(String key, String value) {
        if (addable) {
            try {
                jsonObject.put(key, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return this;
    }

    public MideaHttpJsonBody addValue(String key, JSONObject value) {
        if (addable) {
            try {
                jsonObject.put(key, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return this;
    }

    public MideaHttpJsonBody addValue(String key, JSONArray value) {
        if (addable) {
            try {
                jsonObject.put(key, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return this;
    }

    public MideaHttpJsonBody addValue(String key, boolean value) {
        if (addable) {
            try {
                jsonObject.put(key, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return this;
    }

    public MideaHttpJsonBody addValue(String key, int value) {
        if (addable) {
            try {
                jsonObject.put(key, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return this;
    }

    /**
     * Exposes the live object, so callers can change it regardless of addable.
     */
    public JSONObject getData() {
        return jsonObject;
    }

    /**
     * The returned wrapper inherits this body's addable flag; null when the key is missing or does
     * not hold an object.
     */
    public MideaHttpJsonBody getObject(String key) {
        if (jsonObject != null && jsonObject.has(key)) {
            try {
                return new MideaHttpJsonBody(jsonObject.getJSONObject(key), addable);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    /**
     * One non-object element makes getJSONObject throw, so the whole call returns null rather than
     * a partial list; an empty array gives an empty list.
     */
    public List<MideaHttpJsonBody> getObjectArray(String key) {
        if (jsonObject != null && jsonObject.has(key)) {
            try {
                JSONArray value = jsonObject.getJSONArray(key);
                List<MideaHttpJsonBody> bodys = new ArrayList<>();

                for (int i = 0; i < value.length(); i++) {
                    MideaHttpJsonBody body = new MideaHttpJsonBody(value.getJSONObject(i), addable);
                    bodys.add(body);
                }

                return bodys;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    /**
     * Returns defValue only when the key is absent or getString fails.
     */
    public String getValue(String key, String defValue) {
        if (jsonObject != null && jsonObject.has(key)) {
            try {
                return jsonObject.getString(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return defValue;
    }

    @Override
    public String toString() {
        // Null when constructed with a null object, a case the response body's toString checks
        // for.
        if (jsonObject != null) {
            return jsonObject.toString();
        }
        return null;
    }
}
