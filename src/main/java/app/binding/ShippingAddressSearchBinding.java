/*
 * Inflates and binds the activity_shipping_address_search layout, rooted in a LinearLayout, with a
 * no-results LinearLayout, a RecyclerView and an included toolbar. bind looks these up in that
 * order; the toolbar's view is passed to ToolbarSearchBinding.bind, and the binding keeps that
 * nested binding. Any absent id ends bind with a NullPointerException naming it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.melraren.mobile.android.R;

import androidx.viewbinding.ViewBindings;

public final class ShippingAddressSearchBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout noResultsLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ToolbarSearchBinding toolbar;

  private ShippingAddressSearchBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout noResultsLayout, @NonNull RecyclerView recyclerView,
      @NonNull ToolbarSearchBinding toolbar) {
    this.rootView = rootView;
    this.noResultsLayout = noResultsLayout;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShippingAddressSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root is inflated without parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShippingAddressSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the inflated LinearLayout rather than parent, which bind needs;
    // addView on parent requires it to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_shipping_address_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShippingAddressSearchBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.activity_shipping_address_search_no_results;
      LinearLayout noResultsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (noResultsLayout == null) {
        break missingId;
      }

      id = R.id.activity_shipping_address_search_recycler_view;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.activity_shipping_address_search_toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Built only after both earlier lookups succeed, so a missing no-results view or list is
      // reported before the toolbar's own bind runs.
      ToolbarSearchBinding binding_toolbar = ToolbarSearchBinding.bind(toolbar);

      return new ShippingAddressSearchBinding((LinearLayout) rootView, noResultsLayout,
          recyclerView, binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
