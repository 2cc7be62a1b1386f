/*
 * Keeps one anchor point that follows the finger; renderPreview draws the current settings text
 * there, and applyText commits it.
 */
package tools

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF
import canvas.CanvasBounds
import commands.CommandManager
import workspace.Workspace

/** Places the settings' text (font, size, colour) where touched; [applyText] draws it on the layer. */
class TextTool(
    bounds: CanvasBounds,
    workspace: Workspace,
    commandManager: CommandManager,
    private val onClear: () -> Unit,
    onStart: () -> Unit,
    onTransform: (Float, Float) -> Unit,
    onEnd: () -> Unit,
) : LayerTool(bounds, workspace, commandManager, onStart, onTransform, onEnd) {

    private var position: PointF? = null

    /**
     * Empty text counts as nothing to show or apply.
     */
    override val isPreviewing get() = position != null && settings.text.isNotEmpty()

    override fun begin(x: Float, y: Float) = move(x, y)

    override fun move(x: Float, y: Float) {
        position = PointF(x, y)
    }

    override fun renderPreview() {
        val at = position ?: return
        val bitmap = previewBitmap ?: return
        clearPreview()
        // The y coordinate is the text baseline, so the glyphs sit above the touch point.
        Canvas(bitmap).drawText(settings.text, at.x, at.y, Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = settings.color
            alpha = settings.alpha
            textSize = settings.textSize
            typeface = settings.font
        })
    }

    /** Draws the placed text on the active layer, then starts over with an empty input. */
    fun applyText() {
        if (!isPreviewing) return
        renderPreview()
        // When the layer refuses, the anchor stays, though commit has already cleared the preview.
        if (commit()) finishEditing()
    }

    /** Drops the placed text and clears the input. */
    fun finishEditing() {
        position = null
        clearPreview()
        onClear()
    }
}
