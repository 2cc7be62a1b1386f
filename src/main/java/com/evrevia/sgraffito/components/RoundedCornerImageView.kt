/*
 * Clips an image view's drawing to a rounded rectangle whose corner radius is read once from a
 * styled attribute at construction. Each layout rebuilds the clip path to the view's current size,
 * and each draw clips to that path before the image is drawn.
 */
package com.evrevia.sgraffito.components

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.evrevia.sgraffito.R

class RoundedCornerImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyle: Int = 0
) : AppCompatImageView(context, attrs, defStyle) {

    private var clipPath = Path()
    private val cornerRadius: Float

    private val bounds = RectF(0f, 0f, 0f, 0f)

    init {
        val array = context.obtainStyledAttributes(attrs, R.styleable.roundedCornerImageView)
        // An unset attribute gives a radius of 0, which leaves the corners square.
        cornerRadius = array.getDimensionPixelSize(R.styleable.roundedCornerImageView_cornerRadius, 0).toFloat()
        array.recycle()
    }

    override fun onDraw(canvas: Canvas) {
        canvas.clipPath(clipPath)
        super.onDraw(canvas)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        bounds.right = width.toFloat()
        bounds.bottom = height.toFloat()
        clipPath.reset()
        // The bounds keep their top-left at 0,0, so a 200 by 100 view with radius 16 clips to a
        // 200 by 100 rectangle rounded by 16 at every corner.
        clipPath.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW)
    }

}
