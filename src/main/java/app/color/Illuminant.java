package app.color;

/**
 * Standard illuminant white points as CIE xy chromaticity, exposed through one shared instance.
 */
public final class Illuminant {
    private static final WhitePoint A;
    private static final WhitePoint B;
    private static final WhitePoint C;
    private static final WhitePoint D50;
    private static final float[] D50Xyz;
    private static final WhitePoint D55;
    private static final WhitePoint D60;
    private static final WhitePoint D65;
    private static final WhitePoint D75;
    private static final WhitePoint E;
    public static final Illuminant instance;

    static {
        instance = new Illuminant();
        A = new WhitePoint(0.44757F, 0.40745F);
        B = new WhitePoint(0.34842F, 0.35161F);
        C = new WhitePoint(0.31006F, 0.31616F);
        D50 = new WhitePoint(0.34567F, 0.3585F);
        D55 = new WhitePoint(0.33242F, 0.34743F);
        D60 = new WhitePoint(0.32168F, 0.33767F);
        D65 = new WhitePoint(0.31271F, 0.32902F);
        D75 = new WhitePoint(0.29902F, 0.31485F);
        E = new WhitePoint(0.33333F, 0.33333F);
        // D50 in XYZ with Y = 1, e.g. X = 0.34567 / 0.3585 ≈ 0.964212.
        D50Xyz = new float[]{0.964212F, 1.0F, 0.825188F};
    }

    private Illuminant() {
    }

    public final WhitePoint getC() {
        return C;
    }

    public final WhitePoint getD50() {
        return D50;
    }

    /**
     * Returns the shared array itself, not a copy; callers must not write to it.
     */
    public final float[] getD50Xyz() {
        return D50Xyz;
    }

    public final WhitePoint getD60() {
        return D60;
    }

    public final WhitePoint getD65() {
        return D65;
    }
}
