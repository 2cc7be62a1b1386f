/*
 * Builds the list of items shown on the coloring categories screen and turns a tap on one of them
 * into navigation. The constructor logs CategoriesOpened and fills categories once from
 * buildCategories, which trims a fixed item list by whether ads are shown and whether FeatureFlags
 * is enabled. onCategoryClicked routes by item class. Category entries open their category. The
 * special items log an analytics event and open the paint screen. The random item picks a category
 * and image from the day of year through getDailyTitle, which reads back the list held in
 * categories.
 */
package com.evrevia.sgraffito.presentation.coloring.categories;

import common.AnalyticsEvents;
import common.AnalyticsTracker;
import common.MutableLiveState;

import ads.AdsRepository;

import content.ColoringCategoryResources;

import config.FeatureFlags;

import navigation.Navigator;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.evrevia.sgraffito.R;
import com.evrevia.sgraffito.presentation.coloring.category.ColoringCategoryDirections;
import com.evrevia.sgraffito.presentation.paint.PaintModeType;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;

import p6.r_2;

import q6.n_2;

public final class ColoringCategoriesViewModel extends ViewModel {
    private final AdsRepository adsRepository;
    /**
     * Holds the filtered item list; getDailyTitle reads it back, so it must be filled before any
     * random pick.
     */
    private final MutableLiveState categories;
    private final AnalyticsTracker firebaseTracker;
    private final Navigator navigator;

    public ColoringCategoriesViewModel(Navigator navigator, AdsRepository adsRepository, AnalyticsTracker firebaseTracker) {
        this.navigator = navigator;
        // adsRepository is assigned before buildCategories runs below because that method reads
        // it; moving this after the build call would make it read null.
        this.adsRepository = adsRepository;
        this.firebaseTracker = firebaseTracker;
        this.categories = new MutableLiveState();
        firebaseTracker.track(AnalyticsEvents.CategoriesOpened.INSTANCE);
        // Filled once here, so the list does not follow later changes to ads or FeatureFlags while
        // this ViewModel lives.
        this.categories.n(buildCategories());
    }

    public final LiveData getCategories() {
        return this.categories;
    }

    private final List<ColoringCategoryItem> buildCategories() {
        // Each entry pairs its category type with an image path that joins the category folder
        // with the String n_2.X returns for that category's file names.
        ColoringCategoryItem.ColoringCategoryEntry coloringCategoryEntry = new ColoringCategoryItem.ColoringCategoryEntry(ColoringCategoryResources.imagePath(ColoringCategoryResources.animalFolder(), (String) n_2.X(ColoringCategoryResources.animalFileNames())), ColoringCategoryType.ANIMAL);
        ColoringCategoryItem.ColoringCategoryEntry coloringCategoryEntry2 = new ColoringCategoryItem.ColoringCategoryEntry(ColoringCategoryResources.imagePath(ColoringCategoryResources.mandalaFolder(), (String) n_2.X(ColoringCategoryResources.mandalaFileNames())), ColoringCategoryType.MANDALA);
        ColoringCategoryItem.ColoringCategoryEntry coloringCategoryEntry3 = new ColoringCategoryItem.ColoringCategoryEntry(ColoringCategoryResources.imagePath(ColoringCategoryResources.kawaiiFolder(), (String) n_2.X(ColoringCategoryResources.kawaiiFileNames())), ColoringCategoryType.KAWAII);
        ColoringCategoryItem.ColoringCategoryEntry coloringCategoryEntry4 = new ColoringCategoryItem.ColoringCategoryEntry(ColoringCategoryResources.imagePath(ColoringCategoryResources.christmasFolder(), (String) n_2.X(ColoringCategoryResources.christmasFileNames())), ColoringCategoryType.CHRISTMAS);
        ColoringCategoryItem.ColoringCategoryEntry coloringCategoryEntry5 = new ColoringCategoryItem.ColoringCategoryEntry(ColoringCategoryResources.imagePath(ColoringCategoryResources.easterFolder(), (String) n_2.X(ColoringCategoryResources.easterFileNames())), ColoringCategoryType.EASTER);
        ColoringCategoryItem.ColoringCategoryEntry coloringCategoryEntry6 = new ColoringCategoryItem.ColoringCategoryEntry(ColoringCategoryResources.imagePath(ColoringCategoryResources.fantasyFolder(), (String) n_2.X(ColoringCategoryResources.fantasyFileNames())), ColoringCategoryType.FANTASY);
        ColoringCategoryItem.ColoringCategoryEntry coloringCategoryEntry7 = new ColoringCategoryItem.ColoringCategoryEntry(ColoringCategoryResources.imagePath(ColoringCategoryResources.mangaFolder(), (String) n_2.X(ColoringCategoryResources.mangaFileNames())), ColoringCategoryType.MANGA);
        ColoringCategoryItem.ColoringCategoryEntry coloringCategoryEntry8 = new ColoringCategoryItem.ColoringCategoryEntry(ColoringCategoryResources.imagePath(ColoringCategoryResources.sportFolder(), (String) n_2.X(ColoringCategoryResources.sportFileNames())), ColoringCategoryType.SPORT);
        // Full order is PaintFromScratch, RandomCategory, PhotoCategory, ANIMAL, MANDALA, KAWAII,
        // Placeholder, CHRISTMAS, EASTER, FANTASY, MANGA, SPORT: 12 items. The filters below keep
        // this order, and the eight entries survive every branch.
        List<ColoringCategoryItem> categories = n_2.l(new ColoringCategoryItem[]{ColoringCategoryItem.PaintFromScratch.INSTANCE, ColoringCategoryItem.RandomCategory.INSTANCE, ColoringCategoryItem.PhotoCategory.INSTANCE, coloringCategoryEntry, coloringCategoryEntry2, coloringCategoryEntry3, ColoringCategoryItem.Placeholder.INSTANCE, coloringCategoryEntry4, coloringCategoryEntry5, coloringCategoryEntry6, coloringCategoryEntry7, coloringCategoryEntry8});
        // Without ads the placeholder is dropped; without the feature flag the paint and photo entries are dropped
        if (!this.adsRepository.shouldShowAds() && !FeatureFlags.isEnabled()) {
            // No ads and flag off: 12 minus the three removed kinds leaves 9 items, starting with
            // RandomCategory.
            Iterable source = categories;
            Collection filtered = new ArrayList();
            for (Object element : source) {
                ColoringCategoryItem item = (ColoringCategoryItem) element;
                boolean excluded = (item instanceof ColoringCategoryItem.Placeholder) || (item instanceof ColoringCategoryItem.PaintFromScratch) || (item instanceof ColoringCategoryItem.PhotoCategory);
                if (!excluded) {
                    filtered.add(element);
                }
            }
            categories = (List) filtered;
        } else if (!this.adsRepository.shouldShowAds() && FeatureFlags.isEnabled()) {
            // No ads and flag on: only Placeholder goes, leaving 11 items.
            Iterable source2 = categories;
            Collection filtered2 = new ArrayList();
            for (Object element2 : source2) {
                ColoringCategoryItem item2 = (ColoringCategoryItem) element2;
                boolean excluded2 = item2 instanceof ColoringCategoryItem.Placeholder;
                if (!excluded2) {
                    filtered2.add(element2);
                }
            }
            categories = (List) filtered2;
        } else if (this.adsRepository.shouldShowAds() && !FeatureFlags.isEnabled()) {
            // Ads shown and flag off: Placeholder stays, while PaintFromScratch and PhotoCategory
            // go, leaving 10 items.
            Iterable source3 = categories;
            Collection filtered3 = new ArrayList();
            for (Object element3 : source3) {
                ColoringCategoryItem item3 = (ColoringCategoryItem) element3;
                boolean excluded3 = (item3 instanceof ColoringCategoryItem.PaintFromScratch) || (item3 instanceof ColoringCategoryItem.PhotoCategory);
                if (!excluded3) {
                    filtered3.add(element3);
                }
            }
            categories = (List) filtered3;
        }
        // With ads shown and the flag on, no branch matches, so all 12 items come back unfiltered.
        return categories;
    }

    /**
     * DAY_OF_YEAR starts at 1. The same calendar day therefore always yields the same title, and
     * the pick moves on the next day.
     */
    private final void openRandomCategory() {
        String title = getDailyTitle(Calendar.getInstance().get(Calendar.DAY_OF_YEAR));
        // Opens the paint screen in COLORING mode with the day's title; onCategoryClicked has
        // already logged RandomCategoryOpened before this runs.
        this.navigator.navigate(ColoringCategoryDirections.INSTANCE.toPaint(PaintModeType.COLORING, title), R.id.nav_categories);
    }

    /**
     * Picks both a category and an image name from the same day number using modulo, so any
     * positive day maps into range and consecutive days step through the entries in list order.
     */
    public final String getDailyTitle(int day) {
        // Only ColoringCategoryEntry items count. The special items and Placeholder are skipped,
        // so the index below runs over the eight categories in their list order, not their screen
        // positions.
        Object value = this.categories.f();
        Iterable source = (Iterable) value;
        ArrayList allCategories = new ArrayList();
        for (Object element : source) {
            if (element instanceof ColoringCategoryItem.ColoringCategoryEntry) {
                allCategories.add(element);
            }
        }
        // Example: day 45 with the eight entries gives 45 % 8 = 5, the sixth entry, FANTASY. If
        // the list held no entries, size 0 would make the modulo throw ArithmeticException.
        ColoringCategoryType type = ((ColoringCategoryItem.ColoringCategoryEntry) allCategories.get(day % allCategories.size())).getType();
        p6.t_2 folderAndFiles;
        // Maps the type back to the same folder and file-name list that buildCategories used for
        // that entry's image.
        switch (type) {
            case ANIMAL:
                folderAndFiles = new p6.t_2(ColoringCategoryResources.animalFolder(), ColoringCategoryResources.animalFileNames());
                break;
            case MANDALA:
                folderAndFiles = new p6.t_2(ColoringCategoryResources.mandalaFolder(), ColoringCategoryResources.mandalaFileNames());
                break;
            case KAWAII:
                folderAndFiles = new p6.t_2(ColoringCategoryResources.kawaiiFolder(), ColoringCategoryResources.kawaiiFileNames());
                break;
            case CHRISTMAS:
                folderAndFiles = new p6.t_2(ColoringCategoryResources.christmasFolder(), ColoringCategoryResources.christmasFileNames());
                break;
            case EASTER:
                folderAndFiles = new p6.t_2(ColoringCategoryResources.easterFolder(), ColoringCategoryResources.easterFileNames());
                break;
            case FANTASY:
                folderAndFiles = new p6.t_2(ColoringCategoryResources.fantasyFolder(), ColoringCategoryResources.fantasyFileNames());
                break;
            case MANGA:
                folderAndFiles = new p6.t_2(ColoringCategoryResources.mangaFolder(), ColoringCategoryResources.mangaFileNames());
                break;
            case SPORT:
                folderAndFiles = new p6.t_2(ColoringCategoryResources.sportFolder(), ColoringCategoryResources.sportFileNames());
                break;
            default:
                // Reached only for a type outside the eight cases; it throws instead of returning
                // a title.
                throw new r_2();
        }
        // The file index reuses day. With day 45 and a folder of 12 names, 45 % 12 = 9 selects the
        // tenth name, which goes to dailyTitle together with the folder.
        return ColoringCategoryResources.dailyTitle((String) folderAndFiles.c(), (String) ((List) folderAndFiles.d()).get(day % ((List) folderAndFiles.d()).size()));
    }

    /**
     * Dispatches on the item's class; a Placeholder or any other item matches no branch and does
     * nothing.
     */
    public final void onCategoryClicked(ColoringCategoryItem coloringCategory) {
        if (coloringCategory instanceof ColoringCategoryItem.ColoringCategoryEntry) {
            // Category entries navigate straight to their category using their type and log no
            // analytics event.
            this.navigator.navigate(CategoriesDirections.INSTANCE.toCategory(((ColoringCategoryItem.ColoringCategoryEntry) coloringCategory).getType()), R.id.nav_categories);
        } else if (coloringCategory instanceof ColoringCategoryItem.PaintFromScratch) {
            // Each special item logs its event before navigating, so the event is sent even if the
            // navigate call throws.
            this.firebaseTracker.track(AnalyticsEvents.PaintFromScratchOpened.INSTANCE);
            this.navigator.navigate(CategoriesDirections.Actions.toPaint$default(CategoriesDirections.INSTANCE, PaintModeType.PAINT, null, 2, null), R.id.nav_categories);
        } else if (coloringCategory instanceof ColoringCategoryItem.RandomCategory) {
            this.firebaseTracker.track(AnalyticsEvents.RandomCategoryOpened.INSTANCE);
            openRandomCategory();
        } else if (coloringCategory instanceof ColoringCategoryItem.PhotoCategory) {
            this.firebaseTracker.track(AnalyticsEvents.PhotoCategoryOpened.INSTANCE);
            // Photo mode also passes a null title; only the random path supplies one.
            this.navigator.navigate(CategoriesDirections.INSTANCE.toPaint(PaintModeType.PHOTO, null), R.id.nav_categories);
        }
    }
}
