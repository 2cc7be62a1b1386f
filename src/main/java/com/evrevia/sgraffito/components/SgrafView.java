/*
 * A scratch surface: an off-screen bitmap starts as a loaded image or a dark background, and
 * strokes are burned into it. In eraser mode they clear pixels to transparent; in background mode
 * they paint the background color back. Touches build a smoothed path through startStroke,
 * extendStroke and finishStroke. Each finished path is stored with a paint copy. undo and redo
 * only move strokes between lists and set mode; the next onDraw rebuilds the bitmap and replays
 * the kept strokes.
 */
package com.evrevia.sgraffito.components;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.evrevia.sgraffito.R;

import kotlin.Pair;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.List;

public final class SgrafView extends View {

    /**
     * Painted into the bitmap only when it is created, at its own size from the top-left corner.
     */
    public Bitmap imageBitmap;
    /**
     * UNDO or REDO tells the next onDraw to rebuild the bitmap; onDraw then resets it to DRAWING.
     */
    public DrawMode mode = DrawMode.DRAWING;
    public Path currentPath;
    public List<Pair<Path, Paint>> strokes;
    public List<Pair<Path, Paint>> undoneStrokes;
    public Paint strokePaint;
    public Paint bitmapPaint;
    public Bitmap drawingBitmap;
    /**
     * Wraps drawingBitmap; anything drawn through it stays until the bitmap is rebuilt. It is null
     * until the first onSizeChanged.
     */
    public Canvas drawingCanvas;
    public float lastX, lastY;
    /**
     * Minimum move in pixels, on either axis, before the path is extended.
     */
    public final int moveThreshold = 4;


    public SgrafView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0, R.style.AppTheme);
    }

    public SgrafView(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
        currentPath = new Path();
        strokes = new ArrayList<>();
        undoneStrokes = new ArrayList<>();

        bitmapPaint = new Paint(Paint.DITHER_FLAG);

        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setDither(true);

        // The view starts in eraser mode; join and cap are set afterward because the mode setters
        // change only color and xfermode.
        setEraserMode();
        strokePaint.setMaskFilter(null);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public final void createDrawingBitmap(int w, int h)
    {
        drawingBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        drawingCanvas = new Canvas(drawingBitmap);
        if(imageBitmap != null)
            drawingCanvas.drawBitmap(imageBitmap, 0,0, null);
        else
            drawingCanvas.drawColor(getBackgroundColor());

    }

    private int getBackgroundColor() {
        return ContextCompat.getColor(getContext(), R.color.darkBackground);
    }

    private int getTransparentColor() {
        return ContextCompat.getColor(getContext(), R.color.transparent);
    }

    /**
     * Discards every burned stroke; the stroke list is replayed only on a later undo or redo.
     */
    public final void recreateBitmap(int w, int h)
    {
        createDrawingBitmap(w, h);
        invalidate();
    }

    public final void setStrokeWidth(float width) {
        strokePaint.setStrokeWidth(width);
    }

    public final void undo() {
        if (!strokes.isEmpty()) {
            // The pixels are not changed here; onDraw rebuilds them because erased pixels cannot
            // be restored piecewise.
            mode = DrawMode.UNDO;
            Pair<Path, Paint> undo = CollectionsKt.removeLast(strokes);
            undoneStrokes.add(undo);
            invalidate();
        }
    }

    public final void enableEraser() {
        setEraserMode();
    }

    public final void enableBackgroundMode() {
        setBackgroundMode();
    }

    public final void redo() {
        if (!undoneStrokes.isEmpty()) {
            mode = DrawMode.REDO;
            Pair<Path, Paint> redo = CollectionsKt.removeLast(undoneStrokes);
            strokes.add(redo);
            invalidate();
        }
    }

    public final void setBackgroundMode() {
        strokePaint.setColor(getBackgroundColor());
        // With DARKEN, fully cleared pixels take the background color, while opaque pixels can
        // only get darker.
        strokePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DARKEN));
    }

    public final void setEraserMode() {
        // CLEAR zeroes every pixel under the stroke whatever the paint color.
        strokePaint.setColor(getTransparentColor());
        strokePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    public final void finishStroke() {
        // Burns the stroke, then stores a paint copy, so later mode switches do not alter how
        // replay draws it.
        currentPath.lineTo(lastX, lastY);

        drawingCanvas.drawPath(currentPath, strokePaint);
        strokes.add(new Pair<>(currentPath, new Paint(strokePaint)));
        // Any new stroke discards the redo history.
        undoneStrokes = new ArrayList<>();
        currentPath = new Path();
    }

    public final void extendStroke(float current_x, float current_y) {
        float dx = Math.abs(current_x - lastX);
        float dy = Math.abs(current_y - lastY);

        // Smaller moves are ignored and lastX/lastY stay put, so they add up. From (100,100), a
        // move to (102,103) is skipped, while (103,104.5) passes with dy = 4.5.
        if (dx >= moveThreshold || dy >= moveThreshold){
            currentPath.quadTo(lastX, lastY, (current_x + lastX) / 2, (current_y + lastY) / 2);
            lastX = current_x;
            lastY = current_y;
        }
    }

    public final void startStroke(float current_x, float current_y) {
        currentPath.moveTo(current_x, current_y);
        lastX = current_x;
        lastY = current_y;
    }

    public final void setImageBitmap(@NonNull Bitmap uriBitmap) {
        // Only stored; it shows after recreateBitmap or an undo/redo rebuild.
        imageBitmap = uriBitmap;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        switch (mode) {
            case UNDO:
            case REDO:
                // Rebuilds from the image or background, then replays the kept strokes in order.
                createDrawingBitmap(drawingBitmap.getWidth(), drawingBitmap.getHeight());
                for (Pair<Path, Paint> pair : strokes) {
                    drawingCanvas.drawPath(pair.getFirst(), pair.getSecond());
                }
                mode = DrawMode.DRAWING;
                break;
            case DRAWING:
            case DELETING:
                // The growing path is burned into the bitmap on every frame, so the effect is
                // visible before the stroke is finished.
                drawingCanvas.drawPath(currentPath, strokePaint);
                break;
        }

        if (canvas != null)
            canvas.drawBitmap(drawingBitmap, 0, 0, bitmapPaint);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only the first size change creates the bitmap; later resizes keep its original size and
        // content.
        if (drawingCanvas == null)
        {
            recreateBitmap(w, h);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event == null)
            return true;

        float touchX = event.getX();
        float touchY = event.getY();
        // The action is not masked and only the first pointer's position is read, so extra fingers
        // do not start or end strokes.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startStroke(touchX, touchY);
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                extendStroke(touchX, touchY);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                finishStroke();
                invalidate();
                break;

            default:
                break;
        }
        return true;
    }

}
