package com.evrafen.rainbow.utils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

/**
 * The server sends booleans as true/false, 1/0 or "1"/"0"/"true": 1, "1" and true (any case) are
 * true, anything else is false.
 */
public class CustomBooleanDeserializer implements JsonDeserializer<Boolean> {

    @Override
    public Boolean deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        String value = json.getAsString();
        return "1".equals(value) || "true".equalsIgnoreCase(value);
    }
}
