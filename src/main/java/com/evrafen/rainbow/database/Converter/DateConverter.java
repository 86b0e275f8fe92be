/*
 * Room type converter that stores a Date as a Long of epoch milliseconds via getTime and rebuilds
 * it with new Date, with null kept as null.
 */
package com.evrafen.rainbow.database.Converter;

import androidx.room.TypeConverter;

import java.util.Date;

public class DateConverter {

    @TypeConverter
    public static Date toDate(Long value) {
        return value == null ? null : new Date(value);
    }

    @TypeConverter
    public static Long fromDate(Date date) {
        return date == null ? null : date.getTime();
    }
}
