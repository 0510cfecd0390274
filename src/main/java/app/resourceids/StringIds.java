package app.resourceids;

// Resource ids, each field named after its hexadecimal value.
public abstract class StringIds {
    /**
     * 0x7f140029 = 2132017152 + 41 = 2132017193.
     */
    public static int res_7f140029 = 2132017193;
    public static int res_7f140061 = 2132017249;
    public static int res_7f140083 = 2132017283;
}
