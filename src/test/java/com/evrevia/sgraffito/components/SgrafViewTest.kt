/*
 * Drives an SgrafView laid out at 100 by 100 with synthetic one-finger strokes, then checks the
 * stroke list, the colour each stroke records in each mode, and the undo and redo lists. After
 * undo the view reports UNDO mode until a draw pass, which the test runs on a bare Canvas, and
 * then it reports DRAWING again.
 */
package com.evrevia.sgraffito.components

import android.graphics.Canvas
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.test.core.app.ApplicationProvider
import com.evrevia.sgraffito.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SgrafViewTest {

    private val context = ApplicationProvider.getApplicationContext<android.content.Context>()

    /**
     * Measured and laid out at exactly 100 px square; the first assertion expects the drawing
     * bitmap to take that width.
     */
    private fun sizedView() = SgrafView(context, null).apply {
        measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY))
        layout(0, 0, 100, 100)
    }

    private fun SgrafView.stroke(vararg points: Pair<Float, Float>) {
        val time = SystemClock.uptimeMillis()
        points.forEachIndexed { i, (x, y) ->
            val action = when (i) { 0 -> MotionEvent.ACTION_DOWN; points.lastIndex -> MotionEvent.ACTION_UP; else -> MotionEvent.ACTION_MOVE }
            onTouchEvent(MotionEvent.obtain(time, time, action, x, y, 0))
        }
    }

    @Test
    fun scratchStrokeClearsAndRubberRepairsWithUndoAndRedo() {
        val view = sizedView()
        assertEquals(100, view.drawingBitmap.width)

        view.stroke(10f to 10f, 30f to 30f, 50f to 50f)
        assertEquals(1, view.strokes.size)
        assertEquals(ContextCompat.getColor(context, R.color.transparent), view.strokes[0].second.color)

        // In background mode a stroke records darkBackground rather than the transparent colour of
        // a scratch stroke.
        view.enableBackgroundMode()
        view.stroke(60f to 60f, 80f to 80f)
        assertEquals(ContextCompat.getColor(context, R.color.darkBackground), view.strokes[1].second.color)

        view.undo()
        assertEquals(DrawMode.UNDO, view.mode)
        assertEquals(1, view.strokes.size)
        assertEquals(1, view.undoneStrokes.size)
        view.draw(Canvas())
        assertEquals(DrawMode.DRAWING, view.mode)

        view.redo()
        assertEquals(2, view.strokes.size)
        assertEquals(0, view.undoneStrokes.size)

        // The stroke from 5 to 20 is undone into the redo list, and drawing a fresh stroke must
        // then empty that list.
        view.stroke(5f to 5f, 20f to 20f)
        view.undo()
        view.stroke(1f to 1f, 9f to 9f)
        assertEquals("a new stroke drops the redo history", 0, view.undoneStrokes.size)
    }
}
