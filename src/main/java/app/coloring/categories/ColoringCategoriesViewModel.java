/*
 * Holds the list of entries shown on the coloring categories screen and turns a tap on one into
 * navigation. The constructor logs an opened event and builds the list once, so the list stays
 * fixed for the view model's life. getCategoryImageUrl reads that same list back, which is why it
 * relies on the constructor having run. Which entries appear depends on two flags, whether ads are
 * enabled and whether painting is available, and both are read only at build time. Taps on image
 * categories open a category screen, while the other entries open the paint screen in a mode
 * chosen by entry type.
 */
package app.coloring.categories;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.evrevia.sgraffito.R;
import com.evrevia.sgraffito.presentation.coloring.categories.ColoringCategoryType;
import com.evrevia.sgraffito.presentation.coloring.category.ColoringCategoryDirections;
import com.evrevia.sgraffito.presentation.paint.PaintModeType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import javax.inject.Inject;

import core.AdController;
import analytics.AnalyticsEvent;
import analytics.FirebaseTracker;
import catalog.ColoringImageCatalog;
import dagger.hilt.android.lifecycle.HiltViewModel;
import device.DeviceUtils;
import navigation.Navigator;

@HiltViewModel
public final class ColoringCategoriesViewModel extends ViewModel {

    private final Navigator navigator;
    private final AdController adsRepository;
    private final FirebaseTracker firebaseTracker;

    /**
     * Set once in the constructor and never replaced, so observers get a single value and
     * getCategoryImageUrl can assume it is non-null.
     */
    private final MutableLiveData<List<ColoringCategory>> categories;

    @Inject
    public ColoringCategoriesViewModel(
            Navigator navigator,
            AdController adsRepository,
            FirebaseTracker firebaseTracker
    ) {
        this.navigator = navigator;
        this.adsRepository = adsRepository;
        this.firebaseTracker = firebaseTracker;
        categories = new MutableLiveData<>();
        // Logged once per view model instance rather than once per screen display, since a
        // ViewModel survives configuration changes.
        firebaseTracker.trackEvent(AnalyticsEvent.ColoringCategoriesOpened.INSTANCE);
        // Uses setValue rather than postValue, so the list is in place before the constructor
        // returns; LiveData requires this call to happen on the main thread.
        categories.setValue(buildCategories());
    }

    public final LiveData<List<ColoringCategory>> getCategories() {
        return categories;
    }

    /**
     * Returns the full ordered list of twelve entries or a subset of it. Filtering copies entries
     * in order, so relative positions never change, and DailyArt plus the eight image categories
     * are kept in every case.
     */
    private List<ColoringCategory> buildCategories() {
        // Each image category previews the first image of its folder, so every catalog image list
        // must be non-empty or get(0) throws IndexOutOfBoundsException.
        ColoringCategory.ColoringCategoryItem animal = new ColoringCategory.ColoringCategoryItem(
                ColoringImageCatalog
                        .getPreviewUrl(
                                ColoringImageCatalog.getAnimalFolder(),
                                ColoringImageCatalog.getAnimalImages().get(0)
                        ),
                ColoringCategoryType.ANIMAL
        );
        ColoringCategory.ColoringCategoryItem mandala = new ColoringCategory.ColoringCategoryItem(
                ColoringImageCatalog
                        .getPreviewUrl(
                                ColoringImageCatalog.getMandalaFolder(),
                                ColoringImageCatalog.getMandalaImages().get(0)
                        ),
                ColoringCategoryType.MANDALA
        );
        ColoringCategory.ColoringCategoryItem kawaii = new ColoringCategory.ColoringCategoryItem(
                ColoringImageCatalog
                        .getPreviewUrl(
                                ColoringImageCatalog.getKawaiiFolder(),
                                ColoringImageCatalog.getKawaiiImages().get(0)
                        ),
                ColoringCategoryType.KAWAII
        );
        ColoringCategory.ColoringCategoryItem christmas = new ColoringCategory.ColoringCategoryItem(
                ColoringImageCatalog.getPreviewUrl(
                        ColoringImageCatalog.getChristmasFolder(),
                        ColoringImageCatalog.getChristmasImages().get(0)
                ),
                ColoringCategoryType.CHRISTMAS
        );

        ColoringCategory.ColoringCategoryItem easter = new ColoringCategory.ColoringCategoryItem(
                ColoringImageCatalog.getPreviewUrl(
                        ColoringImageCatalog.getEasterFolder(),
                        ColoringImageCatalog.getEasterImages().get(0)
                ),
                ColoringCategoryType.EASTER
        );

        ColoringCategory.ColoringCategoryItem fantasy = new ColoringCategory.ColoringCategoryItem(
                ColoringImageCatalog.getPreviewUrl(
                        ColoringImageCatalog.getFantasyFolder(),
                        ColoringImageCatalog.getFantasyImages().get(0)
                ),
                ColoringCategoryType.FANTASY
        );

        ColoringCategory.ColoringCategoryItem manga = new ColoringCategory.ColoringCategoryItem(
                ColoringImageCatalog.getPreviewUrl(
                        ColoringImageCatalog.getMangaFolder(),
                        ColoringImageCatalog.getMangaImages().get(0)
                ),
                ColoringCategoryType.MANGA
        );

        ColoringCategory.ColoringCategoryItem sport = new ColoringCategory.ColoringCategoryItem(
                ColoringImageCatalog.getPreviewUrl(
                        ColoringImageCatalog.getSportFolder(),
                        ColoringImageCatalog.getSportImages().get(0)
                ),
                ColoringCategoryType.SPORT
        );

        // This order sets the on-screen order. It also fixes the indexes 0 to 7 of the eight image
        // items, animal 0 through sport 7, which getCategoryImageUrl maps positions onto.
        // Arrays.asList gives a fixed-size list, and that list is what gets returned when nothing
        // is filtered.
        List<ColoringCategory> allCategories = Arrays.asList(
                ColoringCategory.FreeDrawCategory.INSTANCE, ColoringCategory.DailyArtCategory.INSTANCE,
                ColoringCategory.GalleryCategory.INSTANCE, animal,
                mandala, kawaii, ColoringCategory.AdCategory.INSTANCE, christmas, easter, fantasy, manga, sport
        );
        // With ads off and no painting, this drops Ad, FreeDraw and Gallery, leaving 9 of the 12
        // entries.
        if (!adsRepository.areAdsEnabled() && !DeviceUtils.isPaintingAvailable()) {
            List<ColoringCategory> filtered = new ArrayList<>();
            for (ColoringCategory coloringCategory : allCategories) {
                if (!(coloringCategory instanceof ColoringCategory.AdCategory)
                        && !(coloringCategory instanceof ColoringCategory.FreeDrawCategory)
                        && !(coloringCategory instanceof ColoringCategory.GalleryCategory)) {
                    filtered.add(coloringCategory);
                }
            }
            return filtered;
        }
        // With ads off and painting available, only Ad is dropped, leaving 11 entries.
        if (!adsRepository.areAdsEnabled() && DeviceUtils.isPaintingAvailable()) {
            List<ColoringCategory> filtered = new ArrayList<>();
            for (ColoringCategory coloringCategory : allCategories) {
                if (!(coloringCategory instanceof ColoringCategory.AdCategory)) {
                    filtered.add(coloringCategory);
                }
            }
            return filtered;
        }
        // With ads on and no painting, FreeDraw and Gallery are dropped, leaving 10 entries; with
        // both flags true, the full list of 12 is returned below.
        if (adsRepository.areAdsEnabled() && !DeviceUtils.isPaintingAvailable()) {
            List<ColoringCategory> filtered = new ArrayList<>();
            for (ColoringCategory coloringCategory : allCategories) {
                if (!(coloringCategory instanceof ColoringCategory.FreeDrawCategory)
                        && !(coloringCategory instanceof ColoringCategory.GalleryCategory)) {
                    filtered.add(coloringCategory);
                }
            }
            return filtered;
        }
        return allCategories;
    }

    /**
     * Dispatches on the entry's runtime type, and each branch returns, so at most one navigation
     * happens. An AdCategory matches no branch and is ignored. Image categories navigate without
     * an analytics event, while the three special entries log one first.
     */
    public final void onCategoryClicked(ColoringCategory coloringCategory) {
        if (coloringCategory instanceof ColoringCategory.ColoringCategoryItem) {
            navigator.navigate(
                    ColoringCategoriesFragmentDirections.Companion.toColoringCategory(
                            ((ColoringCategory.ColoringCategoryItem) coloringCategory).getColoringCategoryType()
                    ),
                    R.id.coloringCategoriesFragment
            );
            return;
        }
        if (coloringCategory instanceof ColoringCategory.FreeDrawCategory) {
            firebaseTracker.trackEvent(AnalyticsEvent.FreeDrawClicked.INSTANCE);
            // Free draw opens the paint screen in PAINT mode with no image url.
            navigator.navigate(
                    ColoringCategoriesFragmentDirections.Companion.toPaint(
                            PaintModeType.PAINT,
                            null
                    ),
                    R.id.coloringCategoriesFragment
            );
            return;
        }
        if (coloringCategory instanceof ColoringCategory.DailyArtCategory) {
            firebaseTracker.trackEvent(AnalyticsEvent.DailyArtClicked.INSTANCE);
            openDailyArt();
            return;
        }
        if (coloringCategory instanceof ColoringCategory.GalleryCategory) {
            firebaseTracker.trackEvent(AnalyticsEvent.GalleryClicked.INSTANCE);
            // Gallery opens the paint screen in PHOTO mode, again with no image url.
            navigator.navigate(ColoringCategoriesFragmentDirections.Companion.toPaint(
                    PaintModeType.PHOTO,
                    null
            ), R.id.coloringCategoriesFragment);
        }
    }

    /**
     * The daily image is keyed on the current day of year in the default time zone, so it stays
     * the same all day and changes when the date changes; the url opens in COLORING mode.
     */
    private void openDailyArt() {
        // DAY_OF_YEAR starts at 1, so it is always a valid non-negative position. For example, day
        // 45 gives 45 % 8 = 5, which is the fantasy category.
        String url = getCategoryImageUrl(Calendar.getInstance().get(Calendar.DAY_OF_YEAR));
        navigator.navigate(
                ColoringCategoryDirections.Companion.toPaint(
                        PaintModeType.COLORING,
                        url
                ),
                R.id.coloringCategoriesFragment
        );
    }

    // Picks a category and then an image inside it from the same position.
    public final String getCategoryImageUrl(int position) {
        // Collects only the image categories, in list order. Filtering in buildCategories never
        // removes them, so there are always eight, and the modulo below never divides by zero.
        List<ColoringCategory.ColoringCategoryItem> items = new ArrayList<>();
        for (ColoringCategory coloringCategory : categories.getValue()) {
            if (coloringCategory instanceof ColoringCategory.ColoringCategoryItem) {
                items.add((ColoringCategory.ColoringCategoryItem) coloringCategory);
            }
        }
        // Wraps any non-negative position onto a category; for example, 17 % 8 = 1 gives mandala.
        // A negative position yields a negative remainder, and get then throws.
        ColoringCategoryType categoryType = items.get(position % items.size()).getColoringCategoryType();
        String folder;
        List<String> images;
        // Maps the type to its catalog folder and image list. Any type not listed here throws
        // IllegalStateException, so a new category type needs a case here as well as an entry in
        // buildCategories.
        switch (categoryType) {
            case ANIMAL:
                folder = ColoringImageCatalog.getAnimalFolder();
                images = ColoringImageCatalog.getAnimalImages();
                break;
            case MANDALA:
                folder = ColoringImageCatalog.getMandalaFolder();
                images = ColoringImageCatalog.getMandalaImages();
                break;
            case KAWAII:
                folder = ColoringImageCatalog.getKawaiiFolder();
                images = ColoringImageCatalog.getKawaiiImages();
                break;
            case CHRISTMAS:
                folder = ColoringImageCatalog.getChristmasFolder();
                images = ColoringImageCatalog.getChristmasImages();
                break;
            case EASTER:
                folder = ColoringImageCatalog.getEasterFolder();
                images = ColoringImageCatalog.getEasterImages();
                break;
            case FANTASY:
                folder = ColoringImageCatalog.getFantasyFolder();
                images = ColoringImageCatalog.getFantasyImages();
                break;
            case MANGA:
                folder = ColoringImageCatalog.getMangaFolder();
                images = ColoringImageCatalog.getMangaImages();
                break;
            case SPORT:
                folder = ColoringImageCatalog.getSportFolder();
                images = ColoringImageCatalog.getSportImages();
                break;
            default:
                throw new IllegalStateException();
        }
        // The same position indexes the image list, so day 45 with a list of 20 images picks 45 %
        // 20 = 5. Because category and image share one position, consecutive positions move both
        // picks forward together.
        int imagePosition = position % images.size();
        return ColoringImageCatalog
                .getImageUrl(folder, images.get(imagePosition));
    }

}
