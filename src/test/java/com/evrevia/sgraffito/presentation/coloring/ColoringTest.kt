/*
 * Runs the coloring flow through MainActivity and its view models against the shared application
 * component: the home button, the category list, a category's pages and where each choice
 * navigates. Navigation to the paint screen is checked by swapping the component navigator's
 * controller for a recording one, so the destination and its arguments can be read without
 * building that screen. Premium status is set on the component's purchase store and low RAM on the
 * activity manager shadow, which covers the four combinations of ads and painting.
 */
package com.evrevia.sgraffito.presentation.coloring

import android.app.ActivityManager
import android.view.View
import android.widget.TextView
import androidx.lifecycle.SavedStateHandle
import androidx.recyclerview.widget.RecyclerView
import app.coloring.categories.ColoringCategoriesViewModel
import app.coloring.categories.ColoringCategory
import catalog.ColoringImageCatalog
import com.evrevia.sgraffito.R
import com.evrevia.sgraffito.core.SgraffitoApplication
import com.evrevia.sgraffito.presentation.MainActivity
import com.evrevia.sgraffito.presentation.coloring.categories.ColoringCategoryType
import com.evrevia.sgraffito.presentation.coloring.category.CategoryItem
import com.evrevia.sgraffito.presentation.coloring.category.ColoringCategoryViewModel
import com.evrevia.sgraffito.presentation.paint.PaintModeType
import com.evrevia.sgraffito.recordingNavController
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import premium.IsPremiumUseCase
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class ColoringTest {
    private val component get() = SgraffitoApplication.component

    /**
     * Scrolls first so the item at that position gets bound, idles so layout runs, then returns
     * its view; it throws if there is still no holder.
     */
    private fun RecyclerView.itemAt(position: Int): View {
        scrollToPosition(position)
        ShadowLooper.idleMainLooper()
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * Clicks, then runs the queued main-looper work before the caller checks.
     */
    private fun View.click() {
        performClick()
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun homeOpensTheCategoriesAndACategoryOpensItsPages() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val controller = component.navigator.navController!!
        activity.findViewById<View>(R.id.newColoringButton).click()
        assertEquals(R.id.coloringCategoriesFragment, controller.currentDestination!!.id)

        val categories = activity.findViewById<RecyclerView>(R.id.coloringCategories)
        // Twelve entries, of which the fourth, at index 3, is Animal.
        assertEquals(12, categories.adapter!!.itemCount)
        val animal = categories.itemAt(3)
        assertEquals("Animal", animal.findViewById<TextView>(R.id.itemTitle).text)
        animal.click()
        assertEquals(R.id.coloringCategoryFragment, controller.currentDestination!!.id)
        assertEquals(ColoringCategoryType.ANIMAL, controller.currentBackStackEntry!!.arguments!!.get("coloringCategoryType"))

        // Six pages: three free, the ad slot, three locked; a locked one opens after the ad.
        val pages = activity.findViewById<RecyclerView>(R.id.coloringCategory)
        assertEquals(7, pages.adapter!!.itemCount)
        // Index 0 is a free page without a lock badge, and index 4, the first after the ad slot at
        // 3, is locked.
        assertEquals(View.GONE, pages.itemAt(0).findViewById<View>(R.id.lockBadge).visibility)
        val locked = pages.itemAt(4)
        assertEquals(View.VISIBLE, locked.findViewById<View>(R.id.lockBadge).visibility)
        // Started on the category destination, from which the click navigates.
        val recording = recordingNavController(activity, R.id.coloringCategoryFragment)
        component.navigator.navController = recording
        locked.click()
        val args = recording.currentBackStackEntry!!.arguments!!
        assertEquals(R.id.paintFragment, recording.currentDestination!!.id)
        assertEquals(PaintModeType.COLORING, args.get("paintModeType"))
        assertEquals("http://localhost:8080/coloring/coloring/animal/fox.png", args.getString("sgrafUri"))
    }

    @Test
    fun categoriesFollowAdsAndPaintingAvailability() {
        // Every entry label in the order shown when nothing is hidden.
        val all = listOf("FreeDraw", "DailyArt", "Gallery", "ANIMAL", "MANDALA", "KAWAII", "Ad", "CHRISTMAS", "EASTER",
            "FANTASY", "MANGA", "SPORT")
        val activityManager = RuntimeEnvironment.getApplication().getSystemService(ActivityManager::class.java)
        // All four combinations: ads are off for premium users, and painting is off on a low-RAM
        // device.
        for (ads in listOf(true, false)) for (painting in listOf(true, false)) {
            component.purchaseStore.setPurchasedForTest(IsPremiumUseCase.PREMIUM, !ads)
            shadowOf(activityManager).setIsLowRamDevice(!painting)
            val viewModel = ColoringCategoriesViewModel(component.navigator, component.adController, component.tracker)
            // Category items are named by their type, and other entries by toString.
            val shown = viewModel.categories.value!!.map {
                (it as? ColoringCategory.ColoringCategoryItem)?.coloringCategoryType?.name ?: it.toString()
            }
            // Without ads the Ad entry goes, and without painting FreeDraw and Gallery go;
            // subtracting a set keeps the order of the rest.
            val hidden = (if (ads) emptyList() else listOf("Ad")) +
                (if (painting) emptyList() else listOf("FreeDraw", "Gallery"))
            assertEquals("ads $ads, painting $painting", all - hidden.toSet(), shown)
            // The first category item's URL is the same preview image in every combination.
            assertEquals("http://localhost:8080/coloring/preview/animal/cat.png",
                (viewModel.categories.value!!.first { it is ColoringCategory.ColoringCategoryItem }
                    as ColoringCategory.ColoringCategoryItem).url)
        }
    }

    @Test
    fun dailyArtPicksTheDaysPageAndFreeDrawAndPhotoOpenPaint() {
        val viewModel = ColoringCategoriesViewModel(component.navigator, component.adController, component.tracker)
        // Day 45: category 45 % 8 = FANTASY, page 45 % 6 = 3.
        assertEquals(ColoringImageCatalog.getImageUrl("fantasy", "fairy.png"), viewModel.getCategoryImageUrl(45))

        // Daily art uses today's day of the year, so the expected URL comes from the same call.
        val day = Calendar.getInstance().get(Calendar.DAY_OF_YEAR)
        val clicks = listOf(
            ColoringCategory.DailyArtCategory.INSTANCE to (PaintModeType.COLORING to viewModel.getCategoryImageUrl(day)),
            ColoringCategory.FreeDrawCategory.INSTANCE to (PaintModeType.PAINT to null),
            ColoringCategory.GalleryCategory.INSTANCE to (PaintModeType.PHOTO to null),
        )
        // Each click gets a fresh recording controller on the categories screen, so the previous
        // case's navigation does not carry over.
        for ((category, expected) in clicks) {
            val controller = recordingNavController(RuntimeEnvironment.getApplication(), R.id.coloringCategoriesFragment)
            component.navigator.navController = controller
            viewModel.onCategoryClicked(category)
            val args = controller.currentBackStackEntry!!.arguments!!
            assertEquals(R.id.paintFragment, controller.currentDestination!!.id)
            // Daily art opens coloring with a page URL, while free draw and gallery open paint and
            // photo modes with no URL.
            assertEquals(expected, args.get("paintModeType") to args.getString("sgrafUri"))
        }
    }

    @Test
    fun categoryPagesHaveAnAdSlotAndALockedThirdUnlessPremium() {
        // Builds the view model for SPORT from saved state and reduces its items to (file name,
        // must see ad) pairs, with the ad slot shown as "ad".
        fun pages() = ColoringCategoryViewModel(SavedStateHandle(mapOf("coloringCategoryType" to ColoringCategoryType.SPORT)),
            component.navigator, component.adController, component.tracker, component.isPremiumUseCase)
            .items.value.let { it as List<*> }.map { if (it is CategoryItem.Image) it.url.substringAfterLast('/') to it.mustSeeAd else "ad" }

        val names = ColoringImageCatalog.sportImages
        // A free user gets the first three pages free, then the ad slot, then the rest behind an
        // ad.
        assertEquals(names.take(3).map { it to false } + "ad" + names.drop(3).map { it to true }, pages())
        component.purchaseStore.setPurchasedForTest(IsPremiumUseCase.PREMIUM, true)
        // A premium user gets no ad slot and no locked page.
        assertEquals(names.map { it to false }, pages())
    }
}
