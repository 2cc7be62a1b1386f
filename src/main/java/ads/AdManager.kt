package ads

import android.app.Activity
import android.content.Context
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.VideoController
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeAdView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference
import kotlin.math.pow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOn
import core.AdController
import core.AppCoroutines
import premium.IsPremiumUseCase
import com.evrevia.sgraffito.R
import applovin.ApplovinRepository
import chartboost.ChartboostRepository

class AdManager(
    private val context: Context,
    private val applovinRepository: ApplovinRepository,
    private val chartboostRepository: ChartboostRepository,
    private val isPremiumUseCase: IsPremiumUseCase
) : AdController {

    private var interstitial: InterstitialAd? = null
    private var bannerView: AdView? = null
    private var nativeAd: NativeAd? = null

    private val state = MutableStateFlow(AppCoroutines.InitialState)

    @Volatile
    private var initializing = false
    @Volatile
    private var initialized = false
    private var interstitialClosedCallback: () -> Unit = {}
    private var activityRef: WeakReference<Activity>? = null
    private var lastRefreshTime = 0L
    private val mainHandler = android.os.Handler(android.os.Looper.getMainLooper())
    private val coroutineScope = CoroutineScope(Dispatchers.Default.limitedParallelism(1))

    private fun isPremiumUser(): Boolean = isPremiumUseCase()

    override fun isAdsEnabled(): Boolean = !isPremiumUser()

    override fun initialize(onInitialised: () -> Unit) {
        if (isPremiumUser()) return
        if (initialized) {
            onInitialised()
            return
        }
        if (initializing) return

        initializing = true
        mainHandler.post {
            initAds(onInitialised)
        }
    }

    override fun showInterstitial(onInterstitialClosed: () -> Unit) {
        if (isPremiumUser()) {
            onInterstitialClosed()
            return
        }
        val activity = activityRef?.get() ?: run {
            onInterstitialClosed()
            return
        }

        interstitialClosedCallback = onInterstitialClosed

        when {
            interstitial != null -> {
                interstitial?.show(activity)
            }
            applovinRepository.isInterstitialReady() -> {
                applovinRepository.showInterstitial(onInterstitialClosed)
            }
            chartboostRepository.isInterstitialReady() -> {
                chartboostRepository.showInterstitial(onInterstitialClosed)
            }
            else -> {
                reloadInterstitial(activity)
            }
        }
    }

    override fun showBanner(activity: Activity, bannerContainer: FrameLayout) {
        if (isPremiumUser()) return
        // Ads are only requested once the gate has run its callback
        AdGate.runWhenReady(
            activity,
            false,
            "B3EEABB8EE11C2BE770B684D95219ECB"
        ) {
            startBanner(activity, bannerContainer)
        }
    }

    private fun reloadInterstitial(activity: Activity) {
        interstitialClosedCallback()
        interstitial = null
        interstitialClosedCallback = {}
        loadInterstitial(activity, 0)
    }

    private fun startBanner(activity: Activity, bannerContainer: FrameLayout) {
        lastRefreshTime = System.currentTimeMillis()
        prepareBanner(activity, bannerContainer)
        loadInterstitial(activity, 0)
        loadNativeAd(activity)
    }

    override fun bindNativeAd(
        nativeAdView: NativeAdView,
        adMedia: MediaView,
        adHeadline: TextView,
        adBody: TextView,
        adCallToAction: Button,
        adAppIcon: ImageView,
        adStars: RatingBar
    ) {
        if (isPremiumUser()) return

        val nativeAd = nativeAd ?: return
        nativeAdView.mediaView = adMedia
        nativeAdView.headlineView = adHeadline
        nativeAdView.bodyView = adBody
        nativeAdView.callToActionView = adCallToAction
        nativeAdView.iconView = adAppIcon
        nativeAdView.starRatingView = adStars

        adHeadline.text = nativeAd.headline

        val mediaContent = nativeAd.mediaContent
        if (mediaContent != null) {
            adMedia.mediaContent = mediaContent
            adMedia.setOnHierarchyChangeListener(object : ViewGroup.OnHierarchyChangeListener {
                override fun onChildViewAdded(parent: View, child: View) {
                    // 250dp in pixels
                    val desiredMaxHeight = (250 * context.resources.displayMetrics.density + 0.5f).toInt()
                    if (child is ImageView) {
                        child.adjustViewBounds = true
                        child.maxHeight = desiredMaxHeight
                    } else {
                        child.layoutParams = child.layoutParams.apply { height = desiredMaxHeight }
                    }
                }

                override fun onChildViewRemoved(parent: View, child: View) {}
            })
        }

        if (nativeAd.body == null) {
            adBody.visibility = View.INVISIBLE
        } else {
            adBody.visibility = View.VISIBLE
            adBody.text = nativeAd.body
        }

        if (nativeAd.callToAction == null) {
            adCallToAction.visibility = View.INVISIBLE
        } else {
            adCallToAction.visibility = View.VISIBLE
            adCallToAction.text = nativeAd.callToAction
        }

        if (nativeAd.icon == null) {
            adAppIcon.visibility = View.GONE
        } else {
            adAppIcon.setImageDrawable(nativeAd.icon?.drawable)
            adAppIcon.visibility = View.VISIBLE
        }

        if (nativeAd.starRating == null) {
            adStars.visibility = View.INVISIBLE
        } else {
            adStars.rating = nativeAd.starRating!!.toFloat()
            adStars.visibility = View.VISIBLE
        }

        nativeAdView.setNativeAd(nativeAd)

        val videoController = nativeAd.mediaContent?.videoController
        if (videoController != null && nativeAd.mediaContent?.hasVideoContent() == true) {
            videoController.setVideoLifecycleCallbacks(object :
                VideoController.VideoLifecycleCallbacks() {})
        }
    }

    override fun refreshBanner(activity: Activity, bannerContainer: FrameLayout) {
        val now = System.currentTimeMillis()
        // Reload at most once every 50 minutes
        if (!initialized || isPremiumUser() || now - lastRefreshTime <= 3000000L) return
        showBanner(activity, bannerContainer)
    }

    override fun destroyNativeAd() {
        nativeAd?.destroy()
        nativeAd = null
    }

    override fun hasNativeAd(): Boolean = nativeAd != null

    private fun prepareBanner(activity: Activity, bannerContainer: FrameLayout) {
        val adRequest = AdRequest.Builder().build()
        loadBanner(activity, bannerContainer, adRequest, 0)

        coroutineScope.launch(Dispatchers.Main) {
            applovinRepository.bannerLoaded()
                .flowOn(Dispatchers.Default)
                .collect(AppLovinBannerVisibilityCollector(bannerContainer))
        }

        coroutineScope.launch(Dispatchers.Main) {
            chartboostRepository.bannerLoaded()
                .flowOn(Dispatchers.Default)
                .collect(ChartboostBannerVisibilityCollector(bannerContainer))
        }
    }

    private fun loadBanner(
        activity: Activity,
        bannerContainer: FrameLayout,
        adRequest: AdRequest,
        attempt: Int
    ) {
        val adView = AdView(activity).apply {
            adUnitId = activity.getString(R.string.bannerAdUnitId)
            adListener =
                object : AdListener() {
                    override fun onAdLoaded() {
                        attachBanner(bannerContainer)
                    }

                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                        super.onAdFailedToLoad(loadAdError)
                        this@apply.destroy()
                        if (attempt < 3) {
                            android.os.Handler().postDelayed({
                                loadBanner(activity, bannerContainer, adRequest, attempt + 1)
                            }, 1000L)
                        }
                    }

                    override fun onAdOpened() {
                    }

                    override fun onAdClicked() {
                    }

                    override fun onAdClosed() {
                    }
                }

            adSize = adaptiveBannerSize(activity)
            loadAd(adRequest)
        }
        bannerView = adView
    }

    private fun loadInterstitial(activity: Activity, attempt: Int) {
        activityRef = WeakReference(activity)
        if (!initialized) {
            if (attempt < 3) {
                android.os.Handler(android.os.Looper.getMainLooper()).postDelayed({
                    loadInterstitial(activity, attempt + 1)
                }, 2000L)
            }
            return
        }
        val adRequest = AdRequest.Builder().build()
        InterstitialAd.load(
            activity,
            context.getString(R.string.interstitialAdUnitId),
            adRequest,
            object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(ad: InterstitialAd) {
                    interstitial = ad
                    interstitial?.fullScreenContentCallback =
                        InterstitialFullScreenCallback(activity)
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    super.onAdFailedToLoad(loadAdError)
                    Log.e("ADMOB", "Interstitial failed to load: code=${loadAdError.code}, message=${loadAdError.message}, attempt=${attempt + 1}")
                    if (attempt < 3) {
                        // Exponential backoff: 1s, 2s, 4s
                        val backoffDelay = (1000 * 2.0.pow(attempt)).toLong()
                        android.os.Handler(android.os.Looper.getMainLooper()).postDelayed({
                            loadInterstitial(activity, attempt + 1)
                        }, backoffDelay)
                    } else {
                        Log.w("ADMOB_INTERSTITIAL", "Max retries reached, giving up on AdMob interstitial")
                    }
                }
            }
        )
    }

    private fun loadNativeAd(activity: Activity) {
        val builder = AdLoader.Builder(activity, context.getString(R.string.nativeAdUnitId))
        builder.forNativeAd { ad ->
            onNativeAdLoaded(activity, ad)
        }

        val nativeAdOptions =
            NativeAdOptions.Builder()
                .build()

        builder.withAdListener(
            object : AdListener() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                }
            }
        ).withNativeAdOptions(nativeAdOptions)

        val adLoader = builder.build()

        adLoader.loadAd(AdRequest.Builder().build())
    }

    private fun initAds(onInitialised: () -> Unit) {
        if (initialized) {
            initializing = false
            onInitialised()
            return
        }

        try {
            MobileAds.initialize(context.applicationContext) { initializationStatus ->
                onAdsInitialized(onInitialised, initializationStatus)
            }
        } catch (t: Throwable) {
            Log.e("ADMOB_INIT", "MobileAds initialization failed", t)
            initializing = false
            return
        }
    }

    private fun attachBanner(bannerContainer: FrameLayout) {
        if (isPremiumUser()) return
        (bannerContainer.getChildAt(0) as? AdView)?.takeIf { it !== bannerView }?.destroy()
        bannerContainer.removeAllViews()
        bannerContainer.addView(bannerView)
    }

    private inner class ChartboostBannerVisibilityCollector(
        private val bannerContainer: FrameLayout
    ) : FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            if (!value) return
            val bannerShown = bannerView?.isShown == true
            if (!bannerShown && !applovinRepository.isBannerShowing()) {
                chartboostRepository.showBanner(bannerContainer)
            }
        }
    }

    private inner class AppLovinBannerVisibilityCollector(
        private val bannerContainer: FrameLayout
    ) : FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            if (!value) return
            val bannerShown = bannerView?.isShown == true
            if (!bannerShown) {
                applovinRepository.showBanner(bannerContainer)
            }
        }
    }

    private fun adaptiveBannerSize(activity: Activity): AdSize {
        val display = activity.windowManager.defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)
        val widthPixels = outMetrics.widthPixels.toFloat()
        val density = outMetrics.density
        val adWidth = (widthPixels / density).toInt()
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth)
    }

    private fun onAdsInitialized(
        onInitialised: () -> Unit,
        initializationStatus: InitializationStatus
    ) {
        initializing = false
        initialized = true
        onInitialised()
    }

    private fun onNativeAdLoaded(activity: Activity, ad: NativeAd) {
        if (activity.isDestroyed) {
            ad.destroy()
            return
        }
        nativeAd?.destroy()
        nativeAd = ad
    }

    private inner class InterstitialFullScreenCallback(
        private val activity: Activity
    ) : FullScreenContentCallback() {
        override fun onAdDismissedFullScreenContent() {
            reloadInterstitial(activity)
        }

        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
            Log.e("ADMOB_INTERSTITIAL", "Failed to show interstitial: code=${adError.code}, domain=${adError.domain}, message=${adError.message}")
            reloadInterstitial(activity)
        }

        override fun onAdShowedFullScreenContent() {
        }
    }
}
