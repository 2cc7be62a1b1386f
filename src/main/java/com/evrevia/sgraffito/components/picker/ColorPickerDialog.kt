/*
 * Shows a modal color picker seeded from a list of recent colors and reports the chosen color to a
 * ColorPickListener on confirm. The picker view pushes each change into the new-color panel, and
 * tapping a recent swatch moves the picker to that color. Confirm reads the panel, adjusts pure
 * black and closes the dialog.
 */
package com.evrevia.sgraffito.components.picker

import ab.ColorClickHandler
import ab.RecentColorsAdapter
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatDialog
import colorpicker.ColorPickListener
import colors.ColorSwatch
import pb.DialogColorPickerBinding

internal class ColorPickerDialog(
    context: Context,
    lastColors: List<ColorSwatch>,
    listener: ColorPickListener
) :
    AppCompatDialog(context), ColorPickerView.OnColorChangedListener {

    private lateinit var binding: DialogColorPickerBinding

    private val colorClickListener = object : ColorClickHandler.OnColorClickListener {
        override fun onColorSelected(color: ColorSwatch) {
            binding.colorPickerView.setColor(color.color, true)
        }
    }
    /**
     * This property is declared before the init block, so it already exists when initViews
     * attaches it to the list.
     */
    private val adapter = RecentColorsAdapter(colorClickHandler = ColorClickHandler(colorClickListener))

    init {
        // Back presses and outside touches do not close the dialog. It ends through cancel, which
        // reports nothing, or through confirm.
        setCancelable(false)
        initViews(lastColors)
        binding.cancelButton.setOnClickListener {
            dismiss()
        }
        binding.confirmButton.setOnClickListener {
            val color  = binding.newColorPanel.color
            listener.onColorPicked(fixBlack(color))
            dismiss()
        }
    }

    private fun initViews(lastColors: List<ColorSwatch>) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        binding = DialogColorPickerBinding.inflate(inflater).also {
            setContentView(it.root)
        }

        binding.colorPickerView.setOnColorChangedListener(this)
        // lastColors must not be empty, because first() throws on an empty list. That first color
        // seeds both panels and the picker.
        val firstColor = lastColors.first()
        binding.oldColorPanel.setColor(firstColor.color)
        binding.newColorPanel.setColor(firstColor.color)
        binding.colorPickerView.setColor(firstColor.color, true)
        binding.fastColors.adapter = adapter
        adapter.setColors(lastColors)
    }

    override fun onColorChanged(color: Int) {
        binding.newColorPanel.setColor(color)
    }

    /**
     * For example, Color.BLACK, which is -16777216 (0xFF000000), becomes -16777215 (0xFF000001).
     * Every other color passes through unchanged.
     */
    private fun fixBlack(color: Int): Int {
        // Pure black is shifted to the next color value
        return if (color == Color.BLACK) color + 1 else color
    }
}
