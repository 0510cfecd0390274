// Stand-in for Realm Java (io.realm.internal.android): part of an in-memory Realm, since the native library cannot load on a desktop JVM.
package io.realm.internal.android;

import java.text.ParsePosition;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class JsonUtils {
    private static final Pattern JSON_DATE = Pattern.compile("/Date\\((-?\\d+)(?:[+-]\\d{4})?\\)/");

    /** The next object of the stream as a JSONObject. */
    public static org.json.JSONObject readObject(android.util.JsonReader reader) throws java.io.IOException {
        try {
            return (org.json.JSONObject) read(reader);
        } catch (org.json.JSONException e) {
            throw new java.io.IOException(e);
        }
    }

    private static Object read(android.util.JsonReader reader) throws java.io.IOException, org.json.JSONException {
        switch (reader.peek()) {
            case BEGIN_OBJECT:
                org.json.JSONObject o = new org.json.JSONObject();
                reader.beginObject();
                while (reader.hasNext()) o.put(reader.nextName(), read(reader));
                reader.endObject();
                return o;
            case BEGIN_ARRAY:
                org.json.JSONArray a = new org.json.JSONArray();
                reader.beginArray();
                while (reader.hasNext()) a.put(read(reader));
                reader.endArray();
                return a;
            case BOOLEAN:
                return reader.nextBoolean();
            case NUMBER:
                String n = reader.nextString();
                return n.matches("-?\\d+") ? (Object) Long.parseLong(n) : (Object) Double.parseDouble(n);
            case NULL:
                reader.nextNull();
                return org.json.JSONObject.NULL;
            default:
                return reader.nextString();
        }
    }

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
