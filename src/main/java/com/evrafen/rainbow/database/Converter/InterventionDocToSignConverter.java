/*
 * Room type converter that stores an ArrayList of DocToSign as JSON through UtilsTools and parses
 * it back.
 */
package com.evrafen.rainbow.database.Converter;

import androidx.room.TypeConverter;

import com.google.gson.reflect.TypeToken;
import com.evrafen.rainbow.models.DocToSign;
import com.evrafen.rainbow.utils.UtilsTools;

import java.util.ArrayList;

public class InterventionDocToSignConverter {

    @TypeConverter
    public static ArrayList<DocToSign> toDocToSignModel(String value) {

        // A TypeToken is used in both directions so Gson keeps the DocToSign element type that
        // erasure would otherwise drop.
        return UtilsTools.fromJson(value, new TypeToken<ArrayList<DocToSign>>() {
        }.getType());
    }

    @TypeConverter
    public static String fromDocToSignModel(ArrayList<DocToSign> docToSigns) {

        return UtilsTools.toJson(docToSigns, new TypeToken<ArrayList<DocToSign>>() {
        }.getType());
    }
}
