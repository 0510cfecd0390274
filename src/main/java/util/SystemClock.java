/*
 * Singleton wall-clock reader. nowSeconds divides nowMillis by 1000 and truncates, so 12,999 ms
 * gives 12.
 */
package util;

public final class SystemClock {
    public static final SystemClock INSTANCE = new SystemClock();

    private SystemClock() {
    }

    public final long nowMillis() {
        return System.currentTimeMillis();
    }

    public final int nowSeconds() {
        return (int) (nowMillis() / 1000);
    }
}
