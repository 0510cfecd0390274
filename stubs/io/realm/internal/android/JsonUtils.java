// Stand-in for Realm Java (io.realm.internal.android): part of an in-memory Realm, since the native library cannot load on a desktop JVM.
package io.realm.internal.android;

import java.text.ParsePosition;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class JsonUtils {
    private static final Pattern JSON_DATE = Pattern.compile("/Date\\((-?\\d+)(?:[+-]\\d{4})?\\)/");

    /** A date sent as "/Date(ms)/", as milliseconds or as ISO 8601 text. */
    public static Date stringToDate(String date) {
        if (date == null || date.isEmpty()) return null;
        Matcher m = JSON_DATE.matcher(date);
        if (m.find()) return new Date(Long.parseLong(m.group(1)));
        if (date.matches("-?\\d+")) return new Date(Long.parseLong(date));
        for (String f : new String[] {"yyyy-MM-dd'T'HH:mm:ss.SSSXXX", "yyyy-MM-dd'T'HH:mm:ssXXX", "yyyy-MM-dd'T'HH:mm:ss.SSS", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd"}) {
            Date d = new java.text.SimpleDateFormat(f, java.util.Locale.ROOT).parse(date, new ParsePosition(0));
            if (d != null) return d;
        }
        throw new IllegalArgumentException("Invalid date: " + date);
    }
}
