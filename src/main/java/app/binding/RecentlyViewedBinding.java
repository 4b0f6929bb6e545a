/*
 * Binds the activity_recently_viewed layout, whose root is a RelativeLayout. The children are a
 * button row holding add-to-cart and add-to-list text views, a list/grid toggle text view, and a
 * RecyclerView. inflate creates the tree and hands it to bind, which finds the five children in
 * turn. bind throws an exception naming the first child that is missing, and otherwise builds the
 * binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;

public final class RecentlyViewedBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout addButtonsView;

  @NonNull
  public final TextView addToCartButton;

  @NonNull
  public final TextView addToListButton;

  @NonNull
  public final TextView listGridToggle;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Only stores the views; their presence was checked in bind before this is called.
   */
  private RecentlyViewedBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout addButtonsView, @NonNull TextView addToCartButton,
      @NonNull TextView addToListButton, @NonNull TextView listGridToggle,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.addButtonsView = addButtonsView;
    this.addToCartButton = addToCartButton;
    this.addToListButton = addToListButton;
    this.listGridToggle = listGridToggle;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecentlyViewedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is told not to attach, so parent only shapes the layout params; addView attaches
   * when asked and needs a non-null parent then.
   */
  @NonNull
  public static RecentlyViewedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_recently_viewed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Returns a binding only if all five children exist; otherwise it throws, and no partial object
   * is produced.
   */
  @NonNull
  public static RecentlyViewedBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; a missing one breaks out to the error below.
    int id;
    // id is reassigned before each lookup so that, after a break, it still holds the failing ID.
    // For example, if the cart button is found but the list button is not, id holds
    // activity_recently_viewed_add_to_list_button.
    missingId: {
      id = R.id.activity_recently_viewed_add_buttons_view;
      LinearLayout addButtonsView = ViewBindings.findChildViewById(rootView, id);
      if (addButtonsView == null) {
        break missingId;
      }

      id = R.id.activity_recently_viewed_add_to_cart_button;
      TextView addToCartButton = ViewBindings.findChildViewById(rootView, id);
      if (addToCartButton == null) {
        break missingId;
      }

      id = R.id.activity_recently_viewed_add_to_list_button;
      TextView addToListButton = ViewBindings.findChildViewById(rootView, id);
      if (addToListButton == null) {
        break missingId;
      }

      id = R.id.activity_recently_viewed_list_grid_toggle;
      TextView listGridToggle = ViewBindings.findChildViewById(rootView, id);
      if (listGridToggle == null) {
        break missingId;
      }

      id = R.id.activity_recently_viewed_recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Assumes the root is a RelativeLayout; any other root type fails here with
      // ClassCastException rather than the missing-view error.
      return new RecentlyViewedBinding((RelativeLayout) rootView, addButtonsView, addToCartButton,
          addToListButton, listGridToggle, recyclerView);
    }
    // Reached only through a break; the resource name gives the message a readable ID instead of a
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
