/*
 * Turns touch points into brush dabs: each move stamps the segment from the last point to the new
 * one into the preview, and offset carries the spacing across segments. The tip is rebuilt only
 * when the type, size or colour changes. On lift the preview is committed with paint, whose alpha
 * sets the stroke's opacity and whose DST_OUT mode makes Eraser dabs remove pixels.
 */
package tools

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import canvas.CanvasBounds
import commands.CommandManager
import workspace.Workspace

/**
 * Paints strokes of brush tips into the preview; the stroke joins the layer with [paint]'s
 * opacity (or erases with the Eraser). Mirror repeats it about the vertical centre; perspective
 * keeps it on the line from the vanishing point through its start.
 */
class BrushTool(
    workspace: Workspace,
    commandManager: CommandManager,
    bounds: CanvasBounds,
    private val brushDraw: BrushDrawUseCase,
    private val updateTexture: UpdateTextureUseCase,
    onStart: () -> Unit,
    onTransform: (Float, Float) -> Unit,
    onEnd: () -> Unit,
) : LayerTool(bounds, workspace, commandManager, onStart, onTransform, onEnd) {

    var toolType: ToolType? = ToolType.BrushType.Pen

    /**
     * Re-read from the settings on every access, so changes to colour, opacity, size or tool type
     * reach the next commit without any reset.
     */
    val paint: Paint = Paint(Paint.FILTER_BITMAP_FLAG)
        get() = field.apply {
            color = settings.color
            alpha = settings.alpha
            strokeWidth = settings.size.toFloat()
            xfermode = if (toolType == ToolType.BrushType.Eraser) ERASE else null
        }

    override val blendPaint get() = paint
    override val isPreviewing get() = stroking

    private var stroking = false
    private val origin = PointF()
    private val last = PointF()
    private var offset = 0f
    private var tip: Bitmap? = null
    private var tipKey: List<Any>? = null

    override fun begin(x: Float, y: Float) {
        // Starts from an empty preview; last equals the touch point, so the first stamp is a
        // zero-length segment that leaves one dab.
        clearPreview()
        stroking = true
        origin.set(x, y)
        last.set(x, y)
        offset = 0f
        stamp(x, y)
    }

    override fun move(x: Float, y: Float) {
        val point = snap(x, y)
        stamp(point.x, point.y)
        last.set(point)
    }

    override fun end(x: Float, y: Float) {
        move(x, y)
        commit()
        stroking = false
    }

    override fun cancel() {
        stroking = false
        clearPreview()
    }

    private fun stamp(x: Float, y: Float) {
        val canvas = Canvas(previewBitmap ?: return)
        val tip = tip()
        // The mirrored copy reuses the same starting offset, so both sides get dabs at matching
        // distances.
        val start = offset
        offset = brushDraw(canvas, tip, last.x, last.y, x, y, start)
        if (settings.mirror) {
            val width = bounds.width
            brushDraw(canvas, tip, width - last.x, last.y, width - x, y, start)
        }
    }

    private fun tip(): Bitmap {
        val type = toolType as? ToolType.BrushType ?: ToolType.BrushType.Pen
        val key = listOf(type, settings.size, settings.color)
        if (key != tipKey) {
            tip = updateTexture(type, settings.size, settings.color)
            tipKey = key
        }
        return tip!!
    }

    /**
     * Projects the point onto the line through the vanishing point and the stroke origin:
     * vanishing (0, 0), origin (10, 0) and touch (5, 7) give t = 50 / 100 = 0.5 and the point (5,
     * 0).
     */
    private fun snap(x: Float, y: Float): PointF {
        val perspective = settings.perspective
        if (!perspective.enabled) return PointF(x, y)
        val vanishing = perspective.point(bounds.width, bounds.height)
        val dx = origin.x - vanishing.x
        val dy = origin.y - vanishing.y
        val length = dx * dx + dy * dy
        // An origin within 1 px of the vanishing point gives no usable direction, so the point is
        // left as it is.
        if (length < 1f) return PointF(x, y)
        val t = ((x - vanishing.x) * dx + (y - vanishing.y) * dy) / length
        return PointF(vanishing.x + t * dx, vanishing.y + t * dy)
    }

    private companion object {
        val ERASE = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
    }
}
