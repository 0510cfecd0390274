/*
 * Holds one style resource id in a mutable static field.
 */
package app.res2;

public abstract class StyleIds {
   public static int appTheme = 2132082995;
}
