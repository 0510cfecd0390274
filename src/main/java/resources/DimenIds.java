/*
 * Keeps 86 public static, non-final int values in an abstract class that cannot be instantiated
 * directly; any code can reassign them, and they are not compile-time constants. Values are
 * distinct and form four ascending runs: lowercase a to z (2131165294 to 2131165398), uppercase A
 * to Z (2131165400 to 2131165817), lowercase a0 to z0 (2131165818 to 2131165970), and uppercase A0
 * to H0 (2131165973 to 2131166012).
 */
package resources;

public abstract class DimenIds {
   /**
    * Uppercase fields alternate in source with their 0 twins, yet each pair is far apart in value:
    * dimenA is 2131165400 and dimenA0 is 2131165973.
    */
   public static int dimenA = 2131165400;
   public static int dimenA0 = 2131165973;
   public static int dimenB = 2131165450;
   public static int dimenB0 = 2131165986;
   public static int dimenC = 2131165452;
   public static int dimenC0 = 2131165999;
   public static int dimenD = 2131165454;
   public static int dimenD0 = 2131166000;
   public static int dimenE = 2131165455;
   public static int dimenE0 = 2131166001;
   public static int dimenF = 2131165546;
   public static int dimenF0 = 2131166002;
   public static int dimenG = 2131165660;
   public static int dimenG0 = 2131166007;
   public static int dimenH = 2131165764;
   /**
    * dimenH0, 2131166012, is the largest value; the uppercase 0 run stops at H0.
    */
   public static int dimenH0 = 2131166012;
   public static int dimenI = 2131165765;
   public static int dimenJ = 2131165766;
   public static int dimenK = 2131165772;
   public static int dimenL = 2131165780;
   /**
    * dimenM through dimenU take the consecutive values 2131165781 to 2131165789.
    */
   public static int dimenM = 2131165781;
   public static int dimenN = 2131165782;
   public static int dimenO = 2131165783;
   public static int dimenP = 2131165784;
   public static int dimenQ = 2131165785;
   public static int dimenR = 2131165786;
   public static int dimenS = 2131165787;
   public static int dimenT = 2131165788;
   public static int dimenU = 2131165789;
   public static int dimenV = 2131165793;
   public static int dimenW = 2131165794;
   public static int dimenX = 2131165815;
   public static int dimenY = 2131165816;
   /**
    * dimenZ, 2131165817, is one below dimenLowerA0, so the uppercase run and the a0 run meet with
    * no gap.
    */
   public static int dimenZ = 2131165817;
   /**
    * dimenLowerA, 2131165294, is the smallest value; the lowercase run ends at dimenLowerZ,
    * 2131165398, two below dimenA.
    */
   public static int dimenLowerA = 2131165294;
   public static int dimenLowerA0 = 2131165818;
   public static int dimenLowerB = 2131165295;
   public static int dimenLowerB0 = 2131165820;
   public static int dimenLowerC = 2131165296;
   public static int dimenLowerC0 = 2131165821;
   public static int dimenLowerD = 2131165301;
   public static int dimenLowerD0 = 2131165823;
   public static int dimenLowerE = 2131165302;
   public static int dimenLowerE0 = 2131165861;
   public static int dimenLowerF = 2131165304;
   public static int dimenLowerF0 = 2131165862;
   public static int dimenLowerG = 2131165305;
   public static int dimenLowerG0 = 2131165864;
   public static int dimenLowerH = 2131165309;
   public static int dimenLowerH0 = 2131165868;
   public static int dimenLowerI = 2131165313;
   public static int dimenLowerI0 = 2131165869;
   public static int dimenLowerJ = 2131165314;
   public static int dimenLowerJ0 = 2131165870;
   public static int dimenLowerK = 2131165319;
   public static int dimenLowerK0 = 2131165881;
   public static int dimenLowerL = 2131165325;
   public static int dimenLowerL0 = 2131165882;
   public static int dimenLowerM = 2131165334;
   public static int dimenLowerM0 = 2131165883;
   public static int dimenLowerN = 2131165335;
   public static int dimenLowerN0 = 2131165884;
   public static int dimenLowerO = 2131165338;
   public static int dimenLowerO0 = 2131165885;
   public static int dimenLowerP = 2131165340;
   public static int dimenLowerP0 = 2131165886;
   public static int dimenLowerQ = 2131165341;
   public static int dimenLowerQ0 = 2131165908;
   /**
    * From dimenLowerR (2131165385) to dimenLowerX (2131165391) the values are consecutive.
    */
   public static int dimenLowerR = 2131165385;
   public static int dimenLowerR0 = 2131165910;
   public static int dimenLowerS = 2131165386;
   public static int dimenLowerS0 = 2131165928;
   public static int dimenLowerT = 2131165387;
   public static int dimenLowerT0 = 2131165939;
   public static int dimenLowerU = 2131165388;
   public static int dimenLowerU0 = 2131165940;
   public static int dimenLowerV = 2131165389;
   public static int dimenLowerV0 = 2131165941;
   public static int dimenLowerW = 2131165390;
   public static int dimenLowerW0 = 2131165952;
   public static int dimenLowerX = 2131165391;
   public static int dimenLowerX0 = 2131165959;
   public static int dimenLowerY = 2131165394;
   public static int dimenLowerY0 = 2131165964;
   public static int dimenLowerZ = 2131165398;
   /**
    * dimenLowerZ0, 2131165970, closes the a0 run three below dimenA0.
    */
   public static int dimenLowerZ0 = 2131165970;
}
