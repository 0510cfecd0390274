/*
 * A named option whose identity is its key string alone. It carries a default value and an updater
 * that writes the option into a MessageDigest. updateDigest passes the updater the key's bytes,
 * encoded on first use and then cached, together with a value the caller supplies. Options built
 * by ofKey or ofKeyValue get an updater that writes nothing, so they leave the digest unchanged.
 */
package mimera;

import com.bumptech.glide.util.Preconditions;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

public final class Option {
    private static final CacheKeyUpdater EMPTY_UPDATER = new CacheKeyUpdater() {
        @Override
        public void update(byte[] keyBytes, Object value, MessageDigest messageDigest) {
        }
    };
    /**
     * Filled lazily by getKeyBytes; if two threads race, both just encode the same key.
     */
    private volatile byte[] keyBytes;
    private final String key;
    private final Object value;
    private final CacheKeyUpdater updater;

    public interface CacheKeyUpdater {
        void update(byte[] keyBytes, Object value, MessageDigest messageDigest);
    }

    private Option(String key, Object defaultValue, CacheKeyUpdater cacheKeyUpdater) {
        // The key must be non-empty and the updater non-null; the Preconditions checks throw
        // otherwise.
        this.key = Preconditions.checkNotEmpty(key);
        this.value = defaultValue;
        this.updater = (CacheKeyUpdater) Preconditions.checkNotNull(cacheKeyUpdater);
    }

    public static Option of(String key, Object defaultValue, CacheKeyUpdater cacheKeyUpdater) {
        return new Option(key, defaultValue, cacheKeyUpdater);
    }

    private static CacheKeyUpdater emptyUpdater() {
        return EMPTY_UPDATER;
    }

    private byte[] getKeyBytes() {
        if (this.keyBytes == null) {
            this.keyBytes = this.key.getBytes(Key.CHARSET);
        }
        return this.keyBytes;
    }

    public static Option ofKey(String key) {
        return new Option(key, null, emptyUpdater());
    }

    public static Option ofKeyValue(String key, Object defaultValue) {
        return new Option(key, defaultValue, emptyUpdater());
    }

    public Object getValue() {
        return this.value;
    }

    /**
     * Only the key is compared, so options with equal keys but different defaults or updaters
     * count as the same map key.
     */
    public boolean equals(Object obj) {
        if (obj instanceof Option) {
            return this.key.equals(((Option) obj).key);
        }
        return false;
    }

    public void updateDigest(Object value, MessageDigest messageDigest) {
        this.updater.update(getKeyBytes(), value, messageDigest);
    }

    public int hashCode() {
        return this.key.hashCode();
    }

    public String toString() {
        return "Option{key='" + this.key + "'}";
    }
}
