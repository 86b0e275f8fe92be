/*
 * Room type converter that stores InterventionEntity.ClientRole as its constant name and restores
 * it by name, with null kept as null both ways.
 */
package com.evrafen.rainbow.database.Converter;

import androidx.room.TypeConverter;

import com.evrafen.rainbow.models.entity.InterventionEntity;

public class ClientRoleConverter {

    @TypeConverter
    public InterventionEntity.ClientRole fromString(String value) {
        if (value == null) {
            return null;
        }
        // Any stored text that matches no constant name makes valueOf throw.
        return InterventionEntity.ClientRole.valueOf(value);
    }

    @TypeConverter
    public String toString(InterventionEntity.ClientRole clientRole) {
        return clientRole != null ? clientRole.name() : null;
    }
}
