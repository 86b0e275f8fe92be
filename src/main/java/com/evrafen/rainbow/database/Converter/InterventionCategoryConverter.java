/*
 * Room type converter that stores an InterventionCategory in one text column as JSON, using
 * UtilsTools in both directions.
 */
package com.evrafen.rainbow.database.Converter;

import androidx.room.TypeConverter;

import com.evrafen.rainbow.models.InterventionCategory;
import com.evrafen.rainbow.utils.UtilsTools;

public class InterventionCategoryConverter {

    @TypeConverter
    public static InterventionCategory toInterventionCategoryModel(String value) {

        return UtilsTools.fromJson(value, InterventionCategory.class);
    }

    @TypeConverter
    public static String fromInterventionCategoryModel(InterventionCategory interventionCategory) {

        // A null category is stored as a null column instead of being passed to the serialiser.
        return interventionCategory == null ? null : UtilsTools.toJson(interventionCategory);
    }
}
