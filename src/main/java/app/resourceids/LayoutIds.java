/*
 * Two int identifiers in mutable static fields, holding the consecutive values 2130903041 and
 * 2130903042.
 */
package app.resourceids;

public abstract class LayoutIds {
    public static int layoutA = 2130903041;
    public static int layoutB = 2130903042;
}
