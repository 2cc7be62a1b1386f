package utils

import android.content.res.Resources

/** A screen at least 600dp wide on its shorter side. */
fun isTablet(): Boolean = Resources.getSystem().configuration.smallestScreenWidthDp >= 600

/** The edit screen's "new" button is left out on tablets, where the gallery beside it has one. */
fun shouldHideNewButton(): Boolean = isTablet()
