package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;

/**
 * Only binds an existing view. There is no inflate, so the layout must already be inflated
 * elsewhere.
 */
public final class BranchSpecialHourBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout branchSpecialHourLayout;

  private BranchSpecialHourBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout branchSpecialHourLayout) {
    this.rootView = rootView;
    this.branchSpecialHourLayout = branchSpecialHourLayout;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * rootView must be a LinearLayout with a child using branch_special_hour_layout; the root's own
   * id is never matched by the child search.
   */
  @NonNull
  public static BranchSpecialHourBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.branch_special_hour_layout;
      LinearLayout branchSpecialHourLayout = ViewBindings.findChildViewById(rootView, id);
      if (branchSpecialHourLayout == null) {
        break missingId;
      }

      return new BranchSpecialHourBinding((LinearLayout) rootView, branchSpecialHourLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
