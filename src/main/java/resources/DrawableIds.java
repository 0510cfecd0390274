/*
 * Holds twelve public static, non-final int fields, drawableLowerA to drawableLowerL, in an
 * abstract class; values strictly ascend in name order from 2131230914 to 2131231344, with
 * drawableLowerE to drawableLowerG consecutive.
 */
package resources;

public abstract class DrawableIds {
   public static int drawableLowerA = 2131230914;
   public static int drawableLowerB = 2131231252;
   public static int drawableLowerC = 2131231267;
   public static int drawableLowerD = 2131231269;
   public static int drawableLowerE = 2131231308;
   public static int drawableLowerF = 2131231309;
   public static int drawableLowerG = 2131231310;
   public static int drawableLowerH = 2131231319;
   public static int drawableLowerI = 2131231320;
   public static int drawableLowerJ = 2131231322;
   public static int drawableLowerK = 2131231328;
   public static int drawableLowerL = 2131231344;
}
