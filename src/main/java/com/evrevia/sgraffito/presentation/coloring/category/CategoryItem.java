/*
 * Models the entries of a category grid as two kinds: one shared Ad placeholder and an Image
 * holding its URL, whether an ad must be watched before opening it, and a mutable height. Both
 * kinds compare by value.
 */
package com.evrevia.sgraffito.presentation.coloring.category;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class CategoryItem {

	/**
	 * Public entry that the nested subclasses reach through super(null); the marker argument is
	 * ignored and the call just runs the private no-argument constructor.
	 */
	public CategoryItem(DefaultConstructorMarker marker) {
		this();
	}

	private CategoryItem() {
	}

	public static final class Ad extends CategoryItem {

		/**
		 * Single shared instance; equals accepts any Ad, so every Ad compares equal, and the fixed
		 * hash keeps hashCode consistent with that.
		 */
		public static final CategoryItem.Ad AD = new CategoryItem.Ad();

		private Ad() {
			super(null);
		}

		@Override
		public boolean equals(Object o) {
			if (this == o) {
				return true;
			}
			if (!(o instanceof CategoryItem.Ad)) {
				return false;
			}
			return true;
		}

		@Override
		public int hashCode() {
			return 1023410024;
		}

		@Override
		public String toString() {
			return "Ad";
		}
	}

	public static final class Image extends CategoryItem {

		private final String url;

		private final boolean mustSeeAd;

		/**
		 * The only non-final field; it takes part in equals, hashCode and toString, so calling
		 * setHeight changes an image's hash and which images it equals.
		 */
		private int height;

		public Image(String url, boolean mustSeeAd, int height) {
			super(null);
			Intrinsics.checkNotNullParameter(url, "url");
			this.url = url;
			this.mustSeeAd = mustSeeAd;
			this.height = height;
		}

		public final int getHeight() {
			return height;
		}

		public final boolean getMustSeeAd() {
			return mustSeeAd;
		}

		public final String getUrl() {
			return url;
		}

		public final void setHeight(int height) {
			this.height = height;
		}

		@Override
		public boolean equals(Object o) {
			if (this == o) {
				return true;
			}
			if (!(o instanceof CategoryItem.Image)) {
				return false;
			}
			CategoryItem.Image other = (CategoryItem.Image) o;
			if (!Intrinsics.areEqual(url, other.url)) {
				return false;
			}
			if (mustSeeAd != other.mustSeeAd) {
				return false;
			}
			return height == other.height;
		}

		@Override
		public int hashCode() {
			return (url.hashCode() * 31 + Boolean.hashCode(mustSeeAd)) * 31 + height;
		}

		@Override
		public String toString() {
			return "Image(url=" + url + ", mustSeeAd=" + mustSeeAd + ", height=" + height + ")";
		}

		// Default-argument constructor: bit 4 of the mask selects the default height of 0
		public Image(String url, boolean mustSeeAd, int height, int mask, DefaultConstructorMarker marker) {
			this(url, mustSeeAd, (mask & 4) != 0 ? 0 : height);
		}
	}
}
