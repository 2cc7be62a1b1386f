/*
 * A drawing-screen toolbar that inflates its layout, looks up and caches its child views, and
 * forwards user actions to a ToolsListener. Taps on the brush, rubber and background toggles
 * assign `state`, and its setter picks which of the three panels (brush slider, rubber slider,
 * background list) is shown and which toggles are unchecked. A background picker reports chosen
 * colors through the same listener, and ad and analytics calls come from the AdHost and AdLoader
 * interfaces. setToolsViewListener must run before `state` becomes BRUSH or RUBBER, or before a
 * picker callback fires, because those paths read the lateinit toolsListener.
 */
package com.evrevia.sgraffito.components.tools

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.ToggleButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import c5.Background
import c5.BackgroundAdapter
import c5.BackgroundPicker
import com.google.android.material.slider.Slider
import com.evrevia.sgraffito.R
import d5.AdHost
import delegates.ImageFileHandler
import e5.AdLoader
import utils.hideView
import utils.setOnClick
import utils.showView
import utils.animateVisibility
import analytics.AnalyticsEvent
import l4.EventParam
import l4.Section
import q4.ToolsListener

class SgrafToolsView(
    context: Context,
    attrs: AttributeSet?,
) : ConstraintLayout(context, attrs), AdHost, AdLoader {

    private val pickerListener: BackgroundPicker.PickerListener =
        object : BackgroundPicker.PickerListener {
            override fun onColorPicked(background: Background, color: Int) {
                // The color Int is sent as decimal text, so a negative ARGB value keeps its minus
                // sign.
                trackEvent(
                    AnalyticsEvent.EventBackground,
                    listOf(EventParam.Color to color.toString()),
                )
                toolsListener.onBackgroundSelected(background)
            }

            override fun onPickerCancelled() {
                logEvent(AnalyticsEvent.EventBrush)
                toolsListener.onPickerCancelled()
            }

            override fun onCustomColorRequested() {
                logEvent(AnalyticsEvent.EventBackgroundPick)
                // The background chosen in the opened picker goes to the same onBackgroundSelected
                // path as a color picked from the list.
                backgroundAdapter.openPicker { background -> toolsListener.onBackgroundSelected(background) }
            }
        }
    private lateinit var toolsListener: ToolsListener
    private val backgroundAdapter = BackgroundAdapter(BackgroundPicker(pickerListener))

    /**
     * DRAWING never stays the stored state: showDrawing ends by assigning DEFAULT, so reading
     * `state` afterwards gives DEFAULT.
     */
    enum class ToolState { BRUSH, RUBBER, BACKGROUNDS, DRAWING, DEFAULT }

    /**
     * Keyed by view id. Only non-null lookups are kept (see findCachedView), so an id that is
     * missing from the layout is searched again on every call.
     */
    private val viewCache = mutableMapOf<Int, View?>()
    private lateinit var toggleButtons: List<ToggleButton>
    private lateinit var sliderViews: List<View>

    // Selecting the state that is already active switches back to DEFAULT.
    var state: ToolState = ToolState.DEFAULT
        set(newState) {
            // Example: with BRUSH active, tapping the brush toggle again sets BRUSH, which matches
            // the field, so the result is DEFAULT and showDefault unchecks every toggle and hides
            // every panel.
            val finalState =
                if (field == newState) {
                    field = ToolState.DEFAULT
                    ToolState.DEFAULT
                } else {
                    newState
                }

            // Field is written before the show functions run, so an assignment to state made
            // inside one of them (showDrawing's DEFAULT) is the one that stays.
            field = finalState

            when (finalState) {
                ToolState.BRUSH -> showBrush()
                ToolState.RUBBER -> showRubber()
                ToolState.BACKGROUNDS -> showBackgrounds()
                ToolState.DRAWING -> showDrawing()
                ToolState.DEFAULT -> showDefault()
            }
        }

    /**
     * Each `!!` below requires that id in the inflated layout; if one is absent, construction
     * throws.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.component_sgraf_tools, this, true)
        toggleButtons = listOf<ToggleButton>(
            findCachedView<ToggleButton>(R.id.toggleBrush)!!,
            findCachedView<ToggleButton>(R.id.toggleRubber)!!,
            findCachedView<ToggleButton>(R.id.toggleBackground)!!
        )
        // Only views in this list are hidden by showOnly and hideSliders, so a new tool panel must
        // be added here to take part in switching.
        sliderViews = listOf<View>(
            findCachedView<Slider>(R.id.thicknessBrushesSlider)!!,
            findCachedView<Slider>(R.id.thicknessRubberSlider)!!,
            findCachedView<RecyclerView>(R.id.backgroundsList)!!
        )
        findCachedView<ImageView>(R.id.sliderHandler)!!.apply {
            // The handle starts activated; setHandlerState changes it later.
            isActivated = true
        }
    }

    /**
     * Wires every click and slider listener to the given listener. Calling it twice adds a second
     * change listener to each slider, so every thickness change would be reported twice.
     */
    fun setToolsViewListener(listener: ToolsListener) {
        bindToggles(listener)
        bindBackgroundToggle()
        bindButtons(listener)
        this.toolsListener = listener
    }

    private fun bindToggles(listener: ToolsListener) {
        findCachedView<ToggleButton>(R.id.toggleBrush)!!.apply {
            setOnClick {
                listener.onBrushSelected()
                state = ToolState.BRUSH
            }
        }
        findCachedView<ToggleButton>(R.id.toggleRubber)!!.apply {
            setOnClick {
                listener.onRubberSelected()
                state = ToolState.RUBBER
            }
        }
        findCachedView<Slider>(R.id.thicknessBrushesSlider)!!.apply {
            // Fires for programmatic changes as well as drags. The value is forwarded whatever
            // fromUser is.
            addOnChangeListener { slider, value, fromUser ->
                onBrushSlide(listener, slider, value, fromUser)
            }
        }
        findCachedView<Slider>(R.id.thicknessRubberSlider)!!.apply {
            addOnChangeListener { slider, value, fromUser ->
                onRubberSlide(listener, slider, value, fromUser)
            }
        }

    }

    @Suppress("UNCHECKED_CAST")
    internal fun <T : View> findCachedView(viewId: Int): T? {
        // getOrPut also calls findViewById when the stored value is null. A null result is removed
        // again, so the map never keeps a null entry.
        val view = viewCache.getOrPut(viewId) { findViewById<View>(viewId) }
        return if (view == null) {
            viewCache.remove(viewId)
            null
        } else {
            // The cast is unchecked: a wrong T does not fail here but where the caller uses the
            // view as that type.
            view as T
        }
    }

    fun showBannerAd(activity: Activity) {
        // Both lookups are null-safe, so a layout without adContainer shows nothing and loads
        // nothing.
        findCachedView<FrameLayout>(R.id.adContainer)?.showView()
        findCachedView<FrameLayout>(R.id.adContainer)?.apply {
            loadNativeBanner(
                this@apply,
                this@SgrafToolsView.resources.getString(R.string.adBannerDrawingSgraffito),
                activity
            ) {}
        }
    }

    fun hideBanner() {
        findCachedView<FrameLayout>(R.id.adContainer)?.apply {
            hideView()
        }
    }

    private fun bindBackgroundToggle() {
        findCachedView<ToggleButton>(R.id.toggleBackground)!!.apply {
            setOnClick { state = ToolState.BACKGROUNDS }
        }
    }

    fun selectBackground(backgroundUI: Background) {
        backgroundAdapter.selectBackground(backgroundUI)
    }

    /**
     * Two fixed entries are placed before the given items, so a list of three backgrounds gives
     * the adapter five items. Each call installs a fresh horizontal layout manager.
     */
    fun setBackgroundList(backgrounds: List<Background>) {
        val layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)

        findCachedView<RecyclerView>(R.id.backgroundsList)!!.apply {
            setLayoutManager(layoutManager)
            setHasFixedSize(true)
            isNestedScrollingEnabled = false
            adapter = backgroundAdapter
        }

        backgroundAdapter.setItems(
            listOf(Background.Solid(), Background.Resource(R.drawable.bkg_random)).plus(backgrounds)
        )
    }

    /**
     * Only changes the activated flag. The handle's click passes that current flag to
     * onHandlerToggled and does not flip it.
     */
    fun setHandlerState(isVisible: Boolean) {
        findCachedView<ImageView>(R.id.sliderHandler)!!.apply {
            setActivated(isVisible)
        }
    }

    private fun showDefault() {
        uncheckAll(toggleButtons)
        hideSliders()
    }

    /**
     * The background toggle is left as is and only the other toggles are cleared. Because the list
     * is shown with showOnly, both sliders are hidden.
     */
    private fun showBackgrounds() {
        val uncheckedToggles =
            toggleButtons.filterNot { it == findCachedView<ToggleButton>(R.id.toggleBackground) }
        uncheckAll(uncheckedToggles)
        val bkgViews = findCachedView<RecyclerView>(R.id.backgroundsList)!!
        bkgViews.showOnly()
    }

    private fun showBrush() {
        val uncheckedToggles =
            toggleButtons.filterNot { it == findCachedView<ToggleButton>(R.id.toggleBrush) }
        uncheckAll(uncheckedToggles)
        val brushViews = findCachedView<Slider>(R.id.thicknessBrushesSlider)!!
        brushViews.showOnly()
        // The current value of this slider is re-sent because both sliders report through the same
        // onThicknessChanged. Example: with the brush at 12 and the rubber at 30, switching from
        // brush to rubber reports 30.
        toolsListener.onThicknessChanged(findCachedView<Slider>(R.id.thicknessBrushesSlider)!!.value)
    }

    private fun showRubber() {
        val uncheckedToggles =
            toggleButtons.filterNot { it == findCachedView<ToggleButton>(R.id.toggleRubber) }
        uncheckAll(uncheckedToggles)
        val rubberViews = findCachedView<Slider>(R.id.thicknessRubberSlider)!!
        rubberViews.showOnly()
        toolsListener.onThicknessChanged(findCachedView<Slider>(R.id.thicknessRubberSlider)!!.value)
    }

    /**
     * All eight controls must exist (`!!`). They are revealed, and then the final DEFAULT
     * assignment runs showDefault, which clears the toggles and hides the panels.
     */
    private fun showDrawing() {
        findCachedView<TextView>(R.id.textHelp)!!.apply {
            hideView()
        }
        listOf<View?>(
            findCachedView<ImageView>(R.id.sliderHandler),
            findCachedView<ToggleButton>(R.id.toggleBackground),
            findCachedView<ToggleButton>(R.id.toggleBrush),
            findCachedView<ToggleButton>(R.id.toggleRubber),
            findCachedView<ImageView>(R.id.saveButton),
            findCachedView<ImageView>(R.id.shareButton),
            findCachedView<ImageView>(R.id.undoButton),
            findCachedView<ImageView>(R.id.redoButton)
        ).forEach {
            it!!.animateVisibility(true)
        }
        state = ToolState.DEFAULT
    }

    /**
     * Uses a plain hide with no animation, whereas showOnly animates the panel it reveals.
     */
    private fun hideSliders() {
        sliderViews.forEach {
            it.hideView()
        }
    }

    private fun uncheckAll(toggles: List<ToggleButton>) {
        toggles.forEach {
            it.isChecked = false
        }
    }

    // Shows this tool panel and hides the other ones.
    private fun View.showOnly() {
        val others = sliderViews.filterNot { it == this@showOnly }
        others.forEach { it.hideView() }
        animateVisibility(true)
    }

    private fun bindButtons(listener: ToolsListener) {
        findCachedView<ImageView>(R.id.undoButton)!!.setOnClickListener { view ->
            onUndoClick(
                listener,
                view
            )
        }
        findCachedView<ImageView>(R.id.redoButton)!!.setOnClickListener { view ->
            onRedoClick(
                listener,
                view
            )
        }
        // `isActivated` is read when the click happens, inside the apply block on the handle, so
        // it reflects setHandlerState at that moment.
        findCachedView<ImageView>(R.id.sliderHandler)!!.apply {
            setOnClick {
                listener.onHandlerToggled(isActivated)
            }
        }
        findCachedView<ImageView>(R.id.saveButton)!!.apply {
            setOnClick {
                // The analytics event is logged before onSave runs.
                logEvent(AnalyticsEvent.EventSave)
                listener.onSave()
            }
        }
        findCachedView<ImageView>(R.id.shareButton)!!.apply {
            setOnClick {
                logSection(Section.OTHERS)
                // Sharing from this toolbar always passes the OTHER source together with the
                // OTHERS section.
                listener.onShare(ImageFileHandler.ShareSource.OTHER)
            }
        }
    }

    companion object {
        /**
         * These helpers are static, so slider and click handlers reach the listener only through
         * the listener argument and hold no reference to this view.
         */
        private fun onUndoClick(listener: ToolsListener, view: View) {
            listener.onUndo()
        }

        private fun onRedoClick(listener: ToolsListener, view: View) {
            listener.onRedo()
        }

        private fun onRubberSlide(
            listener: ToolsListener,
            slider: Slider,
            value: Float,
            fromUser: Boolean,
        ) {
            sendRubberSize(listener, slider, value, fromUser)
        }

        /**
         * Chain for the brush slider: onBrushSlide, then sendBrushSize, then onThicknessChanged
         * with the raw slider value.
         */
        private fun onBrushSlide(
            listener: ToolsListener,
            slider: Slider,
            value: Float,
            fromUser: Boolean,
        ) {
            sendBrushSize(listener, slider, value, fromUser)
        }

        private fun sendBrushSize(
            listener: ToolsListener,
            slider: Slider,
            value: Float,
            fromUser: Boolean,
        ) {
            listener.onThicknessChanged(value)
        }

        /**
         * The rubber path ends in the same onThicknessChanged as the brush path, so the listener
         * cannot tell the two apart from this call.
         */
        private fun sendRubberSize(
            listener: ToolsListener,
            slider: Slider,
            value: Float,
            fromUser: Boolean,
        ) {
            listener.onThicknessChanged(value)
        }
    }

}
