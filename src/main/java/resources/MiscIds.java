/*
 * Keeps 30 public static, non-final int values in an abstract class; any code can reassign them.
 * Values are distinct and ascend in two runs: lowercase a to z, then uppercase A to D.
 */
package resources;

public abstract class MiscIds {
   public static int miscA = 2131558626;
   public static int miscB = 2131558627;
   public static int miscC = 2131558633;
   public static int miscD = 2131558634;
   /**
    * miscLowerA, 2131558480, is the smallest value; the lowercase run ends at miscLowerZ,
    * 2131558624, two below miscA.
    */
   public static int miscLowerA = 2131558480;
   public static int miscLowerB = 2131558481;
   public static int miscLowerC = 2131558484;
   public static int miscLowerD = 2131558485;
   public static int miscLowerE = 2131558487;
   public static int miscLowerF = 2131558488;
   public static int miscLowerG = 2131558489;
   public static int miscLowerH = 2131558490;
   public static int miscLowerI = 2131558491;
   public static int miscLowerJ = 2131558492;
   public static int miscLowerK = 2131558493;
   public static int miscLowerL = 2131558494;
   /**
    * Between miscLowerL (2131558494) and miscLowerM (2131558580) lies the largest gap in the
    * class.
    */
   public static int miscLowerM = 2131558580;
   public static int miscLowerN = 2131558581;
   public static int miscLowerO = 2131558582;
   public static int miscLowerP = 2131558584;
   public static int miscLowerQ = 2131558585;
   public static int miscLowerR = 2131558586;
   public static int miscLowerS = 2131558611;
   public static int miscLowerT = 2131558612;
   public static int miscLowerU = 2131558613;
   public static int miscLowerV = 2131558615;
   public static int miscLowerW = 2131558617;
   public static int miscLowerX = 2131558620;
   public static int miscLowerY = 2131558621;
   public static int miscLowerZ = 2131558624;
}
