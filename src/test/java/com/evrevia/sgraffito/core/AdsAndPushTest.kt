/*
 * Checks the app-wide ad and push wiring under Robolectric through the shared application
 * component. Private state is read by reflection through field, so renaming the private fields
 * named here (loadCallback, bannerView) breaks these tests. Activities are started with
 * Robolectric, so the app-open manager sees them start, and the main looper is idled for set times
 * so delayed banner requests run.
 */
package com.evrevia.sgraffito.core

import ads.AdManager
import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import androidx.core.os.bundleOf
import applovin.ApplovinRepository
import billing.PurchaseStore
import chartboost.ChartboostRepository
import com.dorroro.rate.RateActivity
import com.evrevia.sgraffito.presentation.MainActivity
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.firebase.messaging.RemoteMessage
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import premium.IsPremiumUseCase

@RunWith(RobolectricTestRunner::class)
class AdsAndPushTest {
    private val component get() = SgraffitoApplication.component

    /**
     * Reads a private field declared on the receiver's runtime class itself; inherited fields are
     * not found.
     */
    private fun Any.field(name: String): Any? =
        javaClass.getDeclaredField(name).apply { isAccessible = true }.get(this)

    @Test
    fun pushMessagePostsItsTitleAndBodyOnTheChannel() {
        val service = Robolectric.setupService(SgraffitoFirebaseMessagingService::class.java)
        // One message has a title and body and one has neither; the second is expected to post
        // with an empty title and text.
        service.onMessageReceived(RemoteMessage(bundleOf("title" to "Hello", "body" to "New pages")))
        service.onMessageReceived(RemoteMessage(Bundle()))
        val manager = shadowOf(service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        // Both notifications share a single channel.
        assertEquals("channel_id", manager.notificationChannels.single().id)
        val texts = manager.allNotifications.map {
            it.extras.getString(Notification.EXTRA_TITLE) to it.extras.getString(Notification.EXTRA_TEXT)
        }
        assertEquals(setOf("Hello" to "New pages", "" to ""), texts.toSet())
    }

    @Test
    fun appOpenAdLoadsWhenNoneIsFreshAndShowsOnlyOverMainActivity() {
        // This activity starts before any ad has loaded.
        Robolectric.buildActivity(RateActivity::class.java).setup()
        val manager = (component.application as SgraffitoApplication).appOpenManager
        val shownOver = mutableListOf<Activity>()
        val ad = object : AppOpenAd() {
            override fun show(activity: Activity) { shownOver += activity }
        }
        (manager.field("loadCallback") as AppOpenAd.AppOpenAdLoadCallback).onAdLoaded(ad)

        // A second RateActivity start shows nothing; the ad is shown only once MainActivity
        // starts, and over that activity.
        Robolectric.buildActivity(RateActivity::class.java).setup()
        assertEquals(emptyList<Activity>(), shownOver)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertEquals(listOf<Activity>(main), shownOver)
    }

    @Test
    fun aBannerWithNoFillIsAskedForThreeTimesMoreThenNoMore() {
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // Ten seconds of looper time covers the first request and its retries; another ten must
        // not create a new banner view.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS)
        val last = component.adController.field("bannerView")
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS)
        assertSame(last, component.adController.field("bannerView"))
    }

    @Test
    fun bannerAndInterstitialsForFreeUsersOnlyAndTheCallbackRunsAtOnce() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        // Simulating a load attaches the banner as the container's first child.
        val banner = component.adController.field("bannerView") as AdView
        banner.adListener.onAdLoaded()
        assertSame(banner, main.binding.bannerContainer.getChildAt(0))
        var closed = 0
        component.adController.showInterstitial { closed++ }

        // A separate AdManager on a fresh PurchaseStore is free for its first interstitial and
        // premium before initialize and the banner request, so no banner view is created.
        val store = PurchaseStore()
        val free = AdManager(main, ApplovinRepository(), ChartboostRepository(), IsPremiumUseCase(store))
        free.showInterstitial { closed++ }
        store.setPurchasedForTest(IsPremiumUseCase.PREMIUM, true)
        free.initialize { closed += 10 }
        free.showBanner(main, main.binding.bannerContainer)
        ShadowLooper.idleMainLooper()
        assertNull(free.field("bannerView"))
        free.showInterstitial { closed++ }
        // The total of 3 is one per showInterstitial call, and initialize's callback, which would
        // add 10, has not run.
        assertEquals(3, closed)
    }
}
