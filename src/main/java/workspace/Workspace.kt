/*
 * Holds the merged picture and the tool settings that every tool reads; Perspective stores an
 * optional vanishing point.
 */
package workspace

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PointF
import android.graphics.Typeface

/**
 * What the tools share: [bitmap], the merged picture as shown (read by fill and pipette), and the
 * [settings] the drawing surface keeps across canvases.
 */
class Workspace(var bitmap: Bitmap) {
    var settings = ToolSettings()
}

class ToolSettings {
    var color = Color.BLACK
    var size = 20
    /** Percent, 0..100. */
    var opacity = 100f
    var mirror = false
    val perspective = Perspective()
    var shapeFilled = false
    var text = ""
    var textSize = 64f
    var font: Typeface? = null

    /**
     * Converts the percent to 0..255: opacity 50 gives 127.
     */
    val alpha: Int
        get() = (opacity * 255 / 100).toInt().coerceIn(0, 255)
}

/** A vanishing point that brush strokes follow while [enabled]; the canvas centre until moved. */
class Perspective {
    var enabled = false
    /**
     * NaN marks that no point is set; reset returns to it.
     */
    private val point = PointF(Float.NaN, Float.NaN)

    fun reset() = point.set(Float.NaN, Float.NaN)

    fun moveTo(x: Float, y: Float) = point.set(x, y)

    /**
     * Returns a new PointF, so callers cannot move the stored point by changing the result.
     */
    fun point(width: Int, height: Int) =
        if (point.x.isNaN()) PointF(width / 2f, height / 2f) else PointF(point.x, point.y)
}
