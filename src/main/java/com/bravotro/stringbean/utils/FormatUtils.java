/*
 * SimpleDateFormat patterns: a 12-hour clock time, and month/day/year dates with two- or
 * four-digit years.
 */
package com.bravotro.stringbean.utils;

public class FormatUtils {
    public static final String HOUR_DATE_FORMAT = "hh:mm a";
    public static final String SHORT_DATE_FORMAT = "MM/dd/yy h:mm a";
    public static final String SHORT_DATE_LONG_YEAR_FORMAT = "MM/dd/yyyy";
}
