/*
 * Records the touch-down point and the latest point, and renderPreview draws the shape between
 * them into the preview; end draws the final shape and commits it. Ovals and lines are drawn
 * through an anti-aliased Paint, while rectangles are written directly as pixels.
 */
package tools

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import canvas.CanvasBounds
import commands.CommandManager
import workspace.Workspace

/**
 * Drags a shape of [toolType] from the touch-down point, filled or outlined by the settings' size.
 * Rectangles are set on pixels (axis-aligned, exact); ovals and lines are drawn.
 */
class ShapeTool(
    workspace: Workspace,
    commandManager: CommandManager,
    bounds: CanvasBounds,
    onStart: () -> Unit,
    onTransform: (Float, Float) -> Unit,
    onEnd: () -> Unit,
) : LayerTool(bounds, workspace, commandManager, onStart, onTransform, onEnd) {

    /**
     * Oval and Line select those shapes; any other value, null included, draws a rectangle.
     */
    var toolType: ToolType? = ToolType.ShapeType.Rectangle

    private var from: PointF? = null
    private val to = PointF()

    override val isPreviewing get() = from != null

    override fun begin(x: Float, y: Float) {
        from = PointF(x, y)
        to.set(x, y)
    }

    /**
     * Only records the point; the preview is drawn when renderPreview runs.
     */
    override fun move(x: Float, y: Float) = to.set(x, y)

    override fun end(x: Float, y: Float) {
        to.set(x, y)
        renderPreview()
        commit()
        from = null
    }

    override fun cancel() {
        from = null
        clearPreview()
    }

    override fun renderPreview() {
        val start = from ?: return
        val bitmap = previewBitmap ?: return
        clearPreview()
        val filled = settings.shapeFilled
        val size = settings.size
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = settings.color
            alpha = settings.alpha
            strokeWidth = size.toFloat()
            strokeCap = Paint.Cap.ROUND
            style = if (filled) Paint.Style.FILL else Paint.Style.STROKE
        }
        // Normalised, so dragging up or left still gives a rectangle of positive size.
        val rect = RectF(minOf(start.x, to.x), minOf(start.y, to.y), maxOf(start.x, to.x), maxOf(start.y, to.y))
        when (toolType) {
            ToolType.ShapeType.Oval -> Canvas(bitmap).drawOval(rect, paint)
            ToolType.ShapeType.Line -> Canvas(bitmap).drawLine(start.x, start.y, to.x, to.y, paint)
            else -> rectangle(bitmap, Rect().also { rect.round(it) }, if (filled) null else size, paint.color)
        }
    }

    /** Sets the pixels of [rect] (clipped to the bitmap), or only a [border] px band inside it. */
    private fun rectangle(bitmap: Bitmap, rect: Rect, border: Int?, color: Int) {
        val area = Rect(rect)
        // Nothing is drawn when the rectangle lies wholly outside the bitmap.
        if (!area.intersect(0, 0, bitmap.width, bitmap.height)) return
        // The hole is inset from the unclipped rectangle, so border parts that fall off the bitmap
        // stay off; a filled shape has an empty hole.
        val inner = Rect(rect).apply { if (border != null) inset(border, border) else setEmpty() }
        // Rectangle (0, 0, 10, 10) with border 2 leaves the hole (2, 2, 8, 8), so pixel (5, 5) is
        // set to 0, which is transparent.
        val pixels = IntArray(area.width() * area.height()) { i ->
            if (inner.contains(area.left + i % area.width(), area.top + i / area.width())) 0 else color
        }
        // setPixels replaces pixels without blending; the colour already carries the alpha set on
        // paint.
        bitmap.setPixels(pixels, 0, area.width(), area.left, area.top, area.width(), area.height())
    }
}
