/*
 * Room type converter that stores Affair.State as its constant name and reads it back by name,
 * with null kept as null both ways.
 */
package com.evrafen.rainbow.database.Converter;

import androidx.room.TypeConverter;

import com.evrafen.rainbow.models.entity.Affair;

public class StateConverter {

    @TypeConverter
    public Affair.State fromString(String value) {
        if (value == null) {
            return null;
        }
        // valueOf throws for any stored name that matches no constant.
        return Affair.State.valueOf(value);
    }

    @TypeConverter
    public String toString(Affair.State state) {
        return state != null ? state.name() : null;
    }
}
