/*
 * Gives typed access to a cart item row built on a ConstraintLayout. inflate creates
 * lorlador_cart_item_row and bind fills ten fields by id, stopping at the first id it cannot find.
 * Each field's view id starts with keep_stock, so field names and ids do not match directly.
 * Instances are immutable once built.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;

/**
 * Binding for the lorlador_cart_item_row layout, whose root is a ConstraintLayout. Only the
 * three-argument inflate exists, so callers always choose the parent and the attach flag
 * explicitly.
 */
public final class LorlaDorCartItemBinding {
  /**
   * The row's ConstraintLayout root; every other field is a descendant of it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView lorlaDorCartErrorIcon;

  @NonNull
  public final TextView lorlaDorCartErrorText;

  /**
   * Needs the view with id keep_stock_cart_item_switch to be a SwitchCompat or a subclass; any
   * other widget throws ClassCastException inside bind.
   */
  @NonNull
  public final SwitchCompat itemSwitch;

  @NonNull
  public final TextView lorlaDorCartLabel;

  @NonNull
  public final ImageView lorlaDorCartLabelBackground;

  @NonNull
  public final TextView lorlaDorName;

  @NonNull
  public final ImageView lorlaDorRightArrow;

  @NonNull
  public final TextView lorlaDorSubTotal;

  @NonNull
  public final TextView lorlaDorTotalProducts;

  /**
   * A Barrier is a ConstraintLayout helper that sits in the view hierarchy, so it is looked up and
   * required just like the visible views.
   */
  @NonNull
  public final Barrier lorlaDorTextBarrier;

  /**
   * Parameter names differ from the fields they fill (lorlaDorErrorIcon goes to
   * lorlaDorCartErrorIcon, lorlaDorLabel to lorlaDorCartLabel); the assignments below give the
   * mapping.
   */
  private LorlaDorCartItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView lorlaDorErrorIcon, @NonNull TextView lorlaDorErrorText,
      @NonNull SwitchCompat itemSwitch, @NonNull TextView lorlaDorLabel,
      @NonNull ImageView lorlaDorLabelBackground, @NonNull TextView lorlaDorName,
      @NonNull ImageView lorlaDorRightArrow, @NonNull TextView lorlaDorSubTotal,
      @NonNull TextView lorlaDorTotalProducts, @NonNull Barrier lorlaDorTextBarrier) {
    this.rootView = rootView;
    this.lorlaDorCartErrorIcon = lorlaDorErrorIcon;
    this.lorlaDorCartErrorText = lorlaDorErrorText;
    this.itemSwitch = itemSwitch;
    this.lorlaDorCartLabel = lorlaDorLabel;
    this.lorlaDorCartLabelBackground = lorlaDorLabelBackground;
    this.lorlaDorName = lorlaDorName;
    this.lorlaDorRightArrow = lorlaDorRightArrow;
    this.lorlaDorSubTotal = lorlaDorSubTotal;
    this.lorlaDorTotalProducts = lorlaDorTotalProducts;
    this.lorlaDorTextBarrier = lorlaDorTextBarrier;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LorlaDorCartItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that addView below is the only attach; with attachToParent
    // true, parent must be non-null.
    View root = inflater.inflate(R.layout.lorlador_cart_item_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LorlaDorCartItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in id.
    int id;
    missingId: {
      // Lookups follow the order of the constructor parameters; if both the error icon and the
      // barrier are absent, the message names keep_stock_cart_error_icon.
      id = R.id.keep_stock_cart_error_icon;
      ImageView lorlaDorErrorIcon = ViewBindings.findChildViewById(rootView, id);
      if (lorlaDorErrorIcon == null) {
        break missingId;
      }

      id = R.id.keep_stock_cart_error_text;
      TextView lorlaDorErrorText = ViewBindings.findChildViewById(rootView, id);
      if (lorlaDorErrorText == null) {
        break missingId;
      }

      id = R.id.keep_stock_cart_item_switch;
      SwitchCompat itemSwitch = ViewBindings.findChildViewById(rootView, id);
      if (itemSwitch == null) {
        break missingId;
      }

      id = R.id.keep_stock_cart_label;
      TextView lorlaDorLabel = ViewBindings.findChildViewById(rootView, id);
      if (lorlaDorLabel == null) {
        break missingId;
      }

      id = R.id.keep_stock_cart_label_background;
      ImageView lorlaDorLabelBackground = ViewBindings.findChildViewById(rootView, id);
      if (lorlaDorLabelBackground == null) {
        break missingId;
      }

      id = R.id.keep_stock_cart_name;
      TextView lorlaDorName = ViewBindings.findChildViewById(rootView, id);
      if (lorlaDorName == null) {
        break missingId;
      }

      id = R.id.keep_stock_cart_right_arrow;
      ImageView lorlaDorRightArrow = ViewBindings.findChildViewById(rootView, id);
      if (lorlaDorRightArrow == null) {
        break missingId;
      }

      // The sub-total and total-products TextViews are separate ids; if the sub-total is missing,
      // bind never reaches the total-products lookup.
      id = R.id.keep_stock_cart_sub_total;
      TextView lorlaDorSubTotal = ViewBindings.findChildViewById(rootView, id);
      if (lorlaDorSubTotal == null) {
        break missingId;
      }

      id = R.id.keep_stock_cart_total_products;
      TextView lorlaDorTotalProducts = ViewBindings.findChildViewById(rootView, id);
      if (lorlaDorTotalProducts == null) {
        break missingId;
      }

      id = R.id.keep_stock_text_barrier;
      Barrier lorlaDorTextBarrier = ViewBindings.findChildViewById(rootView, id);
      if (lorlaDorTextBarrier == null) {
        break missingId;
      }

      // Needs the root to be a ConstraintLayout; checked only after all ten lookups succeed, so a
      // missing child is reported before a wrong root type.
      return new LorlaDorCartItemBinding((ConstraintLayout) rootView, lorlaDorErrorIcon,
          lorlaDorErrorText, itemSwitch, lorlaDorLabel, lorlaDorLabelBackground, lorlaDorName,
          lorlaDorRightArrow, lorlaDorSubTotal, lorlaDorTotalProducts, lorlaDorTextBarrier);
    }
    // getResourceName gives the id's package:type/entry name, e.g. one ending in
    // id/keep_stock_text_barrier when the barrier is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
