/*
 * Room type converter that stores InterventionEntity.InterventionState as its constant name and
 * restores it by name, with null kept as null both ways.
 */
package com.evrafen.rainbow.database.Converter;

import androidx.room.TypeConverter;

import com.evrafen.rainbow.models.entity.InterventionEntity;

public class InterventionStateConverter {

    @TypeConverter
    public InterventionEntity.InterventionState fromString(String value) {
        if (value == null) {
            return null;
        }
        // Stored text must match a constant name exactly, or valueOf throws
        // IllegalArgumentException.
        return InterventionEntity.InterventionState.valueOf(value);
    }

    @TypeConverter
    public String toString(InterventionEntity.InterventionState interventionState) {

        return interventionState != null ? interventionState.name() : null;
    }
}
