/*
 * Room type converter that stores an InterventionAddress in one text column as JSON, using
 * UtilsTools to write and parse it.
 */
package com.evrafen.rainbow.database.Converter;

import androidx.room.TypeConverter;

import com.evrafen.rainbow.models.InterventionAddress;
import com.evrafen.rainbow.utils.UtilsTools;

public class InterventionAddressConverter {

    @TypeConverter
    public static InterventionAddress toInterventionAddress(String value) {

        return UtilsTools.fromJson(value, InterventionAddress.class);
    }

    @TypeConverter
    public static String fromInterventionAddress(InterventionAddress interventionAddress) {

        // A null address is stored as a null column and is not serialised.
        return interventionAddress == null ? null : UtilsTools.toJson(interventionAddress);
    }
}
