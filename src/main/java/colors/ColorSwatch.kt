package colors

/** One colour of the recent-colours list; equal swatches have equal colours. */
data class ColorSwatch(val color: Int)
