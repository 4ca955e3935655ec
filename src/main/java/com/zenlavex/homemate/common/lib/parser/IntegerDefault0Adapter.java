/*
 * Gson adapter for Integer values that never fails on bad input. deserialize turns null, JSON
 * null, empty strings, non-numeric text and non-primitive values into 0. serialize writes the
 * number back as a JSON primitive.
 */
package com.zenlavex.homemate.common.lib.parser;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * int/Integer字段：空串、null或非数字解析为0
 */
public class IntegerDefault0Adapter implements JsonSerializer<Integer>, JsonDeserializer<Integer> {

    @Override
    public Integer deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        try {
            // The empty-string check catches "" before getAsInt, which would throw on it. For
            // example, "" gives 0, "42" gives 42 and "abc" gives 0 through the catch below.
            if (json == null || json.isJsonNull() || "".equals(json.getAsString())) {
                return 0;
            }
            return json.getAsInt();
        } catch (NumberFormatException e) {
            return 0;
        } catch (UnsupportedOperationException e) {
            return 0;
        } catch (IllegalStateException e) {
            return 0;
        }
    }

    @Override
    public JsonElement serialize(Integer src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src);
    }
}
