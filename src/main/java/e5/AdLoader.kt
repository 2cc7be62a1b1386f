/*
 * Requests one native ad for a unit id and, when it arrives, replaces the container's content with
 * a NativeAdView that shows only the ad's headline. Success calls onLoaded. Failure hides the
 * container, and then onLoaded is never called.
 */
package e5

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAdView

/** Views that load an ad of their own into a container. */
interface AdLoader {
    /** Loads a native ad into the container; the container is hidden when none fills. */
    fun loadNativeBanner(container: FrameLayout, adUnitId: String, activity: Activity, onLoaded: () -> Unit) {
        com.google.android.gms.ads.AdLoader.Builder(activity, adUnitId)
            .forNativeAd { ad ->
                val headline = TextView(activity).apply { text = ad.headline }
                // Clearing first leaves only the newest ad when this runs more than once on the
                // same container.
                container.removeAllViews()
                container.addView(NativeAdView(activity).apply {
                    addView(headline)
                    headlineView = headline
                    // headlineView is assigned before setNativeAd, so the headline is registered
                    // when the ad is bound.
                    setNativeAd(ad)
                })
                onLoaded()
            }
            .withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    container.visibility = View.GONE
                }
            })
            .build()
            .loadAd(AdRequest.Builder().build())
    }
}
