package k4

import com.evrevia.sgraffito.R

/** View ids, as the custom views and screens look them up. */
object ViewIds {
    val primaryItem = R.id.primaryItem
    val secondaryItem = R.id.secondaryItem
    val colorMatchItem = R.id.colorMatchItem
    val wordchyItem = R.id.wordchyItem
    val menuImage = R.id.menuImage
    val menuTitle = R.id.menuTitle
    val card = R.id.card
    val appImage = R.id.appImage
    val appTitle = R.id.appTitle
    val appDescription = R.id.appDescription
    val newChip = R.id.newChip
}
