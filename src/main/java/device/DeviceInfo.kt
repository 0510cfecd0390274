/*
 * Maps the device's reported brand and model to a few canonical names, falling back to "Others";
 * detectModel calls detectBrand, so a model is recognised only under a matching brand.
 */
package device

import android.os.Build

object DeviceInfo {

    @JvmStatic
    fun detectBrand(): String {
        val brand = Build.BRAND.lowercase()
        return when {
            // Brand must equal the lowercased literal exactly: "ZEBRA" gives "Zebra", while "Zebra
            // Technologies" gives "Others".
            brand.contentEquals("Honeywell".lowercase()) -> "Honeywell"
            brand.contentEquals("CipherLab".lowercase()) -> "CipherLab"
            brand.contentEquals("Intermec".lowercase()) -> "Intermec"
            brand.contentEquals("Zebra".lowercase()) -> "Zebra"
            brand.contentEquals("Newland".lowercase()) -> "Newland"
            else -> "Others"
        }
    }

    @JvmStatic
    fun detectModel(): String {
        val model = Build.MODEL
        // Model matches by lowercase substring, CN51 is checked first and accepted under two
        // brands: Honeywell with model "CN51A" gives "CN51".
        return when {
            ((detectBrand() == "Intermec") || (detectBrand() == "Honeywell")) && (model.lowercase()
                .contains(
                    "CN51".lowercase()
                )) -> "CN51"

            (detectBrand() == "Honeywell") && (model.lowercase().contains("CT60".lowercase())) -> "CT60"
            (detectBrand() == "CipherLab") && (model.lowercase().contains("RK25".lowercase())) -> "RK25"
            (detectBrand() == "Zebra") && (model.lowercase().contains("TC70".lowercase())) -> "TC70"
            (detectBrand() == "Newland") && (model.lowercase().contains("MT90".lowercase())) -> "MT90"
            else -> "Others"
        }
    }
}
