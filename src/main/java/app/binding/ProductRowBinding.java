/*
 * Holds typed references to the views of one inflated product-row layout, so callers reach them as
 * fields instead of searching by id. Either inflate overload inflates the layout resource and
 * hands its root to bind. bind finds each required child by id in field order, passes four of the
 * found views to the bind methods of other binding classes, and gives everything to the private
 * constructor. If any required child is absent, bind throws with that child's resource name and no
 * binding is built. Every field is final, so a binding keeps the views it was built with for its
 * whole life.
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

import com.melraren.mobile.android.R;

/**
 * Instances come only from bind, because the constructor is private. Holding a binding keeps every
 * bound view reachable for as long as the binding itself is reachable.
 */
public final class ProductRowBinding {
  /**
   * The view bind was called with, kept private and exposed through getRoot. bind casts it to
   * LinearLayout before the constructor runs, so a root of any other class never reaches this
   * field.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public view field holds the child that bind found under the root by the matching id. The
   * declared type is enforced in bind, because the generic lookup result is cast to it on
   * assignment. A view of another class at that id therefore throws ClassCastException there
   * instead of being stored.
   */
  @NonNull
  public final ImageView alertIcon;

  @NonNull
  public final TextView alertMessage;

  /**
   * The only CardView field; the view at its id must be a CardView or a subclass for bind to
   * succeed.
   */
  @NonNull
  public final CardView alertMessageView;

  @NonNull
  public final TextView alertTitle;

  @NonNull
  public final TextView barcodeNumber;

  @NonNull
  public final LinearLayout barcodeNumberLayout;

  /**
   * Declared as plain View, so any view class at this id passes the lookup, and only View methods
   * are reachable without a further cast.
   */
  @NonNull
  public final View bottomSeparator;

  @NonNull
  public final TextView clearance;

  @NonNull
  public final LinearLayout complianceView;

  @NonNull
  public final TextView contentCount;

  @NonNull
  public final TextView customerPartNumber;

  @NonNull
  public final TextView customerPartNumberLabel;

  @NonNull
  public final LinearLayout customerPartNumberLayout;

  @NonNull
  public final TextView dispenseQuantity;

  @NonNull
  public final LinearLayout dispenseQuantityLayout;

  @NonNull
  public final TextView durableProduct;

  @NonNull
  public final TextView durableProductLabel;

  @NonNull
  public final LinearLayout durableProductLayout;

  @NonNull
  public final TextView inclementWeatherMessage;

  @NonNull
  public final TextView itemComments;

  @NonNull
  public final TextView itemCommentsLabel;

  @NonNull
  public final LinearLayout itemCommentsView;

  @NonNull
  public final LinearLayout itemLevelReferenceFieldsEditView;

  @NonNull
  public final TextView ksEmptyProductLocation;

  @NonNull
  public final LinearLayout ksEmptyProductView;

  @NonNull
  public final ImageView ksItemEditIcon;

  @NonNull
  public final RelativeLayout ksItemEditLayout;

  @NonNull
  public final TextView ksRtaMessage;

  @NonNull
  public final TextView ksScreenProductLocation;

  @NonNull
  public final LinearLayout ksScreenProductView;

  /**
   * Declared as FrameLayout, so the view at this id must be a FrameLayout or a subclass. Only
   * FrameLayout methods and those it inherits are reachable through this field.
   */
  @NonNull
  public final FrameLayout minusTextView;

  @NonNull
  public final TextView orderConfirmationLineItem;

  /**
   * A LinearLayout container rather than a TextView; its lookup in bind casts to LinearLayout.
   */
  @NonNull
  public final LinearLayout orderConfirmationLineItemLabel;

  @NonNull
  public final TextView orderConfirmationReferenceInfoLabel;

  @NonNull
  public final TextView partNumber;

  @NonNull
  public final LinearLayout plusMinusView;

  /**
   * Declared as FrameLayout like minusTextView, and checked the same way when bind assigns it.
   */
  @NonNull
  public final FrameLayout plusTextView;

  @NonNull
  public final TextView poLineNumber;

  @NonNull
  public final LinearLayout priceAndAvailability;

  /**
   * Holds the object that CartPriceBinding.bind returned for the view found at the price_view id,
   * not that view itself.
   */
  @NonNull
  public final CartPriceBinding priceView;

  /**
   * Holds the result of AddedEppBinding.bind for the view at product_added_epp_view; the raw view
   * is not kept in this class.
   */
  @NonNull
  public final AddedEppBinding productAddedEppView;

  @NonNull
  public final LinearLayout productAvailability;

  @NonNull
  public final TextView productAvailabilityLabel;

  @NonNull
  public final TextView productAvailabilityText;

  @NonNull
  public final TextView productBrand;

  @NonNull
  public final LinearLayout productDataView;

  @NonNull
  public final RelativeLayout productDescription;

  @NonNull
  public final RelativeLayout productDetailsLayoutView;

  /**
   * Holds the result of ProductEppBinding.bind for the view at product_epp_purchased_view, built
   * during the same bind call as every other field.
   */
  @NonNull
  public final ProductEppBinding productEppPurchasedView;

  @NonNull
  public final ImageView productImage;

  @NonNull
  public final RelativeLayout productImageDescription;

  /**
   * Plain View like the separators, so any view class at product_image_margin is accepted.
   */
  @NonNull
  public final View productImageMargin;

  @NonNull
  public final LinearLayout productLineItemLabels;

  @NonNull
  public final LinearLayout productLineItemLabelsLayout;

  @NonNull
  public final TextView productMinAndMax;

  @NonNull
  public final TextView productName;

  @NonNull
  public final TextView productNumber;

  @NonNull
  public final RelativeLayout productQuantityPrice;

  @NonNull
  public final LinearLayout productTaxCheck;

  @NonNull
  public final TextView productVendingLocation;

  @NonNull
  public final LinearLayout productVendingLocationLayout;

  @NonNull
  public final TextView purchaseDate;

  @NonNull
  public final TextView purchaseQty;

  @NonNull
  public final LinearLayout purchasedDateAndQuantityView;

  @NonNull
  public final RelativeLayout qtyAndPricingView;

  @NonNull
  public final LinearLayout quantityLayout;

  @NonNull
  public final TextView quantityText;

  @NonNull
  public final RelativeLayout quantityWarningLayout;

  /**
   * Typed as ImageView, so the view at quantity_warning_margin must be an ImageView or a subclass,
   * or bind throws ClassCastException.
   */
  @NonNull
  public final ImageView quantityWarningMargin;

  /**
   * Holds the result of QuantityWarningBinding.bind for the view at quantity_warning_tooltip; the
   * raw view is not kept in this class.
   */
  @NonNull
  public final QuantityWarningBinding quantityWarningTooltip;

  @NonNull
  public final TextView refItemCommentsEditLabel;

  /**
   * Typed as TextView, so an EditText at this id also passes the cast, since EditText extends
   * TextView. Only TextView methods are reachable without a further cast.
   */
  @NonNull
  public final TextView refItemCommentsEditText;

  @NonNull
  public final LinearLayout refItemCommentsEditView;

  @NonNull
  public final TextView refPartNoEditLabel;

  @NonNull
  public final TextView refPartNoEditText;

  @NonNull
  public final LinearLayout refPartNoEditView;

  @NonNull
  public final TextView refPoLineNoEditLabel;

  @NonNull
  public final TextView refPoLineNoEditText;

  @NonNull
  public final LinearLayout refPoLineNoEditView;

  @NonNull
  public final TextView refSpecialNoteEditLabel;

  @NonNull
  public final TextView refSpecialNoteEditText;

  @NonNull
  public final LinearLayout refSpecialNoteEditView;

  @NonNull
  public final LinearLayout referenceFieldsView;

  /**
   * The last field that bind fills from a lookup before it casts the root for roProductRow.
   */
  @NonNull
  public final TextView referenceInfoLabel;

  /**
   * Not found by id: bind assigns the root view itself here, so this field and getRoot return
   * the same object.
   */
  @NonNull
  public final LinearLayout roProductRow;

  /**
   * The three separators are declared as plain View, so their lookups accept any view class.
   */
  @NonNull
  public final View separator1;

  @NonNull
  public final View separator2;

  @NonNull
  public final View separator3;

  @NonNull
  public final LinearLayout sourcedItemDescription;

  @NonNull
  public final LinearLayout sourcedItemHeader;

  @NonNull
  public final TextView sourcedItemHeaderQuote;

  @NonNull
  public final TextView sourcedItemHeaderQuoteExpiration;

  @NonNull
  public final LinearLayout sourcedItemMfrModelLine;

  @NonNull
  public final TextView sourcedItemMfrModelNum;

  @NonNull
  public final TextView sourcedItemMinimumQty;

  @NonNull
  public final TextView sourcedItemName;

  @NonNull
  public final TextView sourcedItemSupplierModel;

  @NonNull
  public final TextView specialNotes;

  private ProductRowBinding(@NonNull LinearLayout rootView, @NonNull ImageView alertIcon,
      @NonNull TextView alertMessage, @NonNull CardView alertMessageView,
      @NonNull TextView alertTitle, @NonNull TextView barcodeNumber,
      @NonNull LinearLayout barcodeNumberLayout, @NonNull View bottomSeparator,
      @NonNull TextView clearance, @NonNull LinearLayout complianceView,
      @NonNull TextView contentCount, @NonNull TextView customerPartNumber,
      @NonNull TextView customerPartNumberLabel, @NonNull LinearLayout customerPartNumberLayout,
      @NonNull TextView dispenseQuantity, @NonNull LinearLayout dispenseQuantityLayout,
      @NonNull TextView durableProduct, @NonNull TextView durableProductLabel,
      @NonNull LinearLayout durableProductLayout, @NonNull TextView inclementWeatherMessage,
      @NonNull TextView itemComments, @NonNull TextView itemCommentsLabel,
      @NonNull LinearLayout itemCommentsView, @NonNull LinearLayout itemLevelReferenceFieldsEditView,
      @NonNull TextView ksEmptyProductLocation, @NonNull LinearLayout ksEmptyProductView,
      @NonNull ImageView ksItemEditIcon, @NonNull RelativeLayout ksItemEditLayout,
      @NonNull TextView ksRtaMessage, @NonNull TextView ksScreenProductLocation,
      @NonNull LinearLayout ksScreenProductView, @NonNull FrameLayout minusTextView,
      @NonNull TextView orderConfirmationLineItem,
      @NonNull LinearLayout orderConfirmationLineItemLabel,
      @NonNull TextView orderConfirmationReferenceInfoLabel, @NonNull TextView partNumber,
      @NonNull LinearLayout plusMinusView, @NonNull FrameLayout plusTextView,
      @NonNull TextView poLineNumber, @NonNull LinearLayout priceAndAvailability,
      @NonNull CartPriceBinding priceView, @NonNull AddedEppBinding productAddedEppView,
      @NonNull LinearLayout productAvailability, @NonNull TextView productAvailabilityLabel,
      @NonNull TextView productAvailabilityText, @NonNull TextView productBrand,
      @NonNull LinearLayout productDataView, @NonNull RelativeLayout productDescription,
      @NonNull RelativeLayout productDetailsLayoutView,
      @NonNull ProductEppBinding productEppPurchasedView, @NonNull ImageView productImage,
      @NonNull RelativeLayout productImageDescription, @NonNull View productImageMargin,
      @NonNull LinearLayout productLineItemLabels,
      @NonNull LinearLayout productLineItemLabelsLayout, @NonNull TextView productMinAndMax,
      @NonNull TextView productName, @NonNull TextView productNumber,
      @NonNull RelativeLayout productQuantityPrice, @NonNull LinearLayout productTaxCheck,
      @NonNull TextView productVendingLocation,
      @NonNull LinearLayout productVendingLocationLayout, @NonNull TextView purchaseDate,
      @NonNull TextView purchaseQty, @NonNull LinearLayout purchasedDateAndQuantityView,
      @NonNull RelativeLayout qtyAndPricingView, @NonNull LinearLayout quantityLayout,
      @NonNull TextView quantityText, @NonNull RelativeLayout quantityWarningLayout,
      @NonNull ImageView quantityWarningMargin, @NonNull QuantityWarningBinding quantityWarningTooltip,
      @NonNull TextView refItemCommentsEditLabel, @NonNull TextView refItemCommentsEditText,
      @NonNull LinearLayout refItemCommentsEditView, @NonNull TextView refPartNoEditLabel,
      @NonNull TextView refPartNoEditText, @NonNull LinearLayout refPartNoEditView,
      @NonNull TextView refPoLineNoEditLabel, @NonNull TextView refPoLineNoEditText,
      @NonNull LinearLayout refPoLineNoEditView, @NonNull TextView refSpecialNoteEditLabel,
      @NonNull TextView refSpecialNoteEditText, @NonNull LinearLayout refSpecialNoteEditView,
      @NonNull LinearLayout referenceFieldsView, @NonNull TextView referenceInfoLabel,
      @NonNull LinearLayout roProductRow, @NonNull View separator1, @NonNull View separator2,
      @NonNull View separator3, @NonNull LinearLayout sourcedItemDescription,
      @NonNull LinearLayout sourcedItemHeader, @NonNull TextView sourcedItemHeaderQuote,
      @NonNull TextView sourcedItemHeaderQuoteExpiration,
      @NonNull LinearLayout sourcedItemMfrModelLine, @NonNull TextView sourcedItemMfrModelNum,
      @NonNull TextView sourcedItemMinimumQty, @NonNull TextView sourcedItemName,
      @NonNull TextView sourcedItemSupplierModel, @NonNull TextView specialNotes) {
    // Stores each argument unchanged and runs no checks of its own. The non-null guarantee rests
    // on bind, which reaches this call only after every lookup has returned a view. bind passes
    // the same object for rootView and roProductRow.
    this.rootView = rootView;
    this.alertIcon = alertIcon;
    this.alertMessage = alertMessage;
    this.alertMessageView = alertMessageView;
    this.alertTitle = alertTitle;
    this.barcodeNumber = barcodeNumber;
    this.barcodeNumberLayout = barcodeNumberLayout;
    this.bottomSeparator = bottomSeparator;
    this.clearance = clearance;
    this.complianceView = complianceView;
    this.contentCount = contentCount;
    this.customerPartNumber = customerPartNumber;
    this.customerPartNumberLabel = customerPartNumberLabel;
    this.customerPartNumberLayout = customerPartNumberLayout;
    this.dispenseQuantity = dispenseQuantity;
    this.dispenseQuantityLayout = dispenseQuantityLayout;
    this.durableProduct = durableProduct;
    this.durableProductLabel = durableProductLabel;
    this.durableProductLayout = durableProductLayout;
    this.inclementWeatherMessage = inclementWeatherMessage;
    this.itemComments = itemComments;
    this.itemCommentsLabel = itemCommentsLabel;
    this.itemCommentsView = itemCommentsView;
    this.itemLevelReferenceFieldsEditView = itemLevelReferenceFieldsEditView;
    this.ksEmptyProductLocation = ksEmptyProductLocation;
    this.ksEmptyProductView = ksEmptyProductView;
    this.ksItemEditIcon = ksItemEditIcon;
    this.ksItemEditLayout = ksItemEditLayout;
    this.ksRtaMessage = ksRtaMessage;
    this.ksScreenProductLocation = ksScreenProductLocation;
    this.ksScreenProductView = ksScreenProductView;
    this.minusTextView = minusTextView;
    this.orderConfirmationLineItem = orderConfirmationLineItem;
    this.orderConfirmationLineItemLabel = orderConfirmationLineItemLabel;
    this.orderConfirmationReferenceInfoLabel = orderConfirmationReferenceInfoLabel;
    this.partNumber = partNumber;
    this.plusMinusView = plusMinusView;
    this.plusTextView = plusTextView;
    this.poLineNumber = poLineNumber;
    this.priceAndAvailability = priceAndAvailability;
    this.priceView = priceView;
    this.productAddedEppView = productAddedEppView;
    this.productAvailability = productAvailability;
    this.productAvailabilityLabel = productAvailabilityLabel;
    this.productAvailabilityText = productAvailabilityText;
    this.productBrand = productBrand;
    this.productDataView = productDataView;
    this.productDescription = productDescription;
    this.productDetailsLayoutView = productDetailsLayoutView;
    this.productEppPurchasedView = productEppPurchasedView;
    this.productImage = productImage;
    this.productImageDescription = productImageDescription;
    this.productImageMargin = productImageMargin;
    this.productLineItemLabels = productLineItemLabels;
    this.productLineItemLabelsLayout = productLineItemLabelsLayout;
    this.productMinAndMax = productMinAndMax;
    this.productName = productName;
    this.productNumber = productNumber;
    this.productQuantityPrice = productQuantityPrice;
    this.productTaxCheck = productTaxCheck;
    this.productVendingLocation = productVendingLocation;
    this.productVendingLocationLayout = productVendingLocationLayout;
    this.purchaseDate = purchaseDate;
    this.purchaseQty = purchaseQty;
    this.purchasedDateAndQuantityView = purchasedDateAndQuantityView;
    this.qtyAndPricingView = qtyAndPricingView;
    this.quantityLayout = quantityLayout;
    this.quantityText = quantityText;
    this.quantityWarningLayout = quantityWarningLayout;
    this.quantityWarningMargin = quantityWarningMargin;
    this.quantityWarningTooltip = quantityWarningTooltip;
    this.refItemCommentsEditLabel = refItemCommentsEditLabel;
    this.refItemCommentsEditText = refItemCommentsEditText;
    this.refItemCommentsEditView = refItemCommentsEditView;
    this.refPartNoEditLabel = refPartNoEditLabel;
    this.refPartNoEditText = refPartNoEditText;
    this.refPartNoEditView = refPartNoEditView;
    this.refPoLineNoEditLabel = refPoLineNoEditLabel;
    this.refPoLineNoEditText = refPoLineNoEditText;
    this.refPoLineNoEditView = refPoLineNoEditView;
    this.refSpecialNoteEditLabel = refSpecialNoteEditLabel;
    this.refSpecialNoteEditText = refSpecialNoteEditText;
    this.refSpecialNoteEditView = refSpecialNoteEditView;
    this.referenceFieldsView = referenceFieldsView;
    this.referenceInfoLabel = referenceInfoLabel;
    this.roProductRow = roProductRow;
    this.separator1 = separator1;
    this.separator2 = separator2;
    this.separator3 = separator3;
    this.sourcedItemDescription = sourcedItemDescription;
    this.sourcedItemHeader = sourcedItemHeader;
    this.sourcedItemHeaderQuote = sourcedItemHeaderQuote;
    this.sourcedItemHeaderQuoteExpiration = sourcedItemHeaderQuoteExpiration;
    this.sourcedItemMfrModelLine = sourcedItemMfrModelLine;
    this.sourcedItemMfrModelNum = sourcedItemMfrModelNum;
    this.sourcedItemMinimumQty = sourcedItemMinimumQty;
    this.sourcedItemName = sourcedItemName;
    this.sourcedItemSupplierModel = sourcedItemSupplierModel;
    this.specialNotes = specialNotes;
  }

  /**
   * Returns the same object as roProductRow.
   */
  @NonNull
  public LinearLayout getRoot() {
    // Typed LinearLayout, so callers can use layout methods without a cast; the type was checked
    // once in bind.
    return rootView;
  }

  /**
   * With a null parent the inflater has no parent to build layout parameters from, and the
   * returned root is not attached. Adding getRoot to a container is left to the caller.
   */
  @NonNull
  public static ProductRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attaching, even when attachToParent is true. That way the inflater
    // returns the layout's own root rather than parent, and bind needs the layout's root. A
    // non-null parent is still used to build the root's layout parameters.
    View root = inflater.inflate(R.layout.ro_product_row, parent, false);
    // Attaching happens here, after inflation, instead of inside the inflater. attachToParent true
    // with a null parent throws NullPointerException at addView, so callers that attach must pass
    // a parent.
    if (attachToParent) {
      // addView with no index appends the root after parent's existing children.
      parent.addView(root);
    }
    // Binding runs after any attach. If a required view is missing, bind throws while the root is
    // already a child of parent.
    return bind(root);
  }

  /**
   * Finds every required view under rootView and builds the binding, or throws if any view is
   * absent. Lookups run in field order and stop at the first miss, so when several views are
   * missing only the first in this order is named. rootView must be a LinearLayout, because it
   * doubles as roProductRow.
   */
  @NonNull
  public static ProductRowBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // The return sits inside this labeled block, so falling out of the block can only mean a
    // failed lookup. Each break skips every later lookup and the constructor call and lands
    // directly on the code that builds the exception.
    missingId: {
      // id is set before each lookup, not after it, so at a break it holds the id of the lookup
      // that just failed. For example, if alert_icon and alert_title are both absent, the first
      // check breaks with id equal to R.id.alert_icon, and alert_title is never searched for.
      id = R.id.alert_icon;
      // findChildViewById searches the views under rootView and skips rootView itself, so the root
      // can never satisfy one of these ids. A null result means no descendant has the id.
      ImageView alertIcon = ViewBindings.findChildViewById(rootView, id);
      if (alertIcon == null) {
        break missingId;
      }

      id = R.id.alert_message;
      TextView alertMessage = ViewBindings.findChildViewById(rootView, id);
      if (alertMessage == null) {
        break missingId;
      }

      id = R.id.alert_message_view;
      CardView alertMessageView = ViewBindings.findChildViewById(rootView, id);
      if (alertMessageView == null) {
        break missingId;
      }

      id = R.id.alert_title;
      TextView alertTitle = ViewBindings.findChildViewById(rootView, id);
      if (alertTitle == null) {
        break missingId;
      }

      id = R.id.barcode_number;
      TextView barcodeNumber = ViewBindings.findChildViewById(rootView, id);
      if (barcodeNumber == null) {
        break missingId;
      }

      id = R.id.barcode_number_layout;
      LinearLayout barcodeNumberLayout = ViewBindings.findChildViewById(rootView, id);
      if (barcodeNumberLayout == null) {
        break missingId;
      }

      id = R.id.bottom_separator;
      // The local is plain View, matching the field, so no class check applies to
      // bottom_separator.
      View bottomSeparator = ViewBindings.findChildViewById(rootView, id);
      if (bottomSeparator == null) {
        break missingId;
      }

      id = R.id.clearance;
      TextView clearance = ViewBindings.findChildViewById(rootView, id);
      if (clearance == null) {
        break missingId;
      }

      id = R.id.compliance_view;
      LinearLayout complianceView = ViewBindings.findChildViewById(rootView, id);
      if (complianceView == null) {
        break missingId;
      }

      id = R.id.content_count;
      TextView contentCount = ViewBindings.findChildViewById(rootView, id);
      if (contentCount == null) {
        break missingId;
      }

      id = R.id.customer_part_number;
      TextView customerPartNumber = ViewBindings.findChildViewById(rootView, id);
      if (customerPartNumber == null) {
        break missingId;
      }

      id = R.id.customer_part_number_label;
      TextView customerPartNumberLabel = ViewBindings.findChildViewById(rootView, id);
      if (customerPartNumberLabel == null) {
        break missingId;
      }

      id = R.id.customer_part_number_layout;
      LinearLayout customerPartNumberLayout = ViewBindings.findChildViewById(rootView, id);
      if (customerPartNumberLayout == null) {
        break missingId;
      }

      id = R.id.dispense_quantity;
      TextView dispenseQuantity = ViewBindings.findChildViewById(rootView, id);
      if (dispenseQuantity == null) {
        break missingId;
      }

      id = R.id.dispense_quantity_layout;
      LinearLayout dispenseQuantityLayout = ViewBindings.findChildViewById(rootView, id);
      if (dispenseQuantityLayout == null) {
        break missingId;
      }

      id = R.id.durable_product;
      TextView durableProduct = ViewBindings.findChildViewById(rootView, id);
      if (durableProduct == null) {
        break missingId;
      }

      id = R.id.durable_product_label;
      TextView durableProductLabel = ViewBindings.findChildViewById(rootView, id);
      if (durableProductLabel == null) {
        break missingId;
      }

      id = R.id.durable_product_layout;
      LinearLayout durableProductLayout = ViewBindings.findChildViewById(rootView, id);
      if (durableProductLayout == null) {
        break missingId;
      }

      id = R.id.inclement_weather_message;
      TextView inclementWeatherMessage = ViewBindings.findChildViewById(rootView, id);
      if (inclementWeatherMessage == null) {
        break missingId;
      }

      id = R.id.item_comments;
      TextView itemComments = ViewBindings.findChildViewById(rootView, id);
      if (itemComments == null) {
        break missingId;
      }

      id = R.id.item_comments_label;
      TextView itemCommentsLabel = ViewBindings.findChildViewById(rootView, id);
      if (itemCommentsLabel == null) {
        break missingId;
      }

      id = R.id.item_comments_view;
      LinearLayout itemCommentsView = ViewBindings.findChildViewById(rootView, id);
      if (itemCommentsView == null) {
        break missingId;
      }

      id = R.id.item_level_reference_fields_edit_view;
      LinearLayout itemLevelReferenceFieldsEditView = ViewBindings.findChildViewById(rootView, id);
      if (itemLevelReferenceFieldsEditView == null) {
        break missingId;
      }

      id = R.id.ks_empty_product_location;
      TextView ksEmptyProductLocation = ViewBindings.findChildViewById(rootView, id);
      if (ksEmptyProductLocation == null) {
        break missingId;
      }

      id = R.id.ks_empty_product_view;
      LinearLayout ksEmptyProductView = ViewBindings.findChildViewById(rootView, id);
      if (ksEmptyProductView == null) {
        break missingId;
      }

      id = R.id.ks_item_edit_icon;
      ImageView ksItemEditIcon = ViewBindings.findChildViewById(rootView, id);
      if (ksItemEditIcon == null) {
        break missingId;
      }

      id = R.id.ks_item_edit_layout;
      RelativeLayout ksItemEditLayout = ViewBindings.findChildViewById(rootView, id);
      if (ksItemEditLayout == null) {
        break missingId;
      }

      id = R.id.ks_rta_message;
      TextView ksRtaMessage = ViewBindings.findChildViewById(rootView, id);
      if (ksRtaMessage == null) {
        break missingId;
      }

      id = R.id.ks_screen_product_location;
      TextView ksScreenProductLocation = ViewBindings.findChildViewById(rootView, id);
      if (ksScreenProductLocation == null) {
        break missingId;
      }

      id = R.id.ks_screen_product_view;
      LinearLayout ksScreenProductView = ViewBindings.findChildViewById(rootView, id);
      if (ksScreenProductView == null) {
        break missingId;
      }

      id = R.id.minus_text_view;
      // The assignment casts to FrameLayout. A view of another class at minus_text_view throws
      // ClassCastException here, which leaves bind directly instead of taking the missing-view
      // path.
      FrameLayout minusTextView = ViewBindings.findChildViewById(rootView, id);
      if (minusTextView == null) {
        break missingId;
      }

      id = R.id.order_confirmation_line_item;
      TextView orderConfirmationLineItem = ViewBindings.findChildViewById(rootView, id);
      if (orderConfirmationLineItem == null) {
        break missingId;
      }

      id = R.id.order_confirmation_line_item_label;
      // Cast to LinearLayout on assignment, so the view at order_confirmation_line_item_label must
      // be a LinearLayout or a subclass.
      LinearLayout orderConfirmationLineItemLabel = ViewBindings.findChildViewById(rootView, id);
      if (orderConfirmationLineItemLabel == null) {
        break missingId;
      }

      id = R.id.order_confirmation_reference_info_label;
      TextView orderConfirmationReferenceInfoLabel = ViewBindings.findChildViewById(rootView, id);
      if (orderConfirmationReferenceInfoLabel == null) {
        break missingId;
      }

      id = R.id.part_number;
      TextView partNumber = ViewBindings.findChildViewById(rootView, id);
      if (partNumber == null) {
        break missingId;
      }

      id = R.id.plus_minus_view;
      LinearLayout plusMinusView = ViewBindings.findChildViewById(rootView, id);
      if (plusMinusView == null) {
        break missingId;
      }

      id = R.id.plus_text_view;
      // Checked like minus_text_view: the view must be a FrameLayout, or ClassCastException
      // escapes bind.
      FrameLayout plusTextView = ViewBindings.findChildViewById(rootView, id);
      if (plusTextView == null) {
        break missingId;
      }

      id = R.id.po_line_number;
      TextView poLineNumber = ViewBindings.findChildViewById(rootView, id);
      if (poLineNumber == null) {
        break missingId;
      }

      id = R.id.price_and_availability;
      LinearLayout priceAndAvailability = ViewBindings.findChildViewById(rootView, id);
      if (priceAndAvailability == null) {
        break missingId;
      }

      id = R.id.price_view;
      // Found as plain View because it is handed straight to CartPriceBinding.bind rather than
      // stored. Only the binding that call returns reaches the constructor.
      View priceView = ViewBindings.findChildViewById(rootView, id);
      if (priceView == null) {
        break missingId;
      }
      // The nested bind runs at once, before any later lookup. Anything it throws therefore
      // surfaces ahead of a missing view further down this list and leaves this method without
      // passing through the labeled block's exit.
      CartPriceBinding priceViewBinding = CartPriceBinding.bind(priceView);

      id = R.id.product_added_epp_view;
      // Same pattern as price_view: found as plain View, checked for null, then wrapped by its own
      // binding class.
      View productAddedEppView = ViewBindings.findChildViewById(rootView, id);
      if (productAddedEppView == null) {
        break missingId;
      }
      // Runs AddedEppBinding.bind immediately; the local view is not kept once its binding exists.
      AddedEppBinding productAddedEppViewBinding = AddedEppBinding.bind(productAddedEppView);

      id = R.id.product_availability;
      LinearLayout productAvailability = ViewBindings.findChildViewById(rootView, id);
      if (productAvailability == null) {
        break missingId;
      }

      id = R.id.product_availability_label;
      TextView productAvailabilityLabel = ViewBindings.findChildViewById(rootView, id);
      if (productAvailabilityLabel == null) {
        break missingId;
      }

      id = R.id.product_availability_text;
      TextView productAvailabilityText = ViewBindings.findChildViewById(rootView, id);
      if (productAvailabilityText == null) {
        break missingId;
      }

      id = R.id.product_brand;
      TextView productBrand = ViewBindings.findChildViewById(rootView, id);
      if (productBrand == null) {
        break missingId;
      }

      id = R.id.product_data_view;
      LinearLayout productDataView = ViewBindings.findChildViewById(rootView, id);
      if (productDataView == null) {
        break missingId;
      }

      id = R.id.product_description;
      RelativeLayout productDescription = ViewBindings.findChildViewById(rootView, id);
      if (productDescription == null) {
        break missingId;
      }

      id = R.id.product_details_layout_view;
      RelativeLayout productDetailsLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (productDetailsLayoutView == null) {
        break missingId;
      }

      id = R.id.product_epp_purchased_view;
      // Found as plain View only to be passed to ProductEppBinding.bind on the next step.
      View productEppPurchasedView = ViewBindings.findChildViewById(rootView, id);
      if (productEppPurchasedView == null) {
        break missingId;
      }
      // This nested bind also runs before the lookups that follow, so its own failures come before
      // those of product_image and later ids.
      ProductEppBinding productEppPurchasedViewBinding = ProductEppBinding.bind(productEppPurchasedView);

      id = R.id.product_image;
      ImageView productImage = ViewBindings.findChildViewById(rootView, id);
      if (productImage == null) {
        break missingId;
      }

      id = R.id.product_image_description;
      RelativeLayout productImageDescription = ViewBindings.findChildViewById(rootView, id);
      if (productImageDescription == null) {
        break missingId;
      }

      id = R.id.product_image_margin;
      View productImageMargin = ViewBindings.findChildViewById(rootView, id);
      if (productImageMargin == null) {
        break missingId;
      }

      id = R.id.product_line_item_labels;
      LinearLayout productLineItemLabels = ViewBindings.findChildViewById(rootView, id);
      if (productLineItemLabels == null) {
        break missingId;
      }

      id = R.id.product_line_item_labels_layout;
      LinearLayout productLineItemLabelsLayout = ViewBindings.findChildViewById(rootView, id);
      if (productLineItemLabelsLayout == null) {
        break missingId;
      }

      id = R.id.product_min_and_max;
      TextView productMinAndMax = ViewBindings.findChildViewById(rootView, id);
      if (productMinAndMax == null) {
        break missingId;
      }

      id = R.id.product_name;
      TextView productName = ViewBindings.findChildViewById(rootView, id);
      if (productName == null) {
        break missingId;
      }

      id = R.id.product_number;
      TextView productNumber = ViewBindings.findChildViewById(rootView, id);
      if (productNumber == null) {
        break missingId;
      }

      id = R.id.product_quantity_price;
      RelativeLayout productQuantityPrice = ViewBindings.findChildViewById(rootView, id);
      if (productQuantityPrice == null) {
        break missingId;
      }

      id = R.id.product_tax_check;
      LinearLayout productTaxCheck = ViewBindings.findChildViewById(rootView, id);
      if (productTaxCheck == null) {
        break missingId;
      }

      id = R.id.product_vending_location;
      TextView productVendingLocation = ViewBindings.findChildViewById(rootView, id);
      if (productVendingLocation == null) {
        break missingId;
      }

      id = R.id.product_vending_location_layout;
      LinearLayout productVendingLocationLayout = ViewBindings.findChildViewById(rootView, id);
      if (productVendingLocationLayout == null) {
        break missingId;
      }

      id = R.id.purchase_date;
      TextView purchaseDate = ViewBindings.findChildViewById(rootView, id);
      if (purchaseDate == null) {
        break missingId;
      }

      id = R.id.purchase_qty;
      TextView purchaseQty = ViewBindings.findChildViewById(rootView, id);
      if (purchaseQty == null) {
        break missingId;
      }

      id = R.id.purchased_date_and_quantity_view;
      LinearLayout purchasedDateAndQuantityView = ViewBindings.findChildViewById(rootView, id);
      if (purchasedDateAndQuantityView == null) {
        break missingId;
      }

      id = R.id.qty_and_pricing_view;
      RelativeLayout qtyAndPricingView = ViewBindings.findChildViewById(rootView, id);
      if (qtyAndPricingView == null) {
        break missingId;
      }

      id = R.id.quantity_layout;
      LinearLayout quantityLayout = ViewBindings.findChildViewById(rootView, id);
      if (quantityLayout == null) {
        break missingId;
      }

      id = R.id.quantity_text;
      TextView quantityText = ViewBindings.findChildViewById(rootView, id);
      if (quantityText == null) {
        break missingId;
      }

      id = R.id.quantity_warning_layout;
      RelativeLayout quantityWarningLayout = ViewBindings.findChildViewById(rootView, id);
      if (quantityWarningLayout == null) {
        break missingId;
      }

      id = R.id.quantity_warning_margin;
      ImageView quantityWarningMargin = ViewBindings.findChildViewById(rootView, id);
      if (quantityWarningMargin == null) {
        break missingId;
      }

      id = R.id.quantity_warning_tooltip;
      // Found as plain View and wrapped next, like the other three nested bindings.
      View quantityWarningTooltip = ViewBindings.findChildViewById(rootView, id);
      if (quantityWarningTooltip == null) {
        break missingId;
      }
      // The last nested binding built; every later lookup is a direct view lookup.
      QuantityWarningBinding quantityWarningTooltipBinding = QuantityWarningBinding.bind(quantityWarningTooltip);

      id = R.id.ref_item_comments_edit_label;
      TextView refItemCommentsEditLabel = ViewBindings.findChildViewById(rootView, id);
      if (refItemCommentsEditLabel == null) {
        break missingId;
      }

      id = R.id.ref_item_comments_edit_text;
      TextView refItemCommentsEditText = ViewBindings.findChildViewById(rootView, id);
      if (refItemCommentsEditText == null) {
        break missingId;
      }

      id = R.id.ref_item_comments_edit_view;
      LinearLayout refItemCommentsEditView = ViewBindings.findChildViewById(rootView, id);
      if (refItemCommentsEditView == null) {
        break missingId;
      }

      id = R.id.ref_part_no_edit_label;
      TextView refPartNoEditLabel = ViewBindings.findChildViewById(rootView, id);
      if (refPartNoEditLabel == null) {
        break missingId;
      }

      id = R.id.ref_part_no_edit_text;
      TextView refPartNoEditText = ViewBindings.findChildViewById(rootView, id);
      if (refPartNoEditText == null) {
        break missingId;
      }

      id = R.id.ref_part_no_edit_view;
      LinearLayout refPartNoEditView = ViewBindings.findChildViewById(rootView, id);
      if (refPartNoEditView == null) {
        break missingId;
      }

      id = R.id.ref_po_line_no_edit_label;
      TextView refPoLineNoEditLabel = ViewBindings.findChildViewById(rootView, id);
      if (refPoLineNoEditLabel == null) {
        break missingId;
      }

      id = R.id.ref_po_line_no_edit_text;
      TextView refPoLineNoEditText = ViewBindings.findChildViewById(rootView, id);
      if (refPoLineNoEditText == null) {
        break missingId;
      }

      id = R.id.ref_po_line_no_edit_view;
      LinearLayout refPoLineNoEditView = ViewBindings.findChildViewById(rootView, id);
      if (refPoLineNoEditView == null) {
        break missingId;
      }

      id = R.id.ref_special_note_edit_label;
      TextView refSpecialNoteEditLabel = ViewBindings.findChildViewById(rootView, id);
      if (refSpecialNoteEditLabel == null) {
        break missingId;
      }

      id = R.id.ref_special_note_edit_text;
      TextView refSpecialNoteEditText = ViewBindings.findChildViewById(rootView, id);
      if (refSpecialNoteEditText == null) {
        break missingId;
      }

      id = R.id.ref_special_note_edit_view;
      LinearLayout refSpecialNoteEditView = ViewBindings.findChildViewById(rootView, id);
      if (refSpecialNoteEditView == null) {
        break missingId;
      }

      id = R.id.reference_fields_view;
      LinearLayout referenceFieldsView = ViewBindings.findChildViewById(rootView, id);
      if (referenceFieldsView == null) {
        break missingId;
      }

      id = R.id.reference_info_label;
      TextView referenceInfoLabel = ViewBindings.findChildViewById(rootView, id);
      if (referenceInfoLabel == null) {
        break missingId;
      }

      // Not a lookup: the root is cast rather than found, because findChildViewById skips the
      // root. The cast comes after the reference_info_label check, so a root that is not a
      // LinearLayout still reports an earlier missing view through NullPointerException. Only when
      // all earlier views exist does it throw ClassCastException here. id is left at
      // R.id.reference_info_label and is not changed by this step.
      LinearLayout roProductRow = (LinearLayout) rootView;

      id = R.id.separator1;
      // Lookups resume after the root cast, and a miss from here to the end still breaks to the
      // same exception path.
      View separator1 = ViewBindings.findChildViewById(rootView, id);
      if (separator1 == null) {
        break missingId;
      }

      id = R.id.separator2;
      View separator2 = ViewBindings.findChildViewById(rootView, id);
      if (separator2 == null) {
        break missingId;
      }

      id = R.id.separator3;
      View separator3 = ViewBindings.findChildViewById(rootView, id);
      if (separator3 == null) {
        break missingId;
      }

      id = R.id.sourced_item_description;
      LinearLayout sourcedItemDescription = ViewBindings.findChildViewById(rootView, id);
      if (sourcedItemDescription == null) {
        break missingId;
      }

      id = R.id.sourced_item_header;
      LinearLayout sourcedItemHeader = ViewBindings.findChildViewById(rootView, id);
      if (sourcedItemHeader == null) {
        break missingId;
      }

      id = R.id.sourced_item_header_quote;
      TextView sourcedItemHeaderQuote = ViewBindings.findChildViewById(rootView, id);
      if (sourcedItemHeaderQuote == null) {
        break missingId;
      }

      id = R.id.sourced_item_header_quote_expiration;
      TextView sourcedItemHeaderQuoteExpiration = ViewBindings.findChildViewById(rootView, id);
      if (sourcedItemHeaderQuoteExpiration == null) {
        break missingId;
      }

      id = R.id.sourced_item_mfr_model_line;
      LinearLayout sourcedItemMfrModelLine = ViewBindings.findChildViewById(rootView, id);
      if (sourcedItemMfrModelLine == null) {
        break missingId;
      }

      id = R.id.sourced_item_mfr_model_num;
      TextView sourcedItemMfrModelNum = ViewBindings.findChildViewById(rootView, id);
      if (sourcedItemMfrModelNum == null) {
        break missingId;
      }

      id = R.id.sourced_item_minimum_qty;
      TextView sourcedItemMinimumQty = ViewBindings.findChildViewById(rootView, id);
      if (sourcedItemMinimumQty == null) {
        break missingId;
      }

      id = R.id.sourced_item_name;
      TextView sourcedItemName = ViewBindings.findChildViewById(rootView, id);
      if (sourcedItemName == null) {
        break missingId;
      }

      id = R.id.sourced_item_supplier_model;
      TextView sourcedItemSupplierModel = ViewBindings.findChildViewById(rootView, id);
      if (sourcedItemSupplierModel == null) {
        break missingId;
      }

      id = R.id.special_notes;
      // The final required view; once it is found, control goes straight to the constructor call.
      TextView specialNotes = ViewBindings.findChildViewById(rootView, id);
      if (specialNotes == null) {
        break missingId;
      }

      // Casts the root a second time. This cast cannot fail here, because the same object already
      // passed the cast for roProductRow.
      return new ProductRowBinding((LinearLayout) rootView, alertIcon, alertMessage, alertMessageView,
          alertTitle, barcodeNumber, barcodeNumberLayout, bottomSeparator, clearance,
          complianceView, contentCount, customerPartNumber, customerPartNumberLabel,
          customerPartNumberLayout, dispenseQuantity, dispenseQuantityLayout, durableProduct,
          durableProductLabel, durableProductLayout, inclementWeatherMessage, itemComments,
          itemCommentsLabel, itemCommentsView, itemLevelReferenceFieldsEditView,
          ksEmptyProductLocation, ksEmptyProductView, ksItemEditIcon, ksItemEditLayout, ksRtaMessage,
          ksScreenProductLocation, ksScreenProductView, minusTextView, orderConfirmationLineItem,
          orderConfirmationLineItemLabel, orderConfirmationReferenceInfoLabel, partNumber,
          plusMinusView, plusTextView, poLineNumber, priceAndAvailability, priceViewBinding,
          productAddedEppViewBinding, productAvailability, productAvailabilityLabel,
          productAvailabilityText, productBrand, productDataView, productDescription,
          productDetailsLayoutView, productEppPurchasedViewBinding, productImage,
          productImageDescription, productImageMargin, productLineItemLabels,
          productLineItemLabelsLayout, productMinAndMax, productName, productNumber,
          productQuantityPrice, productTaxCheck, productVendingLocation,
          productVendingLocationLayout, purchaseDate, purchaseQty, purchasedDateAndQuantityView,
          qtyAndPricingView, quantityLayout, quantityText, quantityWarningLayout,
          quantityWarningMargin, quantityWarningTooltipBinding, refItemCommentsEditLabel,
          refItemCommentsEditText, refItemCommentsEditView, refPartNoEditLabel, refPartNoEditText,
          refPartNoEditView, refPoLineNoEditLabel, refPoLineNoEditText, refPoLineNoEditView,
          refSpecialNoteEditLabel, refSpecialNoteEditText, refSpecialNoteEditView,
          referenceFieldsView, referenceInfoLabel, roProductRow, separator1, separator2,
          separator3, sourcedItemDescription, sourcedItemHeader, sourcedItemHeaderQuote,
          sourcedItemHeaderQuoteExpiration, sourcedItemMfrModelLine, sourcedItemMfrModelNum,
          sourcedItemMinimumQty, sourcedItemName, sourcedItemSupplierModel, specialNotes);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full name of the
    // form package:type/entry, so the message names the view as written in resources rather than
    // as a number. For example, a missing special_notes view gives a name ending in
    // id/special_notes.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so no throws clause is needed. Both inflate overloads pass it on
    // to their callers unchanged, because neither catches anything around bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
