package com.valdatra.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class DateUtils {

    private static final String TAG = DateUtils.class.getSimpleName();

    /**
     * Compact format for date time strings
     */
    public static final String DATETIME_FORMAT_COMPACT = "ddMMyyyyHHmmss";

    /**
     * Gets the current date in string format using the given format string.
     *
     * @param format Pattern as understood by SimpleDateFormat
     * @return Date as string
     */
    public static String getCurrentDateWithFormat(String format) {
        return new SimpleDateFormat(format).format(new Date());
    }

    /**
     * Gets the current date in string format using the given DateFormat style for the default timezone.
     *
     * @param formatStyle DateFormat style, as accepted by DateFormat#getDateInstance(int)
     *
     * @return Date as string
     */
    public static String getCurrentDateWithDateStyle(int formatStyle) {
        return SimpleDateFormat.getDateInstance(formatStyle).format(new Date());
    }

    /**
     * Parse a Date from a String using the given format pattern, using the current timezone.
     *
     * @param dateString    String representing the date
     * @param format        Pattern as understood by SimpleDateFormat
     *
     * @return              The parsed Date object, null if an error occurred
     */
    public static Date parseDate(String dateString, String format) {
        return parseDate(dateString, format, TimeZone.getDefault());
    }

    /**
     * Parse a Date from a String using the given format pattern and timezone.
     *
     * @param dateString    String representing the date
     * @param format        Pattern as understood by SimpleDateFormat
     * @param timeZone      Timezone used to parse the date string
     *
     * @return              The parsed Date object, null if an error occurred
     */
    public static Date parseDate(String dateString, String format, TimeZone timeZone) {

        try {

            // A null pattern falls back to the 14-digit compact form: two digits each for day and
            // month, four for year, then two each for hours, minutes and seconds.
            format = format == null ? DATETIME_FORMAT_COMPACT : format;
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            sdf.setTimeZone(timeZone);
            // Only ParseException is turned into null. A bad pattern or a null dateString still
            // throws. Parsing is lenient by default, so a day of 32 rolls into the next month, and
            // text after the matched pattern is ignored.
            return sdf.parse(dateString);

        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Format a Date object to a String with the given format pattern and the default timezone.
     *
     * @param date  Date object to format
     * @param format    Pattern as understood by SimpleDateFormat
     *
     * @return          Formatted date string
     */
    public static String formatDate(Date date, String format) {
        return formatDate(date, format, TimeZone.getDefault());
    }

    /**
     * Format a Date object to a String with the given format pattern and for the given timezone.
     *
     * @param date  Date object to format
     * @param format    Pattern as understood by SimpleDateFormat
     * @param timeZone  Timezone used to format the date
     *
     * @return          Formatted date string
     */
    public static String formatDate(Date date, String format, TimeZone timeZone) {

        // Same null fallback as parseDate, so a null pattern yields the 14-digit compact form.
        format = format == null ? DATETIME_FORMAT_COMPACT : format;
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        sdf.setTimeZone(timeZone);
        return sdf.format(date);
    }

}
