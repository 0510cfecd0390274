/*
 * Holds integer resource ids as public static fields. The class is abstract, so it cannot be
 * instantiated directly and only its static fields are used. Every field shares the 7f0d prefix,
 * and its decimal value equals the hex number in its name, so any value can be checked by
 * converting it. The fields are not final, so they are not compile-time constants: javac does not
 * inline them, they can be reassigned at runtime, and they cannot serve as switch case labels.
 */
package app.resourceids;

// Resource ids, each field named after its hexadecimal value.
public abstract class AttrIds {
    /**
     * For example, 0x7f0d006c is 0x7f0d0000 (2131558400) plus 0x6c (108), giving 2131558508.
     */
    public static int res_7f0d006c = 2131558508;
    /**
     * Fields are not in numeric order: this one, 0x7f0d00ed, is 2131558400 plus 237, yet it sits
     * between 0x6c and 0x6d.
     */
    public static int res_7f0d00ed = 2131558637;
    public static int res_7f0d006d = 2131558509;
    public static int res_7f0d0118 = 2131558680;
    public static int res_7f0d006e = 2131558510;
    public static int res_7f0d0119 = 2131558681;
    public static int res_7f0d006f = 2131558511;
    public static int res_7f0d0122 = 2131558690;
    public static int res_7f0d0070 = 2131558512;
    public static int res_7f0d0123 = 2131558691;
    public static int res_7f0d0071 = 2131558513;
    /**
     * Highest value in the table: 0x129 adds 297, giving 2131558697. Suffixes here run past 0xff
     * into a third hex digit.
     */
    public static int res_7f0d0129 = 2131558697;
    public static int res_7f0d0072 = 2131558514;
    public static int res_7f0d0073 = 2131558515;
    /**
     * Values jump from 0x73 to 0x75, so the ids are not one contiguous run and cannot be computed
     * as an offset from the first.
     */
    public static int res_7f0d0075 = 2131558517;
    public static int res_7f0d0076 = 2131558518;
    public static int res_7f0d0077 = 2131558519;
    public static int res_7f0d0078 = 2131558520;
    public static int res_7f0d0079 = 2131558521;
    public static int res_7f0d007a = 2131558522;
    public static int res_7f0d007b = 2131558523;
    public static int res_7f0d007c = 2131558524;
    public static int res_7f0d007d = 2131558525;
    public static int res_7f0d007e = 2131558526;
    public static int res_7f0d007f = 2131558527;
    public static int res_7f0d0080 = 2131558528;
    public static int res_7f0d0081 = 2131558529;
    public static int res_7f0d0082 = 2131558530;
    /**
     * The run resumes at 0x88 after 0x82, so 0x83 through 0x87 have no field.
     */
    public static int res_7f0d0088 = 2131558536;
    public static int res_7f0d0089 = 2131558537;
    public static int res_7f0d008a = 2131558538;
    public static int res_7f0d008b = 2131558539;
    /**
     * Lowest value in the table: 0x1c adds 28 to 2131558400, giving 2131558428.
     */
    public static int res_7f0d001c = 2131558428;
    public static int res_7f0d008c = 2131558540;
    public static int res_7f0d001d = 2131558429;
    public static int res_7f0d008d = 2131558541;
    public static int res_7f0d001e = 2131558430;
    public static int res_7f0d008e = 2131558542;
    public static int res_7f0d001f = 2131558431;
    public static int res_7f0d008f = 2131558543;
    public static int res_7f0d0021 = 2131558433;
    public static int res_7f0d0090 = 2131558544;
    public static int res_7f0d0022 = 2131558434;
    public static int res_7f0d0091 = 2131558545;
    public static int res_7f0d0023 = 2131558435;
    public static int res_7f0d0092 = 2131558546;
    public static int res_7f0d0025 = 2131558437;
    public static int res_7f0d0093 = 2131558547;
    public static int res_7f0d0026 = 2131558438;
    public static int res_7f0d0094 = 2131558548;
    public static int res_7f0d0027 = 2131558439;
    public static int res_7f0d0095 = 2131558549;
    public static int res_7f0d0028 = 2131558440;
    public static int res_7f0d0096 = 2131558550;
    public static int res_7f0d0029 = 2131558441;
    public static int res_7f0d0098 = 2131558552;
    public static int res_7f0d002a = 2131558442;
    public static int res_7f0d0099 = 2131558553;
    public static int res_7f0d002b = 2131558443;
    public static int res_7f0d009a = 2131558554;
    public static int res_7f0d002d = 2131558445;
    public static int res_7f0d009b = 2131558555;
    public static int res_7f0d002e = 2131558446;
    public static int res_7f0d009d = 2131558557;
    public static int res_7f0d002f = 2131558447;
    public static int res_7f0d009f = 2131558559;
    /**
     * 0x3b adds 59, giving 2131558459, and no field falls between it and 0x5f.
     */
    public static int res_7f0d003b = 2131558459;
    public static int res_7f0d00a0 = 2131558560;
    public static int res_7f0d005f = 2131558495;
    public static int res_7f0d00a1 = 2131558561;
    public static int res_7f0d0060 = 2131558496;
    public static int res_7f0d00a3 = 2131558563;
    public static int res_7f0d0061 = 2131558497;
    public static int res_7f0d00a4 = 2131558564;
    public static int res_7f0d0062 = 2131558498;
    public static int res_7f0d00a5 = 2131558565;
    public static int res_7f0d0063 = 2131558499;
    public static int res_7f0d00a7 = 2131558567;
    public static int res_7f0d0064 = 2131558500;
    public static int res_7f0d00a8 = 2131558568;
    public static int res_7f0d0065 = 2131558501;
    public static int res_7f0d00a9 = 2131558569;
    public static int res_7f0d006b = 2131558507;
    /**
     * Last field: 0xbd adds 189, giving 2131558589. A field's position in the list says nothing
     * about its size.
     */
    public static int res_7f0d00bd = 2131558589;
}
