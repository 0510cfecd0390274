// Stand-in for androidx.recyclerview:recyclerview-selection (not served by the registry here): names
// the key type a selection holds; this stand-in keeps the selection in memory only.
package androidx.recyclerview.selection;

public final class StorageStrategy<K> {
    private final Class<K> keyType;

    private StorageStrategy(Class<K> keyType) {
        this.keyType = keyType;
    }

    public Class<K> getKeyType() {
        return keyType;
    }

    public static StorageStrategy<Long> createLongStorage() {
        return new StorageStrategy<>(Long.class);
    }
}
