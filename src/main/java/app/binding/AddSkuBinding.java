/*
 * Holds typed references to the views of the activity_ks_add_sku_to_program_v2 layout: the product
 * text, the item number field and its layout, and a nested toolbar binding. Callers can use them
 * without repeated lookups. The inflate overloads build the view tree and hand it to bind. bind
 * resolves each required child by id, throws naming the first one absent, and wraps the root as a
 * LinearLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.melraren.mobile.android.R;

public final class AddSkuBinding {
  private final LinearLayout rootView;

  public final TextView addProductText;

  public final TextInputEditText itemNumber;

  public final TextInputLayout itemNumberLayout;

  /**
   * Nested binding built by passing the view found under R.id.toolbar to
   * ToolbarPersistedSearchBinding.bind, so the toolbar's own children are reached through it.
   */
  public final ToolbarPersistedSearchBinding toolbar;

  private AddSkuBinding(LinearLayout rootView, TextView addProductText,
      TextInputEditText itemNumber, TextInputLayout itemNumberLayout,
      ToolbarPersistedSearchBinding toolbar) {
    this.rootView = rootView;
    this.addProductText = addProductText;
    this.itemNumber = itemNumber;
    this.itemNumberLayout = itemNumberLayout;
    this.toolbar = toolbar;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static AddSkuBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static AddSkuBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToRoot false makes the inflater return the new layout root rather than
    // parent, and that root is what bind needs. A non-null parent still supplies the layout
    // params. With attachToParent true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_ks_add_sku_to_program_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AddSkuBinding bind(View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.add_product_text;
      TextView addProductText = ViewBindings.findChildViewById(rootView, id);
      if (addProductText == null) {
        break missingId;
      }

      id = R.id.item_number;
      TextInputEditText itemNumber = ViewBindings.findChildViewById(rootView, id);
      if (itemNumber == null) {
        break missingId;
      }

      id = R.id.item_number_layout;
      TextInputLayout itemNumberLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemNumberLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarPersistedSearchBinding binding_toolbar = ToolbarPersistedSearchBinding.bind(toolbar);

      return new AddSkuBinding((LinearLayout) rootView, addProductText, itemNumber, itemNumberLayout,
          binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
