/*
 * Holds 45 int identifiers in public static non-final fields: 19 named drawableUpperA to
 * drawableUpperS and 26 named drawableLowerA to drawableLowerZ. The class has no methods. Because
 * the fields are not final they are not compile-time constants, so readers load each value at run
 * time.
 */
package app.resourceids;

public abstract class DrawableIds {
    /**
     * The upper group rises from 2131231223 to 2131231427. It is declared first, yet its first
     * value is one above drawableLowerZ (2131231222), so by value it follows the lower group.
     */
    public static int drawableUpperA = 2131231223;
    public static int drawableUpperB = 2131231253;
    public static int drawableUpperC = 2131231254;
    public static int drawableUpperD = 2131231276;
    public static int drawableUpperE = 2131231371;
    public static int drawableUpperF = 2131231372;
    public static int drawableUpperG = 2131231373;
    public static int drawableUpperH = 2131231377;
    public static int drawableUpperI = 2131231378;
    public static int drawableUpperJ = 2131231418;
    public static int drawableUpperK = 2131231419;
    public static int drawableUpperL = 2131231420;
    public static int drawableUpperM = 2131231421;
    public static int drawableUpperN = 2131231422;
    public static int drawableUpperO = 2131231423;
    public static int drawableUpperP = 2131231424;
    public static int drawableUpperQ = 2131231425;
    public static int drawableUpperR = 2131231426;
    public static int drawableUpperS = 2131231427;

    /**
     * The lower group rises from 2131230839 to 2131231222, entirely below the upper group. Its
     * widest step is drawableLowerV 2131231041 to drawableLowerW 2131231198, which is 157.
     */
    public static int drawableLowerA = 2131230839;
    public static int drawableLowerB = 2131230840;
    public static int drawableLowerC = 2131230852;
    public static int drawableLowerD = 2131230853;
    public static int drawableLowerE = 2131230860;
    public static int drawableLowerF = 2131230861;
    public static int drawableLowerG = 2131230867;
    public static int drawableLowerH = 2131230868;
    public static int drawableLowerI = 2131230869;
    public static int drawableLowerJ = 2131230884;
    public static int drawableLowerK = 2131230928;
    public static int drawableLowerL = 2131230929;
    public static int drawableLowerM = 2131230930;
    public static int drawableLowerN = 2131230933;
    public static int drawableLowerO = 2131230937;
    public static int drawableLowerP = 2131230945;
    public static int drawableLowerQ = 2131230948;
    public static int drawableLowerR = 2131230972;
    public static int drawableLowerS = 2131230973;
    public static int drawableLowerT = 2131230997;
    public static int drawableLowerU = 2131230998;
    public static int drawableLowerV = 2131231041;
    public static int drawableLowerW = 2131231198;
    public static int drawableLowerX = 2131231203;
    public static int drawableLowerY = 2131231220;
    public static int drawableLowerZ = 2131231222;
}
