/*
 * The ad operations the app calls: setup, interstitials, a banner inside a frame, and binding a
 * native ad to its views. Two defaults build on the others: areAdsEnabled returns isAdsEnabled,
 * and showAd runs an interstitial with onDone as its close callback.
 */
package core

import android.app.Activity
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAdView

/**
 * The app's ads: banner, interstitials and the native ad. None are shown to premium users.
 */
interface AdController {
    fun initialize(onInitialised: () -> Unit)
    fun showInterstitial(onInterstitialClosed: () -> Unit)
    fun showBanner(activity: Activity, bannerContainer: FrameLayout)
    /**
     * Takes the parent NativeAdView and one view for each part of the ad.
     */
    fun bindNativeAd(
        nativeAdView: NativeAdView,
        adMedia: MediaView,
        adHeadline: TextView,
        adBody: TextView,
        adCallToAction: Button,
        adAppIcon: ImageView,
        adStars: RatingBar
    )
    fun refreshBanner(activity: Activity, bannerContainer: FrameLayout)
    fun destroyNativeAd()
    fun hasNativeAd(): Boolean
    fun isAdsEnabled(): Boolean
    fun areAdsEnabled(): Boolean = isAdsEnabled()

    /** An interstitial first, then onDone: the price of a locked feature. */
    fun showAd(onDone: () -> Unit) = showInterstitial(onDone)
}
