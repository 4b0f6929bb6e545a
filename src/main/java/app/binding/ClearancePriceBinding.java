/*
 * Binds the clearance price block to typed views. There is no inflate method, so bind works on a
 * root the caller already has. It looks up eight child views in a fixed order and stops at the
 * first missing one with a NullPointerException naming its id. Otherwise it returns an instance
 * whose fields are all non-null, with priceContainer being the root itself.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;

public final class ClearancePriceBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView bottomInfoButton;

  @NonNull
  public final TextView clearanceWebPriceText;

  @NonNull
  public final ImageView infoButton;

  @NonNull
  public final TextView offerEndsText;

  @NonNull
  public final TextView packageText;

  @NonNull
  public final TextView priceLabelText;

  @NonNull
  public final TextView priceText;

  /**
   * Not a separate child: it is the root, so priceContainer and getRoot return the same
   * LinearLayout.
   */
  @NonNull
  public final LinearLayout priceContainer;

  @NonNull
  public final TextView strikeThroughPriceText;

  private ClearancePriceBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView bottomInfoButton, @NonNull TextView clearanceWebPriceText,
      @NonNull ImageView infoButton, @NonNull TextView offerEndsText,
      @NonNull TextView packageText, @NonNull TextView priceLabelText,
      @NonNull TextView priceText, @NonNull LinearLayout priceContainer,
      @NonNull TextView strikeThroughPriceText) {
    this.rootView = rootView;
    this.bottomInfoButton = bottomInfoButton;
    this.clearanceWebPriceText = clearanceWebPriceText;
    this.infoButton = infoButton;
    this.offerEndsText = offerEndsText;
    this.packageText = packageText;
    this.priceLabelText = priceLabelText;
    this.priceText = priceText;
    this.priceContainer = priceContainer;
    this.strikeThroughPriceText = strikeThroughPriceText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClearancePriceBinding bind(@NonNull View rootView) {
    // Assigned before every lookup so that a break leaves it naming the view that was not found,
    // for the message below.
    int id;
    missingId: {
      id = R.id.bottom_info_button;
      ImageView bottomInfoButton = ViewBindings.findChildViewById(rootView, id);
      if (bottomInfoButton == null) {
        break missingId;
      }

      id = R.id.clearance_web_price_text_view;
      TextView clearanceWebPriceText = ViewBindings.findChildViewById(rootView, id);
      if (clearanceWebPriceText == null) {
        break missingId;
      }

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

      // A cast of the root rather than a lookup, so no id is assigned; a root that is not a
      // LinearLayout throws ClassCastException here, before the strike-through lookup runs.
      LinearLayout priceContainer = (LinearLayout) rootView;

      id = R.id.strike_through_price_text_view;
      TextView strikeThroughPriceText = ViewBindings.findChildViewById(rootView, id);
      if (strikeThroughPriceText == null) {
        break missingId;
      }

      // Casts the root again for rootView; it and priceContainer refer to the same object.
      return new ClearancePriceBinding((LinearLayout) rootView, bottomInfoButton,
          clearanceWebPriceText, infoButton, offerEndsText, packageText, priceLabelText, priceText,
          priceContainer, strikeThroughPriceText);
    }
    // Reachable only through a break, so id always holds an id that was just looked up and
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
