/*
 * Holds one mutable static color resource id.
 */
package app.res;

public abstract class ResourceIds {

    public static int colorResId = 2131363260;
}
