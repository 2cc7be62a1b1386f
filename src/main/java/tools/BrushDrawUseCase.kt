/*
 * Stamps a bitmap at fixed spacing along one segment and returns the spacing left over, so the
 * segments of one stroke join without gaps or clumps.
 */
package tools

import android.graphics.Bitmap
import android.graphics.Canvas
import kotlin.math.hypot

/** Stamps a brush tip along a stroke. */
class BrushDrawUseCase {

    /**
     * Stamps [tip] centred every quarter of its width along (x0, y0)-(x1, y1), the first one
     * [offset] px in; returns the offset of the next segment, so spacing runs on across segments.
     */
    operator fun invoke(canvas: Canvas, tip: Bitmap, x0: Float, y0: Float, x1: Float, y1: Float, offset: Float): Float {
        val step = maxOf(1f, tip.width / 4f)
        val length = hypot(x1 - x0, y1 - y0)
        var distance = offset
        while (distance <= length) {
            // A zero-length segment, such as the touch-down, stamps once at its start.
            val t = if (length == 0f) 0f else distance / length
            canvas.drawBitmap(tip, x0 + (x1 - x0) * t - tip.width / 2f, y0 + (y1 - y0) * t - tip.height / 2f, null)
            distance += step
        }
        // Length 10, step 4 and offset 0 stamp at 0, 4 and 8, and return 12 - 10 = 2.
        return distance - length
    }
}
