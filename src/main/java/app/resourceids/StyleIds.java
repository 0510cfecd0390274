package app.resourceids;

// Resource ids, each field named after its hexadecimal value.
public abstract class StyleIds {
    /**
     * 0x7f150132 = 2132082688 + 306 = 2132082994.
     */
    public static int res_7f150132 = 2132082994;
    public static int res_7f15036e = 2132083566;
}
