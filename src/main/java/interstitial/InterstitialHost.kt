/*
 * Interstitials are shown through the app component's ad controller. The interface's default
 * showInterstitial forwards to InterstitialHostDefaults, whose @JvmStatic method Java code can
 * also call as a static. Implementers supply onInterstitialClosed, which runs after onShown.
 */
package interstitial

import android.app.Activity
import com.evrevia.sgraffito.core.SgraffitoApplication

/**
 * Screens that show an interstitial ad through the app's ad controller.
 */
interface InterstitialHost {
    fun showInterstitial(activity: Activity, onShown: () -> Unit, onFailed: (Exception) -> Unit) =
        InterstitialHostDefaults.showInterstitial(this, activity, onShown, onFailed)

    fun onInterstitialClosed()
}

object InterstitialHostDefaults {
    /** The controller reports only the ad's end (at once when none is shown): then onShown, then the host's close. */
    @JvmStatic
    fun showInterstitial(host: InterstitialHost, activity: Activity, onShown: () -> Unit, onFailed: (Exception) -> Unit) {
        // Only exceptions thrown while the controller call starts reach onFailed.
        try {
            SgraffitoApplication.component.adController.showInterstitial {
                onShown()
                host.onInterstitialClosed()
            }
        } catch (e: Exception) {
            onFailed(e)
        }
    }
}
