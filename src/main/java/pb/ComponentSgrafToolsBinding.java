/*
 * Gives typed references to the sixteen views of the component_sgraf_tools layout, so callers can
 * reach its sliders, toggle buttons, list and icon buttons without repeated ID lookups. A caller
 * either calls inflate, which adds the layout's views straight into a required parent and then
 * binds against that parent, or calls bind on a view that already contains those children. bind
 * looks up each view by ID in a fixed order and stops at the first one it does not find, throwing
 * an exception that names that ID's resource. When every lookup succeeds, the private constructor
 * sets each reference once, and the references never change afterwards.
 */
package pb;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ToggleButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.slider.Slider;
import com.evrevia.sgraffito.R;

import androidx.viewbinding.ViewBindings;

public final class ComponentSgrafToolsBinding {
  /**
   * This is the view the lookups ran against, so after inflate it is the parent itself. Unlike the
   * other bindings in this package, this class has no getter that exposes it.
   */
  private final View rootView;

  /**
   * This field is found under the ID alphaIconSgraf, and alphaTool is found under alphaToolSgraf,
   * so searching layouts for the field names alone will not find these views.
   */
  public final ImageView alphaIcon;

  public final Slider alphaTool;

  public final RecyclerView backgroundsList;

  public final ImageView redoButton;

  public final ImageView removeAdsButton;

  public final ImageView saveButton;

  public final ConstraintLayout sgrafTools;

  public final View sgrafToolsShadow;

  public final ConstraintLayout sgrafToolsSlider;

  public final View sgrafToolsSliderShadow;

  /**
   * This field is found under thicknessIconSgraf, and thicknessTool is found under
   * thicknessToolSgraf, following the same suffix pattern as the alpha pair.
   */
  public final ImageView thicknessIcon;

  public final Slider thicknessTool;

  public final ToggleButton toggleBackground;

  public final ToggleButton toggleBrush;

  public final ToggleButton toggleRubber;

  public final ImageView undoButton;

  /**
   * Only bind calls this constructor, and only after all sixteen lookups returned views, so none
   * of its arguments is null.
   */
  private ComponentSgrafToolsBinding(View rootView, ImageView alphaIcon,
      Slider alphaTool, RecyclerView backgroundsList,
      ImageView redoButton, ImageView removeAdsButton,
      ImageView saveButton, ConstraintLayout sgrafTools,
      View sgrafToolsShadow, ConstraintLayout sgrafToolsSlider,
      View sgrafToolsSliderShadow, ImageView thicknessIcon,
      Slider thicknessTool, ToggleButton toggleBackground,
      ToggleButton toggleBrush, ToggleButton toggleRubber,
      ImageView undoButton) {
    this.rootView = rootView;
    this.alphaIcon = alphaIcon;
    this.alphaTool = alphaTool;
    this.backgroundsList = backgroundsList;
    this.redoButton = redoButton;
    this.removeAdsButton = removeAdsButton;
    this.saveButton = saveButton;
    this.sgrafTools = sgrafTools;
    this.sgrafToolsShadow = sgrafToolsShadow;
    this.sgrafToolsSlider = sgrafToolsSlider;
    this.sgrafToolsSliderShadow = sgrafToolsSliderShadow;
    this.thicknessIcon = thicknessIcon;
    this.thicknessTool = thicknessTool;
    this.toggleBackground = toggleBackground;
    this.toggleBrush = toggleBrush;
    this.toggleRubber = toggleRubber;
    this.undoButton = undoButton;
  }

  /**
   * This method always attaches, because the two-argument LayoutInflater.inflate adds the inflated
   * views to a non-null parent. The binding is then built on that parent rather than on a separate
   * root.
   */
  public static ComponentSgrafToolsBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    // The check comes first because the views go directly into parent and bind then searches
    // parent. With a null parent there would be nothing to add to or search.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.component_sgraf_tools, parent);
    return bind(parent);
  }

  /**
   * rootView must contain every listed ID. For example, if only toggleBrush is absent, the lookups
   * from alphaIcon through toggleBackground succeed, the block is left at toggleBrush, and the
   * exception names toggleBrush's resource.
   */
  public static ComponentSgrafToolsBinding bind(View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // A break out of this labeled block skips the constructor call and falls through to the error
    // path. At that point id still holds the ID of the lookup that failed.
    missingId: {
      id = R.id.alphaIconSgraf;
      ImageView alphaIcon = ViewBindings.findChildViewById(rootView, id);
      if (alphaIcon == null) {
        break missingId;
      }

      id = R.id.alphaToolSgraf;
      Slider alphaTool = ViewBindings.findChildViewById(rootView, id);
      if (alphaTool == null) {
        break missingId;
      }

      id = R.id.backgroundsList;
      RecyclerView backgroundsList = ViewBindings.findChildViewById(rootView, id);
      if (backgroundsList == null) {
        break missingId;
      }

      id = R.id.redoButton;
      ImageView redoButton = ViewBindings.findChildViewById(rootView, id);
      if (redoButton == null) {
        break missingId;
      }

      id = R.id.removeAdsButton;
      ImageView removeAdsButton = ViewBindings.findChildViewById(rootView, id);
      if (removeAdsButton == null) {
        break missingId;
      }

      id = R.id.saveButton;
      ImageView saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.sgrafTools;
      ConstraintLayout sgrafTools = ViewBindings.findChildViewById(rootView, id);
      if (sgrafTools == null) {
        break missingId;
      }

      id = R.id.sgrafToolsShadow;
      View sgrafToolsShadow = ViewBindings.findChildViewById(rootView, id);
      if (sgrafToolsShadow == null) {
        break missingId;
      }

      id = R.id.sgrafToolsSlider;
      ConstraintLayout sgrafToolsSlider = ViewBindings.findChildViewById(rootView, id);
      if (sgrafToolsSlider == null) {
        break missingId;
      }

      id = R.id.sgrafToolsSliderShadow;
      View sgrafToolsSliderShadow = ViewBindings.findChildViewById(rootView, id);
      if (sgrafToolsSliderShadow == null) {
        break missingId;
      }

      id = R.id.thicknessIconSgraf;
      ImageView thicknessIcon = ViewBindings.findChildViewById(rootView, id);
      if (thicknessIcon == null) {
        break missingId;
      }

      id = R.id.thicknessToolSgraf;
      Slider thicknessTool = ViewBindings.findChildViewById(rootView, id);
      if (thicknessTool == null) {
        break missingId;
      }

      id = R.id.toggleBackground;
      ToggleButton toggleBackground = ViewBindings.findChildViewById(rootView, id);
      if (toggleBackground == null) {
        break missingId;
      }

      id = R.id.toggleBrush;
      ToggleButton toggleBrush = ViewBindings.findChildViewById(rootView, id);
      if (toggleBrush == null) {
        break missingId;
      }

      id = R.id.toggleRubber;
      ToggleButton toggleRubber = ViewBindings.findChildViewById(rootView, id);
      if (toggleRubber == null) {
        break missingId;
      }

      id = R.id.undoButton;
      ImageView undoButton = ViewBindings.findChildViewById(rootView, id);
      if (undoButton == null) {
        break missingId;
      }

      // This line is reached only when all sixteen lookups returned non-null views.
      return new ComponentSgrafToolsBinding(rootView, alphaIcon, alphaTool, backgroundsList,
          redoButton, removeAdsButton, saveButton, sgrafTools, sgrafToolsShadow, sgrafToolsSlider,
          sgrafToolsSliderShadow, thicknessIcon, thicknessTool, toggleBackground, toggleBrush,
          toggleRubber, undoButton);
    }
    // getResourceName turns the numeric ID into its package:type/entry form, which gives a
    // readable message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as NullPointerException, the same exception type inflate throws
    // for a null parent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
