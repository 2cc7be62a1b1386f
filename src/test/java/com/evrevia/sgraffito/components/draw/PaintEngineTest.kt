/*
 * Builds the paint screen's drawing stack without its fragment (layer manager, command manager,
 * canvas bounds, workspace and tools feeding a DrawingSurface) and drives it with synthetic
 * touches to check pixels and history. The inner Paint class is itself the CommandListener, so
 * every history or layer change lands in its undoRedo pair, which the tests compare with the
 * expected can-undo and can-redo flags. Each gesture hands its tool to the surface through touch,
 * and pinch builds real two-pointer events. Layer commands, merging, the tools' callbacks and
 * every button of the tools panel are checked separately.
 */
package com.evrevia.sgraffito.components.draw

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import androidx.test.core.app.ApplicationProvider
import canvas.CanvasBounds
import com.evrevia.sgraffito.R
import com.google.android.material.button.MaterialButton
import commands.CommandListener
import commands.CommandManager
import java.lang.reflect.Proxy
import layercommands.AddLayerCommand
import layercommands.DeleteLayerCommand
import layercommands.MoveLayerCommand
import layercommands.SelectLayerCommand
import layercommands.ToggleLayerCommand
import layers.LayerManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pb.PaintBinding
import tools.BrushDrawUseCase
import tools.BrushTool
import tools.DrawingTool
import tools.FillTool
import tools.ImageTool
import tools.PipetteTool
import tools.ShapeTool
import tools.TextTool
import tools.UpdateTextureUseCase
import tools.ZoomTool
import toolsview.ToolsViewListener
import workspace.Workspace

/** Robolectric's legacy graphics copy pixels for drawBitmap at a point and for drawRect, which the checks rely on. */
@RunWith(RobolectricTestRunner::class)
class PaintEngineTest {

    /**
     * Themed with AppTheme so views inflated from the app's layouts resolve its theme attributes.
     */
    private val context = ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.AppTheme)
    /**
     * Empty callbacks, passed wherever a tool wants a no-argument callback or a two-Float callback
     * that the test ignores.
     */
    private val none = {}
    private val values = { _: Float, _: Float -> }

    /** A SIZE x SIZE canvas wired as PaintFragment.setupCanvas wires it. */
    private inner class Paint : CommandListener {
        /**
         * Last (canUndo, canRedo) pair reported through any of the three callbacks; it starts at
         * (false, false).
         */
        var undoRedo = false to false
        val surface = DrawingSurface(context, null)
        val layers = LayerManager(SIZE, SIZE)
        /**
         * Takes this Paint as its listener, so undoRedo follows every executed, undone or redone
         * command.
         */
        val commands = CommandManager(this)
        val bounds = CanvasBounds(SIZE, SIZE, Rect(0, 0, SIZE, SIZE))
        /**
         * Fully transparent bitmap that the history, the layer stack and the workspace all start
         * from.
         */
        val picture = bitmap(SIZE, Color.TRANSPARENT)
        val workspace = Workspace(picture)
        val brush = BrushTool(workspace, commands, bounds, BrushDrawUseCase(), UpdateTextureUseCase(), none, values, none)
        /**
         * Throws if there is no active layer; every test here keeps at least the initial one.
         */
        val active get() = layers.getActiveLayer()!!

        /**
         * The picture seeds both the history and the layer stack before the history is linked to
         * the layers; the surface then gets bounds and brush, and draws through the layer
         * manager's preview for the current tool.
         */
        init {
            commands.setInitialBitmap(picture)
            layers.initWithBitmap(picture)
            commands.setLayerManager(layers)
            surface.setup(picture, bounds, brush) {}
            surface.setLayerPreviewCallback(object : DrawingSurface.LayerPreviewCallback {
                override fun getPreview(tool: DrawingTool?, bitmap: Bitmap?) = layers.getLayerPreview(tool, bitmap)
            })
            surface.setPreviewBitmap(layers.getPreviewBitmap()!!)
        }

        override fun onHistoryChanged(canUndo: Boolean, canRedo: Boolean) {
            undoRedo = canUndo to canRedo
        }

        /**
         * Layer and bitmap changes matter here only for their history flags.
         */
        override fun onLayersChanged(layerManager: LayerManager, canUndo: Boolean, canRedo: Boolean) = onHistoryChanged(canUndo, canRedo)

        override fun onBitmapChanged(bitmap: Bitmap, canUndo: Boolean, canRedo: Boolean) = onHistoryChanged(canUndo, canRedo)

        /** One finger from the first point through the others. */
        fun touch(tool: DrawingTool, vararg points: Pair<Float, Float>) {
            surface.setTool(tool)
            points.forEachIndexed { i, (x, y) ->
                val action = when (i) {
                    0 -> MotionEvent.ACTION_DOWN
                    points.lastIndex -> MotionEvent.ACTION_UP
                    else -> MotionEvent.ACTION_MOVE
                }
                surface.onTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0))
            }
            // The loop marks a single point DOWN only, so a separate UP turns a tap into a
            // complete gesture.
            if (points.size == 1) surface.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, points[0].first, points[0].second, 0))
        }

        /** Two fingers about (50, 50), [spans] px apart in turn. */
        fun pinch(vararg spans: Float) {
            // Pointer ids 0 and 1, shared by every event of the gesture.
            val properties = Array(2) { MotionEvent.PointerProperties().apply { id = it } }
            fun event(action: Int, span: Float) = MotionEvent.obtain(
                0, 0, action, 2, properties,
                Array(2) { i -> MotionEvent.PointerCoords().apply { x = 50f + (i - 0.5f) * span; y = 50f } },
                0, 0, 1f, 1f, 0, 0, 0, 0,
            )
            // Puts pointer index 1 into the action, so POINTER_DOWN and POINTER_UP refer to the
            // second finger.
            val second = 1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT
            // The first finger lands alone where the first span puts it, then the second joins,
            // each span is sent as a MOVE, and the second finger lifts before the first.
            surface.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50f - spans[0] / 2, 50f, 0))
            surface.onTouchEvent(event(MotionEvent.ACTION_POINTER_DOWN or second, spans[0]))
            spans.forEach { surface.onTouchEvent(event(MotionEvent.ACTION_MOVE, it)) }
            surface.onTouchEvent(event(MotionEvent.ACTION_POINTER_UP or second, spans.last()))
            surface.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 50f, 50f, 0))
        }
    }

    /**
     * Square ARGB_8888 bitmap filled with one colour.
     */
    private fun bitmap(size: Int, color: Int) =
        Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }

    @Test
    fun brushStrokeGoesToTheActiveLayerWithUndoRedoAndMirrorButNotToAHiddenLayer() {
        val paint = Paint()
        paint.surface.setColor(Color.RED)
        // Keeps the layer's bitmap object, since undo and redo are expected to swap whole bitmaps
        // back, which the checks compare by identity.
        val before = paint.active.bitmap
        paint.touch(paint.brush, 10f to 50f, 20f to 50f, 30f to 50f)
        val after = paint.active.bitmap
        assertEquals(Color.RED, after.getPixel(30, 50))
        assertEquals(Color.TRANSPARENT, after.getPixel(30, 80))
        // One step is done and none can be redone.
        assertEquals(true to false, paint.undoRedo)

        paint.commands.undo()
        assertSame(before, paint.active.bitmap)
        assertEquals(Color.TRANSPARENT, paint.active.bitmap.getPixel(30, 50))
        assertEquals(false to true, paint.undoRedo)
        paint.commands.redo()
        assertSame(after, paint.active.bitmap)

        // With mirroring, x 20 is also painted at SIZE - 20 = 80 on the same row.
        paint.surface.setMirrorEnabled(true)
        paint.touch(paint.brush, 10f to 20f, 20f to 20f)
        assertEquals(Color.RED, paint.active.bitmap.getPixel(20, 20))
        assertEquals(Color.RED, paint.active.bitmap.getPixel(SIZE - 20, 20))

        // Once the active layer is hidden, a stroke leaves its bitmap object unchanged.
        paint.commands.execute(ToggleLayerCommand(paint.active.id))
        val hidden = paint.active.bitmap
        paint.touch(paint.brush, 50f to 50f, 60f to 60f)
        assertSame(hidden, paint.active.bitmap)
    }

    @Test
    fun layerCommandsAddHideMoveAndDeleteWithinTheLimit() {
        val paint = Paint()
        val layers = paint.layers
        val commands = paint.commands
        // Asking for MAX_LAYERS more layers on top of the initial one ends at 10, and a further
        // direct addLayer returns null.
        repeat(LayerManager.MAX_LAYERS) { commands.execute(AddLayerCommand()) }
        assertEquals(10, layers.getLayerCount())
        assertNull(layers.addLayer())
        val ids = layers.getLayers().map { it.id }
        // The newest layer becomes active.
        assertEquals(ids.last(), paint.active.id)
        // Undo removes one layer, and redo brings back the same id in the same place.
        commands.undo()
        assertEquals(9, layers.getLayerCount())
        commands.redo()
        assertEquals(ids, layers.getLayers().map { it.id })

        // Selecting runs through the command manager but adds no undo step, so the flags stay as
        // the redo left them.
        commands.execute(SelectLayerCommand(ids[0]))
        assertEquals(ids[0], paint.active.id)
        assertEquals("selection is not undone", true to false, paint.undoRedo)

        commands.execute(ToggleLayerCommand(ids[3]))
        assertFalse(layers.getLayers()[3].isVisible)
        commands.undo()
        assertTrue(layers.getLayers()[3].isVisible)

        // Moving index 0 to 2 shifts ids 1 and 2 down one place, and the active layer keeps its
        // id.
        commands.execute(MoveLayerCommand(0, 2, ids[0]))
        assertEquals(listOf(ids[1], ids[2], ids[0]), layers.getLayers().take(3).map { it.id })
        assertEquals("the active layer moves along", ids[0], paint.active.id)
        commands.undo()
        assertEquals(ids, layers.getLayers().map { it.id })

        // Deleting and then undoing restores the full order, with the deleted id back in its
        // place.
        commands.execute(DeleteLayerCommand(ids[4]))
        assertEquals(ids - ids[4], layers.getLayers().map { it.id })
        commands.undo()
        assertEquals(ids, layers.getLayers().map { it.id })
    }

    @Test
    fun mergeLeavesHiddenLayersOut() {
        val layers = LayerManager(4, 4)
        layers.initWithBitmap(bitmap(4, Color.RED))
        // Layer 0 is red and layer 1 is blue on top: the merge shows blue; with layer 1 hidden it
        // shows red, and mergeLayers(true) also leaves the hidden layer out.
        layers.addLayer(bitmap(4, Color.BLUE))
        assertEquals(Color.BLUE, layers.mergeLayers().getPixel(1, 1))
        layers.getLayers()[1].isVisible = false
        assertEquals(Color.RED, layers.mergeLayers().getPixel(1, 1))
        assertEquals(Color.RED, layers.mergeLayers(true).getPixel(1, 1))
    }

    @Test
    fun rectangleIsFilledOrOutlined() {
        val paint = Paint()
        val shapes = ShapeTool(paint.workspace, paint.commands, paint.bounds, none, values, none)
        paint.surface.setColor(Color.BLUE)
        paint.surface.setBrushSize(4)
        // Filled mode: the gesture ends at (60,60), so the centre (40,40) lies inside the shape.
        paint.surface.setShapeFilled(true)
        paint.touch(shapes, 20f to 20f, 40f to 50f, 60f to 60f)
        assertEquals(Color.BLUE, paint.active.bitmap.getPixel(40, 40))

        paint.commands.undo()
        paint.surface.setShapeFilled(false)
        paint.touch(shapes, 20f to 20f, 60f to 60f)
        // Outlined with brush size 4, the centre stays clear while (21,40) near the left edge and
        // (40,58) near the bottom edge are painted.
        assertEquals(Color.TRANSPARENT, paint.active.bitmap.getPixel(40, 40))
        assertEquals(Color.BLUE, paint.active.bitmap.getPixel(21, 40))
        assertEquals(Color.BLUE, paint.active.bitmap.getPixel(40, 58))
    }

    /** Legacy graphics draw no glyphs, so this checks the step the text makes and the cleared input. */
    @Test
    fun appliedTextIsOneUndoableStepThenTheInputIsCleared() {
        val paint = Paint()
        var cleared = 0
        val text = TextTool(paint.bounds, paint.workspace, paint.commands, { cleared++ }, none, values, none)
        // With no text set, a tap and apply neither clear the input nor create a history step.
        paint.touch(text, 30f to 40f)
        text.applyText()
        assertEquals("no text, nothing applied", 0 to (false to false), cleared to paint.undoRedo)

        val before = paint.active.bitmap
        // With text, applying makes exactly one undoable step and calls the clear callback once;
        // undo then brings back the earlier bitmap object.
        paint.surface.setToolText("Hi")
        paint.touch(text, 30f to 40f)
        text.applyText()
        assertEquals(1 to (true to false), cleared to paint.undoRedo)
        paint.commands.undo()
        assertSame(before, paint.active.bitmap)
    }

    @Test
    fun fillTakesTheClosedRegionAndPipettePicksTheShownColour() {
        val paint = Paint()
        // Draws a black square outline from 10 to 30 on both axes, whose interior 11..29 holds 19
        // x 19 = 361 pixels.
        for (i in 10..30) listOf(i to 10, i to 30, 10 to i, 30 to i).forEach { (x, y) -> paint.picture.setPixel(x, y, Color.BLACK) }
        var filled: Bitmap? = null
        paint.surface.setColor(Color.GREEN)
        // Tapping (20,20) must turn exactly those 361 pixels green in the bitmap the callback
        // receives, corners such as (11,29) included; that bitmap holds only the fill, so the
        // outline pixel (10,20) is transparent in it.
        paint.touch(FillTool(paint.workspace, paint.commands, paint.bounds, none, values, none) { filled = it }, 20f to 20f)
        val pixels = IntArray(SIZE * SIZE).also { filled!!.getPixels(it, 0, SIZE, 0, 0, SIZE, SIZE) }
        assertEquals(19 * 19, pixels.count { it == Color.GREEN })
        assertEquals(Color.GREEN, filled!!.getPixel(11, 29))
        assertEquals(Color.TRANSPARENT, filled!!.getPixel(10, 20))

        val picked = mutableListOf<Int>()
        // The pipette must report black at (10,10) on the outline and white at (70,70), where the
        // picture is transparent.
        val pipette = PipetteTool(paint.workspace, paint.bounds, { picked += it }, none, values, none)
        paint.touch(pipette, 10f to 10f)
        paint.touch(pipette, 70f to 70f)
        assertEquals(listOf(Color.BLACK, Color.WHITE), picked)
    }

    @Test
    fun imageIsAppliedAtHalfAlphaAndScalesWithTwoFingers() {
        val paint = Paint()
        val reported = mutableListOf<Float>()
        val image = ImageTool(paint.workspace, paint.commands, paint.bounds, none, { scale, _ -> reported += scale }, none)
        paint.surface.setTool(image)
        image.setImage(bitmap(SIZE, Color.RED))
        // At alpha 128 over a transparent layer, the applied red leaves a pixel with alpha 128 and
        // full red.
        image.setImageAlpha(128)
        image.applyImage()
        val pixel = paint.active.bitmap.getPixel(50, 50)
        assertEquals(128, Color.alpha(pixel))
        assertEquals(255, Color.red(pixel))

        // Spans 20 then 40 double the finger distance, so the image tool reports scale 2 while the
        // canvas bounds keep scale 1.
        paint.pinch(20f, 40f)
        assertEquals(2f, reported.last(), 0.01f)
        assertEquals("the view is not zoomed", 1f, paint.bounds.scale)
    }

    @Test
    fun zoomMovesTheViewNotThePicture() {
        val paint = Paint()
        // A short stroke gives the picture content to compare afterwards.
        paint.touch(paint.brush, 50f to 50f, 50f to 51f)
        val picture = paint.active.bitmap
        val pixels = IntArray(SIZE * SIZE).also { picture.getPixels(it, 0, SIZE, 0, 0, SIZE, SIZE) }
        val reported = mutableListOf<Float>()
        // Dragging the zoom tool from (50,50) to (60,70) pans by (10,20), so the screen point
        // (60,70) now maps to bitmap (50,50).
        paint.touch(ZoomTool(paint.bounds, none, { scale, _ -> reported += scale }, none), 50f to 50f, 60f to 70f)
        paint.bounds.toBitmap(60f, 70f).let { assertEquals(50f to 50f, it.x to it.y) }
        // Spans 20, 30 and 60 give 60 / 20 = 3, both as the reported scale and as the bounds'
        // scale.
        paint.pinch(20f, 30f, 60f)
        assertEquals(3f, reported.last(), 0.01f)
        assertEquals(3f, paint.bounds.scale, 0.01f)

        // Neither the pan nor the zoom replaced or changed the layer bitmap.
        assertSame(picture, paint.active.bitmap)
        val after = IntArray(SIZE * SIZE).also { picture.getPixels(it, 0, SIZE, 0, 0, SIZE, SIZE) }
        assertTrue(pixels.contentEquals(after))
    }

    @Test
    fun everyToolsViewControlCallsItsCallback() {
        // Inflates the real paint layout and answers every listener call with a Proxy that only
        // records the method name, so any method that never fires shows up as a difference between
        // the sets.
        val binding = PaintBinding.inflate(LayoutInflater.from(context), null, false)
        val called = mutableSetOf<String>()
        val listener = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ToolsViewListener::class.java)) { _, method, _ ->
            called += method.name
            null
        } as ToolsViewListener
        val tools = binding.toolsView
        tools.setAdapters(false)
        tools.setToolsViewListener(listener)
        // Undo and redo are set as available before anything is clicked.
        tools.setUndoRedoState(true, true)
        // Walks the view tree depth first and clicks every MaterialButton, skipping other leaf
        // views.
        fun clickAll(group: ViewGroup) {
            for (i in 0 until group.childCount) when (val child = group.getChildAt(i)) {
                is MaterialButton -> child.performClick()
                is ViewGroup -> clickAll(child)
            }
        }
        clickAll(tools)
        // Text is set directly; the expected set covers every declared listener method, so each
        // one must have fired from a click or from this call.
        tools.setText("Hi")
        assertEquals(ToolsViewListener::class.java.declaredMethods.map { it.name }.toSet(), called)
        // After every button has been clicked, the layers panel is expected to be open.
        assertTrue(tools.isLayersPanelOpen())
    }

    private companion object {
        const val SIZE = 100
    }
}
