/*
 * A constraint layout that inflates the paint tools panel, fills the brush and recent color lists,
 * and forwards button, slider and list actions to a ToolsListener. The `state` property drives the
 * panel: each assignment either restores the default controls, for DRAWING, or syncs the tool
 * toggles and sliders and pushes the matching slider's thickness to the listener.
 * setToolsViewListener must run before brush selection or any BRUSH, RUBBER, PALETTE or COLOR
 * state, because those paths read the lateinit listener. The current color lives only as the
 * background tint of the last color button and is read back from it. A banner ad slot in the same
 * layout is loaded and hidden on request.
 */
package com.evrevia.sgraffito.components.tools

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.ToggleButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.slider.Slider
import com.evrevia.sgraffito.R
import d5.AdHost
import d5.ImageSharer
import e5.AdLoader
import i5.clearAd
import i5.hideAd
import i5.setDebouncedClick
import i5.setVisibleAnimated
import i5.toggleVisibilityAnimated
import l4.Screen
import l4.Section
import q4.ToolsListener

class PaintToolsView(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs),
    AdHost, AdLoader {

    // ==== States ====

    enum class ToolState {
        /**
         * DRAWING never stays set: its branch ends by assigning DEFAULT. PALETTE and COLOR count
         * as brush states when the thickness is applied.
         */
        BRUSH, RUBBER, PALETTE, COLOR, DRAWING, DEFAULT;
    }

    /**
     * The setter runs on every assignment, including one that repeats the current value, but not
     * for this initial DEFAULT.
     */
    var state: ToolState = ToolState.DEFAULT
        set(value) {
            field = value
            when (value) {
                // showDefaultControls assigns DEFAULT, which re-enters this setter. The else
                // branch then unchecks both toggles, hides their sliders, and applyThickness
                // returns early.
                ToolState.DRAWING -> showDefaultControls()
                else -> {
                    refreshToolViews()
                    applyThickness()
                }
            }
        }

    /**
     * Read only by showDefaultControls, so a change takes effect on the next DRAWING state.
     */
    private var pictureMode: Boolean = false // cannot use rubber tool
    fun setPictureMode(enabled: Boolean) {
        pictureMode = enabled
    }

    /**
     * Reading this before setToolsViewListener throws UninitializedPropertyAccessException.
     */
    private lateinit var toolsListener: ToolsListener

    // ==== Get & Set colors ====

    private val colors: List<n4.PaintColor> = listOf(
        n4.PaintColor(ContextCompat.getColor(context, R.color.red_A200)),
        n4.PaintColor(ContextCompat.getColor(context, R.color.deep_purple_300)),
        n4.PaintColor(ContextCompat.getColor(context, R.color.light_blue_300)),
        n4.PaintColor(ContextCompat.getColor(context, R.color.green_300)),
        n4.PaintColor(ContextCompat.getColor(context, R.color.yellow_300)),
        n4.PaintColor(ContextCompat.getColor(context, R.color.deep_orange_300)),
        n4.PaintColor(ContextCompat.getColor(context, R.color.pink_300)),
        n4.PaintColor(ContextCompat.getColor(context, R.color.indigo_300)),
        n4.PaintColor(ContextCompat.getColor(context, R.color.cyan_300)),
        n4.PaintColor(ContextCompat.getColor(context, R.color.light_green_300)),
        n4.PaintColor(ContextCompat.getColor(context, R.color.amber_300)),
        n4.PaintColor(ContextCompat.getColor(context, R.color.brown_300)),
        n4.PaintColor(ContextCompat.getColor(context, R.color.purple_300)),
        n4.PaintColor(ContextCompat.getColor(context, R.color.blue_300)),
        n4.PaintColor(ContextCompat.getColor(context, R.color.teal_300)),
        n4.PaintColor(ContextCompat.getColor(context, R.color.lime_300)),
        n4.PaintColor(ContextCompat.getColor(context, R.color.orange_300)),
        n4.PaintColor(ContextCompat.getColor(context, R.color.grey_300)),
    )

    // Read the last used color back from the button tint, black if none is set
    private val lastColorUsed: Int
        get() = findViewById<View>(R.id.lastColorButton)
            .backgroundTintList
            ?.defaultColor
            ?: ContextCompat.getColor(context, R.color.pureBlack)

    // ==== Adapters ====

    private val brushListener = object : m4.BrushItems.Listener {
        // Setting the slider value afterwards also fires its change listener, which sends the
        // thickness again. For example, a thickness of 150 puts the slider at 100 and sends 100.
        override fun onBrushSelected(brush: m4.Brush) {
            toolsListener.selectBrush(brush) // call the click first and THEN notify the adapter to refresh
            brushAdapter.select(brush)
            // clamp to the slider max (100)
            findViewById<Slider>(R.id.thicknessBrushesSlider).value = brush.thickness.coerceAtMost(100f)
        }
    }
    /**
     * brushListener only reaches this adapter inside its callback, so declaring the adapter after
     * the listener is fine.
     */
    private val brushAdapter = m4.BrushAdapter(m4.BrushItems(brushListener))

    private val colorListener = object : n4.ColorPalette.Listener {
        override fun onColorSelected(color: n4.PaintColor) {
            state = ToolState.COLOR // this update also invalidates views so they are refreshed and selected brush or rubber removes its selection
            // lastColorUsed is read before setLastColorTint replaces it, so the adapter gets the
            // previous color together with the new one.
            lastColorsAdapter.select(color, lastColorUsed)
            setLastColorTint(color.argb)
            toolsListener.selectColor(color.argb)
        }
    }
    private val lastColorsAdapter = n4.LastColorsAdapter(n4.ColorPalette(colorListener))

    // ==== Layout ====

    init {
        // The layout must be inflated before any findViewById call, including the lastColorUsed
        // getter. Property initializers have already run by now, so both adapters exist.
        LayoutInflater.from(context).inflate(R.layout.component_paint_tools, this, true)
        // The handle starts activated, and its click passes this flag to the listener.
        findViewById<ImageView>(R.id.sliderHandler).isActivated = true
        initBrushes()
        initLastColors()
    }

    // ==== Listeners ====

    /** Binds the tool and action buttons to [listener] and keeps it for later commands. */
    fun setToolsViewListener(listener: ToolsListener) {
        bindToolListeners(listener)
        bindActionButtons(listener)
        // The bound click handlers capture the parameter, so this field only serves later calls
        // such as brush selection and applyThickness.
        toolsListener = listener
    }

    private fun bindToolListeners(listener: ToolsListener) {

        val brushesToggle = findViewById<ToggleButton>(R.id.toggleBrush)
        brushesToggle.setDebouncedClick {
            listener.brushSelected()
            state = ToolState.BRUSH
        }

        val rubberToggle = findViewById<ToggleButton>(R.id.toggleRubber)
        rubberToggle.setDebouncedClick {
            listener.selectRubberTool()
            state = ToolState.RUBBER
        }

        // Both sliders call the same setThickness, so the listener cannot tell brush and rubber
        // values apart. Only the current tool choice separates them.
        findViewById<Slider>(R.id.thicknessBrushesSlider).addOnChangeListener { _, value, _ -> listener.setThickness(value) }
        findViewById<Slider>(R.id.thicknessRubberSlider).addOnChangeListener { _, value, _ -> listener.setThickness(value) }
    }

    private fun bindActionButtons(listener: ToolsListener) {
        findViewById<ImageView>(R.id.paletteButton).setDebouncedClick {
            state = ToolState.PALETTE
            listener.openPalette()
        }
        // Undo and redo use plain click listeners without debouncing, so every tap reaches the
        // listener.
        findViewById<ImageView>(R.id.undoButton).setOnClickListener { listener.undo() }
        findViewById<ImageView>(R.id.redoButton).setOnClickListener { listener.redo() }

        val sliderHandler = findViewById<ImageView>(R.id.sliderHandler)
        // The view never flips the activated flag itself. Only setHandlerState does.
        sliderHandler.setDebouncedClick { listener.setHandleActive(it.isActivated) }

        findViewById<ImageView>(R.id.resetCanvasPositionButton).setDebouncedClick { listener.resetCanvas() }
        // The save screen is opened before the listener's save call.
        findViewById<ImageView>(R.id.saveButton).setDebouncedClick { openScreen(Screen.EventSave); listener.save() }
        findViewById<ImageView>(R.id.shareButton).setDebouncedClick { openOverlay(Section.OTHERS); listener.share(ImageSharer.ShareTarget.OTHER) }
    }

    // ==== Update Views ====

    private fun refreshToolViews() {
        val brushesSelected = state == ToolState.BRUSH
        // The toggle stays checked only while state is BRUSH and it was already checked. In any
        // other state it is unchecked, and the slider and list below follow it. For example, with
        // state RUBBER the brush slider and list are hidden.
        findViewById<ToggleButton>(R.id.toggleBrush).isChecked = brushesSelected && findViewById<ToggleButton>(R.id.toggleBrush).isChecked
        setVisibleAnimated(findViewById<Slider>(R.id.thicknessBrushesSlider), brushesSelected && findViewById<ToggleButton>(R.id.toggleBrush).isChecked)
        setVisibleAnimated(findViewById<RecyclerView>(R.id.brushes), brushesSelected && findViewById<ToggleButton>(R.id.toggleBrush).isChecked)

        val rubberSelected = state == ToolState.RUBBER
        // This follows the same rule as the brush toggle. The rubber slider shows only while state
        // is RUBBER and the toggle is checked.
        findViewById<ToggleButton>(R.id.toggleRubber).isChecked = rubberSelected && findViewById<ToggleButton>(R.id.toggleRubber).isChecked
        setVisibleAnimated(findViewById<Slider>(R.id.thicknessRubberSlider), rubberSelected && findViewById<ToggleButton>(R.id.toggleRubber).isChecked)
    }

    // ==== Mapping UI state on objects ====

    private fun isBrushState(toolState: ToolState): Boolean = toolState == ToolState.BRUSH || toolState == ToolState.PALETTE || toolState == ToolState.COLOR

    private fun initBrushes() {
        findViewById<RecyclerView>(R.id.brushes).adapter = brushAdapter
        // The adapter is attached first, so the refresh populates a bound list.
        brushAdapter.refresh()
    }

    private fun initLastColors() {
        findViewById<RecyclerView>(R.id.lastColors).adapter = lastColorsAdapter
        val initialLoadedColors = colors
        // The recent colors list starts from the fixed palette of eighteen entries.
        lastColorsAdapter.setItems(initialLoadedColors)
    }

    private fun setLastColorTint(argb: Int) {
        // lastColorUsed reads this tint back
        val colorTint = ColorStateList.valueOf(argb)
        val colorButton = findViewById<View>(R.id.lastColorButton)
        // This tint is the only record of the current color.
        colorButton.backgroundTintList = colorTint
    }

    /** Hands the current color to the recent colors list, then shows [argb] as the current one. */
    fun rememberLastColor(argb: Int) {
        // The old tint is remembered before it is overwritten. Swapping these two lines would
        // store argb instead of the previous color.
        lastColorsAdapter.remember(lastColorUsed)
        setLastColorTint(argb)
    }

    // ==== Views & Buttons ====

    private fun applyThickness() {
        // With state PALETTE, the brush slider's value is sent. With DEFAULT or DRAWING, the
        // method returns without touching toolsListener.
        val slider = when {
            isBrushState(state) -> findViewById<Slider>(R.id.thicknessBrushesSlider)
            state == ToolState.RUBBER -> findViewById<Slider>(R.id.thicknessRubberSlider)
            else -> return
        }
        toolsListener.setThickness(slider.value)
    }

    private fun showDefaultControls() {
        toggleVisibilityAnimated(findViewById<ImageView>(R.id.sliderHandler), true)
        toggleVisibilityAnimated(findViewById<ImageView>(R.id.paletteButton), true)
        toggleVisibilityAnimated(findViewById<RecyclerView>(R.id.lastColors), true)
        toggleVisibilityAnimated(findViewById<ToggleButton>(R.id.toggleBrush), true)
        // The rubber toggle is shown only outside picture mode. Every other control is shown.
        toggleVisibilityAnimated(findViewById<ToggleButton>(R.id.toggleRubber), !pictureMode)
        toggleVisibilityAnimated(findViewById<ImageView>(R.id.saveButton), true)
        toggleVisibilityAnimated(findViewById<ImageView>(R.id.shareButton), true)
        toggleVisibilityAnimated(findViewById<ImageView>(R.id.undoButton), true)
        toggleVisibilityAnimated(findViewById<ImageView>(R.id.redoButton), true)
        toggleVisibilityAnimated(findViewById<ImageView>(R.id.resetCanvasPositionButton), true)
        // This triggers the setter's else branch, which clears the tool toggles.
        state = ToolState.DEFAULT
    }

    fun setHandlerState(isOpened: Boolean) {
        val view = findViewById<ImageView>(R.id.sliderHandler)
        // This only changes the visual flag and does not notify the listener.
        view.isActivated = isOpened
    }

    // ==== Ads ====

    fun loadBannerAd(activity: Activity) {
        val adView = findViewById<android.widget.FrameLayout>(R.id.adContainer)
        // Any previous ad is cleared before a new load. A missing container makes both steps
        // no-ops.
        adView?.clearAd()
        findViewById<android.widget.FrameLayout>(R.id.adContainer)?.let { container ->
            val unitId = resources.getString(R.string.adBannerDrawingPaint)
            // The unit id comes from a string resource, and the completion callback does nothing.
            loadAdaptiveBanner(container, unitId, activity) { }
        }
    }

    fun hideBannerAd() {
        // This does nothing if the layout has no ad container.
        findViewById<android.widget.FrameLayout>(R.id.adContainer)?.hideAd()
    }
}
