/*
 * Keeps 73 int values in an abstract class with no other members, so it cannot be instantiated
 * directly. Every field is public, static and not final: any code may reassign one, readers see
 * the current value instead of an inlined constant, and none can be used as a switch case label.
 * Values are distinct and fall into three ascending runs: unsuffixed lowercase a to z, then
 * uppercase A to Z, then a0 to u0.
 */
package resources;

public abstract class AttrIds {
   /**
    * attrA, 2130969338, starts the uppercase run, which ascends with gaps up to attrZ at
    * 2130969656.
    */
   public static int attrA = 2130969338;
   public static int attrB = 2130969339;
   public static int attrC = 2130969541;
   public static int attrD = 2130969542;
   public static int attrE = 2130969545;
   public static int attrF = 2130969555;
   public static int attrG = 2130969556;
   public static int attrH = 2130969561;
   public static int attrI = 2130969563;
   public static int attrJ = 2130969577;
   public static int attrK = 2130969618;
   public static int attrL = 2130969634;
   public static int attrM = 2130969635;
   public static int attrN = 2130969638;
   public static int attrO = 2130969639;
   public static int attrP = 2130969641;
   public static int attrQ = 2130969642;
   public static int attrR = 2130969643;
   public static int attrS = 2130969644;
   public static int attrT = 2130969645;
   public static int attrU = 2130969649;
   public static int attrV = 2130969650;
   public static int attrW = 2130969651;
   public static int attrX = 2130969653;
   public static int attrY = 2130969654;
   public static int attrZ = 2130969656;
   /**
    * Each unsuffixed lowercase field sits beside its 0 twin in source, but their values lie in
    * different runs: attrLowerA, 2130968698, is the smallest value here, while attrLowerA0,
    * 2130969657, is one above attrZ.
    */
   public static int attrLowerA = 2130968698;
   public static int attrLowerA0 = 2130969657;
   public static int attrLowerB = 2130968707;
   public static int attrLowerB0 = 2130969667;
   public static int attrLowerC = 2130968734;
   public static int attrLowerC0 = 2130969685;
   public static int attrLowerD = 2130968770;
   public static int attrLowerD0 = 2130969754;
   public static int attrLowerE = 2130968771;
   public static int attrLowerE0 = 2130969858;
   public static int attrLowerF = 2130968773;
   public static int attrLowerF0 = 2130969888;
   public static int attrLowerG = 2130968831;
   public static int attrLowerG0 = 2130969889;
   public static int attrLowerH = 2130968861;
   public static int attrLowerH0 = 2130969890;
   public static int attrLowerI = 2130968865;
   public static int attrLowerI0 = 2130969891;
   public static int attrLowerJ = 2130968896;
   public static int attrLowerJ0 = 2130969892;
   public static int attrLowerK = 2130968902;
   public static int attrLowerK0 = 2130969893;
   public static int attrLowerL = 2130968903;
   public static int attrLowerL0 = 2130969894;
   public static int attrLowerM = 2130968905;
   public static int attrLowerM0 = 2130969949;
   public static int attrLowerN = 2130968907;
   public static int attrLowerN0 = 2130969965;
   public static int attrLowerO = 2130968921;
   public static int attrLowerO0 = 2130969983;
   public static int attrLowerP = 2130968930;
   public static int attrLowerP0 = 2130969996;
   public static int attrLowerQ = 2130968937;
   public static int attrLowerQ0 = 2130970014;
   public static int attrLowerR = 2130968944;
   public static int attrLowerR0 = 2130970026;
   public static int attrLowerS = 2130968946;
   public static int attrLowerS0 = 2130970076;
   public static int attrLowerT = 2130969119;
   public static int attrLowerT0 = 2130970080;
   public static int attrLowerU = 2130969121;
   /**
    * attrLowerU0, 2130970105, is the largest value; the 0 run has no v0 to z0.
    */
   public static int attrLowerU0 = 2130970105;
   public static int attrLowerV = 2130969122;
   public static int attrLowerW = 2130969123;
   public static int attrLowerX = 2130969125;
   public static int attrLowerY = 2130969221;
   /**
    * attrLowerZ, 2130969307, ends the unsuffixed lowercase run, below attrA.
    */
   public static int attrLowerZ = 2130969307;
}
