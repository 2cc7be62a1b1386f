/*
 * Binds the dialog_color_picker layout's views: a ColorPickerView, an old and a new
 * ColorPickerPanelView, a RecyclerView of fast colors, and confirm and cancel buttons. Both
 * inflate forms end in bind on the inflated root. bind checks the six child IDs in order and
 * throws naming the first one that is absent. The root must be a ConstraintLayout, and it is
 * exposed through both getRoot and the public root field.
 */
package pb;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.evrevia.sgraffito.R;
import com.evrevia.sgraffito.components.picker.ColorPickerPanelView;
import com.evrevia.sgraffito.components.picker.ColorPickerView;

import androidx.viewbinding.ViewBindings;

public final class DialogColorPickerBinding {
  private final ConstraintLayout rootView;

  public final Button cancelButton;

  public final ColorPickerView colorPickerView;

  public final Button confirmButton;

  public final RecyclerView fastColors;

  public final ColorPickerPanelView newColorPanel;

  public final ColorPickerPanelView oldColorPanel;

  public final ConstraintLayout root;

  private DialogColorPickerBinding(ConstraintLayout rootView,
      Button cancelButton, ColorPickerView colorPickerView,
      Button confirmButton, RecyclerView fastColors,
      ColorPickerPanelView newColorPanel, ColorPickerPanelView oldColorPanel,
      ConstraintLayout root) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.colorPickerView = colorPickerView;
    this.confirmButton = confirmButton;
    this.fastColors = fastColors;
    this.newColorPanel = newColorPanel;
    this.oldColorPanel = oldColorPanel;
    this.root = root;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * This convenience form passes no parent, so nothing is attached and inflation applies no parent
   * layout params to the root.
   */
  public static DialogColorPickerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogColorPickerBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false regardless of attachToParent, so the inflater returns the layout root
    // rather than parent. Any attaching is done separately below.
    View root = inflater.inflate(R.layout.dialog_color_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogColorPickerBinding bind(View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.cancelButton;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      // The picker views use snake_case IDs (color_picker_view, new_color_panel, old_color_panel),
      // unlike their camelCase field names.
      id = R.id.color_picker_view;
      ColorPickerView colorPickerView = ViewBindings.findChildViewById(rootView, id);
      if (colorPickerView == null) {
        break missingId;
      }

      id = R.id.confirmButton;
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.fastColors;
      RecyclerView fastColors = ViewBindings.findChildViewById(rootView, id);
      if (fastColors == null) {
        break missingId;
      }

      id = R.id.new_color_panel;
      ColorPickerPanelView newColorPanel = ViewBindings.findChildViewById(rootView, id);
      if (newColorPanel == null) {
        break missingId;
      }

      id = R.id.old_color_panel;
      ColorPickerPanelView oldColorPanel = ViewBindings.findChildViewById(rootView, id);
      if (oldColorPanel == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here. This line is reached
      // only after all six lookups succeed.
      ConstraintLayout root = (ConstraintLayout) rootView;

      return new DialogColorPickerBinding((ConstraintLayout) rootView, cancelButton,
          colorPickerView, confirmButton, fastColors, newColorPanel, oldColorPanel, root);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
