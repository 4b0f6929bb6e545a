/*
 * Binds replace_bin_location_row, whose root is the custom ViewBindingReplaceLocationCell, into
 * final fields for a checkbox, label and name texts, an error group with icon and text, and
 * on-hand texts. inflate builds the row against the given parent, attaches it by hand when
 * requested, and hands the root to bind. bind checks all eight children in order and throws a
 * NullPointerException naming the first missing id, so a returned binding has every field set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;

import com.melraren.mobile.android.R;
import com.melraren.mobile.android.mvvm.view.customViews.ViewBindingReplaceLocationCell;

import androidx.viewbinding.ViewBindings;

/**
 * A view binding for {@link ViewBindingReplaceLocationCell}
 * layouts.
 */
public final class ReplaceBinLocationRowBinding {
  /**
   * Typed as the custom cell class, so getRoot returns it without a further cast; bind performs
   * that cast once.
   */
  @NonNull
  private final ViewBindingReplaceLocationCell rootView;

  @NonNull
  public final CheckBox binCheckbox;

  @NonNull
  public final TextView binLocationLabel;

  @NonNull
  public final TextView binLocationName;

  /**
   * A ConstraintLayout Group sets visibility on the views it references, so one call on it can
   * show or hide those views together.
   */
  @NonNull
  public final Group errorGroup;

  @NonNull
  public final ImageView errorIcon;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final TextView onHand;

  @NonNull
  public final TextView onHandLabel;

  private ReplaceBinLocationRowBinding(@NonNull ViewBindingReplaceLocationCell rootView,
      @NonNull CheckBox binCheckbox, @NonNull TextView binLocationLabel,
      @NonNull TextView binLocationName, @NonNull Group errorGroup, @NonNull ImageView errorIcon,
      @NonNull TextView errorText, @NonNull TextView onHand, @NonNull TextView onHandLabel) {
    this.rootView = rootView;
    this.binCheckbox = binCheckbox;
    this.binLocationLabel = binLocationLabel;
    this.binLocationName = binLocationName;
    this.errorGroup = errorGroup;
    this.errorIcon = errorIcon;
    this.errorText = errorText;
    this.onHand = onHand;
    this.onHandLabel = onHandLabel;
  }

  @NonNull
  public ViewBindingReplaceLocationCell getRoot() {
    return rootView;
  }

  @NonNull
  public static ReplaceBinLocationRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the row while attach stays false.
    // When attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.replace_bin_location_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReplaceBinLocationRowBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.bin_checkbox;
      CheckBox binCheckbox = ViewBindings.findChildViewById(rootView, R.id.bin_checkbox);
      if (binCheckbox == null) {
        break missingId;
      }

      id = R.id.bin_location_label;
      TextView binLocationLabel = ViewBindings.findChildViewById(rootView, R.id.bin_location_label);
      if (binLocationLabel == null) {
        break missingId;
      }

      id = R.id.bin_location_name;
      TextView binLocationName = ViewBindings.findChildViewById(rootView, R.id.bin_location_name);
      if (binLocationName == null) {
        break missingId;
      }

      id = R.id.error_group;
      Group errorGroup = ViewBindings.findChildViewById(rootView, R.id.error_group);
      if (errorGroup == null) {
        break missingId;
      }

      id = R.id.error_icon;
      ImageView errorIcon = ViewBindings.findChildViewById(rootView, R.id.error_icon);
      if (errorIcon == null) {
        break missingId;
      }

      id = R.id.error_text;
      TextView errorText = ViewBindings.findChildViewById(rootView, R.id.error_text);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.on_hand;
      TextView onHand = ViewBindings.findChildViewById(rootView, R.id.on_hand);
      if (onHand == null) {
        break missingId;
      }

      id = R.id.on_hand_lbl;
      // The id on_hand_lbl maps to the field onHandLabel, so searching for the field name will not
      // find the id.
      TextView onHandLabel = ViewBindings.findChildViewById(rootView, R.id.on_hand_lbl);
      if (onHandLabel == null) {
        break missingId;
      }

      // The cast to ViewBindingReplaceLocationCell comes only after all eight lookups, so a row
      // layout with a different root class fails here with ClassCastException.
      return new ReplaceBinLocationRowBinding((ViewBindingReplaceLocationCell) rootView, binCheckbox,
          binLocationLabel, binLocationName, errorGroup, errorIcon, errorText, onHand, onHandLabel);
    }
    // For example, an absent checkbox yields a message ending in id/bin_checkbox.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
