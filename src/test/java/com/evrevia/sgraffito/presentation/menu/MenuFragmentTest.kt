/*
 * Tests the menu's rate and share entries and the more-apps screen. The activity is built for each
 * test instance. open navigates the app navigator's controller directly, and tap clicks an item's
 * card and returns the next activity started, which is how each entry's result is read. The
 * more-apps test sets up the Robolectric package manager with one launchable package and one
 * installed one, then removes the installed one to watch the chip and the launch-or-store choice.
 * It ends by checking that the rounded icon recomputes its clip after a second layout.
 */
package com.evrevia.sgraffito.presentation.menu

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.view.View
import com.evrevia.sgraffito.R
import com.evrevia.sgraffito.components.RoundedCornerImageView
import com.evrevia.sgraffito.core.SgraffitoApplication
import com.evrevia.sgraffito.presentation.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class MenuFragmentTest {
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    private fun open(destination: Int) {
        SgraffitoApplication.component.navigator.navController!!.navigate(destination)
        ShadowLooper.idleMainLooper()
    }

    /**
     * The click goes to the card inside the item. nextStartedActivity consumes the intent, so each
     * tap reads only its own.
     */
    private fun tap(item: Int): Intent {
        activity.findViewById<View>(item).findViewById<View>(R.id.card).performClick()
        return shadowOf(activity).nextStartedActivity
    }

    private fun chipShown() =
        activity.findViewById<View>(R.id.wordchyItem).findViewById<View>(R.id.newChip).visibility == View.VISIBLE

    @Test
    fun menuRatesInTheStoreAndSharesTheApp() {
        // Idling lets the menu screen appear before its items are looked up.
        activity.openMenu()
        ShadowLooper.idleMainLooper()
        // The rate entry opens the store page for the app's own package id.
        assertEquals("market://details?id=com.evrevia.sgraffito", tap(R.id.primaryItem).dataString)
        // The share entry wraps a send intent in a chooser; the shared text ends with the same
        // store details path.
        val chooser = tap(R.id.secondaryItem)
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("details?id=com.evrevia.sgraffito"))
    }

    @Test
    fun moreAppsLaunchesOrOpensTheStoreAndTheChipFollowsInstallAndPromo() {
        val packages = shadowOf(activity.packageManager)
        val colorMatch = ComponentName("com.example.colormatch", "com.example.colormatch.Main")
        // A launcher intent filter makes this package launchable, so tapping its item starts that
        // activity instead of the store.
        packages.addActivityIfNotPresent(colorMatch)
        packages.addIntentFilterForActivity(colorMatch, IntentFilter(Intent.ACTION_MAIN).apply {
            addCategory(Intent.CATEGORY_LAUNCHER)
        })
        // With the second package installed, its item shows no chip.
        packages.installPackage(PackageInfo().apply { packageName = "com.example.wordchy" })
        open(R.id.moreAppsFragment)
        assertEquals(false, chipShown())
        assertEquals(colorMatch, tap(R.id.colorMatchItem).component)

        // Once removed, its chip shows. Tapping opens its store page, and the chip stays hidden
        // afterwards, even after the screen is reopened.
        packages.removePackage("com.example.wordchy")
        open(R.id.moreAppsFragment)
        assertEquals(true, chipShown())
        assertEquals("market://details?id=com.example.wordchy", tap(R.id.wordchyItem).dataString)
        assertEquals(false, chipShown())
        open(R.id.moreAppsFragment)
        assertEquals(false, chipShown())

        // Laid out again smaller, the icon is clipped to its new rounded bounds only.
        val icon = activity.findViewById<View>(R.id.colorMatchItem).findViewById<RoundedCornerImageView>(R.id.appImage)
        // Laid out at 100x100 first, so a clip kept from the first layout would show in the
        // bounds.
        icon.layout(0, 0, 100, 100)
        icon.layout(0, 0, 50, 50)
        val clip = RectF()
        // Records the bounds of every path the view clips with; the last one drawn is kept.
        icon.draw(object : Canvas() {
            override fun clipPath(path: Path) = super.clipPath(path).also { path.computeBounds(clip, true) }
        })
        // The clip matches the 50x50 bounds, not the first 100x100.
        assertEquals(RectF(0f, 0f, 50f, 50f), clip)
    }
}
