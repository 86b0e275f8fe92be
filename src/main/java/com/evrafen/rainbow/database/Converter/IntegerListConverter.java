/*
 * Room type converter that stores a list of integers as one semicolon-separated string with a
 * separator at each end, and parses that form back into a list.
 */
package com.evrafen.rainbow.database.Converter;

import androidx.room.TypeConverter;

import java.util.ArrayList;
import java.util.List;

public class IntegerListConverter {

    @TypeConverter
    public List<Integer> fromString(String values) {
        List<Integer> list = new ArrayList<>();
        // The outer separators are stripped only when both are present and something lies between
        // them; for example, ";4;17;" becomes "4;17", which split turns into [4, 17].
        if (values.length() > 2 && values.startsWith(";") && values.endsWith(";"))
            values = values.substring(1, values.length() - 1);
        for (String item : values.split(";")) {
            // Integer.valueOf throws NumberFormatException for any piece that is not a plain
            // integer.
            list.add(Integer.valueOf(item));
        }
        return list;
    }

    @TypeConverter
    public String toString(List<Integer> list) {
        // Writes ";" and then each value followed by ";", so [4, 17] becomes ";4;17;", the form
        // fromString expects.
        StringBuilder builder = new StringBuilder();
        builder.append(";");
        for (Integer current : list) {
            builder.append(current).append(";");
        }
        return builder.toString();
    }
}
