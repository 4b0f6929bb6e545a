/*
 * Binds one product row, built from R.layout.ks_program_detail_product_row with a ConstraintLayout
 * root, into typed fields. inflate builds the row detached, optionally adds it to the parent, and
 * passes the root to bind. bind looks up twenty-two required descendants in alphabetical order of
 * resource name, wraps the included price layout in ClearancePriceBinding, and either returns a
 * complete binding or throws naming the first id not found. Besides TextViews and ImageViews, it
 * keeps two ConstraintLayout helpers, a Barrier and a Group, and two plain Views.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;

public final class ProgramDetailProductRowBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView binLocations;

  /**
   * Fields ending in Label are bound from ids ending in _lbl, for example binLocationsLabel from
   * R.id.bin_locations_lbl, so trace a field to the layout by that id.
   */
  @NonNull
  public final TextView binLocationsLabel;

  @NonNull
  public final TextView brand;

  @NonNull
  public final TextView contentCount;

  @NonNull
  public final TextView customerPart;

  @NonNull
  public final TextView customerPartLabel;

  @NonNull
  public final TextView durable;

  @NonNull
  public final TextView itemNum;

  @NonNull
  public final TextView itemNumLabel;

  @NonNull
  public final TextView onHand;

  @NonNull
  public final TextView onHandLabel;

  @NonNull
  public final TextView packQtyLabel;

  /**
   * Holds the binding of the included price layout rather than its root view; the price views are
   * reached through this object.
   */
  @NonNull
  public final ClearancePriceBinding priceView;

  @NonNull
  public final TextView productDescription;

  @NonNull
  public final ImageView productImage;

  @NonNull
  public final TextView taxable;

  /**
   * Barrier and Group are ConstraintLayout helpers, which are View subclasses, so they are found
   * by id like any other view; a Barrier takes its position from the views it references and draws
   * nothing itself.
   */
  @NonNull
  public final Barrier taxableDurableBarrier;

  /**
   * The banner background and highlight are bound as plain View, so only View methods are
   * available on them without a cast.
   */
  @NonNull
  public final View warnBannerBackground;

  /**
   * Setting a ConstraintLayout Group's visibility applies it to every view the Group references in
   * the layout, so one call can show or hide those views together.
   */
  @NonNull
  public final Group warnBannerGroup;

  @NonNull
  public final View warnBannerHighlight;

  @NonNull
  public final ImageView warnMessageIcon;

  @NonNull
  public final TextView warnMessageTextView;

  /**
   * Private, so bind is the only way to get an instance, and every field arrives non-null.
   */
  private ProgramDetailProductRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView binLocations, @NonNull TextView binLocationsLabel,
      @NonNull TextView brand, @NonNull TextView contentCount, @NonNull TextView customerPart,
      @NonNull TextView customerPartLabel, @NonNull TextView durable, @NonNull TextView itemNum,
      @NonNull TextView itemNumLabel, @NonNull TextView onHand, @NonNull TextView onHandLabel,
      @NonNull TextView packQtyLabel, @NonNull ClearancePriceBinding priceView,
      @NonNull TextView productDescription, @NonNull ImageView productImage,
      @NonNull TextView taxable, @NonNull Barrier taxableDurableBarrier,
      @NonNull View warnBannerBackground, @NonNull Group warnBannerGroup,
      @NonNull View warnBannerHighlight, @NonNull ImageView warnMessageIcon,
      @NonNull TextView warnMessageTextView) {
    this.rootView = rootView;
    this.binLocations = binLocations;
    this.binLocationsLabel = binLocationsLabel;
    this.brand = brand;
    this.contentCount = contentCount;
    this.customerPart = customerPart;
    this.customerPartLabel = customerPartLabel;
    this.durable = durable;
    this.itemNum = itemNum;
    this.itemNumLabel = itemNumLabel;
    this.onHand = onHand;
    this.onHandLabel = onHandLabel;
    this.packQtyLabel = packQtyLabel;
    this.priceView = priceView;
    this.productDescription = productDescription;
    this.productImage = productImage;
    this.taxable = taxable;
    this.taxableDurableBarrier = taxableDurableBarrier;
    this.warnBannerBackground = warnBannerBackground;
    this.warnBannerGroup = warnBannerGroup;
    this.warnBannerHighlight = warnBannerHighlight;
    this.warnMessageIcon = warnMessageIcon;
    this.warnMessageTextView = warnMessageTextView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgramDetailProductRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached and then adds the root, so the parent still supplies layout params;
    // attachToParent true with a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.ks_program_detail_product_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgramDetailProductRowBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // Each id is stored before its lookup, so when a check breaks out of the labeled block, id
    // names the view that was missing and the code after the block reports it.
    missingId: {
      id = R.id.bin_locations;
      TextView binLocations = ViewBindings.findChildViewById(rootView, id);
      if (binLocations == null) {
        break missingId;
      }

      id = R.id.bin_locations_lbl;
      TextView binLocationsLabel = ViewBindings.findChildViewById(rootView, id);
      if (binLocationsLabel == null) {
        break missingId;
      }

      id = R.id.brand;
      TextView brand = ViewBindings.findChildViewById(rootView, id);
      if (brand == null) {
        break missingId;
      }

      id = R.id.content_count;
      TextView contentCount = ViewBindings.findChildViewById(rootView, id);
      if (contentCount == null) {
        break missingId;
      }

      id = R.id.customer_part;
      TextView customerPart = ViewBindings.findChildViewById(rootView, id);
      if (customerPart == null) {
        break missingId;
      }

      id = R.id.customer_part_lbl;
      TextView customerPartLabel = ViewBindings.findChildViewById(rootView, id);
      if (customerPartLabel == null) {
        break missingId;
      }

      id = R.id.durable;
      TextView durable = ViewBindings.findChildViewById(rootView, id);
      if (durable == null) {
        break missingId;
      }

      id = R.id.item_num;
      TextView itemNum = ViewBindings.findChildViewById(rootView, id);
      if (itemNum == null) {
        break missingId;
      }

      id = R.id.item_num_lbl;
      TextView itemNumLabel = ViewBindings.findChildViewById(rootView, id);
      if (itemNumLabel == null) {
        break missingId;
      }

      id = R.id.on_hand;
      TextView onHand = ViewBindings.findChildViewById(rootView, id);
      if (onHand == null) {
        break missingId;
      }

      id = R.id.on_hand_lbl;
      TextView onHandLabel = ViewBindings.findChildViewById(rootView, id);
      if (onHandLabel == null) {
        break missingId;
      }

      id = R.id.pack_qty_lbl;
      TextView packQtyLabel = ViewBindings.findChildViewById(rootView, id);
      if (packQtyLabel == null) {
        break missingId;
      }

      id = R.id.price_view;
      // The include's root is found as a plain View and then wrapped by
      // ClearancePriceBinding.bind.
      View priceView = ViewBindings.findChildViewById(rootView, id);
      if (priceView == null) {
        break missingId;
      }
      // If ClearancePriceBinding.bind throws, that exception leaves this method directly, and the
      // missing-id message below is not built.
      ClearancePriceBinding binding_priceView = ClearancePriceBinding.bind(priceView);

      id = R.id.product_description;
      TextView productDescription = ViewBindings.findChildViewById(rootView, id);
      if (productDescription == null) {
        break missingId;
      }

      id = R.id.product_image;
      ImageView productImage = ViewBindings.findChildViewById(rootView, id);
      if (productImage == null) {
        break missingId;
      }

      id = R.id.taxable;
      TextView taxable = ViewBindings.findChildViewById(rootView, id);
      if (taxable == null) {
        break missingId;
      }

      // taxable_durable_barrier sorts just after taxable, so if both are absent the message names
      // taxable; the barrier is reported only once taxable is found.
      id = R.id.taxable_durable_barrier;
      Barrier taxableDurableBarrier = ViewBindings.findChildViewById(rootView, id);
      if (taxableDurableBarrier == null) {
        break missingId;
      }

      id = R.id.warn_banner_background;
      View warnBannerBackground = ViewBindings.findChildViewById(rootView, id);
      if (warnBannerBackground == null) {
        break missingId;
      }

      // warn_banner_group sits between the background and the highlight in the lookup order
      // because ids are checked alphabetically, not by banner part.
      id = R.id.warn_banner_group;
      Group warnBannerGroup = ViewBindings.findChildViewById(rootView, id);
      if (warnBannerGroup == null) {
        break missingId;
      }

      id = R.id.warn_banner_highlight;
      View warnBannerHighlight = ViewBindings.findChildViewById(rootView, id);
      if (warnBannerHighlight == null) {
        break missingId;
      }

      id = R.id.warn_message_icon;
      ImageView warnMessageIcon = ViewBindings.findChildViewById(rootView, id);
      if (warnMessageIcon == null) {
        break missingId;
      }

      id = R.id.warn_message_text_view;
      TextView warnMessageTextView = ViewBindings.findChildViewById(rootView, id);
      if (warnMessageTextView == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order; many are TextViews, so swapping
      // two still compiles and binds the wrong views to fields. The root cast runs last, so a root
      // that is not a ConstraintLayout throws ClassCastException only after every lookup has
      // passed.
      return new ProgramDetailProductRowBinding((ConstraintLayout) rootView, binLocations,
          binLocationsLabel, brand, contentCount, customerPart, customerPartLabel, durable,
          itemNum, itemNumLabel, onHand, onHandLabel, packQtyLabel, binding_priceView,
          productDescription, productImage, taxable, taxableDurableBarrier, warnBannerBackground,
          warnBannerGroup, warnBannerHighlight, warnMessageIcon, warnMessageTextView);
    }
    // Reached only through a break; getResourceName gives the id's package:type/name form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
