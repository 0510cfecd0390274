package app.resourceids;

// Resource ids, each field named after its hexadecimal value.
public abstract class ColorIds2 {
    /**
     * 0x7f110000 = 2131820544; the three values are consecutive.
     */
    public static int res_7f110000 = 2131820544;
    public static int res_7f110001 = 2131820545;
    public static int res_7f110002 = 2131820546;
}
