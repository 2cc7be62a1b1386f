/*
 * Checks that MainActivity opens on its start screen and that each home button is visible and
 * leads to its screen with the right paint mode. It also checks that the app's navigator drops
 * requests whose origin is not the current destination. Both tests give the navigator a controller
 * from recordingNavController and read the destination from that controller.
 */
package com.evrevia.sgraffito.presentation.home

import android.view.View
import androidx.test.core.app.ApplicationProvider
import app.navigation.HomeDirections
import com.evrevia.sgraffito.R
import com.evrevia.sgraffito.core.SgraffitoApplication
import com.evrevia.sgraffito.presentation.MainActivity
import com.evrevia.sgraffito.presentation.paint.PaintModeType
import com.evrevia.sgraffito.recordingNavController
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class HomeFragmentTest {

    @Test
    fun appStartsOnHomeAndEachButtonNavigates() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val navigator = SgraffitoApplication.component.navigator
        assertEquals(2131362222, navigator.navController!!.currentDestination!!.id)
        val buttons = listOf(R.id.newSgrafButton, R.id.newPaintButton, R.id.pictureModeButton, R.id.newColoringButton)
        buttons.forEach { assertEquals(View.VISIBLE, activity.findViewById<View>(it).visibility) }

        val expected = listOf(R.id.sgrafFragment, R.id.paintFragment, R.id.paintFragment, R.id.coloringCategoriesFragment)
        val modes = listOf(null, PaintModeType.PAINT, PaintModeType.PHOTO, null)
        buttons.forEachIndexed { i, button ->
            val controller = recordingNavController(activity)
            navigator.navController = controller
            activity.findViewById<View>(button).performClick()
            ShadowLooper.idleMainLooper()
            assertEquals(expected[i], controller.currentDestination!!.id)
            // Only the two paint buttons carry a mode, PAINT or PHOTO, which is what tells them
            // apart; null entries skip the check.
            modes[i]?.let { assertEquals(it, controller.currentBackStackEntry!!.arguments!!.getSerializable("paintModeType")) }
        }
    }

    @Test
    fun navigatorIgnoresARequestFromAScreenThatIsNotCurrent() {
        val controller = recordingNavController(ApplicationProvider.getApplicationContext())
        val navigator = SgraffitoApplication.component.navigator
        navigator.navController = controller

        // The second argument is the screen asking. The controller is on home, so requests from
        // the gallery and paint screens are ignored and the destination stays home.
        navigator.navigate(HomeDirections.actionHomeNewPaint(PaintModeType.PAINT, null), R.id.galleryFragment)
        navigator.navigateToId(R.id.action_home_coloring, R.id.paintFragment)
        assertEquals(R.id.homeFragment, controller.currentDestination!!.id)

        // The origin matches the current destination, so the action runs.
        navigator.navigateToId(R.id.action_home_coloring, R.id.homeFragment)
        assertEquals(R.id.coloringCategoriesFragment, controller.currentDestination!!.id)
    }
}
