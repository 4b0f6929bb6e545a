/*
 * Holds an input row for a SKU and a quantity: each value has its own text field inside its own
 * HideErrorTextInputLayout, and the row also has a clear image. Callers either inflate the row
 * layout, optionally attaching it to a parent, or pass an existing root to bind. bind resolves all
 * five children or throws naming the first missing ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.melraren.mobile.android.R;
import com.melraren.mobile.android.widget.HideErrorTextInputLayout;

import androidx.viewbinding.ViewBindings;

public final class SkuRowBinding {
  private final LinearLayout rootView;

  public final ImageView clearImageView;

  public final TextInputEditText qtyEditText;

  public final HideErrorTextInputLayout qtyLayout;

  public final TextInputEditText skuEditText;

  public final HideErrorTextInputLayout skuLayout;

  private SkuRowBinding(LinearLayout rootView, ImageView clearImageView,
      TextInputEditText qtyEditText, HideErrorTextInputLayout qtyLayout,
      TextInputEditText skuEditText, HideErrorTextInputLayout skuLayout) {
    this.rootView = rootView;
    this.clearImageView = clearImageView;
    this.qtyEditText = qtyEditText;
    this.qtyLayout = qtyLayout;
    this.skuEditText = skuEditText;
    this.skuLayout = skuLayout;
  }

  /**
   * Named getRootView rather than getRoot; returns the LinearLayout that bind cast from the root.
   */
  public LinearLayout getRootView() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attaching, so the row comes back detached.
   */
  public static SkuRowBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SkuRowBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.sku_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SkuRowBinding bind(View rootView) {
    int id;
    // Lookups run in the order clear, qty, qty_layout, sku, sku_layout, and the first null breaks
    // out with id still set to that ID. For example, a missing qty is reported as qty even if sku
    // is missing too.
    missingId: {
      id = R.id.clear;
      ImageView clearImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (clearImageView == null) {
        break missingId;
      }
      id = R.id.qty;
      TextInputEditText qtyEditText = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (qtyEditText == null) {
        break missingId;
      }
      id = R.id.qty_layout;
      // The view under qty_layout must be a HideErrorTextInputLayout; any other class throws
      // ClassCastException, not the missing-view exception.
      HideErrorTextInputLayout qtyLayout = (HideErrorTextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (qtyLayout == null) {
        break missingId;
      }
      id = R.id.sku;
      TextInputEditText skuEditText = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (skuEditText == null) {
        break missingId;
      }
      id = R.id.sku_layout;
      HideErrorTextInputLayout skuLayout = (HideErrorTextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (skuLayout == null) {
        break missingId;
      }
      return new SkuRowBinding((LinearLayout) rootView, clearImageView, qtyEditText, qtyLayout, skuEditText, skuLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
