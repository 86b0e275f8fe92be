/*
 * Checks DateUtils formatting and parsing against an explicit zone, the JVM default zone and
 * today's date. Tests that change the default zone rely on restoreTimeZone running after each of
 * them, which puts back the zone this instance captured.
 */
package com.valdatra.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.After;
import org.junit.Test;

import java.text.DateFormat;
import java.util.Date;
import java.util.TimeZone;

public class DateUtilsTest {

    private static final TimeZone PARIS = TimeZone.getTimeZone("Europe/Paris");
    /**
     * JUnit builds a new instance for each test method, so this captures the default zone before
     * that test's body changes it.
     */
    private final TimeZone savedDefault = TimeZone.getDefault();

    @After
    public void restoreTimeZone() {
        // Without this, PARIS would stay the default for later tests in the same JVM.
        TimeZone.setDefault(savedDefault);
    }

    @Test
    public void formatAndParseInTheGivenTimeZoneWithTheCompactPatternByDefault() {
        // Epoch is midnight UTC, and Paris is UTC+1 in January, so it reads 01:00 on 1 Jan 1970;
        // the null pattern yields day, month, year, hour, minute, second: 01 01 1970 01 00 00.
        Date epoch = new Date(0);
        assertEquals("01011970010000", DateUtils.formatDate(epoch, null, PARIS));
        assertEquals(epoch, DateUtils.parseDate("01011970010000", null, PARIS));
        assertEquals("1970-01-01 00:00", DateUtils.formatDate(epoch, "yyyy-MM-dd HH:mm", TimeZone.getTimeZone("UTC")));
    }

    @Test
    public void unparsableDateGivesNull() {
        // The slashes do not fit the hyphenated pattern, and parseDate reports the failure as null
        // rather than throwing.
        assertNull(DateUtils.parseDate("31/12/2020", "yyyy-MM-dd"));
    }

    @Test
    public void defaultTimeZoneAndCurrentDate() throws Exception {
        // The overloads without a zone use the default, so fixing it makes 01:00 Paris equal to
        // epoch.
        TimeZone.setDefault(PARIS);
        assertEquals("01:00", DateUtils.formatDate(new Date(0), "HH:mm"));
        assertEquals(new Date(0), DateUtils.parseDate("1970-01-01 01:00", "yyyy-MM-dd HH:mm"));

        String today = DateUtils.formatDate(new Date(), "yyyyMMdd");
        assertEquals(today, DateUtils.getCurrentDateWithFormat("yyyyMMdd"));
        // Parsing the LONG-style text with the same platform format compares only the day,
        // whatever words the locale uses.
        Date fromStyle = DateFormat.getDateInstance(DateFormat.LONG)
                .parse(DateUtils.getCurrentDateWithDateStyle(DateFormat.LONG));
        assertEquals(today, DateUtils.formatDate(fromStyle, "yyyyMMdd"));
    }
}
