/*
 * Holds typed references to the views with ids in the activity_ks_product_details layout, so
 * activity code can reach them without doing its own lookups. Either inflate overload loads the
 * layout and passes its root to bind. bind searches below that root for each id in a fixed order,
 * and at the first id that is absent it throws an exception naming that id. The private
 * constructor runs only when every lookup succeeds, so no looked-up view in a returned instance is
 * null. Two of the ids, price_view and toolbar, are the roots of included layouts, and each is
 * wrapped in its own binding object before it is stored.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;

/**
 * Instances can only be made through bind or inflate, because the constructor is private. Every
 * field is final, so an instance keeps pointing at the view tree it was built from, and a fresh
 * inflate needs a fresh binding.
 */
public final class ActivityKsProductDetailsBinding {
  /**
   * Kept private and typed as LinearLayout because bind casts the view it receives to that class;
   * callers reach it through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addBinLocationBtn;

  @NonNull
  public final ImageView availabilityIcon;

  @NonNull
  public final TextView availabilityLbl;

  @NonNull
  public final TextView availabilityTxt;

  @NonNull
  public final TextView binLocations;

  @NonNull
  public final TextView binLocationsLbl;

  @NonNull
  public final RecyclerView binLocationsRecyclerView;

  @NonNull
  public final TextView brand;

  @NonNull
  public final TextView complianceBtn;

  @NonNull
  public final TextView contentCount;

  @NonNull
  public final TextView customerPart;

  @NonNull
  public final TextView customerPartLbl;

  @NonNull
  public final TextView durable;

  @NonNull
  public final RelativeLayout inventoryContent;

  @NonNull
  public final TextView inventoryTitle;

  @NonNull
  public final TextView itemNum;

  @NonNull
  public final TextView itemNumLbl;

  @NonNull
  public final ScrollView ksDetailsScrollView;

  @NonNull
  public final TextView maximum;

  @NonNull
  public final TextView maximumLbl;

  @NonNull
  public final TextView minimum;

  @NonNull
  public final TextView minimumLbl;

  @NonNull
  public final TextView onHand;

  @NonNull
  public final TextView onHandLbl;

  @NonNull
  public final TextView packQtyLbl;

  /**
   * Holds the ClearancePriceBinding built from the view with id price_view, not that view itself,
   * so the included layout's children are reached through this object.
   */
  @NonNull
  public final ClearancePriceBinding priceView;

  @NonNull
  public final TextView productDescription;

  @NonNull
  public final ImageView productImage;

  /**
   * A ConstraintLayout Barrier draws nothing; it is a helper that places itself against the views
   * it references, so other views can be constrained to whichever of them reaches furthest.
   */
  @NonNull
  public final Barrier productWarnBarrier;

  /**
   * A ConstraintLayout Group applies one visibility setting to every view it references, so
   * changing the visibility of this field shows or hides all those views together.
   */
  @NonNull
  public final Group productWarnGroup;

  @NonNull
  public final View productWarnHighlight;

  @NonNull
  public final ImageView productWarnIcon;

  @NonNull
  public final View productWarnSeparator;

  @NonNull
  public final TextView productWarnSubtext;

  @NonNull
  public final TextView productWarnText;

  @NonNull
  public final TextView removeBtn;

  @NonNull
  public final TextView replaceBtn;

  @NonNull
  public final TextView taxable;

  @NonNull
  public final Barrier taxableDurableBarrier;

  /**
   * Holds the ToolbarPersistedSearchBinding built from the view with id toolbar, not that view
   * itself, just as priceView does for price_view.
   */
  @NonNull
  public final ToolbarPersistedSearchBinding toolbar;

  @NonNull
  public final View warnBannerBackground;

  /**
   * Like productWarnGroup, this Group changes the visibility of all the views it references at
   * once.
   */
  @NonNull
  public final Group warnBannerGroup;

  @NonNull
  public final View warnBannerHighlight;

  @NonNull
  public final ImageView warnMessageIcon;

  @NonNull
  public final TextView warnMessageTextView;

  @NonNull
  public final Barrier warnSeparatorBarrier;

  /**
   * Only bind calls this, and only after every lookup has returned a non-null view. The
   * priceViewBinding and toolbarBinding parameters are stored under the shorter field names
   * priceView and toolbar.
   */
  private ActivityKsProductDetailsBinding(@NonNull LinearLayout rootView, @NonNull TextView addBinLocationBtn,
      @NonNull ImageView availabilityIcon, @NonNull TextView availabilityLbl,
      @NonNull TextView availabilityTxt, @NonNull TextView binLocations,
      @NonNull TextView binLocationsLbl, @NonNull RecyclerView binLocationsRecyclerView,
      @NonNull TextView brand, @NonNull TextView complianceBtn, @NonNull TextView contentCount,
      @NonNull TextView customerPart, @NonNull TextView customerPartLbl, @NonNull TextView durable,
      @NonNull RelativeLayout inventoryContent, @NonNull TextView inventoryTitle,
      @NonNull TextView itemNum, @NonNull TextView itemNumLbl, @NonNull ScrollView ksDetailsScrollView,
      @NonNull TextView maximum, @NonNull TextView maximumLbl, @NonNull TextView minimum,
      @NonNull TextView minimumLbl, @NonNull TextView onHand, @NonNull TextView onHandLbl,
      @NonNull TextView packQtyLbl, @NonNull ClearancePriceBinding priceViewBinding,
      @NonNull TextView productDescription, @NonNull ImageView productImage,
      @NonNull Barrier productWarnBarrier, @NonNull Group productWarnGroup,
      @NonNull View productWarnHighlight, @NonNull ImageView productWarnIcon,
      @NonNull View productWarnSeparator, @NonNull TextView productWarnSubtext,
      @NonNull TextView productWarnText, @NonNull TextView removeBtn, @NonNull TextView replaceBtn,
      @NonNull TextView taxable, @NonNull Barrier taxableDurableBarrier,
      @NonNull ToolbarPersistedSearchBinding toolbarBinding, @NonNull View warnBannerBackground,
      @NonNull Group warnBannerGroup, @NonNull View warnBannerHighlight,
      @NonNull ImageView warnMessageIcon, @NonNull TextView warnMessageTextView,
      @NonNull Barrier warnSeparatorBarrier) {
    // Each argument is stored as it is, with no further checks, because bind has already rejected
    // null views.
    this.rootView = rootView;
    this.addBinLocationBtn = addBinLocationBtn;
    this.availabilityIcon = availabilityIcon;
    this.availabilityLbl = availabilityLbl;
    this.availabilityTxt = availabilityTxt;
    this.binLocations = binLocations;
    this.binLocationsLbl = binLocationsLbl;
    this.binLocationsRecyclerView = binLocationsRecyclerView;
    this.brand = brand;
    this.complianceBtn = complianceBtn;
    this.contentCount = contentCount;
    this.customerPart = customerPart;
    this.customerPartLbl = customerPartLbl;
    this.durable = durable;
    this.inventoryContent = inventoryContent;
    this.inventoryTitle = inventoryTitle;
    this.itemNum = itemNum;
    this.itemNumLbl = itemNumLbl;
    this.ksDetailsScrollView = ksDetailsScrollView;
    this.maximum = maximum;
    this.maximumLbl = maximumLbl;
    this.minimum = minimum;
    this.minimumLbl = minimumLbl;
    this.onHand = onHand;
    this.onHandLbl = onHandLbl;
    this.packQtyLbl = packQtyLbl;
    this.priceView = priceViewBinding;
    this.productDescription = productDescription;
    this.productImage = productImage;
    this.productWarnBarrier = productWarnBarrier;
    this.productWarnGroup = productWarnGroup;
    this.productWarnHighlight = productWarnHighlight;
    this.productWarnIcon = productWarnIcon;
    this.productWarnSeparator = productWarnSeparator;
    this.productWarnSubtext = productWarnSubtext;
    this.productWarnText = productWarnText;
    this.removeBtn = removeBtn;
    this.replaceBtn = replaceBtn;
    this.taxable = taxable;
    this.taxableDurableBarrier = taxableDurableBarrier;
    this.toolbar = toolbarBinding;
    this.warnBannerBackground = warnBannerBackground;
    this.warnBannerGroup = warnBannerGroup;
    this.warnBannerHighlight = warnBannerHighlight;
    this.warnMessageIcon = warnMessageIcon;
    this.warnMessageTextView = warnMessageTextView;
    this.warnSeparatorBarrier = warnSeparatorBarrier;
  }

  @NonNull
  public LinearLayout getRoot() {
    // Returns the view that was passed to bind, which is the top of the layout and contains every
    // other view held here.
    return this.rootView;
  }

  @NonNull
  public static ActivityKsProductDetailsBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that, after a break, it still holds the id of the
    // lookup that failed. Each step assigns it before searching.
    int id;
    // Leaves the block with the id of the first view that is missing.
    missingId: {
      // Every lookup follows the same three steps: store the id, search for it below rootView, and
      // break out on null. The order decides only which id is reported when several are absent.
      // For example, if both brand and durable are missing, brand is checked first and its name
      // goes into the exception.
      id = R.id.add_bin_location_btn;
      // ViewBindings.findChildViewById searches the children of rootView and their descendants,
      // not rootView itself. Its generic return type lets the result be assigned without a cast,
      // so a view with this id but of another class throws ClassCastException here instead of
      // breaking out.
      TextView addBinLocationBtn = ViewBindings.findChildViewById(rootView, id);
      if (addBinLocationBtn == null) {
        break missingId;
      }

      id = R.id.availability_icon;
      ImageView availabilityIcon = ViewBindings.findChildViewById(rootView, id);
      if (availabilityIcon == null) {
        break missingId;
      }

      id = R.id.availability_lbl;
      TextView availabilityLbl = ViewBindings.findChildViewById(rootView, id);
      if (availabilityLbl == null) {
        break missingId;
      }

      id = R.id.availability_txt;
      TextView availabilityTxt = ViewBindings.findChildViewById(rootView, id);
      if (availabilityTxt == null) {
        break missingId;
      }

      id = R.id.bin_locations;
      TextView binLocations = ViewBindings.findChildViewById(rootView, id);
      if (binLocations == null) {
        break missingId;
      }

      id = R.id.bin_locations_lbl;
      TextView binLocationsLbl = ViewBindings.findChildViewById(rootView, id);
      if (binLocationsLbl == null) {
        break missingId;
      }

      id = R.id.bin_locations_recycler_view;
      RecyclerView binLocationsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (binLocationsRecyclerView == null) {
        break missingId;
      }

      id = R.id.brand;
      TextView brand = ViewBindings.findChildViewById(rootView, id);
      if (brand == null) {
        break missingId;
      }

      id = R.id.compliance_btn;
      TextView complianceBtn = ViewBindings.findChildViewById(rootView, id);
      if (complianceBtn == null) {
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
      TextView customerPartLbl = ViewBindings.findChildViewById(rootView, id);
      if (customerPartLbl == null) {
        break missingId;
      }

      id = R.id.durable;
      TextView durable = ViewBindings.findChildViewById(rootView, id);
      if (durable == null) {
        break missingId;
      }

      id = R.id.inventory_content;
      RelativeLayout inventoryContent = ViewBindings.findChildViewById(rootView, id);
      if (inventoryContent == null) {
        break missingId;
      }

      id = R.id.inventory_title;
      TextView inventoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (inventoryTitle == null) {
        break missingId;
      }

      id = R.id.item_num;
      TextView itemNum = ViewBindings.findChildViewById(rootView, id);
      if (itemNum == null) {
        break missingId;
      }

      id = R.id.item_num_lbl;
      TextView itemNumLbl = ViewBindings.findChildViewById(rootView, id);
      if (itemNumLbl == null) {
        break missingId;
      }

      id = R.id.ks_details_scroll_view;
      ScrollView ksDetailsScrollView = ViewBindings.findChildViewById(rootView, id);
      if (ksDetailsScrollView == null) {
        break missingId;
      }

      id = R.id.maximum;
      TextView maximum = ViewBindings.findChildViewById(rootView, id);
      if (maximum == null) {
        break missingId;
      }

      id = R.id.maximum_lbl;
      TextView maximumLbl = ViewBindings.findChildViewById(rootView, id);
      if (maximumLbl == null) {
        break missingId;
      }

      id = R.id.minimum;
      TextView minimum = ViewBindings.findChildViewById(rootView, id);
      if (minimum == null) {
        break missingId;
      }

      id = R.id.minimum_lbl;
      TextView minimumLbl = ViewBindings.findChildViewById(rootView, id);
      if (minimumLbl == null) {
        break missingId;
      }

      id = R.id.on_hand;
      TextView onHand = ViewBindings.findChildViewById(rootView, id);
      if (onHand == null) {
        break missingId;
      }

      id = R.id.on_hand_lbl;
      TextView onHandLbl = ViewBindings.findChildViewById(rootView, id);
      if (onHandLbl == null) {
        break missingId;
      }

      id = R.id.pack_qty_lbl;
      TextView packQtyLbl = ViewBindings.findChildViewById(rootView, id);
      if (packQtyLbl == null) {
        break missingId;
      }

      id = R.id.price_view;
      // Looked up as a plain View because it is the root of an included layout. It is handed to
      // ClearancePriceBinding.bind below, and only the binding object that call returns reaches
      // the constructor.
      View priceView = ViewBindings.findChildViewById(rootView, id);
      if (priceView == null) {
        break missingId;
      }
      // Runs only after the null check above, so the nested bind never receives null. Any
      // exception thrown inside that call leaves this method unchanged.
      ClearancePriceBinding priceViewBinding = ClearancePriceBinding.bind(priceView);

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

      id = R.id.product_warn_barrier;
      Barrier productWarnBarrier = ViewBindings.findChildViewById(rootView, id);
      if (productWarnBarrier == null) {
        break missingId;
      }

      id = R.id.product_warn_group;
      Group productWarnGroup = ViewBindings.findChildViewById(rootView, id);
      if (productWarnGroup == null) {
        break missingId;
      }

      id = R.id.product_warn_highlight;
      View productWarnHighlight = ViewBindings.findChildViewById(rootView, id);
      if (productWarnHighlight == null) {
        break missingId;
      }

      id = R.id.product_warn_icon;
      ImageView productWarnIcon = ViewBindings.findChildViewById(rootView, id);
      if (productWarnIcon == null) {
        break missingId;
      }

      id = R.id.product_warn_separator;
      View productWarnSeparator = ViewBindings.findChildViewById(rootView, id);
      if (productWarnSeparator == null) {
        break missingId;
      }

      id = R.id.product_warn_subtext;
      TextView productWarnSubtext = ViewBindings.findChildViewById(rootView, id);
      if (productWarnSubtext == null) {
        break missingId;
      }

      id = R.id.product_warn_text;
      TextView productWarnText = ViewBindings.findChildViewById(rootView, id);
      if (productWarnText == null) {
        break missingId;
      }

      id = R.id.remove_btn;
      TextView removeBtn = ViewBindings.findChildViewById(rootView, id);
      if (removeBtn == null) {
        break missingId;
      }

      id = R.id.replace_btn;
      TextView replaceBtn = ViewBindings.findChildViewById(rootView, id);
      if (replaceBtn == null) {
        break missingId;
      }

      id = R.id.taxable;
      TextView taxable = ViewBindings.findChildViewById(rootView, id);
      if (taxable == null) {
        break missingId;
      }

      id = R.id.taxable_durable_barrier;
      Barrier taxableDurableBarrier = ViewBindings.findChildViewById(rootView, id);
      if (taxableDurableBarrier == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Looked up as a plain View for the same reason as price_view: it is wrapped by
      // ToolbarPersistedSearchBinding.bind on the next step.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarPersistedSearchBinding toolbarBinding = ToolbarPersistedSearchBinding.bind(toolbar);

      id = R.id.warn_banner_background;
      View warnBannerBackground = ViewBindings.findChildViewById(rootView, id);
      if (warnBannerBackground == null) {
        break missingId;
      }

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

      // This is the last check; breaking out here still reports warn_separator_barrier, because id
      // was assigned just above.
      id = R.id.warn_separator_barrier;
      Barrier warnSeparatorBarrier = ViewBindings.findChildViewById(rootView, id);
      if (warnSeparatorBarrier == null) {
        break missingId;
      }

      // Reached only when every lookup above succeeded. The cast requires the view given to bind
      // to be a LinearLayout; any other root class throws ClassCastException here, even though all
      // the lookups have already passed.
      return new ActivityKsProductDetailsBinding((LinearLayout) rootView, addBinLocationBtn, availabilityIcon,
          availabilityLbl, availabilityTxt, binLocations, binLocationsLbl, binLocationsRecyclerView,
          brand, complianceBtn, contentCount, customerPart, customerPartLbl, durable,
          inventoryContent, inventoryTitle, itemNum, itemNumLbl, ksDetailsScrollView, maximum,
          maximumLbl, minimum, minimumLbl, onHand, onHandLbl, packQtyLbl, priceViewBinding,
          productDescription, productImage, productWarnBarrier, productWarnGroup,
          productWarnHighlight, productWarnIcon, productWarnSeparator, productWarnSubtext,
          productWarnText, removeBtn, replaceBtn, taxable, taxableDurableBarrier, toolbarBinding,
          warnBannerBackground, warnBannerGroup, warnBannerHighlight, warnMessageIcon,
          warnMessageTextView, warnSeparatorBarrier);
    }
    // Turns the number kept from the failed lookup into its resource name in package:type/entry
    // form, for example one ending in id/availability_lbl when that view is absent, so the message
    // shows the layout id instead of an integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here makes a missing view fail during binding, at once, rather than later when code
    // would read a field that had no view to hold.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ActivityKsProductDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached anywhere. With a null parent,
    // LayoutInflater also has no parent to build the root's layout parameters from, so layout
    // attributes on the root element are not applied at this point.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityKsProductDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Always inflates with attachToParent false, even when the caller asked for attaching, so that
    // inflate returns the layout's own root rather than the parent. A non-null parent still
    // supplies the layout parameters for that root.
    View root = inflater.inflate(com.melraren.mobile.android.R.layout.activity_ks_product_details, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true. The one-argument overload
      // passes false, so it never takes this branch.
      parent.addView(root);
    }
    // Binding runs after the optional addView, so when an id is missing the exception is thrown
    // while the root is already inside the parent.
    return bind(root);
  }
}
