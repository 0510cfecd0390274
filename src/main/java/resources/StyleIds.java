/*
 * One public static, non-final int field in an abstract class.
 */
package resources;

public abstract class StyleIds {
   public static int styleLowerA = 2131886080;
}
