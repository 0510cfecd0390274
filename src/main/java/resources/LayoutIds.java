/*
 * Three public static, non-final int values, ascending in name order.
 */
package resources;

public abstract class LayoutIds {
   public static int layoutLowerA = 2131427330;
   public static int layoutLowerB = 2131427369;
   public static int layoutLowerC = 2131427386;
}
