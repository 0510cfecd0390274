/*
 * A map from Option to a chosen value that also serves as a Glide Key. Its disk cache key is built
 * by running each option's updater on that option's value, in map order. Lookups fall back to the
 * option's default when no value was put.
 */
package mimera;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.util.CachedHashCodeArrayMap;

import androidx.collection.SimpleArrayMap;

import java.security.MessageDigest;

public final class Options implements Key {
    private final SimpleArrayMap values = new CachedHashCodeArrayMap();

    private static void applyUpdate(Option option, Object value, MessageDigest messageDigest) {
        option.updateDigest(value, messageDigest);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Walks the array-backed map by index; options with the empty updater add nothing to the
        // digest.
        for (int i = 0; i < this.values.size(); i++) {
            applyUpdate((Option) this.values.keyAt(i), this.values.valueAt(i), messageDigest);
        }
    }

    public Object get(Option option) {
        // Checks containsKey rather than testing for a null result, so an explicitly stored null
        // overrides the default.
        if (this.values.containsKey(option)) {
            return this.values.get(option);
        }
        return option.getValue();
    }

    public void putAll(Options options) {
        // Entries from the other Options replace any existing entries whose option has an equal
        // key.
        this.values.putAll(options.values);
    }

    public Options put(Option option, Object value) {
        // A second put for an equal option replaces the value; returning this lets calls be
        // chained.
        this.values.put(option, value);
        return this;
    }

    public boolean equals(Object obj) {
        if (obj instanceof Options) {
            return this.values.equals(((Options) obj).values);
        }
        return false;
    }

    public int hashCode() {
        return this.values.hashCode();
    }

    public String toString() {
        return "Options{values=" + this.values + '}';
    }
}
