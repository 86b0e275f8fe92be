/*
 * Room type converter that stores an ArrayList of Document as JSON through UtilsTools and parses
 * it back.
 */
package com.evrafen.rainbow.database.Converter;

import androidx.room.TypeConverter;

import com.google.gson.reflect.TypeToken;
import com.evrafen.rainbow.models.Document;
import com.evrafen.rainbow.utils.UtilsTools;

import java.util.ArrayList;

public class DocumentsConverter {

    @TypeConverter
    public static ArrayList<Document> toDocumentModel(String value) {

        // The same TypeToken type is passed in both directions, so Gson reads and writes the list
        // with its Document element type.
        return UtilsTools.fromJson(value, new TypeToken<ArrayList<Document>>() {}.getType());
    }

    @TypeConverter
    public static String fromDocumentModel(ArrayList<Document> documents) {

        return UtilsTools.toJson(documents, new TypeToken<ArrayList<Document>>() {}.getType());
    }
}
