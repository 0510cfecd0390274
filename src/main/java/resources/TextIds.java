/*
 * Keeps 36 public static, non-final int values in an abstract class; any code can reassign them.
 * Values are distinct; lowercase fields lie between 2132082995 and 2132083866, and uppercase A to
 * J ascend from 2132083871 to 2132083951.
 */
package resources;

public abstract class TextIds {
   public static int textA = 2132083871;
   public static int textB = 2132083872;
   public static int textC = 2132083875;
   public static int textD = 2132083879;
   public static int textE = 2132083880;
   public static int textF = 2132083915;
   public static int textG = 2132083916;
   public static int textH = 2132083939;
   public static int textI = 2132083947;
   public static int textJ = 2132083951;
   public static int textLowerA = 2132082995;
   public static int textLowerB = 2132083074;
   public static int textLowerC = 2132083153;
   public static int textLowerD = 2132083207;
   public static int textLowerE = 2132083261;
   public static int textLowerF = 2132083271;
   public static int textLowerG = 2132083308;
   public static int textLowerH = 2132083512;
   /**
    * Lowercase values ascend in name order except here: textLowerH is 2132083512 but textLowerI is
    * 2132083362, so name order is no guide to value order.
    */
   public static int textLowerI = 2132083362;
   public static int textLowerJ = 2132083579;
   /**
    * textLowerK to textLowerO are consecutive, 2132083644 to 2132083648.
    */
   public static int textLowerK = 2132083644;
   public static int textLowerL = 2132083645;
   public static int textLowerM = 2132083646;
   public static int textLowerN = 2132083647;
   public static int textLowerO = 2132083648;
   public static int textLowerP = 2132083650;
   public static int textLowerQ = 2132083652;
   public static int textLowerR = 2132083653;
   public static int textLowerS = 2132083654;
   public static int textLowerT = 2132083796;
   public static int textLowerU = 2132083838;
   public static int textLowerV = 2132083839;
   public static int textLowerW = 2132083847;
   public static int textLowerX = 2132083859;
   public static int textLowerY = 2132083861;
   public static int textLowerZ = 2132083866;
}
