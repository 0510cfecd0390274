package args

import android.os.Bundle
import androidx.navigation.NavArgs
import com.aldatix.models.Direction

/**
 * Navigation arguments of the campaign lines screen (Safe-Args form): the campaign's Direction,
 * which NavManagerKt puts under "params" with its headerNo. Package args as its fragment imports
 * it.
 */
class PreOrderCampaignLinesFragmentArgs(val campaign: Direction) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PreOrderCampaignLinesFragmentArgs {
            bundle.classLoader = PreOrderCampaignLinesFragmentArgs::class.java.classLoader
            @Suppress("DEPRECATION")
            val campaign = bundle.getParcelable<Direction>("params")
                ?: throw IllegalArgumentException("Required argument \"params\" is missing")
            return PreOrderCampaignLinesFragmentArgs(campaign)
        }
    }
}
