/*
 * Inflates and binds a dialog layout rooted in a LinearLayout, finding a header LinearLayout, a
 * ListView and a TextView in that order. inflate builds the view tree without attaching it during
 * inflation and then passes its root to bind, which either returns the binding or throws, naming
 * the first id that is absent.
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

import com.melraren.mobile.android.R;

import androidx.viewbinding.ViewBindings;

public final class PurchasedProductsSortDialogBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final ListView purchaseProductsFilterSortListView;

  @NonNull
  public final TextView selectedTextView;

  /**
   * The sortListView parameter is stored under the longer public field name
   * purchaseProductsFilterSortListView.
   */
  private PurchasedProductsSortDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout header, @NonNull ListView sortListView,
      @NonNull TextView selectedTextView) {
    this.rootView = rootView;
    this.header = header;
    this.purchaseProductsFilterSortListView = sortListView;
    this.selectedTextView = selectedTextView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PurchasedProductsSortDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the inflated root, which bind must receive; addView then attaches
    // it only on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.purchased_products_sort_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PurchasedProductsSortDialogBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.header;
      LinearLayout header = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.purchase_products_filter_sort_list_view;
      ListView sortListView = (ListView) ViewBindings.findChildViewById(rootView, id);
      if (sortListView == null) {
        break missingId;
      }

      id = R.id.selected_text_view;
      TextView selectedTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (selectedTextView == null) {
        break missingId;
      }

      return new PurchasedProductsSortDialogBinding((LinearLayout) rootView, header, sortListView,
          selectedTextView);
    }
    // id is the failed lookup; when the header is found but the ListView is not, the message names
    // purchase_products_filter_sort_list_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
