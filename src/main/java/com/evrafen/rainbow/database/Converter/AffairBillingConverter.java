/*
 * Room type converter that stores an AffairBilling in one text column as JSON, using UtilsTools in
 * both directions.
 */
package com.evrafen.rainbow.database.Converter;

import androidx.room.TypeConverter;

import com.evrafen.rainbow.models.AffairBilling;
import com.evrafen.rainbow.utils.UtilsTools;

public class AffairBillingConverter {
    @TypeConverter
    public static AffairBilling toAffairBillingModel(String value) {

        return UtilsTools.fromJson(value, AffairBilling.class);
    }

    @TypeConverter
    public static String fromAffairBillingModel(AffairBilling affairBilling) {

        // Null maps to a null column instead of being handed to the JSON serialiser.
        return affairBilling == null ? null : UtilsTools.toJson(affairBilling);
    }
}
