/*
 * Wraps an already inflated special-hours layout: bind finds the one required inner LinearLayout
 * by id and pairs it with the root, throwing a NullPointerException that names the id if it is
 * absent. No inflate method exists, so callers inflate the layout themselves.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;

public final class BranchSpecialHourBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout specialHoursLayout;

  private BranchSpecialHourBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout specialHoursLayout) {
    this.rootView = rootView;
    this.specialHoursLayout = specialHoursLayout;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BranchSpecialHourBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.branch_special_hour_layout;
      LinearLayout specialHoursLayout = ViewBindings.findChildViewById(rootView, id);
      if (specialHoursLayout == null) {
        break missingId;
      }

      return new BranchSpecialHourBinding((LinearLayout) rootView, specialHoursLayout);
    }
    // Resolves the numeric id to its resource name so the exception says which view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
