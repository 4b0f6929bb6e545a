/*
 * Binds the price info view tree, whose root is a ConstraintLayout. It exposes three image views
 * (two info buttons and a custom pricing icon) and five text views for price, label, package,
 * strike-through price and offer end. bind checks the eight children in a fixed order and throws a
 * NullPointerException with the resource name of the first one missing. The root is cast and the
 * binding built only when all eight are found; with no inflate method, the caller supplies an
 * already inflated root.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.melraren.mobile.android.R;

import androidx.viewbinding.ViewBindings;

public final class PriceInfoBinding {
  private final ConstraintLayout rootView;

  public final ImageView bottomInfoButton;

  public final ImageView customPricingIcon;

  public final ImageView infoButton;

  public final TextView offerEndsText;

  public final TextView packageText;

  public final TextView priceLabelText;

  public final TextView priceText;

  public final TextView strikeThroughPriceText;

  /**
   * The private constructor only stores the eight views; all checking is done by bind, its only
   * caller here.
   */
  private PriceInfoBinding(ConstraintLayout rootView, ImageView bottomInfoButton,
      ImageView customPricingIcon, ImageView infoButton, TextView offerEndsText,
      TextView packageText, TextView priceLabelText, TextView priceText,
      TextView strikeThroughPriceText) {
    this.rootView = rootView;
    this.bottomInfoButton = bottomInfoButton;
    this.customPricingIcon = customPricingIcon;
    this.infoButton = infoButton;
    this.offerEndsText = offerEndsText;
    this.packageText = packageText;
    this.priceLabelText = priceLabelText;
    this.priceText = priceText;
    this.strikeThroughPriceText = strikeThroughPriceText;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static PriceInfoBinding bind(View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    // For example, if bottom_info_button and custom_pricing_icon exist but info_button does not,
    // id holds R.id.info_button at the break and the remaining five text view lookups are skipped.
    missingId: {
      id = R.id.bottom_info_button;
      ImageView bottomInfoButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (bottomInfoButton == null) {
        break missingId;
      }

      id = R.id.custom_pricing_icon;
      ImageView customPricingIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (customPricingIcon == null) {
        break missingId;
      }

      id = R.id.info_button;
      ImageView infoButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (infoButton == null) {
        break missingId;
      }

      id = R.id.offer_ends_text_view;
      TextView offerEndsText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (offerEndsText == null) {
        break missingId;
      }

      id = R.id.package_text_view;
      TextView packageText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (packageText == null) {
        break missingId;
      }

      id = R.id.price_label_text_view;
      TextView priceLabelText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (priceLabelText == null) {
        break missingId;
      }

      id = R.id.price_text_view;
      TextView priceText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.strike_through_price_text_view;
      TextView strikeThroughPriceText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (strikeThroughPriceText == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs after all eight lookups, so a root of another type fails
      // with ClassCastException, not the missing-view message.
      return new PriceInfoBinding((ConstraintLayout) rootView, bottomInfoButton, customPricingIcon,
          infoButton, offerEndsText, packageText, priceLabelText, priceText, strikeThroughPriceText
          );
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
