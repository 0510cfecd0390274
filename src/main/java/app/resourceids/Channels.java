/*
 * Static factory that builds a platform NotificationChannel from the given id, name and
 * importance.
 */
package app.resourceids;

import android.app.NotificationChannel;

public abstract class Channels {
    public static NotificationChannel create(String id, CharSequence name, int importance) {
        return new NotificationChannel(id, name, importance);
    }
}
