package com.cyvoria.slowvideoeditor.fastspeedvideomaker.services;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The web services the app calls, and date helpers for what it stores.
 */
public class GetServices {

    /**
     * The more-apps service; the system property "moreapps.url" sets it.
     */
    public static String Post_Get_More_App = System.getProperty("moreapps.url", "http://localhost:8089/moreapp");

    /**
     * Today's date in the given pattern, in the given time zone or, when that is empty, in the
     * device's.
     */
    public static String GetTodayDate(String pattern, String timeZone) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        if (timeZone != null && !timeZone.isEmpty()) {
            format.setTimeZone(TimeZone.getTimeZone(timeZone));
        }
        return format.format(new Date());
    }
}
