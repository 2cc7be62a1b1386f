/*
 * Pans the view by the raw finger movement in view space; pinching falls through to DrawingTool's
 * zoom.
 */
package tools

import android.graphics.PointF
import canvas.CanvasBounds

/** Pans the canvas view with one finger and zooms it with two; the picture is left alone. */
class ZoomTool(
    bounds: CanvasBounds,
    onStart: () -> Unit,
    onTransform: (Float, Float) -> Unit,
    onEnd: () -> Unit,
) : DrawingTool(bounds, onStart, onTransform, onEnd) {

    private val last = PointF()

    /**
     * View coordinates are used because panning changes the mapping to picture coordinates between
     * samples.
     */
    override fun begin(x: Float, y: Float) = last.set(touchX, touchY)

    override fun move(x: Float, y: Float) {
        bounds.panBy(touchX - last.x, touchY - last.y)
        last.set(touchX, touchY)
        onTransform(bounds.scale, 0f)
    }

    override fun end(x: Float, y: Float) = move(x, y)
}
