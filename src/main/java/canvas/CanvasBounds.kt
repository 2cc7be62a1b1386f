/*
 * Keeps one Matrix that maps picture coordinates to view coordinates and changes it as the user
 * zooms and pans. scale tracks the zoom held in that matrix. toBitmap inverts the matrix to turn a
 * touch back into picture coordinates.
 */
package canvas

import android.graphics.Matrix
import android.graphics.PointF
import android.graphics.Rect

/**
 * Where the picture ([width] x [height] px) sits in the drawing surface: [bitmapBounds] at scale 1,
 * moved by zooming and panning. [matrix] maps picture coordinates to view coordinates.
 */
class CanvasBounds(val width: Int, val height: Int, private val bitmapBounds: Rect) {

    val matrix = Matrix()
    var scale = 1f
        private set

    init {
        reset()
    }

    fun reset() {
        scale = 1f
        // Translation only, so the picture's top-left lands on the bounds' top-left at scale 1.
        matrix.setTranslate(bitmapBounds.left.toFloat(), bitmapBounds.top.toFloat())
    }

    /** Zooms about the view point ([focusX], [focusY]), keeping the scale within 0.5..10, then pans. */
    fun zoomBy(factor: Float, focusX: Float, focusY: Float, dx: Float, dy: Float) {
        // Example: at scale 8, a factor of 2 asks for 16, which is clamped to 10. So applied =
        // 1.25 and the new scale is 10.
        val applied = (scale * factor).coerceIn(MIN_SCALE, MAX_SCALE) / scale
        scale *= applied
        matrix.postScale(applied, applied, focusX, focusY)
        matrix.postTranslate(dx, dy)
    }

    fun panBy(dx: Float, dy: Float) {
        // Post-translate, so the move is in view pixels whatever the zoom.
        matrix.postTranslate(dx, dy)
    }

    fun toBitmap(x: Float, y: Float): PointF {
        // Inverted on every call, so it always follows the current matrix.
        val inverse = Matrix()
        matrix.invert(inverse)
        val point = floatArrayOf(x, y)
        inverse.mapPoints(point)
        return PointF(point[0], point[1])
    }

    private companion object {
        const val MIN_SCALE = 0.5f
        const val MAX_SCALE = 10f
    }
}
