/*
 * Implements Json with Gson. toJson and the toObject/toArray methods share one Gson built lazily
 * by getGson, which registers IntegerDefault0Adapter for both Integer and int. When parsing throws
 * JsonSyntaxException, the method logs the input text and the target type at error level through
 * MyLogger.hlog() and returns null; other exceptions propagate. toList builds on toArray. create()
 * with the two Date adapter classes builds a separate Gson that represents dates as epoch
 * milliseconds.
 */
package com.zenlavex.homemate.common.lib.parser;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonSyntaxException;
import com.zenlavex.homemate.common.lib.log.MyLogger;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class GsonImpl extends Json {
    /**
     * Built on first use by getGson and reused by every later call.
     */
    public Gson gson;

    @Override
    public String toJson(Object object) {
        return getGson().toJson(object);
    }

    @Override
    public <T> T toObject(String json, Class<T> claxx) {
        T object = null;
        try {
            object = getGson().fromJson(json, claxx);
        } catch (JsonSyntaxException e) {
            MyLogger.hlog().e("parse json \"" + json + "\" to " + claxx.getSimpleName() + " causes wrong:" + e.getMessage());
        }
        return object;
    }

    @Override
    public <T> T toObject(String json, Type type) {
        T object = null;
        try {
            object = getGson().fromJson(json, type);
        } catch (JsonSyntaxException e) {
            MyLogger.hlog().e("parse json \"" + json + "\" to " + type.toString() + " causes wrong:" + e.getMessage());
        }
        return object;
    }

    @Override
    public <T> T toObject(byte[] data, Class<T> claxx) {
        T object = null;
        try {
            // The bytes are decoded with the platform default charset, and decoded a second time
            // for the log text when parsing fails.
            object = getGson().fromJson(new String(data), claxx);
        } catch (JsonSyntaxException e) {
            MyLogger.hlog().e("parse json \"" + new String(data) + "\" to " + claxx.getSimpleName() + " causes wrong:" + e.getMessage());
        }
        return object;
    }

    @Override
    public <T> T[] toArray(String json, Class<T[]> claxx) {
        T[] object = null;
        try {
            object = getGson().fromJson(json, claxx);
        } catch (JsonSyntaxException e) {
            MyLogger.hlog().e("parse json \"" + json + "\" to " + claxx.getSimpleName() + " causes wrong:" + e.getMessage());
        }
        return object;
    }

    @Override
    public <T> List<T> toList(String json, Class<T[]> claxx) {
        // A parse failure or a null result becomes an immutable empty list. Otherwise
        // Arrays.asList returns a fixed-size view backed by the array, so neither result supports
        // add or remove.
        T[] response = toArray(json, claxx);
        if (response == null) {
            return Collections.emptyList();
        }
        return Arrays.asList(response);
    }

    private Gson getGson() {
        if (gson == null) {
            gson = new GsonBuilder()
                    .registerTypeAdapter(Integer.class, new IntegerDefault0Adapter())
                    .registerTypeAdapter(int.class, new IntegerDefault0Adapter()).create();
        }
        return gson;
    }

    private Gson create() {
        GsonBuilder gb = new GsonBuilder();
        gb.registerTypeAdapter(java.util.Date.class, new DateSerializer())
                .setDateFormat(DateFormat.LONG);
        gb.registerTypeAdapter(java.util.Date.class, new DateDeserializer())
                .setDateFormat(DateFormat.LONG);
        Gson gson = gb.create();
        return gson;
    }

    private static final class DateDeserializer implements JsonDeserializer<Date> {
        @Override
        public Date deserialize(JsonElement json, Type typeOfT,
                                JsonDeserializationContext context) throws JsonParseException {
            // Expects the date as a JSON number of milliseconds since the epoch;
            // getAsJsonPrimitive throws for an object or array element.
            return new Date(json.getAsJsonPrimitive().getAsLong());
        }
    }

    private static final class DateSerializer implements JsonSerializer<Date> {
        @Override
        public JsonElement serialize(Date src, Type typeOfSrc, JsonSerializationContext context) {
            // Writes the date as the number returned by getTime(), in milliseconds.
            return new JsonPrimitive(src.getTime());
        }
    }
}
