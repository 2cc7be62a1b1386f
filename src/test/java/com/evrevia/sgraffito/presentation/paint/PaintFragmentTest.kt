/*
 * Drives the paint screen inside MainActivity, starting from the home buttons. The host, fragment,
 * surface, layers and folder getters look things up again on every access, because the views are
 * recreated when the test leaves the screen and comes back. waitFor polls for work that finishes
 * after a click. The first test walks a whole session: tools, canvas size, a stroke with undo and
 * redo, layers, autosave during a trip to the menu, the palette, saving with the rating flow and
 * reopening in EDIT_PAINT. The second test covers picking a device picture in picture mode.
 */
package com.evrevia.sgraffito.presentation.paint

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.dorroro.rate.RateActivity
import com.evrevia.sgraffito.R
import com.evrevia.sgraffito.components.draw.DrawingSurface
import com.evrevia.sgraffito.core.SgraffitoApplication
import com.evrevia.sgraffito.presentation.MainActivity
import java.io.File
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import tools.BrushTool
import tools.ImageTool
import tools.ToolType

@RunWith(RobolectricTestRunner::class)
class PaintFragmentTest {
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val host get() = activity.supportFragmentManager.findFragmentById(R.id.navHost) as NavHostFragment
    private val fragment get() = host.childFragmentManager.primaryNavigationFragment as PaintFragment
    private val surface get() = activity.findViewById<DrawingSurface>(R.id.drawView)
    /**
     * Measured and laid out at 600x1000 on every access, so view holders exist for
     * findViewHolderForAdapterPosition.
     */
    private val layers get() = activity.findViewById<RecyclerView>(R.id.layersRecyclerView).apply { measure(0, 0); layout(0, 0, 600, 1000) }
    /**
     * Where paint pictures and their layers are written; the tests count and name files here.
     */
    private val folder get() = File(activity.filesDir, "paint")

    private fun click(id: Int) {
        activity.findViewById<View>(id).performClick()
        ShadowLooper.idleMainLooper()
    }

    /**
     * The condition is checked first. Each pass idles the main looper so posted results land, then
     * sleeps 10 ms so other threads progress; after 5 s it throws IllegalStateException "timed
     * out".
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
    }

    /**
     * All events share one timestamp. The first point is DOWN, the last is UP and the rest are
     * MOVE. Two points give no MOVE, and a single point is only a DOWN.
     */
    private fun stroke(vararg points: Pair<Float, Float>) {
        val time = SystemClock.uptimeMillis()
        points.forEachIndexed { i, (x, y) ->
            val action = if (i == 0) MotionEvent.ACTION_DOWN else if (i == points.lastIndex) MotionEvent.ACTION_UP else MotionEvent.ACTION_MOVE
            surface.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, y, 0))
        }
        ShadowLooper.idleMainLooper()
    }

    /**
     * Needs the layers list showing and a BitmapDrawable in the thumbnail, otherwise the cast
     * fails.
     */
    private fun layerPixel(position: Int, x: Int, y: Int) = (layers.findViewHolderForAdapterPosition(position)!!.itemView
        .findViewById<ImageView>(R.id.layerThumbnail).drawable as BitmapDrawable).bitmap.getPixel(x, y)

    /**
     * The provider returns the same instance the fragment uses for as long as the fragment lives.
     */
    private fun viewModel() = ViewModelProvider(fragment)[PaintViewModel::class.java]

    @Test
    fun newPaintFromHomeDrawsUndoesSavesAsksForARatingAndReopensWithItsLayers() {
        click(R.id.newPaintButton)
        // The brush becomes the tool only once the screen has finished setting up.
        waitFor { surface.getTool() is BrushTool }
        assertEquals(UiState.DrawingPlaceholder, viewModel().state.value)
        // Eraser twice, then the brush: the brush comes back, not the eraser.
        listOf(R.id.eraserButton, R.id.eraserButton, R.id.brushButton).forEach(::click)
        assertNotEquals(ToolType.BrushType.Eraser, (surface.getTool() as BrushTool).toolType)
        // The first click shrinks the canvas below scale 1; the second brings it back to exactly
        // 1.
        click(R.id.canvasSizeButton)
        assertTrue(surface.scaleX < 1f)
        click(R.id.canvasSizeButton)
        assertEquals(1f, surface.scaleX)
        click(R.id.layersButton)
        // Pixel (30, 50) is where the stroke below ends, so it shows whether the stroke is on
        // layer 0.
        assertEquals(Color.TRANSPARENT, layerPixel(0, 30, 50))

        stroke(10f to 50f, 20f to 50f, 30f to 50f)
        assertNotEquals(Color.TRANSPARENT, layerPixel(0, 30, 50))
        // Undo clears that pixel again; redo puts the stroke back before the layers change.
        click(R.id.undoButton)
        assertEquals(Color.TRANSPARENT, layerPixel(0, 30, 50))
        click(R.id.redoButton)
        // Tapping the second row leaves three rows; the saves below write three files.
        layers.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(3, layers.adapter!!.itemCount)

        // The menu pauses the screen (autosave); back, its new view gets the drawing again.
        click(R.id.menuButton)
        assertEquals(R.id.menuFragment, host.navController.currentDestination!!.id)
        // The autosave files are deleted, so the drawing shown after going back cannot have been
        // read from disk.
        waitFor { folder.list()?.size == 3 }
        folder.listFiles()!!.forEach { it.delete() }
        activity.onBackPressedDispatcher.onBackPressed()
        waitFor { surface.getTool() is BrushTool && layers.adapter?.itemCount == 3 }
        assertNotEquals(Color.TRANSPARENT, layerPixel(0, 30, 50))
        // Only the new view follows the screen's state.
        assertEquals(1, (viewModel().uiState as MutableStateFlow).subscriptionCount.value)
        click(R.id.paletteButton)
        val picker = ShadowDialog.getLatestDialog()
        // The colour dialog offers 19 quick colours.
        assertEquals(19, picker.findViewById<RecyclerView>(R.id.fastColors).adapter!!.itemCount)
        picker.dismiss()

        // Saving starts the rating activity for a result once the files are written.
        click(R.id.saveButton)
        waitFor { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val rate = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(RateActivity::class.java.name, rate.component!!.className)
        // appRate is set before the result arrives, so closing the rating leaves RateDone rather
        // than Idle.
        SgraffitoApplication.component.preferences.putInt("appRate", 1)
        shadowOf(activity).receiveResult(rate, Activity.RESULT_OK, null)
        assertEquals(UiState.RateDone, viewModel().state.value)
        val saved = viewModel().imageUri!!
        val names = folder.list()!!.sorted()
        // Sorted, the merged picture comes before one file per layer, all with the _P suffix, and
        // imageUri points to the merged one.
        assertEquals(listOf("_P.png", "_layer_1_P.png", "_layer_2_P.png"), names.map { it.substring(it.indexOf('_')) })
        assertEquals(File(Uri.parse(saved).path!!).name, names[0])

        // Reopened with the saved uri in EDIT_PAINT, the state lists the two layer files, not the
        // merged picture.
        host.navController.navigate(R.id.paintFragment, bundleOf("sgrafUri" to saved, "paintModeType" to PaintModeType.EDIT_PAINT))
        ShadowLooper.idleMainLooper()
        val state = viewModel().state.value as UiState.WithLayers
        assertEquals(names.drop(1), state.layerUris.map { File(Uri.parse(it).path!!).name })
        waitFor { layers.adapter?.itemCount == 3 }
    }

    @Test
    fun pictureModeOffersTheDevicesPicturesAndPutsTheChosenOneInTheImageTool() {
        click(R.id.pictureModeButton)
        waitFor { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val picker = shadowOf(activity).nextStartedActivityForResult.intent
        // Picture mode asks the system for any image through GET_CONTENT.
        assertEquals(Intent.ACTION_GET_CONTENT to "image/*", picker.action to picker.type)

        val photo = File(activity.cacheDir, "photo.png")
        // A 40x30 PNG in the cache directory is returned to the screen as the picked file's uri.
        photo.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        // The picked image goes into the image tool with its cancel button showing; confirming
        // returns to the brush.
        waitFor { surface.getTool() is ImageTool }
        assertTrue(activity.findViewById<View>(R.id.cancelImageTool).isShown)
        click(R.id.confirmImageButton)
        assertTrue(surface.getTool() is BrushTool)
    }
}
