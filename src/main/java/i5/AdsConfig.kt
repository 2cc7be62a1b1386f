/*
 * Asks the app component's ad controller on each call; nothing is cached.
 */
package i5

import com.evrevia.sgraffito.core.SgraffitoApplication

/** Ads run only for users who have not bought premium. */
object AdsConfig {
    fun isEnabled(): Boolean = SgraffitoApplication.component.adController.isAdsEnabled()
}
