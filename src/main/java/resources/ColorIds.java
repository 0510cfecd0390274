/*
 * Keeps 53 public static, non-final int values in an abstract class that cannot be instantiated
 * directly; any code can reassign them, and they are not compile-time constants. Values are
 * distinct and ascend in three runs: lowercase a to z, then uppercase A to Z, then the single
 * colorLowerA0.
 */
package resources;

public abstract class ColorIds {
   public static int colorA = 2131100404;
   public static int colorB = 2131100405;
   public static int colorC = 2131100406;
   public static int colorD = 2131100409;
   public static int colorE = 2131100410;
   public static int colorF = 2131100413;
   public static int colorG = 2131100414;
   public static int colorH = 2131100415;
   public static int colorI = 2131100416;
   public static int colorJ = 2131100417;
   public static int colorK = 2131100418;
   public static int colorL = 2131100419;
   public static int colorM = 2131100420;
   public static int colorN = 2131100421;
   public static int colorO = 2131100422;
   public static int colorP = 2131100423;
   public static int colorQ = 2131100424;
   public static int colorR = 2131100425;
   public static int colorS = 2131100426;
   public static int colorT = 2131100427;
   public static int colorU = 2131100428;
   public static int colorV = 2131100429;
   /**
    * colorA through colorV leave only small gaps; from colorW on the values jump to 2131100443,
    * then 2131100486, then 2131100513.
    */
   public static int colorW = 2131100443;
   public static int colorX = 2131100486;
   public static int colorY = 2131100513;
   public static int colorZ = 2131100514;
   /**
    * colorLowerA, 2131099787, is the smallest value; colorLowerB to colorLowerF follow before a
    * jump to colorLowerG.
    */
   public static int colorLowerA = 2131099787;
   /**
    * colorLowerA0, 2131100517, lies above colorZ (2131100514) and is the largest value.
    */
   public static int colorLowerA0 = 2131100517;
   public static int colorLowerB = 2131099815;
   public static int colorLowerC = 2131099819;
   public static int colorLowerD = 2131099820;
   public static int colorLowerE = 2131099821;
   public static int colorLowerF = 2131099822;
   /**
    * colorLowerG through colorLowerZ hold the consecutive values 2131100384 to 2131100403, and
    * colorA follows at 2131100404, so this run has no free slot.
    */
   public static int colorLowerG = 2131100384;
   public static int colorLowerH = 2131100385;
   public static int colorLowerI = 2131100386;
   public static int colorLowerJ = 2131100387;
   public static int colorLowerK = 2131100388;
   public static int colorLowerL = 2131100389;
   public static int colorLowerM = 2131100390;
   public static int colorLowerN = 2131100391;
   public static int colorLowerO = 2131100392;
   public static int colorLowerP = 2131100393;
   public static int colorLowerQ = 2131100394;
   public static int colorLowerR = 2131100395;
   public static int colorLowerS = 2131100396;
   public static int colorLowerT = 2131100397;
   public static int colorLowerU = 2131100398;
   public static int colorLowerV = 2131100399;
   public static int colorLowerW = 2131100400;
   public static int colorLowerX = 2131100401;
   public static int colorLowerY = 2131100402;
   public static int colorLowerZ = 2131100403;
}
