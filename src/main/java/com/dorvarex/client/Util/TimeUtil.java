package com.dorvarex.client.Util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {

    /**
     * A Unix time in seconds as "yyyy-MM-dd HH:mm" local time. Text that is no number is returned
     * as it is.
     */
    public static String getDateToString(String seconds) {
        try {
            // Seconds times 1000 give Date's milliseconds. A null argument is caught too and comes
            // back as null.
            long time = Long.parseLong(seconds.trim()) * 1000L;
            // Locale.US keeps Western digits whatever app language is set; the time zone is the
            // device's.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date(time));
        } catch (Exception e) {
            return seconds;
        }
    }
}
