/*
 * Runs a small object both ways through Gson configured with FilterSuffixNamingStrategy to pin how
 * field names become JSON keys.
 */
package com.valdatra.utils;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.valdatra.utils.gson.FilterSuffixNamingStrategy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Robolectric for the android.util.Log call in the strategy; a plain Application, as in UtilsExample. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NamingStrategyTest {

    /**
     * Three cases: underscore prefix only, prefix plus trailing "Id", and an "Id" that is not at
     * the end.
     */
    static class Machine {
        String _label = "Dryer";
        int _customerId = 7;
        String _IdCard = "A1";
    }

    @Test
    public void prefixRemovedAndTrailingIdBecomesUnderscoreId() {
        Gson gson = new GsonBuilder().setFieldNamingStrategy(new FilterSuffixNamingStrategy()).create();

        // "IdCard" keeps its capital I, showing that only a trailing Id is rewritten; keys follow
        // declaration order.
        assertEquals("{\"label\":\"Dryer\",\"customer_id\":7,\"IdCard\":\"A1\"}", gson.toJson(new Machine()));
        // Parsing uses the same mapping, so the key customer_id fills _customerId.
        assertEquals(9, gson.fromJson("{\"customer_id\":9}", Machine.class)._customerId);
    }
}
