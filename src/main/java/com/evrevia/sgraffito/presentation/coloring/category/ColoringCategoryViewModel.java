/*
 * Builds the grid entries for one coloring category and sends the user to the paint screen when an
 * entry is opened. The category is read lazily from a saved-state key. The constructor logs an
 * opened event, which forces that read, and then publishes the list once through the LiveData.
 * Each image URL comes from the category's catalog directory, and ad slots and ad gates are
 * decided per position from the ad controller and the premium check.
 */
package com.evrevia.sgraffito.presentation.coloring.category;

import core.AdController;

import analytics.AnalyticsEvent;
import analytics.FirebaseTracker;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import catalog.ColoringImageCatalog;

import com.evrevia.sgraffito.R;
import com.evrevia.sgraffito.presentation.coloring.categories.ColoringCategoryType;
import com.evrevia.sgraffito.presentation.paint.PaintModeType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import navigation.Navigator;

import premium.IsPremiumUseCase;

public final class ColoringCategoryViewModel extends ViewModel {

	private final Navigator navigator;

	private final AdController adsRepository;

	private final FirebaseTracker firebaseTracker;

    private final IsPremiumUseCase isPremiumUseCase;

    /**
     * Lazy holder for the category; its first getValue reads savedStateHandle and throws if the
     * key holds null.
     */
    private final Lazy categoryType;

	private final MutableLiveData items;

	public ColoringCategoryViewModel(
			SavedStateHandle savedStateHandle,
			Navigator navigator,
			AdController adsRepository,
			FirebaseTracker firebaseTracker,
			IsPremiumUseCase isPremiumUseCase
	) {
		super();
		Intrinsics.checkNotNullParameter(savedStateHandle, "savedStateHandle");
		Intrinsics.checkNotNullParameter(navigator, "navigator");
		Intrinsics.checkNotNullParameter(adsRepository, "adsRepository");
		Intrinsics.checkNotNullParameter(firebaseTracker, "firebaseTracker");
		Intrinsics.checkNotNullParameter(isPremiumUseCase, "isPremiumUseCase");
		this.navigator = navigator;
		this.adsRepository = adsRepository;
		this.firebaseTracker = firebaseTracker;
        this.isPremiumUseCase = isPremiumUseCase;
        categoryType = LazyKt.lazy(() -> readCategoryType(savedStateHandle));
		items = new MutableLiveData();
		// Calling getCategoryType here triggers the lazy read, so a missing category fails
		// construction before any list is built. setValue is synchronous, which LiveData only
		// allows on the main thread.
		firebaseTracker.track(new AnalyticsEvent.ColoringCategoryOpened(getCategoryType().name()));
		items.setValue(buildItems());
	}

	private static ColoringCategoryType readCategoryType(SavedStateHandle savedStateHandle) {
        Object o = savedStateHandle.get("coloringCategoryType");
        Intrinsics.checkNotNull(o);
        return (ColoringCategoryType) o;
	}

    private final ColoringCategoryType getCategoryType() {
        return (ColoringCategoryType) categoryType.getValue();
    }

	/**
	 * Each listed category maps to its catalog names and directory; any other enum value throws
	 * NoWhenBranchMatchedException.
	 */
	private List buildItems() {
		switch (getCategoryType()) {
            case ANIMAL: return buildImageItems(ColoringImageCatalog.getAnimalImages(), ColoringImageCatalog.getAnimalDirectory());
            case MANDALA: return buildImageItems(ColoringImageCatalog.getMandalaImages(), ColoringImageCatalog.getMandalaDirectory());
            case KAWAII: return buildImageItems(ColoringImageCatalog.getKawaiiImages(), ColoringImageCatalog.getKawaiiDirectory());
            case CHRISTMAS: return buildImageItems(ColoringImageCatalog.getChristmasImages(), ColoringImageCatalog.getChristmasDirectory());
            case EASTER: return buildImageItems(ColoringImageCatalog.getEasterImages(), ColoringImageCatalog.getEasterDirectory());
            case FANTASY: return buildImageItems(ColoringImageCatalog.getFantasyImages(), ColoringImageCatalog.getFantasyDirectory());
            case MANGA: return buildImageItems(ColoringImageCatalog.getMangaImages(), ColoringImageCatalog.getMangaDirectory());
            case SPORT: return buildImageItems(ColoringImageCatalog.getSportImages(), ColoringImageCatalog.getSportDirectory());
			default: throw new NoWhenBranchMatchedException();
		}
	}

	/**
	 * Walks the names in order, adding at most one Ad slot and exactly one Image per name. Example
	 * with 9 names and ads enabled: the ad goes in before index 4 (9/2). Indices 4 to 8 exceed 9/3
	 * = 3, so those five images get mustSeeAd for a non-premium user, giving 10 entries. An empty
	 * names list yields an empty result.
	 */
	private List buildImageItems(List names, String directory) {
        List list = new ArrayList();
        Iterator iterator = names.iterator();
        int index = 0;
        while (iterator.hasNext()) {
            int i = index + 1;
            // Throws if the running counter has wrapped negative.
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
            }
            String name = (String) iterator.next();
            // An ad slot is inserted in the middle of the list when ads are enabled
            if (index == Math.abs(names.size() / 2) && adsRepository.isAdsEnabled()) {
                // Added before the image at the same index, so the ad sits just ahead of the
                // midpoint image. Because both conditions use &&, isAdsEnabled is queried only at
                // the midpoint and isPremiumUseCase only past the first third. Every image starts
                // with height 0, since mask 4 selects the default.
                list.add(CategoryItem.Ad.AD);
            }
            // Images after the first third require an ad unless the user is premium
            list.add(new CategoryItem.Image(
                    ColoringImageCatalog.buildImageUrl(directory, name),
                    index > (names.size() / 3) && !isPremiumUseCase.invoke(),
                    0, 4, null));
            index = i;
        }
        return list;
    }

	public final LiveData getItems() {
		return items;
	}

	/**
	 * Logs the category, then replaces every occurrence of the list image path in url with the
	 * coloring image path, case-sensitively. It then navigates to the paint screen in COLORING
	 * mode from this category destination.
	 */
	public final void openColoring(String url) {
		Intrinsics.checkNotNullParameter(url, "url");
		firebaseTracker.track(new AnalyticsEvent.ColoringImageOpened(getCategoryType().name()));
		String resolvedUrl = StringsKt.replace(url, ColoringImageCatalog.getListImagePath(), ColoringImageCatalog.getColoringImagePath(), false);
		navigator.navigate(ColoringCategoryDirections.Companion.toPaint(
                PaintModeType.COLORING,
				resolvedUrl
        ), R.id.coloringCategoryFragment);
	}
}
