/*
 * Draws a flat colour swatch. setColor stores the colour in the fill paint and asks for a redraw,
 * and the color getter reads that same paint back. onDraw fills the whole view and then strokes a
 * grey frame over it.
 */
package com.evrevia.sgraffito.components.picker

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/** A swatch: the colour filled in with a thin grey border. */
class ColorPickerPanelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val border = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.GRAY
        strokeWidth = 2f
    }

    val color: Int
        get() = paint.color

    fun setColor(color: Int) {
        paint.color = color
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), paint)
        // The frame is inset by one pixel, so the 2-pixel stroke, which is centred on the
        // rectangle's edge, stays inside the view.
        canvas.drawRect(1f, 1f, width - 1f, height - 1f, border)
    }
}
