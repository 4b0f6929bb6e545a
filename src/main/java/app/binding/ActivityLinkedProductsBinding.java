/*
 * Binds the linked-products layout. inflate builds it from R.layout.activity_linked_products and
 * hands the new root to bind. bind looks up six required views beneath that root and wraps the
 * included product row and toolbar in their own binding classes. A missing view stops bind with a
 * NullPointerException naming that view's resource, so a returned binding has every field set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;

public final class ActivityLinkedProductsBinding {
  @NonNull
  public final LinearLayout contentView;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final ProductListRowBinding singleProductRow;

  @NonNull
  public final ToolbarPersistedSearchBinding toolbar;

  @NonNull
  private final LinearLayout rootView;

  private ActivityLinkedProductsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentView, @NonNull TextView footerText,
      @NonNull TextView headerText, @NonNull RecyclerView listView,
      @NonNull ProductListRowBinding singleProductRow, @NonNull ToolbarPersistedSearchBinding toolbar) {
    this.rootView = rootView;
    this.contentView = contentView;
    this.footerText = footerText;
    this.headerText = headerText;
    this.listView = listView;
    this.singleProductRow = singleProductRow;
    this.toolbar = toolbar;
  }

  /**
   * Returns the same LinearLayout that was passed to bind. It is named getRootView here rather
   * than getRoot, so callers must use this name for this class.
   */
  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static ActivityLinkedProductsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build LayoutParams from, so the layout root's
    // own layout_ attributes are not applied until the caller adds the view somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLinkedProductsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and attaches manually below. This way the inflater
    // returns the new layout's root rather than parent, and bind receives the correct view. parent
    // is still passed so it can supply LayoutParams.
    View root = inflater.inflate(R.layout.activity_linked_products, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLinkedProductsBinding bind(@NonNull View rootView) {
    int id;
    // On a failed lookup, the break leaves id holding that view's ID for the message built after
    // the block.
    missingId: {
      id = R.id.activity_linked_products_content_view;
      LinearLayout contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.activity_linked_products_footer_text_view;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.activity_linked_products_header_text;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.activity_linked_products_list_view;
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.single_product_row;
      View singleProductRow = ViewBindings.findChildViewById(rootView, id);
      if (singleProductRow == null) {
        break missingId;
      }
      // The included row is bound by its own class, which may throw for a view missing inside it
      // before the toolbar is looked up.
      ProductListRowBinding binding_singleProductRow = ProductListRowBinding.bind(singleProductRow);

      id = R.id.tool_bar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarPersistedSearchBinding binding_toolbar = ToolbarPersistedSearchBinding.bind(toolbar);

      // A root that is not a LinearLayout throws ClassCastException here, after all six lookups
      // have succeeded.
      return new ActivityLinkedProductsBinding((LinearLayout) rootView, contentView, footerText,
          headerText, listView, binding_singleProductRow, binding_toolbar);
    }
    // getResourceName turns the numeric ID left in id into its readable resource name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
