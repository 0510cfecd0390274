/*
 * Holds four colour resource ids in mutable public static fields.
 */
package app.res2;

public abstract class ColorIds {
   public static int colorPrimary = 2131099711;
   public static int colorAccent = 2131099712;
   public static int colorSurface = 2131099713;
   public static int colorText = 2131099714;
}
