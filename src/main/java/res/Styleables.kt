package res

import com.evrevia.sgraffito.R

/** The custom views' attribute arrays (indices in the attributes' alphabetical order). */
object Styleables {
    val menuItemView = R.styleable.menuItemView
    val moreAppsItemView = R.styleable.moreAppsItemView
    val roundedCornerImageView = R.styleable.roundedCornerImageView
}
