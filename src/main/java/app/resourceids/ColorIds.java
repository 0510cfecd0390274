/*
 * Sixteen int identifiers, colorA to colorP, held in public static fields that other code reads by
 * name. The fields are not final, so any assignment changes the value that every later reader
 * sees.
 */
package app.resourceids;

public abstract class ColorIds {
    /**
     * Values rise from colorA to colorP. The one large step is colorC 2131099845 to colorD
     * 2131100528, which is 683 apart.
     */
    public static int colorA = 2131099743;
    public static int colorB = 2131099834;
    public static int colorC = 2131099845;
    public static int colorD = 2131100528;
    public static int colorE = 2131100530;
    public static int colorF = 2131100532;
    public static int colorG = 2131100533;
    public static int colorH = 2131100536;
    public static int colorI = 2131100537;
    public static int colorJ = 2131100538;
    public static int colorK = 2131100553;
    public static int colorL = 2131100560;
    public static int colorM = 2131100562;
    public static int colorN = 2131100564;
    public static int colorO = 2131100567;
    public static int colorP = 2131100602;
}
