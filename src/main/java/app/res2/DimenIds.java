/*
 * Holds one dimension resource id in a mutable static field.
 */
package app.res2;

public abstract class DimenIds {
   public static int dimenPadding = 2131165282;
}
