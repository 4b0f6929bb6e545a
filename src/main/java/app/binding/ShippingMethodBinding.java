/*
 * Binds a screen under a LinearLayout root made of a header wrapped in a nested
 * ShippingMethodContactBinding, a RecyclerView, and a toolbar wrapped in a
 * ToolbarPersistedSearchBinding. inflate leads to bind. bind checks each id, builds the two nested
 * bindings from their views and constructs the object, or throws a NullPointerException naming the
 * first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;

public final class ShippingMethodBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding, not a view, built from the view found under shipping_method_header.
   */
  @NonNull
  public final ShippingMethodContactBinding shippingMethodHeader;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ToolbarPersistedSearchBinding toolbar;

  private ShippingMethodBinding(@NonNull LinearLayout rootView,
      @NonNull ShippingMethodContactBinding shippingMethodHeader,
      @NonNull RecyclerView recyclerView, @NonNull ToolbarPersistedSearchBinding toolbar) {
    this.rootView = rootView;
    this.shippingMethodHeader = shippingMethodHeader;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Overload with no parent: passes null and false, so the view is neither given parent layout
   * parameters nor attached.
   */
  @NonNull
  public static ShippingMethodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShippingMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the screen root comes back; a null parent with attachToParent
    // true throws NullPointerException from addView below.
    View root = inflater.inflate(R.layout.activity_shipping_method, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShippingMethodBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.shipping_method_header;
      View shippingMethodHeader = ViewBindings.findChildViewById(rootView, id);
      if (shippingMethodHeader == null) {
        break missingId;
      }
      // The header binding is built before the RecyclerView lookup, so an exception from this
      // nested bind surfaces before any later missing id is checked.
      ShippingMethodContactBinding binding_shippingMethodHeader = ShippingMethodContactBinding.bind(shippingMethodHeader);

      id = R.id.shipping_method_recyclerview;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarPersistedSearchBinding binding_toolbar = ToolbarPersistedSearchBinding.bind(toolbar);

      // The root cast comes after all lookups; a root of another class throws ClassCastException
      // here.
      return new ShippingMethodBinding((LinearLayout) rootView, binding_shippingMethodHeader,
          recyclerView, binding_toolbar);
    }
    // id holds the failing lookup: a missing shipping_method_recyclerview is named even if the
    // toolbar is also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
