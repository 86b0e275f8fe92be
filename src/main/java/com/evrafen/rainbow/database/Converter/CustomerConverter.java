/*
 * Room type converter that keeps a Customer in one text column as JSON, serialised and parsed
 * through UtilsTools.
 */
package com.evrafen.rainbow.database.Converter;

import androidx.room.TypeConverter;

import com.evrafen.rainbow.models.Customer;
import com.evrafen.rainbow.utils.UtilsTools;

public class CustomerConverter {

    @TypeConverter
    public static Customer toCustomerModel(String value) {

        return UtilsTools.fromJson(value, Customer.class);
    }

    @TypeConverter
    public static String fromCustomerModel(Customer customer) {

        // Null is stored as a null column rather than passed to the serialiser.
        return customer == null ? null : UtilsTools.toJson(customer);
    }
}
