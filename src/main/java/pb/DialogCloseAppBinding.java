/*
 * Gives typed access to the views of the dialog_close_app layout: a native ad block inside a
 * NativeAdView, plus the dialog's title and its yes and no buttons. inflate builds the layout
 * detached, adds it to parent only when asked, and passes the new root to bind. bind checks each
 * required child ID in order, throws naming the first one it does not find, and also requires the
 * root itself to be a ConstraintLayout. The root is stored twice, privately for getRoot and
 * publicly as root, and both hold the same object.
 */
package pb;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.button.MaterialButton;
import com.evrevia.sgraffito.R;

import androidx.viewbinding.ViewBindings;

public final class DialogCloseAppBinding {
  /**
   * This holds the same object as the public root field and is what getRoot returns.
   */
  private final ConstraintLayout rootView;

  public final ImageView adAppIcon;

  public final TextView adAttribution;

  public final TextView adBody;

  public final Button adCallToAction;

  public final TextView adHeadline;

  public final MediaView adMedia;

  public final RatingBar adStars;

  public final FrameLayout closeAppAd;

  public final ConstraintLayout closeAppAlert;

  public final TextView closeAppTitle;

  /**
   * A constraint Barrier is a View, so it is looked up and required in the same way as the visible
   * views.
   */
  public final Barrier headerBarrier;

  public final NativeAdView nativeAdView;

  public final MaterialButton noButton;

  /**
   * This is assigned from the same cast as rootView, so root and getRoot() return one instance.
   */
  public final ConstraintLayout root;

  public final MaterialButton yesButton;

  private DialogCloseAppBinding(ConstraintLayout rootView, ImageView adAppIcon,
      TextView adAttribution, TextView adBody, Button adCallToAction,
      TextView adHeadline, MediaView adMedia, RatingBar adStars,
      FrameLayout closeAppAd, ConstraintLayout closeAppAlert,
      TextView closeAppTitle, Barrier headerBarrier,
      NativeAdView nativeAdView, MaterialButton noButton,
      ConstraintLayout root, MaterialButton yesButton) {
    this.rootView = rootView;
    this.adAppIcon = adAppIcon;
    this.adAttribution = adAttribution;
    this.adBody = adBody;
    this.adCallToAction = adCallToAction;
    this.adHeadline = adHeadline;
    this.adMedia = adMedia;
    this.adStars = adStars;
    this.closeAppAd = closeAppAd;
    this.closeAppAlert = closeAppAlert;
    this.closeAppTitle = closeAppTitle;
    this.headerBarrier = headerBarrier;
    this.nativeAdView = nativeAdView;
    this.noButton = noButton;
    this.root = root;
    this.yesButton = yesButton;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The layout is always inflated with attachToRoot false, so the returned view is the layout's
   * own root. A non-null parent only supplies layout params. Passing attachToParent true with a
   * null parent throws at addView.
   */
  public static DialogCloseAppBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_close_app, parent, false);
    if (attachToParent) {
      // The view is added here, after inflation, rather than by the inflater, so that the value
      // passed to bind stays the layout root.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookup order decides only which ID the error message names. For example, with both adMedia
   * and noButton absent, the exception names adMedia because it is checked first.
   */
  public static DialogCloseAppBinding bind(View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.adAppIcon;
      ImageView adAppIcon = ViewBindings.findChildViewById(rootView, id);
      if (adAppIcon == null) {
        break missingId;
      }

      id = R.id.adAttribution;
      TextView adAttribution = ViewBindings.findChildViewById(rootView, id);
      if (adAttribution == null) {
        break missingId;
      }

      id = R.id.adBody;
      TextView adBody = ViewBindings.findChildViewById(rootView, id);
      if (adBody == null) {
        break missingId;
      }

      id = R.id.adCallToAction;
      Button adCallToAction = ViewBindings.findChildViewById(rootView, id);
      if (adCallToAction == null) {
        break missingId;
      }

      id = R.id.adHeadline;
      TextView adHeadline = ViewBindings.findChildViewById(rootView, id);
      if (adHeadline == null) {
        break missingId;
      }

      id = R.id.adMedia;
      MediaView adMedia = ViewBindings.findChildViewById(rootView, id);
      if (adMedia == null) {
        break missingId;
      }

      id = R.id.adStars;
      RatingBar adStars = ViewBindings.findChildViewById(rootView, id);
      if (adStars == null) {
        break missingId;
      }

      id = R.id.closeAppAd;
      FrameLayout closeAppAd = ViewBindings.findChildViewById(rootView, id);
      if (closeAppAd == null) {
        break missingId;
      }

      id = R.id.closeAppAlert;
      ConstraintLayout closeAppAlert = ViewBindings.findChildViewById(rootView, id);
      if (closeAppAlert == null) {
        break missingId;
      }

      id = R.id.closeAppTitle;
      TextView closeAppTitle = ViewBindings.findChildViewById(rootView, id);
      if (closeAppTitle == null) {
        break missingId;
      }

      id = R.id.headerBarrier;
      Barrier headerBarrier = ViewBindings.findChildViewById(rootView, id);
      if (headerBarrier == null) {
        break missingId;
      }

      id = R.id.nativeAdView;
      NativeAdView nativeAdView = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdView == null) {
        break missingId;
      }

      id = R.id.noButton;
      MaterialButton noButton = ViewBindings.findChildViewById(rootView, id);
      if (noButton == null) {
        break missingId;
      }

      // The cast happens between the noButton and yesButton lookups. If the root is not a
      // ConstraintLayout, a ClassCastException is thrown before yesButton is ever checked.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.yesButton;
      MaterialButton yesButton = ViewBindings.findChildViewById(rootView, id);
      if (yesButton == null) {
        break missingId;
      }

      // rootView is cast again here for the private field, and both casts yield the same instance.
      return new DialogCloseAppBinding((ConstraintLayout) rootView, adAppIcon, adAttribution,
          adBody, adCallToAction, adHeadline, adMedia, adStars, closeAppAd, closeAppAlert,
          closeAppTitle, headerBarrier, nativeAdView, noButton, root, yesButton);
    }
    // This is reached only through a break, so id holds the ID of the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
