/*
 * Gives typed access to the recently_purchased_product_sort_dialog layout: a header LinearLayout,
 * a ListView and a TextView. Only the three-argument inflate exists, so callers always state a
 * parent, which may be null, and whether to attach. bind then finds the three children in order or
 * throws naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;

public final class RecentlyPurchasedSortDialogBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final ListView recentlyPurchasedProductFilterSortListView;

  @NonNull
  public final TextView selectedTextView;

  private RecentlyPurchasedSortDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout header,
      @NonNull ListView recentlyPurchasedProductFilterSortListView,
      @NonNull TextView selectedTextView) {
    this.rootView = rootView;
    this.header = header;
    this.recentlyPurchasedProductFilterSortListView = recentlyPurchasedProductFilterSortListView;
    this.selectedTextView = selectedTextView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecentlyPurchasedSortDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach always false and adds the view by hand afterwards. A null parent is
    // allowed only when attachToParent is false, because addView is called on it.
    View root = inflater.inflate(R.layout.recently_purchased_product_sort_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecentlyPurchasedSortDialogBinding bind(@NonNull View rootView) {
    // id holds the current lookup, so after a break it names the failing view. If header is
    // present but the list view is absent, the message names
    // recently_purchased_product_filter_sort_list_view, whether or not selected_text_view exists.
    int id;
    missingId: {
      id = R.id.header;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.recently_purchased_product_filter_sort_list_view;
      ListView recentlyPurchasedProductFilterSortListView = ViewBindings.findChildViewById(rootView, id);
      if (recentlyPurchasedProductFilterSortListView == null) {
        break missingId;
      }

      id = R.id.selected_text_view;
      TextView selectedTextView = ViewBindings.findChildViewById(rootView, id);
      if (selectedTextView == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the root is not a LinearLayout.
      return new RecentlyPurchasedSortDialogBinding((LinearLayout) rootView, header,
          recentlyPurchasedProductFilterSortListView, selectedTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
