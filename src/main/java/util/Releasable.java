/*
 * Single-method interface declaring a no-argument close that throws no checked exception.
 */
package util;

public interface Releasable {
    void close();
}
