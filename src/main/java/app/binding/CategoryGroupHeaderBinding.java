package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melraren.mobile.android.R;
import androidx.viewbinding.ViewBindings;

/**
 * Category group header. purchasedProductsLayout and root are the same view, and
 * purchasedProductsHeader wraps an included layout.
 */
public final class CategoryGroupHeaderBinding {
  private final LinearLayout root;

  public final LinearLayout purchasedProductsLayout;

  public final TextView categoryNameTitle;

  public final LinearLayout groupHeaderMessages;

  public final PurchasedProductsBinding purchasedProductsHeaderLayout;

  private CategoryGroupHeaderBinding(LinearLayout root, LinearLayout purchasedProductsLayout,
      TextView categoryNameTitle, LinearLayout groupHeaderMessages,
      PurchasedProductsBinding purchasedProductsHeader) {
    this.root = root;
    this.purchasedProductsLayout = purchasedProductsLayout;
    this.categoryNameTitle = categoryNameTitle;
    this.groupHeaderMessages = groupHeaderMessages;
    this.purchasedProductsHeaderLayout = purchasedProductsHeader;
  }

  /**
   * The title and messages are checked before the included header. That header's own bind may then
   * throw for ids inside it.
   */
  public static CategoryGroupHeaderBinding bind(View rootView) {
    int id;
    // Breaks out with the id of the first missing view.
    missingId: {
      // This is the root itself, so it is never looked up and never missing. A root that is not a
      // LinearLayout throws ClassCastException here, before any id check.
      LinearLayout purchasedProductsLayout = (LinearLayout) rootView;

      id = R.id.category_name_title;
      TextView categoryNameTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (categoryNameTitle == null) {
        break missingId;
      }

      id = R.id.group_header_messages;
      LinearLayout groupHeaderMessages = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (groupHeaderMessages == null) {
        break missingId;
      }

      id = R.id.purchased_products_header_layout;
      // Looked up as plain View because the included layout's binding types its contents.
      View purchasedProductsHeader = ViewBindings.findChildViewById(rootView, id);
      if (purchasedProductsHeader == null) {
        break missingId;
      }
      PurchasedProductsBinding binding_purchasedProductsHeader = PurchasedProductsBinding.bind(purchasedProductsHeader);
      return new CategoryGroupHeaderBinding((LinearLayout) rootView, purchasedProductsLayout,
          categoryNameTitle, groupHeaderMessages, binding_purchasedProductsHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
