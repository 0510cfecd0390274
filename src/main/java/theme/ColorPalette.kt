/*
 * Holds a fixed palette of Compose colors grouped into primary, secondary, tertiary, neutral,
 * neutral-variant and error tonal scales, each step named by its tone number. The raw values are
 * private constants, and callers read them only through the read-only properties further down,
 * each of which simply returns its matching constant. Because the object is a singleton, every
 * read of the same property yields the same Color value.
 */
package theme

import androidx.compose.ui.graphics.Color

/**
 * Kotlin initializes this object once, on first access to any member, and JVM class initialization
 * finishes that one-time setup before any caller sees a value.
 */
object ColorPalette {
    /**
     * Each literal is passed to Compose's Color(Long), which reads it as an ARGB value; keeping
     * these private means a literal can be changed here without touching callers, while renaming
     * one requires updating only its getter below.
     */
    private val PrimaryTone100 = Color(0xFFFFFFFF)
    private val PrimaryTone99 = Color(0xFFFFFBFE)
    private val PrimaryTone98 = Color(0xFFF6EDFF)
    private val PrimaryTone95 = Color(0xFFEADDFF)
    private val PrimaryTone90 = Color(0xFFD0BCFF)
    private val PrimaryTone80 = Color(0xFFB69DF8)
    private val PrimaryTone70 = Color(0xFF9A82DB)
    private val PrimaryTone60 = Color(0xFF7F67BE)
    private val PrimaryTone50 = Color(0xFF6750A4)
    private val PrimaryTone40 = Color(0xFF4F378B)
    private val PrimaryTone30 = Color(0xFF381E72)
    private val PrimaryTone20 = Color(0xFF21005D)
    private val PrimaryTone0 = Color(0xFF000000)
    /**
     * TertiaryWhite and TertiaryTone100 carry the same literal but are separate constants, so
     * editing one leaves the other unchanged.
     */
    private val TertiaryWhite = Color(0xFFFFFFFF)
    private val TertiaryTone100 = Color(0xFFFFFFFF)
    private val TertiaryTone99 = Color(0xFFFFFBFA)
    private val TertiaryTone95 = Color(0xFFFFECF1)
    private val TertiaryTone90 = Color(0xFFFFD8E4)
    private val TertiaryTone80 = Color(0xFFEFB8C8)
    private val TertiaryTone70 = Color(0xFFD29DAC)
    private val TertiaryTone60 = Color(0xFFB58392)
    private val TertiaryTone50 = Color(0xFF986977)
    private val TertiaryTone40 = Color(0xFF7D5260)
    private val TertiaryTone30 = Color(0xFF633B48)
    private val TertiaryTone20 = Color(0xFF492532)
    private val TertiaryTone10 = Color(0xFF31111D)
    private val TertiaryTone0 = Color(0xFF000000)
    /**
     * Several secondary literals repeat ones from the primary scale, such as tone 99, but each
     * family still owns its own constants, so a change in one scale never carries over to another.
     */
    private val SecondaryTone100 = Color(0xFFFFFFFF)
    private val SecondaryTone99 = Color(0xFFFFFBFE)
    private val SecondaryTone95 = Color(0xFFF6EDFF)
    private val SecondaryTone90 = Color(0xFFE8DEF8)
    private val SecondaryTone80 = Color(0xFFCCC2DC)
    private val SecondaryTone70 = Color(0xFFB0A7C0)
    private val SecondaryTone60 = Color(0xFF958DA5)
    private val SecondaryTone50 = Color(0xFF7A7289)
    private val SecondaryTone40 = Color(0xFF625B71)
    private val SecondaryTone30 = Color(0xFF4A4458)
    private val SecondaryTone20 = Color(0xFF332D41)
    private val SecondaryTone10 = Color(0xFF1D192B)
    private val SecondaryTone0 = Color(0xFF000000)
    /**
     * The neutral scale has finer steps than the other families, including 98 down through 92 and
     * 22 down to 6, and its names keep those exact tone numbers.
     */
    private val NeutralTone100 = Color(0xFFFFFFFF)
    private val NeutralTone99 = Color(0xFFFFFBFF)
    private val NeutralTone98 = Color(0xFFFEF7FF)
    private val NeutralTone97 = Color(0xFFF7F2FA)
    private val NeutralTone96 = Color(0xFFF5EFF7)
    private val NeutralTone95 = Color(0xFFF3EDF7)
    private val NeutralTone94 = Color(0xFFECE6F0)
    private val NeutralTone92 = Color(0xFFE6E0E9)
    private val NeutralTone90 = Color(0xFFDED8E1)
    private val NeutralTone85 = Color(0xFFCAC5CD)
    private val NeutralTone80 = Color(0xFFAEA9B1)
    private val NeutralTone70 = Color(0xFF938F96)
    private val NeutralTone55 = Color(0xFF79767D)
    private val NeutralTone50 = Color(0xFF605D64)
    private val NeutralTone30 = Color(0xFF48464C)
    private val NeutralTone25 = Color(0xFF3B383E)
    private val NeutralTone22 = Color(0xFF36343B)
    private val NeutralTone20 = Color(0xFF323035)
    private val NeutralTone17 = Color(0xFF2B2930)
    private val NeutralTone12 = Color(0xFF211F26)
    private val NeutralTone10 = Color(0xFF1D1B20)
    private val NeutralTone7 = Color(0xFF141218)
    private val NeutralTone6 = Color(0xFF0F0D13)
    private val NeutralTone0 = Color(0xFF000000)
    private val NeutralVariantTone99 = Color(0xFFFFFBFE)
    private val NeutralVariantTone95 = Color(0xFFF5EEFA)
    private val NeutralVariantTone90 = Color(0xFFE7E0EC)
    private val NeutralVariantTone80 = Color(0xFFCAC4D0)
    private val NeutralVariantTone70 = Color(0xFFAEA9B4)
    private val NeutralVariantTone60 = Color(0xFF938F99)
    private val NeutralVariantTone50 = Color(0xFF79747E)
    private val NeutralVariantTone40 = Color(0xFF605D66)
    private val NeutralVariantTone30 = Color(0xFF49454F)
    private val NeutralVariantTone20 = Color(0xFF322F37)
    private val NeutralVariantTone10 = Color(0xFF1D1A22)
    /**
     * Tones 100 and 0 of the neutral-variant scale are declared after tone 10, and order among
     * these vals has no effect because none reads another.
     */
    private val NeutralVariantTone100 = Color(0xFFFFFFFF)
    private val NeutralVariantTone0 = Color(0xFF000000)
    private val ErrorTone100 = Color(0xFFFFFFFF)
    private val ErrorTone99 = Color(0xFFFFFBF9)
    private val ErrorTone95 = Color(0xFFFCEEEE)
    private val ErrorTone90 = Color(0xFFF9DEDC)
    private val ErrorTone80 = Color(0xFFF2B8B5)
    private val ErrorTone70 = Color(0xFFEC928E)
    private val ErrorTone60 = Color(0xFFE46962)
    private val ErrorTone50 = Color(0xFFDC362E)
    private val ErrorTone40 = Color(0xFFB3261E)
    private val ErrorTone30 = Color(0xFF8C1D18)
    private val ErrorTone20 = Color(0xFF601410)
    private val ErrorTone10 = Color(0xFF410E0B)
    /**
     * Scrim and Black hold the same literal under two names.
     */
    private val Scrim = Color(0xFF000000)
    private val Black = Color(0xFF000000)

    /**
     * Each public property has a custom getter and no backing field, so it only forwards to its
     * private constant and cannot be assigned by callers.
     */
    val primaryTone100: Color
        get() = PrimaryTone100
    val primaryTone95: Color
        get() = PrimaryTone95
    val primaryTone90: Color
        get() = PrimaryTone90
    val primaryTone50: Color
        get() = PrimaryTone50
    val primaryTone40: Color
        get() = PrimaryTone40
    val primaryTone30: Color
        get() = PrimaryTone30
    val primaryTone20: Color
        get() = PrimaryTone20

    /**
     * Only some tones of each scale get a public property, and a private tone stays unreachable
     * from outside until a getter like these is added for it.
     */
    val tertiaryTone100: Color
        get() = TertiaryTone100
    val tertiaryTone90: Color
        get() = TertiaryTone90
    val tertiaryTone80: Color
        get() = TertiaryTone80
    val tertiaryTone40: Color
        get() = TertiaryTone40
    val tertiaryTone30: Color
        get() = TertiaryTone30
    val tertiaryTone20: Color
        get() = TertiaryTone20
    val tertiaryTone10: Color
        get() = TertiaryTone10

    val secondaryTone100: Color
        get() = SecondaryTone100
    val secondaryTone90: Color
        get() = SecondaryTone90
    val secondaryTone80: Color
        get() = SecondaryTone80
    val secondaryTone40: Color
        get() = SecondaryTone40
    val secondaryTone30: Color
        get() = SecondaryTone30
    val secondaryTone20: Color
        get() = SecondaryTone20
    val secondaryTone10: Color
        get() = SecondaryTone10

    /**
     * Neutral getters are listed out of numeric order, but lookups are by name, so reordering them
     * changes nothing.
     */
    val neutralTone100: Color
        get() = NeutralTone100
    val neutralTone90: Color
        get() = NeutralTone90
    val neutralTone20: Color
        get() = NeutralTone20
    val neutralTone17: Color
        get() = NeutralTone17
    val neutralTone10: Color
        get() = NeutralTone10
    val neutralTone95: Color
        get() = NeutralTone95
    val neutralTone96: Color
        get() = NeutralTone96
    val neutralTone97: Color
        get() = NeutralTone97
    val neutralTone6: Color
        get() = NeutralTone6
    val neutralTone22: Color
        get() = NeutralTone22
    val neutralTone25: Color
        get() = NeutralTone25
    val neutralTone98: Color
        get() = NeutralTone98
    val neutralTone12: Color
        get() = NeutralTone12
    val neutralTone94: Color
        get() = NeutralTone94
    val neutralTone92: Color
        get() = NeutralTone92
    val neutralTone7: Color
        get() = NeutralTone7
    val neutralTone0: Color
        get() = NeutralTone0
    /**
     * Neutral-variant getters follow the same forwarding pattern but read the separate
     * neutral-variant constants rather than the neutral ones, so the two scales can be tuned
     * apart.
     */
    val neutralVariantTone90: Color
        get() = NeutralVariantTone90
    val neutralVariantTone80: Color
        get() = NeutralVariantTone80
    val neutralVariantTone60: Color
        get() = NeutralVariantTone60
    val neutralVariantTone50: Color
        get() = NeutralVariantTone50
    val neutralVariantTone30: Color
        get() = NeutralVariantTone30

    /**
     * Error getters likewise forward to the error constants, with tones 100, 20 and 10 listed here
     * after tone 30.
     */
    val errorTone90: Color
        get() = ErrorTone90
    val errorTone80: Color
        get() = ErrorTone80
    val errorTone40: Color
        get() = ErrorTone40
    val errorTone30: Color
        get() = ErrorTone30
    val errorTone100: Color
        get() = ErrorTone100
    val errorTone20: Color
        get() = ErrorTone20
    val errorTone10: Color
        get() = ErrorTone10
}
