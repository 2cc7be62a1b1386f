/*
 * Lets the user pick a colour by touch and reports it as an ARGB int. The current hue, saturation
 * and value live in one array: setColor fills it from a colour, onTouchEvent changes it from touch
 * positions, and onDraw reads it to paint the gradients and markers. Each change requests a
 * redraw. The listener hears every touch step, but it hears setColor only when notify is true.
 */
package com.evrevia.sgraffito.components.picker

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * Hue/saturation/value picker: a square on the left (saturation grows to the right, value to the
 * top) and a hue bar on the right (0 at the top, 360 at the bottom). A touch starting on the bar
 * moves the hue, one starting in the square moves saturation and value.
 */
class ColorPickerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    interface OnColorChangedListener {
        fun onColorChanged(color: Int)
    }

    /**
     * Holds hue in degrees from 0 to 360, then saturation and value from 0 to 1, in the order that
     * Color.colorToHSV and Color.HSVToColor use.
     */
    private val hsv = floatArrayOf(0f, 0f, 0f)
    private var listener: OnColorChangedListener? = null
    /**
     * Set only on ACTION_DOWN and kept for the rest of the gesture, so a drag that crosses from
     * the square onto the bar keeps changing what it started on.
     */
    private var touchingHue = false
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val marker = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 4f
        color = Color.GRAY
    }

    // The hue bar is the right eighth of the view, after a gap of half its width.
    private val barWidth get() = width / 8f
    /**
     * For a view 400 pixels wide, the bar is 50 pixels and the square is 325 pixels, which leaves
     * a 25-pixel gap. A touch that starts in that gap counts as a hue touch.
     */
    private val squareSize get() = width - barWidth * 1.5f

    fun setOnColorChangedListener(listener: OnColorChangedListener) {
        this.listener = listener
    }

    /** Shows [color]; with [notify] the listener gets it unchanged (not rounded through HSV). */
    fun setColor(color: Int, notify: Boolean) {
        Color.colorToHSV(color, hsv)
        invalidate()
        if (notify) listener?.onColorChanged(color)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Before layout both sizes are zero, and the divisions below would give NaN or infinity.
        if (width == 0 || height == 0) return false
        if (event.actionMasked == MotionEvent.ACTION_DOWN) touchingHue = event.x > squareSize
        // Clamped so that drags past the top or bottom edge stay at the end of the range. For
        // example, y = 150 in a view 300 pixels high gives 0.5, which means hue 180 on the bar or
        // value 0.5 in the square.
        val y = (event.y / height).coerceIn(0f, 1f)
        if (touchingHue) {
            hsv[0] = 360f * y
        } else {
            hsv[1] = (event.x / squareSize).coerceIn(0f, 1f)
            hsv[2] = 1f - y
        }
        invalidate()
        listener?.onColorChanged(Color.HSVToColor(hsv))
        return true
    }

    override fun onDraw(canvas: Canvas) {
        val h = height.toFloat()
        val hueColor = Color.HSVToColor(floatArrayOf(hsv[0], 1f, 1f))
        // White to hue runs across the square, then transparent to black runs down over it. The
        // left edge is therefore greys and the top-right corner is the pure hue.
        paint.shader = LinearGradient(0f, 0f, squareSize, 0f, Color.WHITE, hueColor, Shader.TileMode.CLAMP)
        canvas.drawRect(0f, 0f, squareSize, h, paint)
        paint.shader = LinearGradient(0f, 0f, 0f, h, Color.TRANSPARENT, Color.BLACK, Shader.TileMode.CLAMP)
        canvas.drawRect(0f, 0f, squareSize, h, paint)
        val hues = IntArray(7) { Color.HSVToColor(floatArrayOf(it * 60f, 1f, 1f)) }
        paint.shader = LinearGradient(0f, 0f, 0f, h, hues, null, Shader.TileMode.CLAMP)
        canvas.drawRect(width - barWidth, 0f, width.toFloat(), h, paint)
        canvas.drawCircle(hsv[1] * squareSize, (1f - hsv[2]) * h, 12f, marker)
        val hueY = hsv[0] / 360f * h
        canvas.drawRect(width - barWidth, hueY - 3f, width.toFloat(), hueY + 3f, marker)
    }
}
