/*
 * Reads one pixel of the merged picture where the touch lifts and passes it on as an opaque
 * colour.
 */
package tools

import android.graphics.Color
import canvas.CanvasBounds
import workspace.Workspace

/** Reports the merged picture's colour where the touch ends, opaque; transparent paper is white. */
class PipetteTool(
    private val workspace: Workspace,
    bounds: CanvasBounds,
    private val onColor: (Int) -> Unit,
    onStart: () -> Unit,
    onTransform: (Float, Float) -> Unit,
    onEnd: () -> Unit,
) : DrawingTool(bounds, onStart, onTransform, onEnd) {

    override fun end(x: Float, y: Float) {
        val picture = workspace.bitmap
        // A lift outside the picture reports nothing.
        if (x < 0 || y < 0 || x >= picture.width || y >= picture.height) return
        val color = picture.getPixel(x.toInt(), y.toInt())
        // Alpha is forced to full and the colour channels are kept: 0x40FF0000 becomes 0xFFFF0000.
        onColor(if (Color.alpha(color) == 0) Color.WHITE else color or (0xFF shl 24))
    }
}
