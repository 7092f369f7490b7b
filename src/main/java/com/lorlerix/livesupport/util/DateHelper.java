/*
 * Formats a Joda DateTime with style "MS", a medium date plus a short time, in the device's
 * default zone.
 */
package com.lorlerix.livesupport.util;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;

public class DateHelper {

    public static String formatDateTime(DateTime date) {
        return DateTimeFormat.forStyle("MS").withZone(DateTimeZone.getDefault()).print(date);

    }
}
