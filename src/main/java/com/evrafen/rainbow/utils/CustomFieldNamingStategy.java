package com.evrafen.rainbow.utils;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.valdatra.utils.gson.RemovePrefixNamingStrategy;

/**
 * JSON names of the models' fields: the camel case is split with underscores and the leading "_"
 * removed, so "_interventionEntity" is "intervention_entity" and "_technician1Id" is
 * "technician1_id".
 */
public class CustomFieldNamingStategy extends RemovePrefixNamingStrategy {

    private static final Gson GSON = new GsonBuilder()
            .setFieldNamingStrategy(new CustomFieldNamingStategy())
            .registerTypeAdapter(boolean.class, new CustomBooleanDeserializer())
            .create();

    public CustomFieldNamingStategy() {
        super(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES);
    }

    public static Gson getGson() {
        return GSON;
    }
}
