/*
 * Gives typed access to the twenty child views of the offline product row layout, a LinearLayout
 * root holding product details, quantity entry views, ordering actions, an alert card and a
 * network warning text. The three-argument inflate inflates R.layout.offline_product_row, attaches
 * it if asked and passes it to bind, which can also wrap a row inflated elsewhere. bind resolves
 * the children in a fixed order and stops at the first absent one, throwing a NullPointerException
 * that names its id, so a built instance never holds a null field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.melraren.mobile.android.R;

public final class OfflineProductRowBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView addToOrder;

  @NonNull
  public final TextView alertMessage;

  /**
   * A CardView from androidx.cardview; bind casts the view under R.id.alert_message_view to it.
   */
  @NonNull
  public final CardView alertMessageView;

  /**
   * Typed only as View, so bind does no cast and accepts any view class under
   * R.id.bottom_separator.
   */
  @NonNull
  public final View bottomSeparator;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final LinearLayout cancelAddToOrder;

  /**
   * Also a plain View with no cast, like bottomSeparator.
   */
  @NonNull
  public final View cancelAddToOrderSeparator;

  /**
   * A FrameLayout, not a TextView: bind casts the view under R.id.minus_text_view to FrameLayout,
   * and a view of another class there throws ClassCastException.
   */
  @NonNull
  public final FrameLayout minusTextView;

  @NonNull
  public final TextView networkWarningText;

  @NonNull
  public final LinearLayout plusMinusView;

  /**
   * Same FrameLayout cast as minusTextView, for R.id.plus_text_view.
   */
  @NonNull
  public final FrameLayout plusTextView;

  @NonNull
  public final TextView productBrand;

  @NonNull
  public final ImageView productImage;

  @NonNull
  public final TextView productName;

  @NonNull
  public final TextView productNumber;

  @NonNull
  public final LinearLayout productNumberLayout;

  @NonNull
  public final RelativeLayout qtyViewGroup;

  /**
   * Found by its own id among all descendants of the root, so it is resolved independently of
   * quantityLayout, whether or not it sits inside it.
   */
  @NonNull
  public final TextInputEditText quantityEditText;

  @NonNull
  public final TextInputLayout quantityLayout;

  @NonNull
  public final TextView scannedLabelType;

  /**
   * Private, so instances come only from bind once every lookup has succeeded; parameter order
   * matches the field and lookup order.
   */
  private OfflineProductRowBinding(@NonNull LinearLayout root, @NonNull TextView addToOrder,
      @NonNull TextView alertMessage, @NonNull CardView alertMessageView,
      @NonNull View bottomSeparator, @NonNull TextView cancel,
      @NonNull LinearLayout cancelAddToOrder, @NonNull View cancelAddToOrderSeparator,
      @NonNull FrameLayout minusTextView, @NonNull TextView networkWarningText,
      @NonNull LinearLayout plusMinusView, @NonNull FrameLayout plusTextView,
      @NonNull TextView productBrand, @NonNull ImageView productImage,
      @NonNull TextView productName, @NonNull TextView productNumber,
      @NonNull LinearLayout productNumberLayout, @NonNull RelativeLayout qtyViewGroup,
      @NonNull TextInputEditText quantityEditText, @NonNull TextInputLayout quantityLayout,
      @NonNull TextView scannedLabelType) {
    this.root = root;
    this.addToOrder = addToOrder;
    this.alertMessage = alertMessage;
    this.alertMessageView = alertMessageView;
    this.bottomSeparator = bottomSeparator;
    this.cancel = cancel;
    this.cancelAddToOrder = cancelAddToOrder;
    this.cancelAddToOrderSeparator = cancelAddToOrderSeparator;
    this.minusTextView = minusTextView;
    this.networkWarningText = networkWarningText;
    this.plusMinusView = plusMinusView;
    this.plusTextView = plusTextView;
    this.productBrand = productBrand;
    this.productImage = productImage;
    this.productName = productName;
    this.productNumber = productNumber;
    this.productNumberLayout = productNumberLayout;
    this.qtyViewGroup = qtyViewGroup;
    this.quantityEditText = quantityEditText;
    this.quantityLayout = quantityLayout;
    this.scannedLabelType = scannedLabelType;
  }

  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static OfflineProductRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the row itself is returned with layout params from
    // parent; attaching then happens through addView, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.offline_product_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OfflineProductRowBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // Every failed lookup breaks out of this block with id still holding the view that was not
    // found; the only normal exit is the return at its end.
    missingId: {
      // Lookups run in alphabetical id order and stop at the first failure, so with both
      // R.id.cancel and R.id.product_name absent the message names only cancel.
      id = R.id.add_to_order;
      // findChildViewById searches the root's descendants, not the root itself; a view found with
      // the right id but the wrong class fails at the cast with ClassCastException instead of
      // taking the missing-id path.
      TextView addToOrder = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (addToOrder == null) {
        break missingId;
      }

      id = R.id.alert_message;
      TextView alertMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (alertMessage == null) {
        break missingId;
      }

      id = R.id.alert_message_view;
      CardView alertMessageView = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (alertMessageView == null) {
        break missingId;
      }

      id = R.id.bottom_separator;
      View bottomSeparator = ViewBindings.findChildViewById(rootView, id);
      if (bottomSeparator == null) {
        break missingId;
      }

      id = R.id.cancel;
      TextView cancel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.cancel_add_to_order;
      LinearLayout cancelAddToOrder = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (cancelAddToOrder == null) {
        break missingId;
      }

      id = R.id.cancel_add_to_order_separator;
      View cancelAddToOrderSeparator = ViewBindings.findChildViewById(rootView, id);
      if (cancelAddToOrderSeparator == null) {
        break missingId;
      }

      id = R.id.minus_text_view;
      FrameLayout minusTextView = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (minusTextView == null) {
        break missingId;
      }

      id = R.id.network_warning_text;
      TextView networkWarningText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (networkWarningText == null) {
        break missingId;
      }

      id = R.id.plus_minus_view;
      LinearLayout plusMinusView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (plusMinusView == null) {
        break missingId;
      }

      id = R.id.plus_text_view;
      FrameLayout plusTextView = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (plusTextView == null) {
        break missingId;
      }

      id = R.id.product_brand;
      TextView productBrand = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (productBrand == null) {
        break missingId;
      }

      id = R.id.product_image;
      ImageView productImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (productImage == null) {
        break missingId;
      }

      id = R.id.product_name;
      TextView productName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (productName == null) {
        break missingId;
      }

      id = R.id.product_number;
      TextView productNumber = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (productNumber == null) {
        break missingId;
      }

      id = R.id.product_number_layout;
      LinearLayout productNumberLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (productNumberLayout == null) {
        break missingId;
      }

      id = R.id.qty_view_group;
      RelativeLayout qtyViewGroup = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (qtyViewGroup == null) {
        break missingId;
      }

      id = R.id.quantity_edit_text;
      TextInputEditText quantityEditText = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (quantityEditText == null) {
        break missingId;
      }

      id = R.id.quantity_layout;
      TextInputLayout quantityLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (quantityLayout == null) {
        break missingId;
      }

      id = R.id.scanned_label_type;
      TextView scannedLabelType = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (scannedLabelType == null) {
        break missingId;
      }

      // The root itself must be a LinearLayout or this cast throws even after all children were
      // found; many arguments share a type, so a reordered argument list would still compile.
      return new OfflineProductRowBinding((LinearLayout) rootView, addToOrder, alertMessage,
          alertMessageView, bottomSeparator, cancel, cancelAddToOrder, cancelAddToOrderSeparator,
          minusTextView, networkWarningText, plusMinusView, plusTextView, productBrand, productImage,
          productName, productNumber, productNumberLayout, qtyViewGroup, quantityEditText,
          quantityLayout, scannedLabelType);
    }
    // getResourceName gives the id's full package:type/name form, so a missing R.id.cancel yields
    // a message ending in id/cancel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
