/*
 * Holds fifteen numbered integer identifiers as static fields for other code to read.
 */
package app.resources.layout;

public abstract class StyleIds {
    
    public static int styleId1 = 2132017228;

    public static int styleId2 = 2132017229;

    public static int styleId3 = 2132017230;

    public static int styleId4 = 2132017231;

    public static int styleId5 = 2132017232;

    public static int styleId6 = 2132017233;

    public static int styleId7 = 2132017234;

    public static int styleId8 = 2132017235;

    /**
     * Each value is one above the previous field's, except here: styleId9 is two above styleId8,
     * so working out a field's value from its number fails from this field on.
     */
    public static int styleId9 = 2132017237;

    public static int styleId10 = 2132017238;

    public static int styleId11 = 2132017239;

    public static int styleId12 = 2132017240;

    public static int styleId13 = 2132017241;

    public static int styleId14 = 2132017242;

    public static int styleId15 = 2132017243;
}
