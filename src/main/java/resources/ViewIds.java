/*
 * Keeps 61 public static, non-final int values in an abstract class that cannot be instantiated
 * directly; any code can reassign them, and they are not compile-time constants. Values are
 * distinct and ascend in three runs: lowercase a to z, uppercase A to Z, then a0 to i0.
 */
package resources;

public abstract class ViewIds {
   /**
    * viewA, 2131362638, follows viewLowerZ (2131362637) directly, so viewLowerX through viewC form
    * one consecutive block.
    */
   public static int viewA = 2131362638;
   public static int viewB = 2131362639;
   public static int viewC = 2131362640;
   public static int viewD = 2131362643;
   public static int viewE = 2131362644;
   public static int viewF = 2131362645;
   public static int viewG = 2131362646;
   public static int viewH = 2131362647;
   public static int viewI = 2131362650;
   public static int viewJ = 2131362652;
   public static int viewK = 2131362653;
   public static int viewL = 2131362654;
   public static int viewM = 2131362655;
   public static int viewN = 2131362656;
   public static int viewO = 2131362667;
   public static int viewP = 2131362668;
   public static int viewQ = 2131362669;
   public static int viewR = 2131362670;
   public static int viewS = 2131362671;
   public static int viewT = 2131362672;
   /**
    * After viewT (2131362672) the uppercase values spread out: viewU is 2131362865 and viewY jumps
    * to 2131363035.
    */
   public static int viewU = 2131362865;
   public static int viewV = 2131362934;
   public static int viewW = 2131362951;
   public static int viewX = 2131362952;
   public static int viewY = 2131363035;
   public static int viewZ = 2131363036;
   /**
    * viewLowerA, 2131362070, is the smallest value, while its twin viewLowerA0, 2131363038, sits
    * two above viewZ and starts a consecutive block that runs to viewLowerF0 at 2131363043.
    */
   public static int viewLowerA = 2131362070;
   public static int viewLowerA0 = 2131363038;
   public static int viewLowerB = 2131362095;
   public static int viewLowerB0 = 2131363039;
   public static int viewLowerC = 2131362100;
   public static int viewLowerC0 = 2131363040;
   public static int viewLowerD = 2131362116;
   public static int viewLowerD0 = 2131363041;
   public static int viewLowerE = 2131362129;
   public static int viewLowerE0 = 2131363042;
   public static int viewLowerF = 2131362159;
   public static int viewLowerF0 = 2131363043;
   public static int viewLowerG = 2131362161;
   public static int viewLowerG0 = 2131363063;
   public static int viewLowerH = 2131362162;
   public static int viewLowerH0 = 2131363230;
   public static int viewLowerI = 2131362288;
   /**
    * viewLowerI0, 2131363258, is the largest value; the 0 run stops at i0.
    */
   public static int viewLowerI0 = 2131363258;
   public static int viewLowerJ = 2131362364;
   /**
    * viewLowerK to viewLowerM are consecutive, 2131362537 to 2131362539.
    */
   public static int viewLowerK = 2131362537;
   public static int viewLowerL = 2131362538;
   public static int viewLowerM = 2131362539;
   public static int viewLowerN = 2131362542;
   public static int viewLowerO = 2131362544;
   public static int viewLowerP = 2131362545;
   public static int viewLowerQ = 2131362547;
   public static int viewLowerR = 2131362554;
   public static int viewLowerS = 2131362565;
   public static int viewLowerT = 2131362567;
   public static int viewLowerU = 2131362568;
   public static int viewLowerV = 2131362569;
   public static int viewLowerW = 2131362570;
   public static int viewLowerX = 2131362635;
   public static int viewLowerY = 2131362636;
   public static int viewLowerZ = 2131362637;
}
