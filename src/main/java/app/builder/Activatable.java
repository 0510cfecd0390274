/*
 * Declares an isActive check; ActiveDefaults.isAlwaysActive returns true for any argument.
 */
package app.builder;

public interface Activatable {

    boolean isActive();

    abstract class ActiveDefaults {
        public static boolean isAlwaysActive(Activatable activatable) {
            return true;
        }
    }
}
