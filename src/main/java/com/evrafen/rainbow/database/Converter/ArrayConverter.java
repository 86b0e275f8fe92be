/*
 * Room type converter that stores an ArrayList of Mesure as one Gson JSON string and rebuilds the
 * list from it.
 */
package com.evrafen.rainbow.database.Converter;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evrafen.rainbow.models.Mesure;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class ArrayConverter {

    @TypeConverter
    public ArrayList<Mesure> convertToEntityProperty(String databaseValue) {

        // The TypeToken keeps the Mesure element type, which a plain ArrayList class would lose to
        // erasure, so Gson builds Mesure objects.
        Type listType = new TypeToken<ArrayList<Mesure>>(){}.getType();
        return new Gson().fromJson(databaseValue, listType);
    }

    @TypeConverter
    public String convertToDatabaseValue(ArrayList<Mesure> mesures) {

        return new Gson().toJson(mesures);
    }
}
