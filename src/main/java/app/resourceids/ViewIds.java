/*
 * Holds 525 int identifiers in public static fields that other code reads by name. The class has
 * no methods. Field names are viewU or viewL, then a letter, then an optional digit. Each block
 * has 26 fields except the last, which has five. All upper-case blocks are declared before the
 * lower-case ones. Sorted by value, the blocks alternate: viewLa..viewLz, viewUA..viewUZ,
 * viewLa0..viewLz0, viewUA0..viewUZ0 and so on, ending with viewLa9..viewLe9. Each value is larger
 * than the one before, so block ranges never overlap and no two fields share a value.
 */
package app.resourceids;

/**
 * The class is abstract and declares no constructor, so it cannot be instantiated directly. None
 * of the fields is final, so none is a compile-time constant. As a result, each read loads the
 * current value at run time, and the fields cannot serve as switch case labels. An assignment
 * anywhere changes what every later reader sees.
 */
public abstract class ViewIds {
    /**
     * First upper-case block, 2131361927 to 2131362004. It sits between viewLz (2131361925) and
     * viewLa0 (2131362005), so by value it follows the plain lower-case block. Values rise but
     * skip numbers; the widest step is viewUL 2131361959 to viewUM 2131361973, which is 14.
     */
    public static int viewUA = 2131361927;
    public static int viewUB = 2131361930;
    public static int viewUC = 2131361931;
    public static int viewUD = 2131361932;
    public static int viewUE = 2131361933;
    public static int viewUF = 2131361944;
    public static int viewUG = 2131361950;
    public static int viewUH = 2131361953;
    public static int viewUI = 2131361956;
    public static int viewUJ = 2131361957;
    public static int viewUK = 2131361958;
    public static int viewUL = 2131361959;
    public static int viewUM = 2131361973;
    public static int viewUN = 2131361974;
    public static int viewUO = 2131361975;
    public static int viewUP = 2131361977;
    public static int viewUQ = 2131361980;
    public static int viewUR = 2131361982;
    public static int viewUS = 2131361983;
    public static int viewUT = 2131361984;
    public static int viewUU = 2131361993;
    public static int viewUV = 2131362000;
    public static int viewUW = 2131362001;
    public static int viewUX = 2131362002;
    public static int viewUY = 2131362003;
    public static int viewUZ = 2131362004;

    /**
     * Suffix-0 block, 2131362042 to 2131362096. It begins one above viewLz0 (2131362041) and ends
     * one below viewLa1 (2131362097), so it fills its slot in the value order with no unused
     * number on either side. The widest step is viewUO0 2131362059 to viewUP0 2131362067, which is
     * 8.
     */
    public static int viewUA0 = 2131362042;
    public static int viewUB0 = 2131362043;
    public static int viewUC0 = 2131362045;
    public static int viewUD0 = 2131362046;
    public static int viewUE0 = 2131362047;
    public static int viewUF0 = 2131362049;
    public static int viewUG0 = 2131362050;
    public static int viewUH0 = 2131362051;
    public static int viewUI0 = 2131362052;
    public static int viewUJ0 = 2131362053;
    public static int viewUK0 = 2131362054;
    public static int viewUL0 = 2131362055;
    public static int viewUM0 = 2131362056;
    public static int viewUN0 = 2131362058;
    public static int viewUO0 = 2131362059;
    public static int viewUP0 = 2131362067;
    public static int viewUQ0 = 2131362071;
    public static int viewUR0 = 2131362075;
    public static int viewUS0 = 2131362076;
    public static int viewUT0 = 2131362078;
    public static int viewUU0 = 2131362079;
    public static int viewUV0 = 2131362080;
    public static int viewUW0 = 2131362081;
    public static int viewUX0 = 2131362082;
    public static int viewUY0 = 2131362093;
    public static int viewUZ0 = 2131362096;

    /**
     * Suffix-1 block, 2131362218 to 2131362305. It is bordered by viewLz1 (2131362217) below and
     * viewLa2 (2131362306) above, with no gap on either side. The jump from viewUN1 2131362247 to
     * viewUO1 2131362268 is 21, the largest inside this block.
     */
    public static int viewUA1 = 2131362218;
    public static int viewUB1 = 2131362220;
    public static int viewUC1 = 2131362221;
    public static int viewUD1 = 2131362222;
    public static int viewUE1 = 2131362223;
    public static int viewUF1 = 2131362224;
    public static int viewUG1 = 2131362225;
    public static int viewUH1 = 2131362226;
    public static int viewUI1 = 2131362227;
    public static int viewUJ1 = 2131362229;
    public static int viewUK1 = 2131362231;
    public static int viewUL1 = 2131362233;
    public static int viewUM1 = 2131362234;
    public static int viewUN1 = 2131362247;
    public static int viewUO1 = 2131362268;
    public static int viewUP1 = 2131362269;
    public static int viewUQ1 = 2131362270;
    public static int viewUR1 = 2131362278;
    public static int viewUS1 = 2131362284;
    public static int viewUT1 = 2131362286;
    public static int viewUU1 = 2131362295;
    public static int viewUV1 = 2131362296;
    public static int viewUW1 = 2131362297;
    public static int viewUX1 = 2131362303;
    public static int viewUY1 = 2131362304;
    public static int viewUZ1 = 2131362305;

    /**
     * Suffix-2 block, 2131362377 to 2131362413. The nearest value below is viewLz2 at 2131362371,
     * six less; this is the widest step between any two neighbouring blocks. From viewUI2 through
     * viewUZ2, 18 values run without a gap from 2131362396 to 2131362413, and viewLa3 continues at
     * 2131362414.
     */
    public static int viewUA2 = 2131362377;
    public static int viewUB2 = 2131362379;
    public static int viewUC2 = 2131362381;
    public static int viewUD2 = 2131362383;
    public static int viewUE2 = 2131362384;
    public static int viewUF2 = 2131362387;
    public static int viewUG2 = 2131362389;
    public static int viewUH2 = 2131362394;
    public static int viewUI2 = 2131362396;
    public static int viewUJ2 = 2131362397;
    public static int viewUK2 = 2131362398;
    public static int viewUL2 = 2131362399;
    public static int viewUM2 = 2131362400;
    public static int viewUN2 = 2131362401;
    public static int viewUO2 = 2131362402;
    public static int viewUP2 = 2131362403;
    public static int viewUQ2 = 2131362404;
    public static int viewUR2 = 2131362405;
    public static int viewUS2 = 2131362406;
    public static int viewUT2 = 2131362407;
    public static int viewUU2 = 2131362408;
    public static int viewUV2 = 2131362409;
    public static int viewUW2 = 2131362410;
    public static int viewUX2 = 2131362411;
    public static int viewUY2 = 2131362412;
    public static int viewUZ2 = 2131362413;

    /**
     * Suffix-3 block, 2131362451 to 2131362484, between viewLz3 (2131362450) and viewLa4
     * (2131362485). viewUY3 is 2131362482 and viewUZ3 is 2131362484, so no field in the class
     * holds 2131362483.
     */
    public static int viewUA3 = 2131362451;
    public static int viewUB3 = 2131362452;
    public static int viewUC3 = 2131362453;
    public static int viewUD3 = 2131362454;
    public static int viewUE3 = 2131362455;
    public static int viewUF3 = 2131362456;
    public static int viewUG3 = 2131362460;
    public static int viewUH3 = 2131362462;
    public static int viewUI3 = 2131362463;
    public static int viewUJ3 = 2131362464;
    public static int viewUK3 = 2131362468;
    public static int viewUL3 = 2131362469;
    public static int viewUM3 = 2131362470;
    public static int viewUN3 = 2131362471;
    public static int viewUO3 = 2131362472;
    public static int viewUP3 = 2131362473;
    public static int viewUQ3 = 2131362474;
    public static int viewUR3 = 2131362475;
    public static int viewUS3 = 2131362476;
    public static int viewUT3 = 2131362477;
    public static int viewUU3 = 2131362478;
    public static int viewUV3 = 2131362479;
    public static int viewUW3 = 2131362480;
    public static int viewUX3 = 2131362481;
    public static int viewUY3 = 2131362482;
    public static int viewUZ3 = 2131362484;

    /**
     * Suffix-4 block, 2131362676 to 2131362773. It is bounded by viewLz4 (2131362674) and viewLa5
     * (2131362775), leaving one unused number on each side. The step from viewUK4 2131362709 to
     * viewUL4 2131362745 is 36, the largest inside any upper-case block.
     */
    public static int viewUA4 = 2131362676;
    public static int viewUB4 = 2131362677;
    public static int viewUC4 = 2131362678;
    public static int viewUD4 = 2131362679;
    public static int viewUE4 = 2131362680;
    public static int viewUF4 = 2131362682;
    public static int viewUG4 = 2131362683;
    public static int viewUH4 = 2131362700;
    public static int viewUI4 = 2131362707;
    public static int viewUJ4 = 2131362708;
    public static int viewUK4 = 2131362709;
    public static int viewUL4 = 2131362745;
    public static int viewUM4 = 2131362746;
    public static int viewUN4 = 2131362748;
    public static int viewUO4 = 2131362749;
    public static int viewUP4 = 2131362752;
    public static int viewUQ4 = 2131362753;
    public static int viewUR4 = 2131362754;
    public static int viewUS4 = 2131362755;
    public static int viewUT4 = 2131362756;
    public static int viewUU4 = 2131362757;
    public static int viewUV4 = 2131362761;
    public static int viewUW4 = 2131362762;
    public static int viewUX4 = 2131362763;
    public static int viewUY4 = 2131362764;
    public static int viewUZ4 = 2131362773;

    /**
     * Suffix-5 block, 2131362831 to 2131362878. It starts right after viewLz5 (2131362830) and
     * ends right before viewLa6 (2131362879). Its last six fields, viewUU5 to viewUZ5, hold the
     * consecutive values 2131362873 to 2131362878.
     */
    public static int viewUA5 = 2131362831;
    public static int viewUB5 = 2131362832;
    public static int viewUC5 = 2131362834;
    public static int viewUD5 = 2131362836;
    public static int viewUE5 = 2131362838;
    public static int viewUF5 = 2131362840;
    public static int viewUG5 = 2131362841;
    public static int viewUH5 = 2131362842;
    public static int viewUI5 = 2131362844;
    public static int viewUJ5 = 2131362845;
    public static int viewUK5 = 2131362848;
    public static int viewUL5 = 2131362851;
    public static int viewUM5 = 2131362854;
    public static int viewUN5 = 2131362855;
    public static int viewUO5 = 2131362856;
    public static int viewUP5 = 2131362862;
    public static int viewUQ5 = 2131362868;
    public static int viewUR5 = 2131362869;
    public static int viewUS5 = 2131362870;
    public static int viewUT5 = 2131362871;
    public static int viewUU5 = 2131362873;
    public static int viewUV5 = 2131362874;
    public static int viewUW5 = 2131362875;
    public static int viewUX5 = 2131362876;
    public static int viewUY5 = 2131362877;
    public static int viewUZ5 = 2131362878;

    /**
     * Suffix-6 block, 2131362960 to 2131363085, which spans 125, the widest range of any
     * upper-case block. It follows viewLz6 (2131362958) and ends one below viewLa7 (2131363086).
     * Its widest inner step is viewUD6 2131362968 to viewUE6 2131362990, which is 22.
     */
    public static int viewUA6 = 2131362960;
    public static int viewUB6 = 2131362961;
    public static int viewUC6 = 2131362962;
    public static int viewUD6 = 2131362968;
    public static int viewUE6 = 2131362990;
    public static int viewUF6 = 2131362995;
    public static int viewUG6 = 2131362997;
    public static int viewUH6 = 2131362998;
    public static int viewUI6 = 2131363000;
    public static int viewUJ6 = 2131363002;
    public static int viewUK6 = 2131363019;
    public static int viewUL6 = 2131363022;
    public static int viewUM6 = 2131363024;
    public static int viewUN6 = 2131363025;
    public static int viewUO6 = 2131363026;
    public static int viewUP6 = 2131363033;
    public static int viewUQ6 = 2131363045;
    public static int viewUR6 = 2131363048;
    public static int viewUS6 = 2131363049;
    public static int viewUT6 = 2131363053;
    public static int viewUU6 = 2131363057;
    public static int viewUV6 = 2131363059;
    public static int viewUW6 = 2131363061;
    public static int viewUX6 = 2131363062;
    public static int viewUY6 = 2131363079;
    public static int viewUZ6 = 2131363085;

    /**
     * Suffix-7 block, 2131363125 to 2131363163, directly after viewLz7 (2131363124). viewLa8
     * starts at 2131363165, so 2131363164 is unused between this block and the next.
     */
    public static int viewUA7 = 2131363125;
    public static int viewUB7 = 2131363126;
    public static int viewUC7 = 2131363127;
    public static int viewUD7 = 2131363128;
    public static int viewUE7 = 2131363129;
    public static int viewUF7 = 2131363130;
    public static int viewUG7 = 2131363131;
    public static int viewUH7 = 2131363133;
    public static int viewUI7 = 2131363137;
    public static int viewUJ7 = 2131363138;
    public static int viewUK7 = 2131363141;
    public static int viewUL7 = 2131363145;
    public static int viewUM7 = 2131363146;
    public static int viewUN7 = 2131363148;
    public static int viewUO7 = 2131363149;
    public static int viewUP7 = 2131363150;
    public static int viewUQ7 = 2131363152;
    public static int viewUR7 = 2131363153;
    public static int viewUS7 = 2131363154;
    public static int viewUT7 = 2131363155;
    public static int viewUU7 = 2131363156;
    public static int viewUV7 = 2131363158;
    public static int viewUW7 = 2131363159;
    public static int viewUX7 = 2131363160;
    public static int viewUY7 = 2131363162;
    public static int viewUZ7 = 2131363163;

    /**
     * Last upper-case block, suffix 8, 2131363206 to 2131363242. viewUA8 through viewUP8 take 16
     * consecutive values, 2131363206 to 2131363221, before the values spread out. Only viewLa9 to
     * viewLe9 lie above it, starting at 2131363246.
     */
    public static int viewUA8 = 2131363206;
    public static int viewUB8 = 2131363207;
    public static int viewUC8 = 2131363208;
    public static int viewUD8 = 2131363209;
    public static int viewUE8 = 2131363210;
    public static int viewUF8 = 2131363211;
    public static int viewUG8 = 2131363212;
    public static int viewUH8 = 2131363213;
    public static int viewUI8 = 2131363214;
    public static int viewUJ8 = 2131363215;
    public static int viewUK8 = 2131363216;
    public static int viewUL8 = 2131363217;
    public static int viewUM8 = 2131363218;
    public static int viewUN8 = 2131363219;
    public static int viewUO8 = 2131363220;
    public static int viewUP8 = 2131363221;
    public static int viewUQ8 = 2131363223;
    public static int viewUR8 = 2131363224;
    public static int viewUS8 = 2131363225;
    public static int viewUT8 = 2131363226;
    public static int viewUU8 = 2131363227;
    public static int viewUV8 = 2131363232;
    public static int viewUW8 = 2131363234;
    public static int viewUX8 = 2131363240;
    public static int viewUY8 = 2131363241;
    public static int viewUZ8 = 2131363242;


    /**
     * Plain lower-case block, 2131361816 to 2131361925; viewLa holds the smallest value in the
     * class. The step from viewLa to viewLb is 55; after that, neighbouring values differ by at
     * most 8. viewLz ends two below viewUA (2131361927).
     */
    public static int viewLa = 2131361816;
    public static int viewLb = 2131361871;
    public static int viewLc = 2131361874;
    public static int viewLd = 2131361875;
    public static int viewLe = 2131361883;
    public static int viewLf = 2131361884;
    public static int viewLg = 2131361885;
    public static int viewLh = 2131361887;
    public static int viewLi = 2131361891;
    public static int viewLj = 2131361892;
    public static int viewLk = 2131361894;
    public static int viewLl = 2131361899;
    public static int viewLm = 2131361900;
    public static int viewLn = 2131361902;
    public static int viewLo = 2131361904;
    public static int viewLp = 2131361911;
    public static int viewLq = 2131361912;
    public static int viewLr = 2131361913;
    public static int viewLs = 2131361915;
    public static int viewLt = 2131361916;
    public static int viewLu = 2131361917;
    public static int viewLv = 2131361918;
    public static int viewLw = 2131361921;
    public static int viewLx = 2131361922;
    public static int viewLy = 2131361924;
    public static int viewLz = 2131361925;

    /**
     * Suffix-0 lower-case block, 2131362005 to 2131362041, one above viewUZ (2131362004) and one
     * below viewUA0 (2131362042). viewLg0 through viewLt0 are 14 consecutive values, 2131362015 to
     * 2131362028.
     */
    public static int viewLa0 = 2131362005;
    public static int viewLb0 = 2131362006;
    public static int viewLc0 = 2131362007;
    public static int viewLd0 = 2131362008;
    public static int viewLe0 = 2131362011;
    public static int viewLf0 = 2131362012;
    public static int viewLg0 = 2131362015;
    public static int viewLh0 = 2131362016;
    public static int viewLi0 = 2131362017;
    public static int viewLj0 = 2131362018;
    public static int viewLk0 = 2131362019;
    public static int viewLl0 = 2131362020;
    public static int viewLm0 = 2131362021;
    public static int viewLn0 = 2131362022;
    public static int viewLo0 = 2131362023;
    public static int viewLp0 = 2131362024;
    public static int viewLq0 = 2131362025;
    public static int viewLr0 = 2131362026;
    public static int viewLs0 = 2131362027;
    public static int viewLt0 = 2131362028;
    public static int viewLu0 = 2131362030;
    public static int viewLv0 = 2131362033;
    public static int viewLw0 = 2131362037;
    public static int viewLx0 = 2131362038;
    public static int viewLy0 = 2131362040;
    public static int viewLz0 = 2131362041;

    /**
     * Suffix-1 lower-case block, 2131362097 to 2131362217, between viewUZ0 (2131362096) and
     * viewUA1 (2131362218). Its widest step is viewLj1 2131362140 to viewLk1 2131362169, which is
     * 29.
     */
    public static int viewLa1 = 2131362097;
    public static int viewLb1 = 2131362098;
    public static int viewLc1 = 2131362102;
    public static int viewLd1 = 2131362106;
    public static int viewLe1 = 2131362113;
    public static int viewLf1 = 2131362123;
    public static int viewLg1 = 2131362127;
    public static int viewLh1 = 2131362136;
    public static int viewLi1 = 2131362139;
    public static int viewLj1 = 2131362140;
    public static int viewLk1 = 2131362169;
    public static int viewLl1 = 2131362170;
    public static int viewLm1 = 2131362181;
    public static int viewLn1 = 2131362183;
    public static int viewLo1 = 2131362184;
    public static int viewLp1 = 2131362185;
    public static int viewLq1 = 2131362186;
    public static int viewLr1 = 2131362196;
    public static int viewLs1 = 2131362198;
    public static int viewLt1 = 2131362199;
    public static int viewLu1 = 2131362205;
    public static int viewLv1 = 2131362206;
    public static int viewLw1 = 2131362208;
    public static int viewLx1 = 2131362215;
    public static int viewLy1 = 2131362216;
    public static int viewLz1 = 2131362217;

    /**
     * Suffix-2 lower-case block, 2131362306 to 2131362371, right after viewUZ1 (2131362305).
     * viewLa2 to viewLb2 jumps 14, to 2131362320. The block ends at viewLz2, and the next value,
     * viewUA2, is 2131362377.
     */
    public static int viewLa2 = 2131362306;
    public static int viewLb2 = 2131362320;
    public static int viewLc2 = 2131362325;
    public static int viewLd2 = 2131362326;
    public static int viewLe2 = 2131362327;
    public static int viewLf2 = 2131362328;
    public static int viewLg2 = 2131362332;
    public static int viewLh2 = 2131362337;
    public static int viewLi2 = 2131362338;
    public static int viewLj2 = 2131362340;
    public static int viewLk2 = 2131362341;
    public static int viewLl2 = 2131362342;
    public static int viewLm2 = 2131362343;
    public static int viewLn2 = 2131362347;
    public static int viewLo2 = 2131362348;
    public static int viewLp2 = 2131362349;
    public static int viewLq2 = 2131362350;
    public static int viewLr2 = 2131362351;
    public static int viewLs2 = 2131362353;
    public static int viewLt2 = 2131362355;
    public static int viewLu2 = 2131362356;
    public static int viewLv2 = 2131362358;
    public static int viewLw2 = 2131362359;
    public static int viewLx2 = 2131362360;
    public static int viewLy2 = 2131362365;
    public static int viewLz2 = 2131362371;

    /**
     * Suffix-3 lower-case block, 2131362414 to 2131362450, continuing straight from viewUZ2
     * (2131362413). viewLa3 through viewLi3 are nine consecutive values ending at 2131362422, and
     * viewLz3 is one below viewUA3.
     */
    public static int viewLa3 = 2131362414;
    public static int viewLb3 = 2131362415;
    public static int viewLc3 = 2131362416;
    public static int viewLd3 = 2131362417;
    public static int viewLe3 = 2131362418;
    public static int viewLf3 = 2131362419;
    public static int viewLg3 = 2131362420;
    public static int viewLh3 = 2131362421;
    public static int viewLi3 = 2131362422;
    public static int viewLj3 = 2131362425;
    public static int viewLk3 = 2131362426;
    public static int viewLl3 = 2131362427;
    public static int viewLm3 = 2131362428;
    public static int viewLn3 = 2131362429;
    public static int viewLo3 = 2131362431;
    public static int viewLp3 = 2131362432;
    public static int viewLq3 = 2131362434;
    public static int viewLr3 = 2131362435;
    public static int viewLs3 = 2131362436;
    public static int viewLt3 = 2131362439;
    public static int viewLu3 = 2131362440;
    public static int viewLv3 = 2131362441;
    public static int viewLw3 = 2131362445;
    public static int viewLx3 = 2131362448;
    public static int viewLy3 = 2131362449;
    public static int viewLz3 = 2131362450;

    /**
     * Suffix-4 lower-case block, 2131362485 to 2131362674, which spans 189, the widest lower-case
     * range. The step from viewLt4 2131362571 to viewLu4 2131362660 is 89, the largest between
     * neighbouring values anywhere in the class. It follows viewUZ3 (2131362484) and leaves
     * 2131362675 unused before viewUA4.
     */
    public static int viewLa4 = 2131362485;
    public static int viewLb4 = 2131362487;
    public static int viewLc4 = 2131362492;
    public static int viewLd4 = 2131362493;
    public static int viewLe4 = 2131362494;
    public static int viewLf4 = 2131362497;
    public static int viewLg4 = 2131362500;
    public static int viewLh4 = 2131362501;
    public static int viewLi4 = 2131362502;
    public static int viewLj4 = 2131362512;
    public static int viewLk4 = 2131362518;
    public static int viewLl4 = 2131362519;
    public static int viewLm4 = 2131362522;
    public static int viewLn4 = 2131362525;
    public static int viewLo4 = 2131362556;
    public static int viewLp4 = 2131362559;
    public static int viewLq4 = 2131362560;
    public static int viewLr4 = 2131362561;
    public static int viewLs4 = 2131362563;
    public static int viewLt4 = 2131362571;
    public static int viewLu4 = 2131362660;
    public static int viewLv4 = 2131362663;
    public static int viewLw4 = 2131362664;
    public static int viewLx4 = 2131362666;
    public static int viewLy4 = 2131362673;
    public static int viewLz4 = 2131362674;

    /**
     * Suffix-5 lower-case block, 2131362775 to 2131362830, with 2131362774 unused between it and
     * viewUZ4 (2131362773). viewLo5 through viewLt5 take the six consecutive values 2131362813 to
     * 2131362818, and viewLz5 is one below viewUA5.
     */
    public static int viewLa5 = 2131362775;
    public static int viewLb5 = 2131362778;
    public static int viewLc5 = 2131362780;
    public static int viewLd5 = 2131362781;
    public static int viewLe5 = 2131362791;
    public static int viewLf5 = 2131362794;
    public static int viewLg5 = 2131362795;
    public static int viewLh5 = 2131362798;
    public static int viewLi5 = 2131362800;
    public static int viewLj5 = 2131362802;
    public static int viewLk5 = 2131362803;
    public static int viewLl5 = 2131362804;
    public static int viewLm5 = 2131362806;
    public static int viewLn5 = 2131362811;
    public static int viewLo5 = 2131362813;
    public static int viewLp5 = 2131362814;
    public static int viewLq5 = 2131362815;
    public static int viewLr5 = 2131362816;
    public static int viewLs5 = 2131362817;
    public static int viewLt5 = 2131362818;
    public static int viewLu5 = 2131362820;
    public static int viewLv5 = 2131362821;
    public static int viewLw5 = 2131362822;
    public static int viewLx5 = 2131362823;
    public static int viewLy5 = 2131362829;
    public static int viewLz5 = 2131362830;

    /**
     * Suffix-6 lower-case block, 2131362879 to 2131362958, starting one above viewUZ5. Its first
     * seven fields, viewLa6 to viewLg6, run without a gap to 2131362885. After viewLz6, 2131362959
     * is unused before viewUA6 (2131362960).
     */
    public static int viewLa6 = 2131362879;
    public static int viewLb6 = 2131362880;
    public static int viewLc6 = 2131362881;
    public static int viewLd6 = 2131362882;
    public static int viewLe6 = 2131362883;
    public static int viewLf6 = 2131362884;
    public static int viewLg6 = 2131362885;
    public static int viewLh6 = 2131362887;
    public static int viewLi6 = 2131362893;
    public static int viewLj6 = 2131362894;
    public static int viewLk6 = 2131362900;
    public static int viewLl6 = 2131362901;
    public static int viewLm6 = 2131362902;
    public static int viewLn6 = 2131362904;
    public static int viewLo6 = 2131362905;
    public static int viewLp6 = 2131362906;
    public static int viewLq6 = 2131362907;
    public static int viewLr6 = 2131362908;
    public static int viewLs6 = 2131362909;
    public static int viewLt6 = 2131362924;
    public static int viewLu6 = 2131362925;
    public static int viewLv6 = 2131362926;
    public static int viewLw6 = 2131362931;
    public static int viewLx6 = 2131362935;
    public static int viewLy6 = 2131362938;
    public static int viewLz6 = 2131362958;

    /**
     * Suffix-7 lower-case block, 2131363086 to 2131363124, directly after viewUZ6 (2131363085).
     * Its last five fields, viewLv7 to viewLz7, are 2131363120 to 2131363124, and viewUA7
     * continues at 2131363125.
     */
    public static int viewLa7 = 2131363086;
    public static int viewLb7 = 2131363089;
    public static int viewLc7 = 2131363091;
    public static int viewLd7 = 2131363092;
    public static int viewLe7 = 2131363094;
    public static int viewLf7 = 2131363096;
    public static int viewLg7 = 2131363098;
    public static int viewLh7 = 2131363100;
    public static int viewLi7 = 2131363101;
    public static int viewLj7 = 2131363104;
    public static int viewLk7 = 2131363105;
    public static int viewLl7 = 2131363106;
    public static int viewLm7 = 2131363107;
    public static int viewLn7 = 2131363108;
    public static int viewLo7 = 2131363110;
    public static int viewLp7 = 2131363111;
    public static int viewLq7 = 2131363112;
    public static int viewLr7 = 2131363113;
    public static int viewLs7 = 2131363115;
    public static int viewLt7 = 2131363116;
    public static int viewLu7 = 2131363117;
    public static int viewLv7 = 2131363120;
    public static int viewLw7 = 2131363121;
    public static int viewLx7 = 2131363122;
    public static int viewLy7 = 2131363123;
    public static int viewLz7 = 2131363124;

    /**
     * Suffix-8 lower-case block, 2131363165 to 2131363205. viewLa8 through viewLf8 are consecutive
     * up to 2131363170, and viewLz8 is one below viewUA8 (2131363206).
     */
    public static int viewLa8 = 2131363165;
    public static int viewLb8 = 2131363166;
    public static int viewLc8 = 2131363167;
    public static int viewLd8 = 2131363168;
    public static int viewLe8 = 2131363169;
    public static int viewLf8 = 2131363170;
    public static int viewLg8 = 2131363175;
    public static int viewLh8 = 2131363176;
    public static int viewLi8 = 2131363177;
    public static int viewLj8 = 2131363178;
    public static int viewLk8 = 2131363180;
    public static int viewLl8 = 2131363181;
    public static int viewLm8 = 2131363182;
    public static int viewLn8 = 2131363183;
    public static int viewLo8 = 2131363185;
    public static int viewLp8 = 2131363188;
    public static int viewLq8 = 2131363191;
    public static int viewLr8 = 2131363193;
    public static int viewLs8 = 2131363194;
    public static int viewLt8 = 2131363195;
    public static int viewLu8 = 2131363196;
    public static int viewLv8 = 2131363197;
    public static int viewLw8 = 2131363198;
    public static int viewLx8 = 2131363199;
    public static int viewLy8 = 2131363203;
    public static int viewLz8 = 2131363205;

    /**
     * Short final block of five fields, viewLa9 to viewLe9, 2131363246 to 2131363268, with no
     * upper-case counterpart. viewLe9 holds the largest value in the class, and its nearest
     * neighbour below is viewUZ8 at 2131363242.
     */
    public static int viewLa9 = 2131363246;
    public static int viewLb9 = 2131363252;
    public static int viewLc9 = 2131363254;
    public static int viewLd9 = 2131363255;
    public static int viewLe9 = 2131363268;
}
