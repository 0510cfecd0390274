// Stand-in for androidx.recyclerview:recyclerview-selection (not served by the registry here):
// translates between selection keys and adapter positions.
package androidx.recyclerview.selection;

public abstract class ItemKeyProvider<K> {

    public abstract K getKey(int position);

    public abstract int getPosition(K key);
}
