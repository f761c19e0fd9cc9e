package com.dorvarex.client.Util.UmengUtil30;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Time stamps for the analytics events (page enter/leave and exposure times). */
public class BurialPointUtil {
    private static BurialPointUtil instance;

    public static synchronized BurialPointUtil getInstance() {
        if (instance == null) {
            instance = new BurialPointUtil();
        }
        return instance;
    }

    /** The current local time as "yyyy-MM-dd HH:mm:ss". */
    public String getTime() {
        // A new formatter on each call, because SimpleDateFormat is not thread-safe. Locale.US
        // keeps the digits ASCII, and the time zone is the device default.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }
}
