/*
 * Four int identifiers, dimenA to dimenD, held in ascending order in public static non-final
 * fields.
 */
package app.resourceids;

public abstract class DimenIds {
    public static int dimenA = 2131165187;
    public static int dimenB = 2131165295;
    public static int dimenC = 2131165299;
    public static int dimenD = 2131165301;
}
