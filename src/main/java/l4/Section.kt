package l4

/** Parts of the app a tool opens, tracked when opened. */
enum class Section { OTHERS }
