/*
 * Shows a background bitmap with touch-drawn strokes on top, and supports pinch zoom, two-finger
 * panning, undo and redo. onTouchEvent maps each screen point into canvas coordinates using scale
 * and pan. It grows currentPath through startStroke and extendStroke, and when the finger lifts,
 * commitPath pushes the path with a copy of the paint onto the undo stack. onDraw replays that
 * stack oldest first, then the live path, under the same pan and zoom. Brush and color share one
 * Paint, so each change to either goes back through applyBrushPaint.
 */
package com.evrevia.sgraffito.components.draw

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import androidx.core.content.ContextCompat
import brushes.Brush
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.evrevia.sgraffito.R
import kotlin.math.max
import kotlin.math.min

class PaintView(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0, theme: Int = R.style.AppTheme) : View(context, attrs, defStyle, theme) {

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0, R.style.AppTheme)

    //drawing
    lateinit var drawingViewBitmap: Bitmap
    private val bitmapPaint = Paint(Paint.DITHER_FLAG)

    //drawing path
    private var currentPath = Path()
    /**
     * Each entry pairs a finished path with a snapshot of the paint in force when it was
     * committed, so later brush or color changes leave old strokes unchanged.
     */
    private var undoStack = mutableListOf<Pair<Path, Paint>>()
    /**
     * Holds strokes taken off by undo, with the most recently undone last; any newly committed
     * stroke clears it.
     */
    private var redoStack = mutableListOf<Pair<Path, Paint>>()

    //drawing and canvas paint
    private val paint = Paint()

    //properties
    private var brush: Brush = Brush.Pen
    var paintColor = ContextCompat.getColor(context, R.color.pureBlack)
        set(value) {
            field = value
            setBrushType(brush) // Need to refresh the paint after changing color
        }

    init {
        paint.isAntiAlias = true
        paint.isDither = true
        setBrushType(brush)
        setBrushType(Brush.Pen)
        // Stroke width is not set by applyBrushPaint, so it is assigned only here and in
        // setBrushSize.
        paint.strokeWidth = brush.strokeWidth()
    }

    //touch
    private var prevX = 0f
    private var prevY = 0f
    private var lastX = 0f
    private var lastY = 0f
    private var isDrawing = false
    private var isPanning = false
    private var scale: Float = 1.0f
    private var panX: Float = 0.0f
    private var panY: Float = 0.0f
    /**
     * Set on the first draw to the view centre and not changed after that, so zoom pivots around
     * the centre of the size at first draw.
     */
    private var pivot: PointF? = null
    private var activePointerId = MotionEvent.INVALID_POINTER_ID

    // TOUCH START
    private fun startStroke(x: Float, y: Float) {
        currentPath.moveTo(x, y)
        lastX = x
        lastY = y
    }

    // TOUCH MOVE
    private fun extendStroke(x: Float, y: Float) {
        if (isInsideView(x, y)) {
            // The previous point is the control and the midpoint is the end, which smooths the
            // line: from last (10,10) to new (20,30) the curve ends at (15,20), so a stroke stops
            // at its last midpoint.
            currentPath.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2)
            lastX = x
            lastY = y
        }
    }

    // TOUCH END
    private fun commitPath() {
        // A gesture that drew nothing leaves the undo and redo history as it is.
        if (currentPath.isEmpty) return
        undoStack.add(Pair(currentPath,  Paint(paint)))
        // A newly committed stroke discards everything that could have been redone.
        redoStack = ArrayList()
        currentPath = Path()
    }

    private fun applyBrushPaint(brushType: Brush, color: Int) {
        paint.color = color
        paint.maskFilter = brushType.maskFilter()
        paint.style = brushType.style()
        paint.strokeCap = brushType.strokeCap()
        paint.xfermode = brushType.xfermode()
        // Alpha is set after color because assigning a color also sets the alpha channel, so the
        // brush's alpha wins.
        paint.alpha = brushType.alpha()
    }

    private fun drawBitmapAt(canvas: Canvas, x: Int, y: Int) {
        canvas.drawBitmap(drawingViewBitmap, x.toFloat(), y.toFloat(), bitmapPaint)
    }

    private fun initBitmap(w: Int, h: Int) {
        // A bitmap that is already set, such as one passed to setImageBitmap, is kept on resize;
        // otherwise a white bitmap the size of the view is created.
        if (!this::drawingViewBitmap.isInitialized) {
            drawingViewBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
            drawingViewBitmap.eraseColor(ContextCompat.getColor(context, R.color.white))
        }
        invalidate()
    }

    private fun isInsideView(x: Float, y: Float): Boolean {
        // The bounds are strict, so a point exactly on an edge, such as x equal to 0 or to width,
        // counts as outside.
        return x > 0 && x < width && y > 0 && y < height
    }

    fun resetZoom() {
        scale = 1.0f;
        panX = 0.0f;
        panY = 0.0f;
    }

    fun reapplyBrush() {
        setBrushType(brush)
    }

    /**
     * Moves the most recently undone stroke back to the top of the undo stack with its original
     * paint.
     */
    fun redo() {
        if (redoStack.isNotEmpty()) {
            val r = redoStack.removeLast()
            undoStack.add(r)
            invalidate()
        }
    }

    /**
     * Only the paint changes and brush stays as it was, so reapplyBrush or setting paintColor
     * restores the previous brush.
     */
    fun useEraser() {
        applyBrushPaint(Brush.Eraser, ContextCompat.getColor(context, R.color.white))
    }

    fun undo() {
        if (undoStack.isNotEmpty()) {
            val r = undoStack.removeLast()
            redoStack.add(r)
            invalidate()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        canvas.save()

        if (pivot == null) {
            pivot = PointF(width / 2f, height / 2f)
        }

        // Translating before scaling keeps pan offsets in screen pixels while zoom scales around
        // the pivot.
        canvas.translate(panX, panY)
        canvas.scale(scale, scale, pivot!!.x, pivot!!.y)

        // Draw background
        val left = (width - drawingViewBitmap.width) / 2
        val top = (height - drawingViewBitmap.height) / 2
        drawBitmapAt(canvas, left, top)

        // Draw the completed paths
        for (i in undoStack) {
            canvas.drawPath(i.first, i.second)
        }
        canvas.drawPath(currentPath, paint)
        canvas.restore()
        setLayerType(LAYER_TYPE_HARDWARE, null)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        initBitmap(w, h)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        try {
            // The scale detector sees the event first, so isInProgress below reflects this event.
            scaleDetector.onTouchEvent(event)

            when (event.action) {
                // Only a first-finger down and moves match here, because other pointer actions
                // carry index bits in event.action, so every move makes pointer index 0 active.
                MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> activePointerId = event.getPointerId(0)
            }

            val pointerIndex = event.findPointerIndex(activePointerId)
            val x: Float = event.getX(pointerIndex)
            val y: Float = event.getY(pointerIndex)

            //real drawing position
            val canvasX = width / scale * (x / width) - (width / scale / 2) * (1 - scale) - panX / scale
            val canvasY = height / scale * (y / height) - (height / scale / 2) * (1 - scale) - panY / scale

            // Handle touch event actions
            when (event.action and MotionEvent.ACTION_MASK) {
                MotionEvent.ACTION_DOWN -> {
                    isPanning = false
                    if (isInsideView(canvasX, canvasY)) {
                        isDrawing = true
                        prevX = x
                        prevY = y
                        startStroke(canvasX, canvasY)
                    } else {
                        isDrawing = false
                    }
                }

                MotionEvent.ACTION_MOVE -> {
                    // Strokes grow only with one finger, no pinch and no pan. After a second
                    // finger goes down, isPanning stays set until the next ACTION_DOWN.
                    if(!scaleDetector.isInProgress && event.pointerCount == 1 && !isPanning) {
                        if (isInsideView(canvasX, canvasY) && isDrawing) {
                             extendStroke(canvasX, canvasY)
                        } else if (isInsideView(canvasX, canvasY)) {
                            isDrawing = true
                            startStroke(canvasX, canvasY)
                            extendStroke(canvasX, canvasY)
                        } else {
                            isDrawing = false
                        }
                    }

                    if (isPanning){
                        // Pan deltas are in screen pixels, matching how translate is applied
                        // before scale in onDraw.
                        panX += x - prevX
                        panY += y - prevY
                        invalidate()
                    }

                    prevX = x
                    prevY = y
                }

                MotionEvent.ACTION_UP,
                MotionEvent.ACTION_CANCEL  -> {
                    activePointerId = MotionEvent.INVALID_POINTER_ID
                    // A cancelled gesture still commits whatever was drawn.
                    commitPath()
                }

                MotionEvent.ACTION_POINTER_DOWN -> {
                    isPanning = true
                }
                MotionEvent.ACTION_POINTER_UP -> {
                    val pointerIndex = (event.action and MotionEvent.ACTION_POINTER_INDEX_MASK) shr MotionEvent.ACTION_POINTER_INDEX_SHIFT
                    if (event.getPointerId(pointerIndex) == activePointerId) {
                        // This was our active pointer going up. Choose a new
                        // active pointer and adjust accordingly.
                        val newPointerIndex = if (pointerIndex == 0) 1 else 0
                        prevX = event.getX(newPointerIndex)
                        prevY = event.getY(newPointerIndex)
                        activePointerId = event.getPointerId(newPointerIndex)
                    }
                }
            }
            invalidate()
        } catch (e: IllegalArgumentException) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }

        // Every event is consumed, so this view receives the whole gesture.
        return true
    }

    fun setBrushSize(brushSize: Float) {
        // Sizes above 100 are capped before reaching the brush, and the paint's width is then read
        // back from the brush.
        brush.setSize(min(brushSize, 100F))
        paint.strokeWidth = brush.strokeWidth()
    }

    fun setBrushType(brush: Brush) {
        this.brush = brush
        applyBrushPaint(brush, paintColor)
    }

    fun setImageBitmap(uriBitmap: Bitmap) {
        // A bitmap set before the first size change survives it, because initBitmap only creates
        // one when none is set.
        drawingViewBitmap = uriBitmap
    }

    private inner class ScaleListener : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            // Each pinch step multiplies the scale, and the result is clamped to 0.5 through 10.
            // For example, 8 times 1.5 gives 12, which is held at 10.
            scale *= detector.scaleFactor
            scale = max(0.5f, min(scale, 10.0f))
            setBrushSize(brush.size())
            invalidate()
            return true
        }
    }

    /**
     * This is initialized after the init block, which is safe because only onTouchEvent uses it,
     * after construction.
     */
    private val scaleDetector = ScaleGestureDetector(context, ScaleListener())
}
