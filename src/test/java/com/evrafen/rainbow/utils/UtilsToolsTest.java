/*
 * Checks the JSON mapping and date helpers used by the app. UtilsTools.toJson writes model fields
 * under the server's snake_case keys, and the Gson from CustomFieldNamingStategy reads the
 * server's wrapper object with its mixed boolean encodings. The date helpers turn day strings into
 * the French labels and formats the screens display.
 */
package com.evrafen.rainbow.utils;

import com.evrafen.rainbow.models.Intervention;
import com.evrafen.rainbow.models.entity.InterventionEntity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Robolectric for the android.util.Log call of the naming strategy. */
@RunWith(RobolectricTestRunner.class)
public class UtilsToolsTest {

    @Test
    public void modelFieldsTakeTheServerNames() {
        InterventionEntity entity = new InterventionEntity();
        entity.setId(101);
        entity.setTechnician1Id(4);
        entity.setAffairId(11);
        entity.setStartDate("2024-06-03");
        entity.setIsEmbellishment(true);

        // Parsing the output back into a JsonObject lets each value be looked up by its server
        // key, so the 4 given to setTechnician1Id must appear under technician1_id.
        JsonObject json = JsonParser.parseString(UtilsTools.toJson(entity)).getAsJsonObject();
        assertEquals(101, json.get("id").getAsInt());
        assertEquals(4, json.get("technician1_id").getAsInt());
        assertEquals(11, json.get("affair_id").getAsInt());
        assertEquals("2024-06-03", json.get("start_date").getAsString());
        assertTrue(json.get("is_embellishment").getAsBoolean());
    }

    @Test
    public void serverWrapperAndBooleansAreRead() {
        // The wrapper shape RequestIntervention.deserialize builds, with booleans as the server sends them
        Intervention intervention = CustomFieldNamingStategy.getGson().fromJson("{\"intervention_entity\":{\"id\":101,"
                + "\"technician1_id\":4,\"affair_id\":11,\"is_embellishment\":1,\"is_disassembly\":\"0\",\"synthesis_usage\":\"true\","
                + "\"synthesis_acheve\":false,\"synthesis_quits\":\"1\"},\"technician1\":{\"id\":4,\"lastname\":\"Martin\"}}", Intervention.class);

        InterventionEntity entity = intervention.getInterventionEntity();
        // getId on the Intervention gives 101, the id inside intervention_entity, not the 4 of the
        // nested technician1 object.
        assertEquals(101, intervention.getId());
        assertEquals(4, entity.getTechnician1Id());
        assertEquals(11, entity.getAffairId());
        assertEquals("Martin", intervention.getTechnician1().getLastname());
        assertTrue(entity.isEmbellishment());
        assertFalse(entity.isDisassembly());
        assertTrue(entity.isSynthesisUsage());
        assertFalse(entity.isSynthesisAcheve());
        assertTrue(entity.isSynthesisQuits());
    }

    @Test
    public void datesAreShownInTheFormatsOfTheScreens() {
        // The long form writes the day with the French month name, the short form uses slashes; an
        // empty input gives null rather than an exception.
        assertEquals("05 Mars 2024", UtilsTools.transform_YYYY_MM_DDToDateString("2024-03-05"));
        assertEquals("05/03/2024", UtilsTools.transform_YYYY_MM_DDToDateFormatString("2024-03-05"));
        assertNull(UtilsTools.transform_YYYY_MM_DDToDateFormatString(""));

        // A Monday and the Sunday after it check both ends of the week names; getDayNumber keeps
        // the leading zero, and formatting with UtilsConstant.DATE_FORMAT gives back the input
        // string.
        Date monday = UtilsTools.getDateFromYYYY_MM_DD("2024-06-03");
        assertEquals("Lundi", UtilsTools.getStringDayOfWeek(monday));
        assertEquals("Dimanche", UtilsTools.getStringDayOfWeek(UtilsTools.getDateFromFormat("2024-06-09", "yyyy-MM-dd")));
        assertEquals("03", UtilsTools.getDayNumber(monday));
        assertEquals(UtilsConstant.MonthOfYear.JUNE, UtilsTools.getMonthOfYear(monday));
        assertEquals("2024-06-03", UtilsTools.formatDate(monday, UtilsConstant.DATE_FORMAT));
    }
}
