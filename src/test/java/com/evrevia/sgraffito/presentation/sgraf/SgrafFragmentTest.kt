/*
 * Drives the sgraf screen inside MainActivity. It scratches strokes on the SgrafView, switches to
 * the rubber, uses undo and redo, picks backgrounds, saves with the rating snackbar and checks a
 * failed save. A second test shares an sgraf opened from a uri. The getters look up the current
 * fragment and view on every access. Each save writes three files into filesDir/sgraf, ending in
 * _B.jpg, _D.png and _S.jpg.
 */
package com.evrevia.sgraffito.presentation.sgraf

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.dorroro.rate.RateActivity
import com.evrevia.sgraffito.R
import com.evrevia.sgraffito.components.SgrafView
import com.evrevia.sgraffito.components.tools.SgrafToolsView
import com.evrevia.sgraffito.core.SgraffitoApplication
import com.evrevia.sgraffito.presentation.MainActivity
import images.ImageSaveRequest
import java.io.File
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class SgrafFragmentTest {
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val folder get() = File(activity.filesDir, "sgraf")
    private val fragment get() = (activity.supportFragmentManager.findFragmentById(R.id.navHost) as NavHostFragment)
        .childFragmentManager.primaryNavigationFragment as SgrafFragment
    private val sgrafView get() = activity.findViewById<SgrafView>(R.id.sgrafView)

    private fun click(id: Int) {
        activity.findViewById<View>(id).performClick()
        ShadowLooper.idleMainLooper()
    }

    /**
     * Points are flat x, y pairs and need an even count, because destructuring an odd final chunk
     * throws. The first pair is DOWN, pair size/2-1 is UP, and the others are MOVE. Events are
     * dispatched without idling, and the tests read the strokes straight after.
     */
    private fun stroke(vararg points: Float) {
        val time = SystemClock.uptimeMillis()
        points.toList().chunked(2).forEachIndexed { i, (x, y) ->
            val action = if (i == 0) MotionEvent.ACTION_DOWN else if (i == points.size / 2 - 1) MotionEvent.ACTION_UP else MotionEvent.ACTION_MOVE
            sgrafView.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, y, 0))
        }
    }

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
    }

    /**
     * Laid out at 1000x100 so a holder exists for the requested position.
     */
    private fun pickBackground(position: Int) {
        val list = activity.findViewById<RecyclerView>(R.id.backgroundsList).apply { measure(0, 0); layout(0, 0, 1000, 100) }
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        ShadowLooper.idleMainLooper()
    }

    /**
     * The background must hold a ColorDrawable, or the cast fails.
     */
    private fun shownColor() = (activity.findViewById<ImageView>(R.id.backgroundImage).drawable as ColorDrawable).color

    @Test
    fun newSgrafFromHomeScratchesRepairsUndoesPicksBackgroundsAndSaves() {
        click(R.id.newSgrafButton)
        // The brush toggle is hidden until the first stroke is made.
        assertFalse(activity.findViewById<View>(R.id.toggleBrush).isShown)
        stroke(10f, 10f, 40f, 40f, 60f, 60f)
        assertTrue(activity.findViewById<View>(R.id.toggleBrush).isShown)
        assertEquals(SgrafToolsView.ToolState.DEFAULT, activity.findViewById<SgrafToolsView>(R.id.toolsView).state)
        // The default stroke uses the transparent colour resource at width 30.
        assertEquals(ContextCompat.getColor(activity, R.color.transparent), sgrafView.strokes[0].second.color)
        assertEquals(30f, sgrafView.strokes[0].second.strokeWidth)

        click(R.id.toggleRubber)
        stroke(70f, 70f, 90f, 90f)
        // After the rubber toggle, strokes use the darkBackground colour.
        assertEquals(ContextCompat.getColor(activity, R.color.darkBackground), sgrafView.strokes[1].second.color)
        click(R.id.undoButton)
        assertEquals(1, sgrafView.strokes.size)
        click(R.id.redoButton)
        assertEquals(2, sgrafView.strokes.size)

        click(R.id.toggleBackground)
        // Position 3 applies yellow_300 at once. Position 0 opens a dialog, and white applies only
        // after its confirm button is pressed.
        pickBackground(3)
        assertEquals(ContextCompat.getColor(activity, R.color.yellow_300), shownColor())
        pickBackground(0)
        (ShadowDialog.getLatestDialog().findViewById<View>(R.id.confirmButton)).performClick()
        assertEquals(Color.WHITE, shownColor())

        click(R.id.sliderHandler)
        // Clicking the handle leaves it not activated.
        assertFalse(activity.findViewById<View>(R.id.sliderHandler).isActivated)

        // With appRate at 0, a finished save offers a rating through the snackbar action.
        SgraffitoApplication.component.preferences.putInt("appRate", 0)
        click(R.id.saveButton)
        waitFor { fragment.viewModel().rateState.value == ColoringCategoryItem.RateDefault }
        // The last six characters of each name give the three suffixes and extensions.
        assertEquals(listOf("_B.jpg", "_D.png", "_S.jpg"), folder.list()!!.map { it.takeLast(6) }.sorted())
        // Idling lets the snackbar appear before its action is clicked.
        ShadowLooper.idleMainLooper()
        click(com.google.android.material.R.id.snackbar_action)
        assertEquals(RateActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        // The pictures' folder can't be written: the failed save ends Saving.
        folder.deleteRecursively()
        // A plain file where the folder should be makes the save fail, and rateState must return
        // to Idle.
        folder.writeText("")
        click(R.id.saveButton)
        waitFor { fragment.viewModel().rateState.value == ColoringCategoryItem.Idle }
    }

    @Test
    fun anOpenedSgrafIsSharedAfterANewSaveThatRemovesItsOldFiles() {
        // Three files for name "100" are exported first; the path of the success result opens the
        // screen as its sgraf uri.
        val old = runBlocking {
            val exports = listOf("_S" to ".jpg", "_D" to ".png", "_B" to ".jpg").map { (suffix, extension) ->
                ImageSaveRequest(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888), "100", Bitmap.CompressFormat.PNG, suffix, extension)
            }
            SgraffitoApplication.component.imageRepository.exportImages(exports).single() as result.SaveResult.Success
        }.path!!
        fragmentNav().navigate(R.id.sgrafFragment, bundleOf("sgrafUri" to old))
        ShadowLooper.idleMainLooper()
        // Sharing waits until the opened picture has loaded into the view.
        waitFor { sgrafView.imageBitmap != null }

        click(R.id.shareButton)
        // Sharing saves again. The old "100" files are removed, exactly three new files remain,
        // and a chooser is started.
        waitFor { folder.list()!!.none { it.startsWith("100") } }
        assertEquals(3, folder.list()!!.size)
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
    }

    private fun fragmentNav() = (activity.supportFragmentManager.findFragmentById(R.id.navHost) as NavHostFragment).navController

    private fun SgrafFragment.viewModel() = androidx.lifecycle.ViewModelProvider(this)[SgrafViewModel::class.java]
}
