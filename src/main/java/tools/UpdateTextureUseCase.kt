/*
 * Builds a size-by-size tip bitmap pixel by pixel, with the colour's RGB and an alpha shaped by
 * each pixel's distance from the centre.
 */
package tools

import android.graphics.Bitmap
import kotlin.math.hypot

/** Makes the brush tip (the dab stamped along a stroke) for a brush type, size and colour. */
class UpdateTextureUseCase {

    operator fun invoke(type: ToolType.BrushType, size: Int, color: Int): Bitmap {
        val side = size.coerceAtLeast(1)
        val radius = side / 2f
        val pixels = IntArray(side * side) { i ->
            val dx = (i % side + 0.5f - radius) / radius
            val dy = (i / side + 0.5f - radius) / radius
            // 1 at the centre, 0 on the rim: a Marker tip is a flat ellipse.
            val depth = 1 - hypot(dx, if (type == ToolType.BrushType.Marker) dy * 3 else dy)
            // The default tip reaches full alpha within a pixel of the rim: radius 10 at 1 px
            // inside gives depth 0.1 and alpha 0.1 * 10 = 1.
            val alpha = when (type) {
                ToolType.BrushType.Airbrush -> depth * depth * 0.3f
                // A fixed set of pixels, those whose index product leaves 0, 1 or 2 modulo 7,
                // stays clear, so every Pencil tip has the same grain.
                ToolType.BrushType.Pencil -> if (i * 2654435761L % 7 < 3) 0f else depth * radius
                else -> depth * radius
            }.coerceIn(0f, 1f)
            (alpha * 255).toInt() shl 24 or (color and 0xFFFFFF)
        }
        return Bitmap.createBitmap(pixels, side, side, Bitmap.Config.ARGB_8888)
    }
}
