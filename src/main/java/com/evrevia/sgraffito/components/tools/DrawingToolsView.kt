/*
 * Inflates the tools layout and routes every button, slider, toggle and text edit to a single
 * ToolsViewListener. The listener may be set after init, and events before that are dropped. The
 * view keeps its own selection state: markTool highlights one tool button and shows the text
 * options only for the text tool, while markType highlights one brush type and one shape type.
 * setAdapters must run before any type can be marked, and setBrushUseCases must run before
 * updateBrushPreview draws anything.
 */
package com.evrevia.sgraffito.components.tools

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import com.evrevia.sgraffito.R
import com.google.android.material.button.MaterialButton
import com.google.android.material.slider.Slider
import fonts.FontUI
import tools.BrushDrawUseCase
import tools.ToolType
import tools.UpdateTextureUseCase
import toolsview.ToolsViewListener

/**
 * The paint screen's tools: a bar of tool and action buttons and a collapsible panel of options
 * (brush preview, size, opacity, brush and shape types, mirror, perspective, shape fill, and the
 * text input with its size and fonts). Each control calls the listener callback it stands for.
 */
class DrawingToolsView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private var listener: ToolsViewListener? = null
    /**
     * The colour last given to setSelectedColor, which is what getLastColorUsed returns. It starts
     * as black.
     */
    private var lastColor = Color.BLACK
    private var brushDraw: BrushDrawUseCase? = null
    private var updateTexture: UpdateTextureUseCase? = null
    /**
     * Filled by setAdapters so that markType can find each type's button. Until setAdapters runs
     * it is empty, and marking a type does nothing.
     */
    private val typeButtons = mutableMapOf<ToolType, View>()

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.drawing_tools, this, true)
        // The panel button is checkable, and its checked state alone decides whether the options
        // panel shows. That is why openPanel and collapsePanel only set isChecked.
        button(R.id.panelButton).addOnCheckedChangeListener { _, open -> show(R.id.optionsPanel, open) }
        tool(R.id.brushButton) { onBrushSelected() }
        tool(R.id.eraserButton) { onEraserSelected() }
        tool(R.id.shapeButton) { onShapeToolSelected() }
        tool(R.id.fillButton) { onFillToolSelected() }
        tool(R.id.pipetteButton) { onPipetteSelected() }
        tool(R.id.textButton) { onTextToolSelected() }
        tool(R.id.zoomButton) { onZoomToolSelected() }
        // Closing text marks the brush button, not the close button. Because that is not the text
        // button, markTool also hides the text options.
        tool(R.id.closeTextButton, R.id.brushButton) { onTextToolClosed() }
        click(R.id.applyTextButton) { onTextApplied() }
        click(R.id.paletteButton) { onColorPaletteClicked() }
        click(R.id.perspectiveResetButton) { onPerspectiveReset() }
        click(R.id.undoButton) { onUndo() }
        click(R.id.redoButton) { onRedo() }
        click(R.id.saveButton) { onSaveClicked() }
        click(R.id.canvasSizeButton) { onCanvasSizeClicked() }
        click(R.id.menuButton) { onMenuClicked() }
        toggle(R.id.shapeFillButton) { onShapeFillChanged(it) }
        toggle(R.id.mirrorButton) { onMirrorChanged(it) }
        toggle(R.id.perspectiveButton) { onPerspectiveChanged(it) }
        toggle(R.id.layersButton) { onLayersVisibilityChanged(it) }
        // Slider changes made before a listener is set are lost. setToolsViewListener makes up for
        // this by sending the current values.
        slider(R.id.sizeSlider).addOnChangeListener { _, value, _ -> listener?.onBrushSizeChanged(value) }
        slider(R.id.opacitySlider).addOnChangeListener { _, value, _ -> listener?.onBrushOpacityChanged(value) }
        slider(R.id.textSizeSlider).addOnChangeListener { _, value, _ -> listener?.onTextSizeChanged(value) }
        // Reports the whole text after every edit, including text put in by setText.
        findViewById<EditText>(R.id.textInput).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(text: Editable) {
                listener?.onTextChanged(text.toString())
            }

            override fun beforeTextChanged(text: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {}
        })
    }

    /** Also hands over the sliders' starting values. */
    fun setToolsViewListener(listener: ToolsViewListener) {
        this.listener = listener
        // Sends the three current slider values at once, so the listener starts in step with what
        // the sliders show.
        listener.onBrushSizeChanged(slider(R.id.sizeSlider).value)
        listener.onBrushOpacityChanged(slider(R.id.opacitySlider).value)
        listener.onTextSizeChanged(slider(R.id.textSizeSlider).value)
    }

    /** Lists the brush and shape types and the fonts; locked ones are marked for non-pro users. */
    fun setAdapters(isPro: Boolean) {
        // Old items are removed first, so calling setAdapters again rebuilds the lists instead of
        // adding duplicates.
        val types = findViewById<LinearLayout>(R.id.typesList).apply { removeAllViews() }
        typeButtons.clear()
        for (type in BRUSH_TYPES + SHAPE_TYPES) {
            // Locked only for users who are not pro. The listener receives the same flag with the
            // selection.
            val showAd = type.isLocked && !isPro
            // Each item is labelled with the simple name of the type's class.
            typeButtons[type] = item(types, type.javaClass.simpleName, showAd) {
                markType(type)
                listener?.onToolTypeSelected(type, showAd)
            }
        }
        val fonts = findViewById<LinearLayout>(R.id.fontsList).apply { removeAllViews() }
        // Font items are not kept in typeButtons, so markType never highlights a font.
        for (font in FONTS) item(fonts, font.name, font.isLocked && !isPro) { listener?.onFontSelected(font) }
        // Sets the defaults, Pen among brushes and Rectangle among shapes. markType only clears
        // within the same group, so both stay marked.
        markType(ToolType.BrushType.Pen)
        markType(ToolType.ShapeType.Rectangle)
    }

    fun setBrushUseCases(brushDraw: BrushDrawUseCase, updateTexture: UpdateTextureUseCase) {
        this.brushDraw = brushDraw
        this.updateTexture = updateTexture
    }

    /** Shows a sample stroke of [type] drawn as [paint] (size, colour, opacity, erasing) would draw it. */
    fun updateBrushPreview(paint: Paint, type: ToolType.BrushType) {
        // Draws nothing until setBrushUseCases has run.
        val draw = brushDraw ?: return
        val texture = updateTexture ?: return
        val middle = PREVIEW_HEIGHT / 2f
        val stroke = Bitmap.createBitmap(PREVIEW_WIDTH, PREVIEW_HEIGHT, Bitmap.Config.ARGB_8888)
        // The tip size comes from the stroke width, clamped to the range 1 to 60 so it fits the
        // preview height. For example, a width of 0.5 becomes 1 and a width of 100 becomes 60.
        val tip = texture(type, paint.strokeWidth.toInt().coerceIn(1, PREVIEW_HEIGHT), paint.color)
        // Draws one horizontal stroke along row 30, from x = 30 to x = 210. Each end is inset by
        // half the preview height.
        draw(Canvas(stroke), tip, middle, middle, PREVIEW_WIDTH - middle, middle, 0f)
        val preview = Bitmap.createBitmap(PREVIEW_WIDTH, PREVIEW_HEIGHT, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.LTGRAY) }
        // The stroke is composited onto light grey through the given paint, so that paint's alpha
        // and transfer mode apply to the preview as they would on the drawing.
        Canvas(preview).drawBitmap(stroke, 0f, 0f, paint)
        findViewById<ImageView>(R.id.brushPreview).setImageBitmap(preview)
    }

    fun setSelectedTool(toolType: ToolType) {
        markTool(
            when (toolType) {
                ToolType.BrushType.Eraser -> R.id.eraserButton
                is ToolType.BrushType -> R.id.brushButton
                is ToolType.ShapeType -> R.id.shapeButton
            }
        )
        // Eraser has no item in the list, so for it every brush item is unmarked and the shape
        // marking stays as it was.
        markType(toolType)
    }

    fun setSelectedColor(color: Int) {
        lastColor = color
        button(R.id.paletteButton).backgroundTintList = ColorStateList.valueOf(color)
    }

    fun getLastColorUsed() = lastColor

    fun setUndoRedoState(canUndo: Boolean, canRedo: Boolean) {
        button(R.id.undoButton).isEnabled = canUndo
        button(R.id.redoButton).isEnabled = canRedo
    }

    fun openPanel() {
        button(R.id.panelButton).isChecked = true
    }

    fun collapsePanel() {
        button(R.id.panelButton).isChecked = false
    }

    fun isLayersPanelOpen() = button(R.id.layersButton).isChecked

    fun setText(text: String) {
        findViewById<EditText>(R.id.textInput).setText(text)
    }

    fun setAdVisible(visible: Boolean) {
        show(R.id.adContainer, visible)
    }

    private fun show(id: Int, visible: Boolean) {
        findViewById<View>(id).visibility = if (visible) VISIBLE else GONE
    }

    private fun button(id: Int) = findViewById<MaterialButton>(id)

    private fun slider(id: Int) = findViewById<Slider>(id)

    /**
     * The action runs as an extension on the listener, so the lambdas in init call its methods
     * directly. A click with no listener does nothing.
     */
    private fun click(id: Int, action: ToolsViewListener.() -> Unit) =
        button(id).setOnClickListener { listener?.action() }

    /**
     * marked defaults to the clicked button itself. The close-text button is the only caller that
     * marks a different one.
     */
    private fun tool(id: Int, marked: Int = id, action: ToolsViewListener.() -> Unit) =
        button(id).setOnClickListener {
            markTool(marked)
            listener?.action()
        }

    private fun toggle(id: Int, action: ToolsViewListener.(Boolean) -> Unit) =
        button(id).addOnCheckedChangeListener { _, checked -> listener?.action(checked) }

    private fun markTool(id: Int) {
        // Exactly one tool button ends up selected. An id that is not in TOOL_BUTTONS clears them
        // all.
        TOOL_BUTTONS.forEach { button(it).isSelected = it == id }
        show(R.id.textOptions, id == R.id.textButton)
    }

    /**
     * Compares group membership first, so marking a shape leaves the brush selection alone and the
     * other way round.
     */
    private fun markType(type: ToolType) = typeButtons.forEach { (each, view) ->
        if ((each is ToolType.BrushType) == (type is ToolType.BrushType)) view.isSelected = each == type
    }

    private fun item(list: LinearLayout, label: String, locked: Boolean, onClick: () -> Unit): View {
        val item = LayoutInflater.from(context).inflate(R.layout.item_tool_button, list, false) as MaterialButton
        // A locked item's label is formatted through the locked_item string with the plain label
        // as its argument.
        item.text = if (locked) context.getString(R.string.locked_item, label) else label
        item.setOnClickListener { onClick() }
        list.addView(item)
        return item
    }

    private companion object {
        const val PREVIEW_WIDTH = 240
        const val PREVIEW_HEIGHT = 60
        val TOOL_BUTTONS = listOf(
            R.id.brushButton, R.id.eraserButton, R.id.shapeButton, R.id.fillButton,
            R.id.pipetteButton, R.id.textButton, R.id.zoomButton,
        )
        val BRUSH_TYPES = listOf(ToolType.BrushType.Pen, ToolType.BrushType.Marker, ToolType.BrushType.Pencil, ToolType.BrushType.Airbrush)
        val SHAPE_TYPES = listOf(ToolType.ShapeType.Rectangle, ToolType.ShapeType.Oval, ToolType.ShapeType.Line)
        val FONTS = listOf(
            FontUI("Sans", Typeface.SANS_SERIF),
            FontUI("Serif", Typeface.SERIF),
            FontUI("Mono", Typeface.MONOSPACE),
            FontUI("Bold", Typeface.DEFAULT_BOLD, true),
            FontUI("Italic", Typeface.create(Typeface.SERIF, Typeface.ITALIC), true),
        )
    }
}
