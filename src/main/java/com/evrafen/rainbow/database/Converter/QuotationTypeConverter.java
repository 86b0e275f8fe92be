/*
 * Room type converter that stores InterventionEntity.QuotationType as its constant name and
 * restores it by name, with null kept as null both ways.
 */
package com.evrafen.rainbow.database.Converter;

import androidx.room.TypeConverter;

import com.evrafen.rainbow.models.entity.InterventionEntity;

public class QuotationTypeConverter {

    @TypeConverter
    public InterventionEntity.QuotationType fromString(String value) {
        if (value == null) {
            return null;
        }
        // Any stored text that is not a constant name makes valueOf throw.
        return InterventionEntity.QuotationType.valueOf(value);
    }

    @TypeConverter
    public String toString(InterventionEntity.QuotationType quotationType) {

        return quotationType != null ? quotationType.name() : null;
    }
}
