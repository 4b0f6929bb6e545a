/*
 * Holds typed references to the ten child views of a branch list row under a RelativeLayout root.
 * These are text fields for address, city, country, number, distance, product count and curbside
 * pickup, plus an info button, an information container and a divider. inflate creates the row's
 * layout and hands it to bind. bind checks each child in a fixed order and stops at the first that
 * is absent. Callers then reach the children through the public fields, and reach the row itself
 * through getRoot.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;

public final class BranchRowBinding3 {
  private final RelativeLayout rootView;

  public final TextView addressText;

  public final TextView cityText;

  public final TextView countryText;

  public final TextView curbsidePickupAvailable;

  public final ImageButton infoButton;

  public final LinearLayout informationView;

  public final TextView milesAwayText;

  public final TextView numberText;

  public final TextView productCountText;

  /**
   * Typed only as View, so any view class under row_divider_view satisfies the lookup.
   */
  public final View rowDivider;

  /**
   * The parameter order is not the field declaration order: numberText comes before
   * curbsidePickupAvailable and milesAwayText. Callers must pass arguments in this order, not in
   * the order the fields are declared.
   */
  private BranchRowBinding3(RelativeLayout rootView, TextView addressText, TextView cityText,
      TextView countryText, ImageButton infoButton, LinearLayout informationView,
      TextView numberText, TextView curbsidePickupAvailable, TextView milesAwayText,
      TextView productCountText, View rowDivider) {
    this.rootView = rootView;
    this.addressText = addressText;
    this.cityText = cityText;
    this.countryText = countryText;
    this.infoButton = infoButton;
    this.informationView = informationView;
    this.numberText = numberText;
    this.curbsidePickupAvailable = curbsidePickupAvailable;
    this.milesAwayText = milesAwayText;
    this.productCountText = productCountText;
    this.rowDivider = rowDivider;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static BranchRowBinding3 inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The row is inflated against the parent for its layout params but not attached by the
    // inflater. It is added only when attachToParent is true, and that case needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.branch_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static BranchRowBinding3 bind(View rootView) {
    // A missing child view breaks out of the block; its id is then reported.
    int id;
    // Each step stores the id first and then looks it up, so after a break id names the child that
    // failed. If branch_info_button is missing, the three text views before it have been found and
    // the message reports branch_info_button.
    missingId: {
      id = R.id.branch_address_text_view;
      TextView addressText = ViewBindings.findChildViewById(rootView, id);
      if (addressText == null) {
        break missingId;
      }

      id = R.id.branch_city_text_view;
      TextView cityText = ViewBindings.findChildViewById(rootView, id);
      if (cityText == null) {
        break missingId;
      }

      id = R.id.branch_country_text_view;
      TextView countryText = ViewBindings.findChildViewById(rootView, id);
      if (countryText == null) {
        break missingId;
      }

      id = R.id.branch_info_button;
      ImageButton infoButton = ViewBindings.findChildViewById(rootView, id);
      if (infoButton == null) {
        break missingId;
      }

      id = R.id.branch_information_view;
      LinearLayout informationView = ViewBindings.findChildViewById(rootView, id);
      if (informationView == null) {
        break missingId;
      }

      id = R.id.branch_number_text_view;
      TextView numberText = ViewBindings.findChildViewById(rootView, id);
      if (numberText == null) {
        break missingId;
      }

      id = R.id.curbside_pickup_available;
      TextView curbsidePickupAvailable = ViewBindings.findChildViewById(rootView, id);
      if (curbsidePickupAvailable == null) {
        break missingId;
      }

      id = R.id.miles_away_text_view;
      TextView milesAwayText = ViewBindings.findChildViewById(rootView, id);
      if (milesAwayText == null) {
        break missingId;
      }

      id = R.id.product_count_text_view;
      TextView productCountText = ViewBindings.findChildViewById(rootView, id);
      if (productCountText == null) {
        break missingId;
      }

      id = R.id.row_divider_view;
      View rowDivider = ViewBindings.findChildViewById(rootView, id);
      if (rowDivider == null) {
        break missingId;
      }

      // Arguments follow the constructor's own order, with numberText placed before
      // curbsidePickupAvailable. The root must be a RelativeLayout or the cast throws.
      return new BranchRowBinding3((RelativeLayout) rootView, addressText, cityText, countryText,
          infoButton, informationView, numberText, curbsidePickupAvailable, milesAwayText,
          productCountText, rowDivider);
    }
    // getResourceName turns the numeric id into its full resource name, in the package:id/name
    // form, so the exception message can be read.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
