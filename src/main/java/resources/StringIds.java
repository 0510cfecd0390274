/*
 * Keeps 47 public static, non-final int values in an abstract class; any code can reassign them,
 * and they are not compile-time constants. Values are distinct and ascend in two runs, lowercase a
 * to z then uppercase A to U.
 */
package resources;

public abstract class StringIds {
   /**
    * stringA to stringJ are the consecutive values 2132017484 to 2132017493, and stringK skips to
    * 2132017495.
    */
   public static int stringA = 2132017484;
   public static int stringB = 2132017485;
   public static int stringC = 2132017486;
   public static int stringD = 2132017487;
   public static int stringE = 2132017488;
   public static int stringF = 2132017489;
   public static int stringG = 2132017490;
   public static int stringH = 2132017491;
   public static int stringI = 2132017492;
   public static int stringJ = 2132017493;
   public static int stringK = 2132017495;
   /**
    * stringL to stringS run consecutively from 2132017499 to 2132017506.
    */
   public static int stringL = 2132017499;
   public static int stringM = 2132017500;
   public static int stringN = 2132017501;
   public static int stringO = 2132017502;
   public static int stringP = 2132017503;
   public static int stringQ = 2132017504;
   public static int stringR = 2132017505;
   public static int stringS = 2132017506;
   public static int stringT = 2132017552;
   /**
    * stringU, 2132017584, is the largest value.
    */
   public static int stringU = 2132017584;
   /**
    * stringLowerA, 2132017205, is the smallest value.
    */
   public static int stringLowerA = 2132017205;
   public static int stringLowerB = 2132017218;
   public static int stringLowerC = 2132017219;
   public static int stringLowerD = 2132017220;
   public static int stringLowerE = 2132017223;
   public static int stringLowerF = 2132017264;
   public static int stringLowerG = 2132017267;
   public static int stringLowerH = 2132017300;
   public static int stringLowerI = 2132017311;
   public static int stringLowerJ = 2132017455;
   public static int stringLowerK = 2132017464;
   public static int stringLowerL = 2132017465;
   public static int stringLowerM = 2132017466;
   public static int stringLowerN = 2132017467;
   public static int stringLowerO = 2132017468;
   public static int stringLowerP = 2132017469;
   public static int stringLowerQ = 2132017472;
   public static int stringLowerR = 2132017473;
   public static int stringLowerS = 2132017474;
   /**
    * stringLowerT (2132017477) through stringLowerZ (2132017483) continue straight into stringA at
    * 2132017484, one unbroken run across both series.
    */
   public static int stringLowerT = 2132017477;
   public static int stringLowerU = 2132017478;
   public static int stringLowerV = 2132017479;
   public static int stringLowerW = 2132017480;
   public static int stringLowerX = 2132017481;
   public static int stringLowerY = 2132017482;
   public static int stringLowerZ = 2132017483;
}
