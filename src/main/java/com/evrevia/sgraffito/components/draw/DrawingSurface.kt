/*
 * Stands between touches and tools as the drawing view. setup must run first, because it binds the
 * canvas bounds, the shared settings and the first tool; without bounds, onDraw draws nothing and
 * the vanishing point cannot move. Each touch first feeds the double-tap detector, then either
 * drags the perspective point or goes to the current tool, and always asks for a redraw. onDraw
 * applies the bounds' matrix, fills the picture area white, draws the tool's live preview or the
 * last merged bitmap, and overlays the mirror and perspective guides.
 */
package com.evrevia.sgraffito.components.draw

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import canvas.CanvasBounds
import kotlin.math.hypot
import tools.BrushTool
import tools.DrawingTool
import tools.ZoomTool
import workspace.Perspective
import workspace.ToolSettings
import workspace.Workspace

/**
 * Shows the merged picture on white paper, placed by the canvas bounds, and sends touches to the
 * current tool. While the tool has unfinished work, the layer preview callback merges it in. The
 * tool settings (colour, size, text, ...) live here across canvases and are shared with the tools
 * through their workspace. With the zoom tool, a double tap resets the view.
 */
class DrawingSurface(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    /**
     * redraw calls this with two nulls and takes the result as the new bitmap. onDraw passes the
     * previewing tool and the preview bitmap and shows the result.
     */
    interface LayerPreviewCallback {
        fun getPreview(tool: DrawingTool?, bitmap: Bitmap?): Bitmap?
    }

    /**
     * One settings object for the surface's whole life, so colour, size and text carry over when
     * setup runs for another canvas.
     */
    private val settings = ToolSettings()
    private var bitmap: Bitmap? = null
    /**
     * Handed to each tool as it becomes current, and to the current tool when it is replaced.
     */
    private var previewBitmap: Bitmap? = null
    private var bounds: CanvasBounds? = null
    private var workspace: Workspace? = null
    private var currentTool: DrawingTool? = null
    private var previewCallback: LayerPreviewCallback? = null
    /**
     * Runs after a double tap has reset the zoom.
     */
    private var onReset: () -> Unit = {}
    /**
     * Decided on ACTION_DOWN and kept for the rest of that gesture.
     */
    private var movingVanishingPoint = false
    private val paper = Paint().apply { color = Color.WHITE }
    private val guide = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.GRAY
        style = Paint.Style.STROKE
        strokeWidth = 2f
    }
    private val gestures = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDoubleTap(e: MotionEvent): Boolean {
            // Only the zoom tool resets on a double tap.
            if (currentTool !is ZoomTool) return false
            bounds?.reset()
            onReset()
            return true
        }
    })

    fun setup(bitmap: Bitmap, bounds: CanvasBounds, brushTool: BrushTool, onReset: () -> Unit) {
        this.bounds = bounds
        this.onReset = onReset
        // The brush's workspace takes the shared settings. The surface keeps that workspace, so
        // later bitmaps reach the tools through it.
        workspace = brushTool.workspace.also { it.settings = settings }
        // Each new canvas starts with the vanishing point reset.
        settings.perspective.reset()
        setDrawingViewBitmap(bitmap)
        setTool(brushTool)
    }

    fun setTool(tool: DrawingTool) {
        // The outgoing tool drops its preview, so its unfinished work is not left on screen.
        currentTool?.clearPreview()
        currentTool = tool
        // This may still be null if setPreviewBitmap has not been called yet.
        tool.previewBitmap = previewBitmap
        invalidate()
    }

    fun getTool(): DrawingTool? = currentTool

    /** [full] also merges the layers again; otherwise only a frame is asked for. */
    fun redraw(full: Boolean = true) {
        // Light redraw: only the next frame is requested, with the bitmap already held.
        if (!full) return postInvalidateOnAnimation()
        // A null result keeps the old bitmap.
        previewCallback?.getPreview(null, null)?.let { setDrawingViewBitmap(it) }
        invalidate()
    }

    fun setDrawingViewBitmap(bitmap: Bitmap) {
        this.bitmap = bitmap
        // Kept in step with the workspace, so the tools draw into the same bitmap that onDraw
        // shows.
        workspace?.bitmap = bitmap
    }

    fun setPreviewBitmap(bitmap: Bitmap) {
        previewBitmap = bitmap
        currentTool?.previewBitmap = bitmap
    }

    fun setLayerPreviewCallback(callback: LayerPreviewCallback) {
        previewCallback = callback
    }

    fun setColor(color: Int) {
        // Colour, size, opacity and fill change no overlay, so they do not invalidate; they take
        // effect on the next stroke.
        settings.color = color
    }

    fun setBrushSize(size: Int) {
        settings.size = size
    }

    /** Percent, 0..100. */
    fun setBrushOpacity(opacity: Float) {
        settings.opacity = opacity
    }

    fun setMirrorEnabled(enabled: Boolean) {
        settings.mirror = enabled
        invalidate()
    }

    fun setPerspectiveEnabled(enabled: Boolean) {
        settings.perspective.enabled = enabled
        invalidate()
    }

    fun getPerspective(): Perspective = settings.perspective

    fun setShapeFilled(filled: Boolean) {
        settings.shapeFilled = filled
    }

    fun setToolText(text: String) {
        settings.text = text
        invalidate()
    }

    fun setTextSize(size: Float) {
        settings.textSize = size
        invalidate()
    }

    fun setFont(font: Typeface?) {
        settings.font = font
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val bounds = bounds ?: return
        val tool = currentTool
        // While a tool has unfinished work, it renders into the preview and the callback merges
        // that in. A null merge falls back to the bitmap.
        val shown = if (tool?.isPreviewing == true) {
            tool.renderPreview()
            previewCallback?.getPreview(tool, previewBitmap)
        } else null
        val width = bounds.width.toFloat()
        val height = bounds.height.toFloat()
        canvas.save()
        // From here on, drawing is in picture coordinates.
        canvas.concat(bounds.matrix)
        // White paper under the picture, so transparent pixels show as white.
        canvas.drawRect(0f, 0f, width, height, paper)
        (shown ?: bitmap)?.let { canvas.drawBitmap(it, 0f, 0f, null) }
        // The mirror guide is a vertical line at the picture's middle; for a 1000 px wide picture
        // it sits at x = 500.
        if (settings.mirror) canvas.drawLine(width / 2, 0f, width / 2, height, guide)
        if (settings.perspective.enabled) {
            val point = settings.perspective.point(bounds.width, bounds.height)
            // One guide line from the vanishing point to each of the four picture corners.
            for ((x, y) in listOf(0f to 0f, width to 0f, 0f to height, width to height)) {
                canvas.drawLine(point.x, point.y, x, y, guide)
            }
            // The circle marks the handle; a touch within twice its radius grabs it.
            canvas.drawCircle(point.x, point.y, HANDLE_RADIUS, guide)
        }
        // Restoring keeps the matrix from carrying into later drawing on this canvas.
        canvas.restore()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Before setup there is no tool, and the touch is not consumed.
        val tool = currentTool ?: return false
        // The detector's answer is not checked, so every event also goes on to the vanishing point
        // or the tool.
        gestures.onTouchEvent(event)
        if (!moveVanishingPoint(event)) tool.onTouchEvent(event)
        invalidate()
        // Always consumed, so the view keeps receiving the rest of the gesture.
        return true
    }

    /** With perspective on, a touch starting on the vanishing point drags it. */
    private fun moveVanishingPoint(event: MotionEvent): Boolean {
        val bounds = bounds ?: return false
        val perspective = settings.perspective
        // With perspective off, every touch goes to the tool.
        if (!perspective.enabled) return false
        // The touch is mapped into picture coordinates, so the grab distance is 2 x 24 = 48
        // picture pixels, which spans 96 view pixels at zoom 2.
        val touch = bounds.toBitmap(event.x, event.y)
        if (event.actionMasked == MotionEvent.ACTION_DOWN) {
            val point = perspective.point(bounds.width, bounds.height)
            movingVanishingPoint = hypot(touch.x - point.x, touch.y - point.y) < 2 * HANDLE_RADIUS
        }
        // During a drag, every event, the final up included, moves the point under the finger.
        if (movingVanishingPoint) perspective.moveTo(touch.x, touch.y)
        // True hands the whole gesture to the vanishing point, so the tool sees none of it.
        return movingVanishingPoint
    }

    private companion object {
        const val HANDLE_RADIUS = 24f
    }
}
