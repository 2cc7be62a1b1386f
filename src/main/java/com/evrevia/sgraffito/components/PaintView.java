/*
 * A drawing surface: finger strokes become smoothed paths, and pinch-zoom plus two-finger pan
 * change how a background bitmap and all paths are shown. Each touch is mapped from screen to
 * drawing coordinates, then fed through startStroke, continueStroke and finishStroke. A finished
 * path is stored together with a copy of the paint used for it. undo and redo move these pairs
 * between completedPaths and redoPaths. onDraw applies offset and scale, draws the centered
 * bitmap, then every stored path, then the live path. A bitmap must exist before the first draw;
 * onSizeChanged normally creates it.
 */
package com.evrevia.sgraffito.components;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.evrevia.sgraffito.R;

import kotlin.Pair;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.List;

import brushes.Brush;

public final class PaintView extends View {

    public Brush brush;
    public ScaleGestureDetector scaleDetector;
    public Path currentPath;
    /**
     * Finished strokes in drawing order, each paired with a snapshot of brushPaint, so later
     * color, brush or size changes never restyle them.
     */
    public List<Pair<Path, Paint>> completedPaths;
    /**
     * Undone strokes, most recently undone last; finishing any new stroke discards this history.
     */
    public List<Pair<Path, Paint>> redoPaths;
    public Paint bitmapPaint;
    public Paint brushPaint;
    public Bitmap drawingBitmap;
    public float lastX, lastY;
    /**
     * Zoom center, set on the first draw to the view center and never moved afterwards; the touch
     * mapping in onTouchEvent assumes it is that center.
     */
    public PointF pivot;
    public float scale;
    /**
     * Pan distance in screen pixels, applied before the scale in onDraw.
     */
    public float offsetX, offsetY;
    public float lastTouchX, lastTouchY;
    /**
     * Id of the pointer whose position drives strokes and panning, or INVALID_POINTER_ID between
     * gestures.
     */
    public int activePointerId;
    /**
     * Set when a second finger lands and cleared only by the next ACTION_DOWN, so the rest of that
     * gesture pans instead of drawing.
     */
    public boolean isPanning;

    //colors
    public int paintColor;

    public PaintView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0, R.style.AppTheme);
    }

    public PaintView(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
        currentPath = new Path();
        completedPaths = new ArrayList<>();
        redoPaths = new ArrayList<>();
        bitmapPaint = new Paint(Paint.DITHER_FLAG);

        brush = Brush.BrushCompanion.defaultBrush;
        scale = 1.0f;
        activePointerId = MotionEvent.INVALID_POINTER_ID;

        paintColor = ContextCompat.getColor(context, R.color.pureBlack);

        brushPaint = new Paint();
        brushPaint.setAntiAlias(true);
        brushPaint.setDither(true);
        setBrushType(brush);
        setBrushType(Brush.BrushCompanion.defaultBrush);
        // The width is taken at scale 1 here; setBrushSize later divides it by the zoom.
        brushPaint.setStrokeWidth(brush.strokeWidth());

        this.scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
    }


    public final class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(@NonNull ScaleGestureDetector detector) {
            // The factor compounds the current zoom and is clamped to 0.1 to 10, e.g. 8 × 1.5 = 12
            // is stored as 10. The width is then recomputed so the line looks the same size on
            // screen.
            scale *= detector.getScaleFactor();
            scale = Math.max(0.1f, Math.min(scale, 10.0f));
            setBrushSize(brush.strokeWidth());
            invalidate();
            return true;
        }
    }

    public final void startStroke(float touchX, float touchY) {
        currentPath.moveTo(touchX, touchY);
        lastX = touchX;
        lastY = touchY;
    }

    public final void continueStroke(float touchX, float touchY) {
        // Each point ends the curve at the midpoint of the previous and new positions, with the
        // previous position as control. For example, last (0,0) and touch (10,20) curve to (5,10).
        // The path trails the finger by half a step until finishStroke closes it.
        currentPath.quadTo(lastX, lastY, (touchX + lastX) / 2, (touchY + lastY) / 2);
        lastX = touchX;
        lastY = touchY;
    }

    public final void finishStroke() {
        // A stroke cut short by a second finger keeps its curve but gets no closing segment; it is
        // still stored.
        if(!isPanning)
            currentPath.lineTo(lastX, lastY);
        completedPaths.add(new Pair<>(currentPath, new Paint(brushPaint)));
        redoPaths = new ArrayList<>();
        // A fresh Path is needed because the stored pair keeps a reference to the old one.
        currentPath = new Path();
    }

    public final void applyBrush(Brush brushType, int color) {
        brushPaint.setColor(color);
        // Only color, mask, style, cap, xfermode and alpha come from the brush; stroke width is
        // set separately through setBrushSize.
        brushPaint.setMaskFilter(brushType.maskFilter());
        brushPaint.setStyle(brushType.style());
        brushPaint.setStrokeCap(brushType.strokeCap());
        brushPaint.setXfermode(brushType.xfermode());
        brushPaint.setAlpha(brushType.alpha());
    }
  
    public final Bitmap getDrawingViewBitmap() {
        return drawingBitmap;
    }

    public final int getPaintColor() {
        return paintColor;
    }

    public final void drawBitmapAt(Canvas canvas, int left, int top) {
        canvas.drawBitmap(drawingBitmap, left, top, bitmapPaint);
    }

    public final void ensureBitmap(int w, int h) {
        // Allocates only when no bitmap exists, so a loaded image or an earlier bitmap is kept
        // after resizes; onDraw centers whatever size it has.
        if(!(drawingBitmap != null))
            drawingBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        invalidate();
    }

    public final void refreshBrush() {
        setBrushType(brush);
    }

    public final void redo() {
        if (!redoPaths.isEmpty()) {
            Pair<Path, Paint> redo = CollectionsKt.removeLast(redoPaths);
            completedPaths.add(redo);
            invalidate();
        }
    }

    public final void useEraser() {
        // Keeps the current width but paints white. The brush field is left unchanged, so
        // refreshBrush, setPaintColor or setBrushType bring the real brush back.
        Brush cloneBrush = new Brush.SizedBrush(brushPaint.getStrokeWidth());
        applyBrush(cloneBrush, ContextCompat.getColor(getContext(), R.color.white));
    }

    public final void undo() {
        if (!completedPaths.isEmpty()) {
            Pair<Path, Paint> undo = CollectionsKt.removeLast(completedPaths);
            redoPaths.add(undo);
            invalidate();
        }
    }

    @Override
    public void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);

        setLayerType(LAYER_TYPE_SOFTWARE, null);

        canvas.save();

        if (pivot == null) {
            pivot = new PointF(getWidth()/2f, getHeight()/2f);
        }

        // Translate then scale gives screen = scale × (p − pivot) + pivot + offset for a drawing
        // point p.
        canvas.translate(offsetX, offsetY);

        canvas.scale(scale, scale, pivot.x, pivot.y);

        // Centers the bitmap in the view; drawingBitmap must be non-null here.
        drawBitmapAt(canvas, (getWidth() - drawingBitmap.getWidth()) / 2, (getHeight() - drawingBitmap.getHeight()) / 2);

        for (Pair<Path, Paint> pathPaintPair : completedPaths) {
            Path path = pathPaintPair.getFirst();
            Paint paint = pathPaintPair.getSecond();
            canvas.drawPath(path, paint);
        }

        // The live stroke uses brushPaint directly, so it reflects brush changes until it is
        // finished.
        canvas.drawPath(currentPath, brushPaint);

        setLayerType(LAYER_TYPE_HARDWARE, null);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        ensureBitmap(w, h);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        try {
            // The detector sees every event first, so isInProgress is current when ACTION_MOVE
            // decides whether to draw.
            scaleDetector.onTouchEvent(event);

            float touchX, touchY;
            // Down and move fall through to the default branch after pinning the active pointer to
            // the first pointer's id. Every action then reads the active pointer's position. The
            // action is not masked here, so pointer-down and pointer-up events land in default.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                    activePointerId = event.getPointerId(0);
                default:
                    int pointerIndex = event.findPointerIndex(activePointerId);
                    touchX = event.getX(pointerIndex);
                    touchY = event.getY(pointerIndex);
            }
            // map the touch point into the scaled and panned drawing space
            float scaledWidth = (float) getWidth() / scale;
            // Inverse of the onDraw transform with the pivot at the view center. For width 1000,
            // scale 2 and no offset, touchX 1000 gives 500 × 1 + 250 = 750, and 2 × (750 − 500) +
            // 500 = 1000.
            float newX = scaledWidth * (touchX / getWidth()) - scaledWidth / 2 * (1 - scale) - offsetX / scale;
            float scaledHeight = (float) getHeight() / scale;
            float newY = scaledHeight * (touchY / getHeight()) - scaledHeight / 2 * (1 - scale) - offsetY / scale;

            int action = event.getAction();
            switch (action & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    isPanning = false;
                    lastTouchX = touchX;
                    lastTouchY = touchY;
                    startStroke(newX, newY);
                    break;
                case MotionEvent.ACTION_MOVE:
                    // A stroke grows only with a single finger, no pinch in progress and no pan in
                    // this gesture.
                    if (!scaleDetector.isInProgress() && event.getPointerCount() == 1 && !isPanning)
                        continueStroke(newX, newY);
                    if(isPanning) {
                        // The offset is in screen pixels, so the screen delta is added without
                        // dividing by scale.
                        offsetX += touchX - lastTouchX;
                        offsetY += touchY - lastTouchY;
                        invalidate();
                    }
                    lastTouchX = touchX;
                    lastTouchY = touchY;
                    break;

                case MotionEvent.ACTION_UP:
                    activePointerId = MotionEvent.INVALID_POINTER_ID;
                    finishStroke();
                    break;

                case MotionEvent.ACTION_POINTER_DOWN:
                    // A second finger turns the gesture into a pan; the first finger's stroke
                    // stops growing.
                    isPanning = true;
                    break;

                case MotionEvent.ACTION_POINTER_UP:
                    // If the lifted finger was the tracked one, tracking moves to the other of the
                    // first two pointers. lastTouch is reset so the pan does not jump.
                    int pointerIndex = (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                    if (event.getPointerId(pointerIndex) == activePointerId) {
                        int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                        lastTouchX = event.getX(newPointerIndex);
                        lastTouchY = event.getY(newPointerIndex);
                        activePointerId = event.getPointerId(newPointerIndex);
                    }
                    break;

                case MotionEvent.ACTION_CANCEL:
                    activePointerId = MotionEvent.INVALID_POINTER_ID;
                    finishStroke();
                    break;
            }
            invalidate();
        } catch (IllegalArgumentException exception) {
            // A failed pointer lookup is reported to Crashlytics and the event is still consumed.
            FirebaseCrashlytics.getInstance().recordException(exception);
        }
        return true;
    }

    public final void setBrushSize(float size) {
        // Width is divided by the zoom so it stays constant on screen: size 20 at scale 2 draws a
        // 10-unit line that shows as 20 pixels.
        brushPaint.setStrokeWidth(size/scale);
        brush.setSize(size);
    }

    public final void setBrushType(@NonNull Brush brush) {
        this.brush = brush;
        applyBrush(brush, paintColor);
    }

    public final void setDrawingViewBitmap(@NonNull Bitmap bitmap) {
        // Replaces the bitmap without invalidating; it appears on the next redraw.
        drawingBitmap = bitmap;
    }

    public final void setImageBitmap(@NonNull Bitmap uriBitmap) {
        drawingBitmap = uriBitmap;
    }

    public final void setPaintColor(int paintColor) {
        this.paintColor = paintColor;
        // Reapplies the current brush so the new color reaches brushPaint.
        setBrushType(brush);
    }

}
