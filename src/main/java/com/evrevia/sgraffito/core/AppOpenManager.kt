/*
 * Loads and shows one app-open ad for the whole process. It keeps a loaded ad for up to four hours
 * and tries to show it whenever an activity finishes starting. The activity lifecycle callbacks
 * keep currentActivity pointing at the last started or resumed activity. onActivityPostStarted
 * reads that field to decide whether to try a show. A skipped show asks for a load, and dismissing
 * a shown ad clears it and loads the next one, so loading and showing alternate. Progress is
 * reported through setState with the Screen values Loading, Showing and Shown.
 */
package com.evrevia.sgraffito.core

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ProcessLifecycleOwner
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.evrevia.sgraffito.R
import com.evrevia.sgraffito.presentation.MainActivity
import d5.ActivityPolicy
import d5.AdHost
import i5.AdsConfig
import java.util.Date
import l4.Screen

class AppOpenManager(private val application: SgraffitoApplication) :
    LifecycleObserver,
    Application.ActivityLifecycleCallbacks,
    AdHost,
    ActivityPolicy {

    private var ad: AppOpenAd? = null
    private lateinit var loadCallback: AppOpenAd.AppOpenAdLoadCallback
    private var isShowingAd = false
    private var loadTime: Long = 0
    private var currentActivity: Activity? = null

    /**
     * When ads are disabled nothing is registered, so none of the callbacks below ever runs and no
     * ad is ever requested.
     */
    init {
        if (AdsConfig.isEnabled()) {
            application.registerActivityLifecycleCallbacks(this)
            ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        }
    }

    override fun isActivityEligible(activity: Activity?): Boolean = super.isActivityEligible(activity)

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit

    /**
     * Any destroyed activity clears the reference, even when another activity is current; the next
     * start or resume sets it again.
     */
    override fun onActivityDestroyed(activity: Activity) {
        currentActivity = null
    }

    override fun onActivityPaused(activity: Activity) = Unit

    override fun onActivityResumed(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit

    override fun onActivityStarted(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityStopped(activity: Activity) = Unit

    override fun setState(screen: Screen?) {
        super.setState(screen)
    }

    override fun getActivityPriority(activity: Activity?): Int = super.getActivityPriority(activity)

    override fun onActivityPostStarted(activity: Activity) {
        super.onActivityPostStarted(activity)

        // A show is tried when there is no current activity or isActivityEligible returns false
        // for it; an eligible current activity skips the attempt.
        if (currentActivity?.let { isActivityEligible(it) } != true) showAdIfAvailable()
    }

    private fun loadAd() {
        // An ad that is already held and still fresh makes a new request pointless. A missing or
        // stale ad falls through to a new load.
        if (isAdAvailable()) return

        loadCallback = object : AppOpenAd.AppOpenAdLoadCallback() {
            override fun onAdLoaded(ad: AppOpenAd) {
                super.onAdLoaded(ad)
                setState(Screen.Loading)
                this@AppOpenManager.ad = ad
                // This timestamp is what isAdFresh measures against. Before the first load it is
                // 0, but the ad is then null, so isAdAvailable is false anyway.
                loadTime = Date().time
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                FirebaseCrashlytics.getInstance().recordException(Throwable("Error loading admob adOpen: ${loadAdError.message}"))
                super.onAdFailedToLoad(loadAdError)
            }
        }

        val unitId = application.applicationContext.getString(R.string.adOpen)
        val request = createAdRequest()

        AppOpenAd.load(
            application,
            unitId,
            request,
            AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
            loadCallback
        )
    }

    private fun createAdRequest(): AdRequest = AdRequest.Builder().build()

    /**
     * An ad loaded 3 hours ago is 10,800,000 ms old, which is under 14,400,000, so it is
     * available. At 5 hours it is not, and loadAd requests a replacement.
     */
    private fun isAdAvailable(): Boolean = ad != null && isAdFresh()

    private fun showAdIfAvailable() {
        setState(Screen.Showing)
        // All three conditions must hold: no ad already on screen, a fresh ad, and MainActivity as
        // the current activity. Any other activity falls to the else branch.
        if (!isShowingAd && isAdAvailable() && currentActivity is MainActivity) {
            val callback = object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    // Clearing the ad before loadAd makes isAdAvailable false, so the reload is
                    // not cut short by its early return.
                    ad = null
                    isShowingAd = false
                    loadAd()
                }

                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    FirebaseCrashlytics.getInstance().recordException(Throwable("Error showing admob adOpen: ${adError.message}"))
                }

                override fun onAdShowedFullScreenContent() {
                    // The flag is set only once the SDK reports the ad on screen, and it is
                    // cleared only in the dismissal callback.
                    isShowingAd = true
                    setState(Screen.Shown)
                }
            }


            // Both nullable fields are read again as non-null values, and Showing is reported a
            // second time just before the show call.
            currentActivity?.let { nonNullActivity ->
                ad?.let { nonNullAd ->
                    setState(Screen.Showing)
                    nonNullAd.fullScreenContentCallback = callback
                    nonNullAd.show(nonNullActivity)
                }
            }
        } else {
            // Each skipped attempt is logged with the three inputs of the check, then a load is
            // requested. If only the activity check failed, loadAd returns early because a fresh
            // ad is already held.
            FirebaseCrashlytics.getInstance().recordException(Throwable("AdOpen not available. isShowingAd: $isShowingAd, isAdAvailable: ${isAdAvailable()}, currentActivity: $currentActivity"))
            loadAd()
        }
    }

    // A loaded ad is treated as valid for four hours
    private fun isAdFresh(): Boolean = Date().time - loadTime < 4 * 3600000
}
