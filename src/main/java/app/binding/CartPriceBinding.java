/*
 * Holds typed references to the views of a price layout whose root is a LinearLayout, so callers
 * reach each child through a field instead of their own lookups. The static bind method searches
 * for all twenty-eight children under a given root, one id at a time, and hands them to the
 * private constructor, which only stores them in final fields; getRoot returns the root
 * afterwards. Only bind calls the constructor, so an instance exists only when every child was
 * found and the root is a LinearLayout, and code holding one may use any field without a null
 * check.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;

public final class CartPriceBinding {
  /**
   * The view passed to bind, stored after the cast to LinearLayout; the child lookups search
   * beneath it, so it is never one of the twenty-eight children.
   */
  private final LinearLayout rootView;

  /**
   * Bound from bottom_info_button, one of three separate info ImageViews along with
   * cartBottomInfoButton and infoButton below.
   */
  public final ImageView bottomInfoButton;

  public final ImageView cartBottomInfoButton;

  public final ImageView cartInfoButton;

  public final TextView cartOfferEndsText;

  public final TextView cartPackageText;

  public final TextView cartPriceLabel;

  public final TextView cartPriceText;

  /**
   * Bound from cart_price_view_container as a RelativeLayout, while cartPriceData is the
   * LinearLayout bound from cart_price_view_data.
   */
  public final RelativeLayout cartPriceContainer;

  public final LinearLayout cartPriceData;

  public final TextView cartStrikeThroughPrice;

  public final TextView cartUnitPackageText;

  public final TextView cartUnitPriceLabel;

  /**
   * A LinearLayout bound from cart_unit_price_sale_container; if the layout declares that id on a
   * view of another class, bind fails with a ClassCastException rather than the missing-view
   * error.
   */
  public final LinearLayout cartUnitPriceSaleContainer;

  public final TextView cartUnitPriceText;

  public final ImageView infoButton;

  public final TextView offerEndsText;

  public final TextView orderHistoryPriceText;

  /**
   * Bound from order_history_price_view_container; like cartPriceContainer it is a RelativeLayout,
   * whereas the unprefixed priceContainer is a LinearLayout.
   */
  public final RelativeLayout orderHistoryPriceContainer;

  public final LinearLayout orderHistoryTotalPriceView;

  public final TextView orderHistoryUnitPricePackageText;

  public final TextView orderHistoryUnitPriceText;

  public final TextView packageText;

  public final TextView priceLabelText;

  public final TextView priceText;

  /**
   * Bound from price_view_container, so code that treats the three price containers alike must
   * allow for this one being a LinearLayout.
   */
  public final LinearLayout priceContainer;

  public final TextView strikeThroughPriceText;

  public final TextView totalPriceText;

  public final LinearLayout totalPriceView;

  /**
   * Every argument is non-null because bind calls this only after all lookups succeed. Many
   * parameters share the type TextView, so a swapped argument in bind would still compile and
   * silently put the wrong view in a field; the call order must match this parameter order
   * exactly.
   */
  private CartPriceBinding(LinearLayout rootView, ImageView bottomInfoButton,
      ImageView cartBottomInfoButton, ImageView cartInfoButton, TextView cartOfferEndsText,
      TextView cartPackageText, TextView cartPriceLabel, TextView cartPriceText,
      RelativeLayout cartPriceContainer, LinearLayout cartPriceData,
      TextView cartStrikeThroughPrice, TextView cartUnitPackageText, TextView cartUnitPriceLabel,
      LinearLayout cartUnitPriceSaleContainer, TextView cartUnitPriceText, ImageView infoButton,
      TextView offerEndsText, TextView orderHistoryPriceText,
      RelativeLayout orderHistoryPriceContainer, LinearLayout orderHistoryTotalPriceView,
      TextView orderHistoryUnitPricePackageText, TextView orderHistoryUnitPriceText,
      TextView packageText, TextView priceLabelText, TextView priceText,
      LinearLayout priceContainer, TextView strikeThroughPriceText, TextView totalPriceText,
      LinearLayout totalPriceView) {
    this.rootView = rootView;
    this.bottomInfoButton = bottomInfoButton;
    this.cartBottomInfoButton = cartBottomInfoButton;
    this.cartInfoButton = cartInfoButton;
    this.cartOfferEndsText = cartOfferEndsText;
    this.cartPackageText = cartPackageText;
    this.cartPriceLabel = cartPriceLabel;
    this.cartPriceText = cartPriceText;
    this.cartPriceContainer = cartPriceContainer;
    this.cartPriceData = cartPriceData;
    this.cartStrikeThroughPrice = cartStrikeThroughPrice;
    this.cartUnitPackageText = cartUnitPackageText;
    this.cartUnitPriceLabel = cartUnitPriceLabel;
    this.cartUnitPriceSaleContainer = cartUnitPriceSaleContainer;
    this.cartUnitPriceText = cartUnitPriceText;
    this.infoButton = infoButton;
    this.offerEndsText = offerEndsText;
    this.orderHistoryPriceText = orderHistoryPriceText;
    this.orderHistoryPriceContainer = orderHistoryPriceContainer;
    this.orderHistoryTotalPriceView = orderHistoryTotalPriceView;
    this.orderHistoryUnitPricePackageText = orderHistoryUnitPricePackageText;
    this.orderHistoryUnitPriceText = orderHistoryUnitPriceText;
    this.packageText = packageText;
    this.priceLabelText = priceLabelText;
    this.priceText = priceText;
    this.priceContainer = priceContainer;
    this.strikeThroughPriceText = strikeThroughPriceText;
    this.totalPriceText = totalPriceText;
    this.totalPriceView = totalPriceView;
  }

  /**
   * Returns the same LinearLayout reference that was passed to bind, so layout changes made
   * through it show up in the live view hierarchy.
   */
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The root must come from the matching layout. For example, if bottom_info_button and
   * cart_bottom_info_button are found but cart_info_button is not, id still holds
   * R.id.cart_info_button when the block is left, and the exception message names that resource.
   */
  public static CartPriceBinding bind(View rootView) {
    // Required children are looked up in turn; the first missing id is reported.
    int id;
    // A break from this labeled block skips the return below, so control reaches the exception
    // code only after a failed lookup, with id still holding the id that failed.
    missingId: {
      // id is assigned before each lookup so that the error path can name the resource that was
      // searched for last.
      id = R.id.bottom_info_button;
      // findChildViewById searches the descendants of rootView and returns null when none has the
      // id, or when rootView is not a ViewGroup; the assignment to an ImageView local checks the
      // class.
      ImageView bottomInfoButton = ViewBindings.findChildViewById(rootView, id);
      if (bottomInfoButton == null) {
        break missingId;
      }

      id = R.id.cart_bottom_info_button;
      ImageView cartBottomInfoButton = ViewBindings.findChildViewById(rootView, id);
      if (cartBottomInfoButton == null) {
        break missingId;
      }

      id = R.id.cart_info_button;
      ImageView cartInfoButton = ViewBindings.findChildViewById(rootView, id);
      if (cartInfoButton == null) {
        break missingId;
      }

      id = R.id.cart_offer_ends_text_view;
      TextView cartOfferEndsText = ViewBindings.findChildViewById(rootView, id);
      if (cartOfferEndsText == null) {
        break missingId;
      }

      id = R.id.cart_package_text_view;
      TextView cartPackageText = ViewBindings.findChildViewById(rootView, id);
      if (cartPackageText == null) {
        break missingId;
      }

      id = R.id.cart_price_label_text_view;
      TextView cartPriceLabel = ViewBindings.findChildViewById(rootView, id);
      if (cartPriceLabel == null) {
        break missingId;
      }

      id = R.id.cart_price_text_view;
      TextView cartPriceText = ViewBindings.findChildViewById(rootView, id);
      if (cartPriceText == null) {
        break missingId;
      }

      id = R.id.cart_price_view_container;
      RelativeLayout cartPriceContainer = ViewBindings.findChildViewById(rootView, id);
      if (cartPriceContainer == null) {
        break missingId;
      }

      id = R.id.cart_price_view_data;
      LinearLayout cartPriceData = ViewBindings.findChildViewById(rootView, id);
      if (cartPriceData == null) {
        break missingId;
      }

      id = R.id.cart_strike_through_price_text_view;
      TextView cartStrikeThroughPrice = ViewBindings.findChildViewById(rootView, id);
      if (cartStrikeThroughPrice == null) {
        break missingId;
      }

      id = R.id.cart_unit_package_text_view;
      TextView cartUnitPackageText = ViewBindings.findChildViewById(rootView, id);
      if (cartUnitPackageText == null) {
        break missingId;
      }

      id = R.id.cart_unit_price_label_text_view;
      TextView cartUnitPriceLabel = ViewBindings.findChildViewById(rootView, id);
      if (cartUnitPriceLabel == null) {
        break missingId;
      }

      id = R.id.cart_unit_price_sale_container;
      LinearLayout cartUnitPriceSaleContainer = ViewBindings.findChildViewById(rootView, id);
      if (cartUnitPriceSaleContainer == null) {
        break missingId;
      }

      id = R.id.cart_unit_price_text_view;
      TextView cartUnitPriceText = ViewBindings.findChildViewById(rootView, id);
      if (cartUnitPriceText == null) {
        break missingId;
      }

      // From here on the ids carry no cart_ or order_history_ prefix, so info_button and the ids
      // after it are separate entries from the prefixed ones, and all of them must be present.
      id = R.id.info_button;
      ImageView infoButton = ViewBindings.findChildViewById(rootView, id);
      if (infoButton == null) {
        break missingId;
      }

      id = R.id.offer_ends_text_view;
      TextView offerEndsText = ViewBindings.findChildViewById(rootView, id);
      if (offerEndsText == null) {
        break missingId;
      }

      id = R.id.order_history_price_text_view;
      TextView orderHistoryPriceText = ViewBindings.findChildViewById(rootView, id);
      if (orderHistoryPriceText == null) {
        break missingId;
      }

      id = R.id.order_history_price_view_container;
      RelativeLayout orderHistoryPriceContainer = ViewBindings.findChildViewById(rootView, id);
      if (orderHistoryPriceContainer == null) {
        break missingId;
      }

      id = R.id.order_history_total_price_view;
      LinearLayout orderHistoryTotalPriceView = ViewBindings.findChildViewById(rootView, id);
      if (orderHistoryTotalPriceView == null) {
        break missingId;
      }

      id = R.id.order_history_unit_price_package_text_view;
      TextView orderHistoryUnitPricePackageText = ViewBindings.findChildViewById(rootView, id);
      if (orderHistoryUnitPricePackageText == null) {
        break missingId;
      }

      id = R.id.order_history_unit_price_text_view;
      TextView orderHistoryUnitPriceText = ViewBindings.findChildViewById(rootView, id);
      if (orderHistoryUnitPriceText == null) {
        break missingId;
      }

      id = R.id.package_text_view;
      TextView packageText = ViewBindings.findChildViewById(rootView, id);
      if (packageText == null) {
        break missingId;
      }

      id = R.id.price_label_text_view;
      TextView priceLabelText = ViewBindings.findChildViewById(rootView, id);
      if (priceLabelText == null) {
        break missingId;
      }

      id = R.id.price_text_view;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.price_view_container;
      LinearLayout priceContainer = ViewBindings.findChildViewById(rootView, id);
      if (priceContainer == null) {
        break missingId;
      }

      id = R.id.strike_through_price_text_view;
      TextView strikeThroughPriceText = ViewBindings.findChildViewById(rootView, id);
      if (strikeThroughPriceText == null) {
        break missingId;
      }

      id = R.id.total_price_text_view;
      TextView totalPriceText = ViewBindings.findChildViewById(rootView, id);
      if (totalPriceText == null) {
        break missingId;
      }

      // Last lookup; reaching the return below means all twenty-eight ids were found with the
      // expected classes.
      id = R.id.total_price_view;
      LinearLayout totalPriceView = ViewBindings.findChildViewById(rootView, id);
      if (totalPriceView == null) {
        break missingId;
      }

      // The root is cast only after every child was found, so a root that is not a LinearLayout
      // throws ClassCastException here, not the missing-view exception.
      return new CartPriceBinding((LinearLayout) rootView, bottomInfoButton, cartBottomInfoButton,
          cartInfoButton, cartOfferEndsText, cartPackageText, cartPriceLabel, cartPriceText,
          cartPriceContainer, cartPriceData, cartStrikeThroughPrice, cartUnitPackageText,
          cartUnitPriceLabel, cartUnitPriceSaleContainer, cartUnitPriceText, infoButton,
          offerEndsText, orderHistoryPriceText, orderHistoryPriceContainer,
          orderHistoryTotalPriceView, orderHistoryUnitPricePackageText, orderHistoryUnitPriceText,
          packageText, priceLabelText, priceText, priceContainer, strikeThroughPriceText,
          totalPriceText, totalPriceView);
    }
    // getResourceName yields the full package:type/entry form of the id, so the message identifies
    // the exact resource entry that was absent.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing child is reported as a NullPointerException, the same type every bind in this
    // document uses, so a caller catching it by type cannot tell it apart from other null errors
    // without reading the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
