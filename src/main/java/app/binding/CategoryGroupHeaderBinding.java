/*
 * Binds a category group header whose root layout serves as its own header view, and collects the
 * title, message container and purchased-products include. Getters expose the same objects under
 * more names.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melraren.mobile.android.R;
import androidx.viewbinding.ViewBindings;

/**
 * Category group header. headerLayout and root are the same view, and
 * purchasedProductsHeader wraps an included layout.
 */
public final class CategoryGroupHeaderBinding {
  private final LinearLayout root;

  public final LinearLayout headerLayout;

  public final TextView categoryNameTitle;

  public final LinearLayout groupHeaderMessages;

  public final PurchasedProductsBinding purchasedProductsLayout;

  private CategoryGroupHeaderBinding(LinearLayout root, LinearLayout headerLayout,
      TextView categoryNameTitle, LinearLayout groupHeaderMessages,
      PurchasedProductsBinding purchasedProductsHeader) {
    this.root = root;
    this.headerLayout = headerLayout;
    this.categoryNameTitle = categoryNameTitle;
    this.groupHeaderMessages = groupHeaderMessages;
    this.purchasedProductsLayout = purchasedProductsHeader;
  }

  public LinearLayout getRoot() {
    return root;
  }

  // The older search results screen and the results fragment read these under their own names.
  public PurchasedProductsBinding getPurchasedProductsHeader() {
    return purchasedProductsLayout;
  }

  /**
   * Returns the same object as getPurchasedProductsHeader, so changes made through either getter
   * act on the same views.
   */
  public PurchasedProductsBinding getPurchasedProducts() {
    return purchasedProductsLayout;
  }

  public LinearLayout getActivityProductSearchResultsHeaderView() {
    return headerLayout;
  }

  /**
   * Resolves three children in order and stops at the first one missing.
   */
  public static CategoryGroupHeaderBinding bind(View rootView) {
    int id;
    // Breaks out with the id of the first missing view.
    missingId: {
      // The cast comes before any lookup, so a root that is not a LinearLayout fails with
      // ClassCastException even when every child is present.
      LinearLayout headerLayout = (LinearLayout) rootView;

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
      View purchasedProductsHeader = ViewBindings.findChildViewById(rootView, id);
      if (purchasedProductsHeader == null) {
        break missingId;
      }
      // The field purchasedProductsLayout gets this binding, built from the view under the
      // purchased_products_header_layout id.
      PurchasedProductsBinding binding_purchasedProductsHeader = PurchasedProductsBinding.bind(purchasedProductsHeader);
      // rootView is passed twice, so root and headerLayout point to one LinearLayout.
      return new CategoryGroupHeaderBinding((LinearLayout) rootView, headerLayout,
          categoryNameTitle, groupHeaderMessages, binding_purchasedProductsHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
