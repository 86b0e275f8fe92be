/*
 * Room type converter that stores InterventionEntity.AssechementType as its constant name and
 * reads it back by name, with null kept as null both ways.
 */
package com.evrafen.rainbow.database.Converter;

import androidx.room.TypeConverter;

import com.evrafen.rainbow.models.entity.InterventionEntity;

public class AssechementTypeConverter {

    @TypeConverter
    public InterventionEntity.AssechementType fromString(String value) {
        if (value == null) {
            return null;
        }
        // valueOf throws IllegalArgumentException for a stored name that no constant matches.
        return InterventionEntity.AssechementType.valueOf(value);
    }

    @TypeConverter
    public String toString(InterventionEntity.AssechementType assechementType) {

        return assechementType != null ? assechementType.name() : null;
    }
}
