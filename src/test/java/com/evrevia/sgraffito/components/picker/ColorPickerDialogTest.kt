/*
 * Shows ColorPickerDialog in a themed AppCompatActivity with a list of swatch colours, then checks
 * its old and new colour panels, the picker view's touch handling, the recent-colours list and the
 * confirm and cancel buttons. Every confirmed colour is appended to picked, which starts empty for
 * each test instance, so the assertions compare the whole sequence. The main looper is idled after
 * show and after each button click, so work posted to it has run before the checks.
 */
package com.evrevia.sgraffito.components.picker

import android.graphics.Color
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import colorpicker.ColorPickListener
import colors.ColorSwatch
import com.evrevia.sgraffito.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ColorPickerDialogTest {

    private val picked = mutableListOf<Int>()

    private fun show(vararg colors: Int): ColorPickerDialog {
        // The theme is set on the built activity before setup takes it through creation.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java)
            .apply { get().setTheme(R.style.AppTheme) }.setup().get()
        val listener = object : ColorPickListener {
            override fun onColorPicked(color: Int) { picked += color }
        }
        // The first colour becomes the old panel colour, as the tests below expect.
        return ColorPickerDialog(activity, colors.map(::ColorSwatch), listener).also {
            it.show()
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /**
     * Colour held by the panel view with that id.
     */
    private fun ColorPickerDialog.panel(id: Int) = findViewById<ColorPickerPanelView>(id)!!.color

    private fun ColorPickerDialog.click(id: Int) {
        findViewById<Button>(id)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun ColorPickerView.touch(action: Int, x: Float, y: Float) {
        val time = SystemClock.uptimeMillis()
        onTouchEvent(MotionEvent.obtain(time, time, action, x, y, 0))
    }

    @Test
    fun confirmGivesTheChosenColourAndBlackPlusOne() {
        val dialog = show(Color.BLUE, Color.GREEN)
        assertEquals(Color.BLUE, dialog.panel(R.id.old_color_panel))
        val picker = dialog.findViewById<ColorPickerView>(R.id.color_picker_view)!!
        // A DOWN on the hue bar sets the hue first, and a later DOWN in the square picks within
        // that hue.
        picker.touch(MotionEvent.ACTION_DOWN, picker.width - 1f, 0f) // hue bar top: red
        picker.touch(MotionEvent.ACTION_DOWN, 0f, 0f) // square's top left: white
        assertEquals(Color.WHITE, dialog.panel(R.id.new_color_panel))
        // A MOVE keeps working on the square where its DOWN landed, so a drag out to the hue bar's
        // x is held at the square's edge.
        picker.touch(MotionEvent.ACTION_MOVE, picker.width - 1f, 0f) // dragged past its right edge
        assertEquals(Color.RED, dialog.panel(R.id.new_color_panel))
        dialog.click(R.id.confirmButton)
        assertEquals(listOf(Color.RED), picked)
        assertFalse(dialog.isShowing)

        // Confirming an unchanged pure black delivers Color.BLACK + 1 rather than black.
        show(Color.BLACK).click(R.id.confirmButton)
        assertEquals(listOf(Color.RED, Color.BLACK + 1), picked)
    }

    @Test
    fun cancelGivesNoneAndDismisses() {
        val dialog = show(Color.BLUE)
        // Cancel calls no listener.
        dialog.click(R.id.cancelButton)
        assertEquals(emptyList<Int>(), picked)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun recentColourTapSelectsIt() {
        val dialog = show(Color.BLUE, Color.GREEN, Color.YELLOW)
        val recent = dialog.findViewById<RecyclerView>(R.id.fastColors)!!
        assertEquals(3, recent.childCount)
        // The third recent swatch, yellow, becomes the new colour, while the old panel keeps the
        // first one.
        recent.getChildAt(2).performClick()
        assertEquals(Color.YELLOW, dialog.panel(R.id.new_color_panel))
        assertEquals(Color.BLUE, dialog.panel(R.id.old_color_panel))
        dialog.click(R.id.confirmButton)
        assertEquals(listOf(Color.YELLOW), picked)
    }
}
