/*
 * Gives typed access to a RecyclerView inside an existing LinearLayout tree. Only bind is
 * provided, so the caller inflates the layout elsewhere and passes its root, which bind casts to
 * LinearLayout.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;

public final class TechSpecsBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView techSpecsRecycler;

  private TechSpecsBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView techSpecsRecycler) {
    this.rootView = rootView;
    this.techSpecsRecycler = techSpecsRecycler;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TechSpecsBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID, which names it in the exception.
    int id;
    // The RecyclerView is the only lookup, so any missing-view exception here names
    // tech_specs_recycler_view.
    missingId: {
      id = R.id.tech_specs_recycler_view;
      RecyclerView techSpecsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (techSpecsRecycler == null) {
        break missingId;
      }

      return new TechSpecsBinding((LinearLayout) rootView, techSpecsRecycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
