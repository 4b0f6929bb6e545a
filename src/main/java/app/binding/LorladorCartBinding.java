/*
 * Binds the cart screen's views: a cart container, an empty-state text, a recycler list, and two
 * nested bindings for the header and toolbar. inflate builds activity_lorlador_cart and delegates
 * to bind. bind checks each child in order and builds the object only when all five are present.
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

public final class LorladorCartBinding {
  @NonNull
  public final LinearLayout cart;

  @NonNull
  public final TextView empty;

  /**
   * A CartCheckoutBinding built over the child with id header, not a view; its fields give the
   * header's own children.
   */
  @NonNull
  public final CartCheckoutBinding header;

  @NonNull
  public final RecyclerView productsRecyclerView;

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ToolbarPersistedSearchBinding toolbar;

  private LorladorCartBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout cart,
      @NonNull TextView empty, @NonNull CartCheckoutBinding header,
      @NonNull RecyclerView productsRecyclerView, @NonNull ToolbarPersistedSearchBinding toolbar) {
    this.rootView = rootView;
    this.cart = cart;
    this.empty = empty;
    this.header = header;
    this.productsRecyclerView = productsRecyclerView;
    this.toolbar = toolbar;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LorladorCartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LorladorCartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params for the root, but attaching is left to addView, so a null
    // parent with attachToParent true fails there.
    View root = inflater.inflate(R.layout.activity_lorlador_cart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LorladorCartBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.cart;
      LinearLayout cart = ViewBindings.findChildViewById(rootView, id);
      if (cart == null) {
        break missingId;
      }

      id = R.id.empty;
      TextView empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The nested binding is made before productsRecyclerView is looked up, so an error raised
      // inside it surfaces ahead of a missing recycler view.
      CartCheckoutBinding binding_header = CartCheckoutBinding.bind(header);

      id = R.id.products_recycler_view;
      RecyclerView productsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (productsRecyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarPersistedSearchBinding binding_toolbar = ToolbarPersistedSearchBinding.bind(toolbar);

      // The root is cast to LinearLayout; a different root type fails here with
      // ClassCastException.
      return new LorladorCartBinding((LinearLayout) rootView, cart, empty, binding_header,
          productsRecyclerView, binding_toolbar);
    }
    // Example: if cart and empty are found but header is absent, id still holds R.id.header and
    // the exception names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
