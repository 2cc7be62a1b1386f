// Stand-in for the Chartboost mediation repository (an ad service, not rebuilt here): nothing ever loads, so no
// interstitial is ready and no banner is shown. Not the real SDK.
package chartboost

import android.widget.FrameLayout
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

class ChartboostRepository {
    private val bannerLoaded = MutableStateFlow(false)

    fun isInterstitialReady(): Boolean = false

    fun showInterstitial(onClosed: () -> Unit) = onClosed()

    fun bannerLoaded(): Flow<Boolean> = bannerLoaded

    fun showBanner(container: FrameLayout) = Unit
}
