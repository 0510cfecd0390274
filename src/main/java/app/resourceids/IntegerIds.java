/*
 * A single int identifier held in a mutable public static field that other code reads by name.
 */
package app.resourceids;

public abstract class IntegerIds {
    public static int integerA = 2131034114;
}
