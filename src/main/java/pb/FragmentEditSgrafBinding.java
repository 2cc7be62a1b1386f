/*
 * Holds references to the eight required children of the fragment_edit_sgraf layout: four
 * ImageButtons, the sgrafImage and imageBlocked ImageViews, the editTools ConstraintLayout and
 * newButton. inflate produces a detached root unless attachToParent is set. bind fills the fields
 * from that root, or throws naming the first missing ID. This binding has no public root field, so
 * the root is reachable only through getRoot.
 */
package pb;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.evrevia.sgraffito.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentEditSgrafBinding {
  private final ConstraintLayout rootView;

  public final ImageButton deleteButton;

  public final ImageButton downloadButton;

  public final ImageButton editButton;

  /**
   * This is a nested ConstraintLayout, separate from the root that getRoot returns.
   */
  public final ConstraintLayout editTools;

  public final ImageView imageBlocked;

  /**
   * The layout must declare a MaterialButton, or a subclass of it, for this ID. The lookup's
   * generic result is cast at assignment, so any other view type fails there with
   * ClassCastException.
   */
  public final MaterialButton newButton;

  public final ImageView sgrafImage;

  public final ImageButton shareButton;

  private FragmentEditSgrafBinding(ConstraintLayout rootView,
      ImageButton deleteButton, ImageButton downloadButton,
      ImageButton editButton, ConstraintLayout editTools,
      ImageView imageBlocked, MaterialButton newButton,
      ImageView sgrafImage, ImageButton shareButton) {
    this.rootView = rootView;
    this.deleteButton = deleteButton;
    this.downloadButton = downloadButton;
    this.editButton = editButton;
    this.editTools = editTools;
    this.imageBlocked = imageBlocked;
    this.newButton = newButton;
    this.sgrafImage = sgrafImage;
    this.shareButton = shareButton;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentEditSgrafBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflation is detached so that bind receives the layout root. parent contributes only layout
    // params, and it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_edit_sgraf, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookups run from deleteButton to shareButton. For example, with a layout missing only
   * shareButton, seven lookups succeed, the eighth fails, and the exception names shareButton.
   */
  public static FragmentEditSgrafBinding bind(View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.deleteButton;
      ImageButton deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.downloadButton;
      ImageButton downloadButton = ViewBindings.findChildViewById(rootView, id);
      if (downloadButton == null) {
        break missingId;
      }

      id = R.id.editButton;
      ImageButton editButton = ViewBindings.findChildViewById(rootView, id);
      if (editButton == null) {
        break missingId;
      }

      id = R.id.editTools;
      ConstraintLayout editTools = ViewBindings.findChildViewById(rootView, id);
      if (editTools == null) {
        break missingId;
      }

      id = R.id.imageBlocked;
      ImageView imageBlocked = ViewBindings.findChildViewById(rootView, id);
      if (imageBlocked == null) {
        break missingId;
      }

      id = R.id.newButton;
      MaterialButton newButton = ViewBindings.findChildViewById(rootView, id);
      if (newButton == null) {
        break missingId;
      }

      id = R.id.sgrafImage;
      ImageView sgrafImage = ViewBindings.findChildViewById(rootView, id);
      if (sgrafImage == null) {
        break missingId;
      }

      id = R.id.shareButton;
      ImageButton shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      // This line is reached only when all eight views were found. The root cast throws
      // ClassCastException if the root is not a ConstraintLayout.
      return new FragmentEditSgrafBinding((ConstraintLayout) rootView, deleteButton, downloadButton,
          editButton, editTools, imageBlocked, newButton, sgrafImage, shareButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
