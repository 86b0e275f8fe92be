/*
 * Room type converter that stores InterventionEntity.PassageType as its constant name and reads it
 * back by name, with null kept as null both ways.
 */
package com.evrafen.rainbow.database.Converter;

import androidx.room.TypeConverter;

import com.evrafen.rainbow.models.entity.InterventionEntity;

public class PassageTypeConverter {

    @TypeConverter
    public InterventionEntity.PassageType fromString(String value) {
        if (value == null) {
            return null;
        }
        // valueOf throws for a stored name that no constant matches.
        return InterventionEntity.PassageType.valueOf(value);
    }

    @TypeConverter
    public String toString(InterventionEntity.PassageType passageType) {

        return passageType != null ? passageType.name() : null;
    }
}
