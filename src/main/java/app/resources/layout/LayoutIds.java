/*
 * Holds one integer identifier in a static field that other code reads.
 */
package app.resources.layout;

public abstract class LayoutIds {
    public static int contentId = 2131230886;
}
