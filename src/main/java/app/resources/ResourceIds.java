/*
 * Holds process-wide integer constants and integer arrays as public static fields, all set once in
 * the static initializer when the class loads. The mode and size fields are plain counters. The
 * arrays group ids under names such as theme, widget, layout, spacing, text, view, dimension and
 * color. The fields are not final, so any code can reassign them after class loading.
 */
package app.resources;

public abstract class ResourceIds {
    public static int[] colorAttrs;
    public static int[] dimensionAttrs;
    public static int[] layoutAttrs;
    public static int modeEight;
    public static int modeEleven;
    public static int modeFive;
    public static int modeFour;
    public static int modeNine;
    /**
     * modeNone and modeUnset are never assigned in the initializer, so they keep Java's default
     * value of 0.
     */
    public static int modeNone;
    public static int modeOne;
    public static int modeSeven;
    public static int modeSix;
    public static int modeTen;
    public static int modeThree;
    public static int modeTwo;
    public static int modeUnset;
    public static int sizeEight;
    public static int sizeFive;
    public static int sizeFour;
    public static int sizeNine;
    public static int sizeOne;
    public static int sizeSeven;
    public static int sizeSix;
    public static int sizeThree;
    public static int sizeTwo;
    public static int[] spacingAttrs;
    public static int[] textAttrs;
    public static int[] themeAttrs;
    public static int[] viewAttrs;
    public static int[] widgetAttrs;

    static {
        // The mode values run from 1 to 11, and each field holds the number its name spells out.
        modeOne = 1;
        modeTwo = 2;
        modeThree = 3;
        modeFour = 4;
        modeFive = 5;
        modeSix = 6;
        modeSeven = 7;
        modeEight = 8;
        modeNine = 9;
        modeTen = 10;
        modeEleven = 11;
        // The size values run from 1 to 9 in the same pattern.
        sizeOne = 1;
        sizeTwo = 2;
        sizeThree = 3;
        sizeFour = 4;
        sizeFive = 5;
        sizeSix = 6;
        sizeSeven = 7;
        sizeEight = 8;
        sizeNine = 9;
        // Each array keeps its elements in ascending numeric order.
        themeAttrs = new int[]{16843173, 16843551, 16844359, 2130968689, 2130969382};
        widgetAttrs = new int[]{2130968686, 2130968687, 2130969049, 2130969050, 2130969051, 2130969207, 2130969208, 2130969378, 2130969587, 2130969836, 2130969837, 2130969838};
        layoutAttrs = new int[]{2130969395, 2130969450, 2130969451, 2130969452, 2130969464, 2130969465, 2130969466, 2130969467, 2130969469, 2130969473};
        spacingAttrs = new int[]{2130969245, 2130969246, 2130969247, 2130969248, 2130969249, 2130969250, 2130969251, 2130969252};
        textAttrs = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130969243, 2130969253, 2130969254, 2130969255, 2130970110};
        viewAttrs = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
        // dimensionAttrs shares its first element, 16843173, with themeAttrs.
        dimensionAttrs = new int[]{16843173, 16844052};
        colorAttrs = new int[]{16842948, 16842987, 16842993, 2130969199, 2130969200, 2130969201, 2130969202, 2130969203, 2130969394, 2130969770, 2130969860, 2130969875};
    }
}
