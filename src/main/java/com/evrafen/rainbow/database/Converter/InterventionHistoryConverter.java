/*
 * Room type converter that stores an ArrayList of InterventionHistory as JSON through UtilsTools
 * and rebuilds the list when reading.
 */
package com.evrafen.rainbow.database.Converter;

import androidx.room.TypeConverter;

import com.google.gson.reflect.TypeToken;
import com.evrafen.rainbow.models.InterventionHistory;
import com.evrafen.rainbow.utils.UtilsTools;

import java.util.ArrayList;

public class InterventionHistoryConverter {

    @TypeConverter
    public static ArrayList<InterventionHistory> toInterventionHistoryModel(String value) {

        // The TypeToken carries the InterventionHistory element type, so each list entry is
        // deserialised as that class rather than as a generic map.
        return UtilsTools.fromJson(value, new TypeToken<ArrayList<InterventionHistory>>() {
        }.getType());
    }

    @TypeConverter
    public static String fromInterventionHistoryModel(ArrayList<InterventionHistory> interventionHistories) {

        return UtilsTools.toJson(interventionHistories, new TypeToken<ArrayList<InterventionHistory>>() {
        }.getType());
    }
}
