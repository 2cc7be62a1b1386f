/*
 * Flood-fills from the lift point on a copy of the merged picture's pixels, using an explicit
 * stack instead of recursion. Pixels joined by edges and close in colour to the start pixel get
 * the fill colour; all others stay transparent. The result goes out as a new bitmap, and no layer
 * is touched here.
 */
package tools

import android.graphics.Bitmap
import canvas.CanvasBounds
import commands.CommandManager
import kotlin.math.abs
import workspace.Workspace

/** Fills the region of the merged picture around the touch; the fill, alone, goes to [onFilled]. */
class FillTool(
    workspace: Workspace,
    commandManager: CommandManager,
    bounds: CanvasBounds,
    onStart: () -> Unit,
    onTransform: (Float, Float) -> Unit,
    onEnd: () -> Unit,
    private val onFilled: (Bitmap) -> Unit,
) : LayerTool(bounds, workspace, commandManager, onStart, onTransform, onEnd) {

    override fun end(x: Float, y: Float) {
        val picture = workspace.bitmap
        val width = picture.width
        val height = picture.height
        if (x < 0 || y < 0 || x >= width || y >= height) return
        val pixels = IntArray(width * height)
        picture.getPixels(pixels, 0, width, 0, 0, width, height)
        // Opacity replaces the colour's own alpha: alpha 128 with colour 0xFFFF3366 gives
        // 0x80FF3366.
        val color = settings.alpha shl 24 or (settings.color and 0xFFFFFF)
        val filled = floodFill(pixels, width, height, x.toInt(), y.toInt(), color)
        onFilled(Bitmap.createBitmap(filled, width, height, Bitmap.Config.ARGB_8888))
    }

    companion object {
        private const val TOLERANCE = 64

        /**
         * The 4-connected region around ([x], [y]) of pixels within [TOLERANCE] (summed over the
         * ARGB channels) of that pixel, as [color] on transparent.
         */
        private fun floodFill(pixels: IntArray, width: Int, height: Int, x: Int, y: Int, color: Int): IntArray {
            val target = pixels[y * width + x]
            val result = IntArray(pixels.size)
            val seen = BooleanArray(pixels.size)
            // Each index is pushed at most once, because seen is set on push, so a stack the size
            // of the picture cannot overflow.
            val stack = IntArray(pixels.size)
            var top = 0
            fun push(index: Int) {
                if (!seen[index] && close(pixels[index], target)) {
                    seen[index] = true
                    stack[top++] = index
                }
            }
            push(y * width + x)
            while (top > 0) {
                val index = stack[--top]
                result[index] = color
                // Left and right neighbours are skipped at row ends, so the fill does not wrap
                // onto the adjacent row.
                val column = index % width
                if (column > 0) push(index - 1)
                if (column < width - 1) push(index + 1)
                if (index >= width) push(index - width)
                if (index + width < pixels.size) push(index + width)
            }
            return result
        }

        /**
         * Sums the absolute differences of all four channels, alpha included: red off by 30 and
         * green off by 40 gives 70, which is over the tolerance, so that pixel is not filled.
         */
        private fun close(a: Int, b: Int) =
            (0..24 step 8).sumOf { abs((a ushr it and 0xFF) - (b ushr it and 0xFF)) } <= TOLERANCE
    }
}
