/*
 * Holds one layout resource id in a mutable static field.
 */
package app.res2;

public abstract class LayoutIds {
   public static int contentLayout = 2130968813;
}
