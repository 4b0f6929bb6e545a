/*
 * Turns one multi-account row layout into typed view references. Only the three-argument inflate()
 * exists, so callers always supply a parent and choose whether to attach. bind() finds the
 * account, address, cart count, name and order texts and the selected image by id, and uses the
 * root itself as container. The first missing view stops the lookup and is named in the thrown
 * exception.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;

/**
 * Holds the views of the multi-account row layout.
 */
public final class MultiAccountRowBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView account;

  @NonNull
  public final TextView address;

  @NonNull
  public final TextView cartCount;

  /**
   * Filled with the root view, not a child, so it is the same object as getRoot().
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView orders;

  @NonNull
  public final ImageView selected;

  /**
   * container is the last parameter even though it is declared before name. Because most
   * parameters are TextViews, a misplaced argument still compiles.
   */
  private MultiAccountRowBinding(@NonNull LinearLayout rootView, @NonNull TextView account,
      @NonNull TextView address, @NonNull TextView cartCount, @NonNull TextView name,
      @NonNull TextView orders, @NonNull ImageView selected, @NonNull LinearLayout container) {
    this.rootView = rootView;
    this.account = account;
    this.address = address;
    this.cartCount = cartCount;
    this.name = name;
    this.orders = orders;
    this.selected = selected;
    this.container = container;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MultiAccountRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build layout params for the parent's type
    // while bind() still receives the row's own root. If attachToParent is true, parent must be
    // non-null.
    View root = inflater.inflate(R.layout.row_multi_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MultiAccountRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.account;
      TextView account = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (account == null) {
        break missingId;
      }

      id = R.id.address;
      TextView address = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.cart_count;
      TextView cartCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (cartCount == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.orders;
      TextView orders = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (orders == null) {
        break missingId;
      }

      id = R.id.selected;
      ImageView selected = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (selected == null) {
        break missingId;
      }

      // No lookup and no check: the root is reused, so a root that is not a LinearLayout fails
      // this cast before the constructor's cast.
      LinearLayout container = (LinearLayout) rootView;

      return new MultiAccountRowBinding((LinearLayout) rootView, account, address, cartCount, name,
          orders, selected, container);
    }
    // id holds whichever of the six lookups failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
