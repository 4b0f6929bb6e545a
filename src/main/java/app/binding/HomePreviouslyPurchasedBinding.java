/*
 * Binds an already inflated LinearLayout holding a RecyclerView and a TextView, looking up the
 * RecyclerView first and the TextView second; bind returns a binding holding both or throws for
 * the first missing id.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melraren.mobile.android.R;

import androidx.viewbinding.ViewBindings;

public final class HomePreviouslyPurchasedBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView previouslyPurchasedRecyclerView;

  @NonNull
  public final TextView viewAllButton;

  private HomePreviouslyPurchasedBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView previouslyPurchasedRecyclerView, @NonNull TextView viewAllButton) {
    this.rootView = rootView;
    this.previouslyPurchasedRecyclerView = previouslyPurchasedRecyclerView;
    this.viewAllButton = viewAllButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomePreviouslyPurchasedBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.home_previously_purchased_products_recycler_view;
      // The explicit casts mean a view with this id but another class throws ClassCastException
      // instead of being reported as missing.
      RecyclerView previouslyPurchasedRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (previouslyPurchasedRecyclerView == null) {
        break missingId;
      }

      id = R.id.home_previously_purchased_products_view_all;
      TextView viewAllButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (viewAllButton == null) {
        break missingId;
      }

      return new HomePreviouslyPurchasedBinding((LinearLayout) rootView,
          previouslyPurchasedRecyclerView, viewAllButton);
    }
    // Reached only through a break, with id set to the lookup that returned null, e.g. the
    // view-all id when the RecyclerView exists but the TextView does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
