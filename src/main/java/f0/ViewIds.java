/*
 * Three int ids in mutable static fields; none of their values appears in app.resourceids.ViewIds.
 */
package f0;

public abstract class ViewIds {
    public static int viewA = 2131362716;
    public static int viewB = 2131362717;
    public static int viewC = 2131363034;
}
