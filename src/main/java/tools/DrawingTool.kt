/*
 * Routes the drawing surface's touch stream to a tool. On ACTION_DOWN, if canDraw agrees, begin,
 * move and end receive picture coordinates converted by bounds, while touchX and touchY keep the
 * raw view position. A second finger drops the stroke for the rest of the gesture and switches to
 * pinching, where each move is compared with the previous two-finger sample. LayerTool adds the
 * commit of the preview as a command on the active layer.
 */
package tools

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Paint
import android.view.MotionEvent
import canvas.CanvasBounds
import commands.BitmapCommand
import commands.CommandManager
import kotlin.math.atan2
import kotlin.math.hypot
import workspace.Workspace

/**
 * A tool driven by the drawing surface's touches. One finger goes to [begin], [move] and [end] in
 * picture coordinates (refused by [canDraw]); two fingers go to [transform], which zooms and pans
 * the canvas view by default. [onStart] and [onEnd] bracket every gesture.
 */
abstract class DrawingTool(
    protected val bounds: CanvasBounds,
    private val onStart: () -> Unit,
    protected val onTransform: (Float, Float) -> Unit,
    private val onEnd: () -> Unit,
) {
    /** Where the tool shows its unfinished work: the layer manager's preview bitmap, set by the surface. */
    var previewBitmap: Bitmap? = null

    /** How the preview joins the active layer; null draws it over. */
    open val blendPaint: Paint?
        get() = null

    /** Whether the preview holds work the surface should show. */
    open val isPreviewing: Boolean
        get() = false

    /** View coordinates of the touch being handled. */
    protected var touchX = 0f
        private set
    protected var touchY = 0f
        private set
    private var drawing = false
    /**
     * Distance between the first two pointers, their angle in degrees, then their midpoint x and
     * y; null while no pinch is tracked.
     */
    private var pinch: FloatArray? = null

    open fun setColor(color: Int) {}

    open fun clearPreview() {
        previewBitmap?.eraseColor(Color.TRANSPARENT)
    }

    /** Draws the unfinished work into the preview before the surface shows it. */
    open fun renderPreview() {}

    fun onTouchEvent(event: MotionEvent) {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                onStart()
                // Decided once per gesture; a refused gesture still runs onStart and onEnd but
                // gets no begin, move or end.
                drawing = canDraw()
                if (drawing) at(event, ::begin)
            }
            MotionEvent.ACTION_POINTER_DOWN -> {
                // The stroke is dropped, not ended, and drawing stays off until the next
                // ACTION_DOWN, so the finger left on the screen cannot resume it.
                if (drawing) cancel()
                drawing = false
                pinch = pinchOf(event)
            }
            MotionEvent.ACTION_MOVE -> if (event.pointerCount > 1) pinchBy(event) else if (drawing) at(event, ::move)
            // With pinch null, the next two-finger move uses itself as the previous sample, so it
            // causes no jump: factor 1, no turn and no shift.
            MotionEvent.ACTION_POINTER_UP -> pinch = null
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (drawing) {
                    if (event.actionMasked == MotionEvent.ACTION_UP) at(event, ::end) else cancel()
                }
                drawing = false
                pinch = null
                // onEnd runs after both a lift and a system cancel, matching the onStart from
                // ACTION_DOWN.
                onEnd()
            }
        }
    }

    protected open fun canDraw() = true

    protected open fun begin(x: Float, y: Float) {}

    protected open fun move(x: Float, y: Float) {}

    protected open fun end(x: Float, y: Float) {}

    protected open fun cancel() {}

    /** [factor] and [degrees] change the pinch about the view point ([focusX], [focusY]), which moved by ([dx], [dy]). */
    protected open fun transform(factor: Float, degrees: Float, focusX: Float, focusY: Float, dx: Float, dy: Float) {
        // The base tool ignores the angle and reports the new scale with rotation 0.
        bounds.zoomBy(factor, focusX, focusY, dx, dy)
        onTransform(bounds.scale, 0f)
    }

    private fun at(event: MotionEvent, action: (Float, Float) -> Unit) {
        touchX = event.x
        touchY = event.y
        val point = bounds.toBitmap(event.x, event.y)
        action(point.x, point.y)
    }

    private fun pinchOf(event: MotionEvent): FloatArray {
        val dx = event.getX(1) - event.getX(0)
        val dy = event.getY(1) - event.getY(0)
        val degrees = Math.toDegrees(atan2(dy, dx).toDouble()).toFloat()
        return floatArrayOf(hypot(dx, dy), degrees, event.getX(0) + dx / 2, event.getY(0) + dy / 2)
    }

    private fun pinchBy(event: MotionEvent) {
        val now = pinchOf(event)
        val last = pinch ?: now
        pinch = now
        // Skipped when the fingers were at the same point in the last sample, which would divide
        // by zero.
        if (last[0] > 0f) {
            // Wraps the angle change into -180..180: going from -170 to 170 gives (340 + 540) %
            // 360 - 180 = -20.
            val degrees = (now[1] - last[1] + 540f) % 360f - 180f
            transform(now[0] / last[0], degrees, now[2], now[3], now[2] - last[2], now[3] - last[3])
        }
    }
}

/** A tool whose work goes to the active layer as a [BitmapCommand]. */
abstract class LayerTool(
    bounds: CanvasBounds,
    val workspace: Workspace,
    protected val commandManager: CommandManager,
    onStart: () -> Unit,
    onTransform: (Float, Float) -> Unit,
    onEnd: () -> Unit,
) : DrawingTool(bounds, onStart, onTransform, onEnd) {

    protected val settings
        get() = workspace.settings

    override fun setColor(color: Int) {
        settings.color = color
    }

    override fun canDraw() = commandManager.canDraw()

    /** Applies the preview to the active layer unless it is hidden; false when refused. */
    protected fun commit(): Boolean {
        val work = previewBitmap ?: return false
        val allowed = canDraw()
        // The preview becomes the command's bitmap, and blendPaint decides how it joins the layer.
        if (allowed) commandManager.execute(BitmapCommand(work, blendPaint))
        // Cleared whether or not the layer took it, so refused work is lost.
        clearPreview()
        return allowed
    }
}
