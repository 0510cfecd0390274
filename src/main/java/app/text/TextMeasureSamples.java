/*
 * Holds two sample strings built once at class load: the result of p_2.repeat("H", 10), and two
 * copies of it joined by a newline.
 */
package app.text;

import kotlin.text.p_2;

public abstract class TextMeasureSamples {
    private static final String singleLineSample = p_2.repeat("H", 10);
    private static final String twoLineSample = singleLineSample + "\n" + singleLineSample;

    public static final String getSingleLineSample() {
        return singleLineSample;
    }

    public static final String getTwoLineSample() {
        return twoLineSample;
    }
}
