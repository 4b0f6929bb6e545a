/*
 * Wraps one inflated ro_product_row layout in an object of final view fields, so callers reach
 * each view without their own lookups. inflate, and inflateAndAttach, which delegates to it,
 * inflates the layout, optionally adds it to a parent, and hands the root to bind. bind looks up
 * every id in a fixed order, wraps five of the found views in their own binding classes, and calls
 * the private constructor only once every lookup has succeeded. Nothing in the object changes
 * after construction.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;

/**
 * Binds every view of the ro_product_row layout that carries an id: the read-only views that
 * ProductRowBinding also binds, plus the cart, list, quote and order-history controls the editable
 * rows use.
 */
public final class ProductRowBinding2 {
  /**
   * The inflated row itself, kept private and reached through getRoot. bind casts it to
   * LinearLayout only at the very end, after every child has been found inside it.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * add_to_cart is the first id bind searches for. A root with none of the expected children is
   * therefore reported as missing add_to_cart, whatever else is absent.
   */
  @NonNull
  public final TextView addToCart;

  /**
   * Bound as TextView, so any TextView subclass carrying the add_to_order id, such as a Button,
   * passes the cast in bind.
   */
  @NonNull
  public final TextView addToOrder;

  @NonNull
  public final ImageView alertIcon;

  @NonNull
  public final TextView alertMessage;

  /**
   * Declared as CardView, so the layout must use that class or a subclass for alert_message_view.
   * Any other class makes bind throw ClassCastException rather than the missing-view
   * NullPointerException.
   */
  @NonNull
  public final CardView alertMessageView;

  @NonNull
  public final TextView alertTitle;

  @NonNull
  public final TextView barcodeNumber;

  /**
   * The barcode text and its container are found by separate ids, and bind fails if either is
   * absent. Removing a view from the layout therefore also means removing its field, its
   * constructor parameter and its lookup.
   */
  @NonNull
  public final LinearLayout barcodeNumberLayout;

  @NonNull
  public final LinearLayout binLocationNameLayout;

  /**
   * Typed as plain View, so bind makes no class check for bottom_separator and accepts any widget
   * that carries that id.
   */
  @NonNull
  public final View bottomSeparator;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView cartAtpTextView;

  @NonNull
  public final TextView clearance;

  /**
   * Only the compliance_view container is bound. Views inside it that have no lookup of their own
   * in bind get no field here.
   */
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
  public final TextView discontinuedMessage;

  /**
   * discontinuedWarningMargin is a plain View, unlike the TextView message above it, so only its
   * absence can make bind fail.
   */
  @NonNull
  public final View discontinuedWarningMargin;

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

  /**
   * CheckBox type: bind's cast accepts any CheckBox subclass under edit_check_box.
   */
  @NonNull
  public final CheckBox editCheckBox;

  @NonNull
  public final TextView freightMessageText;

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

  /**
   * The eight ks-prefixed views are looked up one after another in bind, because their ids sort
   * together. They mix four classes: TextView, LinearLayout, ImageView and RelativeLayout.
   */
  @NonNull
  public final TextView ksEmptyProductLocation;

  @NonNull
  public final LinearLayout ksEmptyProductView;

  @NonNull
  public final ImageView ksItemEditIcon;

  @NonNull
  public final RelativeLayout ksItemEditLayout;

  @NonNull
  public final TextView ksItemReplaceButton;

  @NonNull
  public final TextView ksRtaMessage;

  @NonNull
  public final TextView ksScreenProductLocation;

  @NonNull
  public final LinearLayout ksScreenProductView;

  /**
   * The item-comment input and its TextInputLayout wrapper are separate lookups, so both elements
   * need their own ids in the layout.
   */
  @NonNull
  public final TextInputEditText listDetailEditItemComment;

  @NonNull
  public final TextInputLayout listDetailEditItemCommentLayout;

  @NonNull
  public final RelativeLayout listItemEditLayout;

  @NonNull
  public final TextView locationName;

  /**
   * Typed FrameLayout, not TextView. bind casts the minus_text_view view to FrameLayout, so
   * turning that element into a TextView in the layout makes bind throw ClassCastException.
   */
  @NonNull
  public final FrameLayout minusTextView;

  /**
   * The seven oh-prefixed views are one LinearLayout, two RelativeLayouts and four TextViews, each
   * required by bind under its own id.
   */
  @NonNull
  public final LinearLayout ohItemDiscontinuedQuantityLayout;

  @NonNull
  public final TextView ohItemDiscontinuedQuantityText;

  @NonNull
  public final RelativeLayout ohItemQuantity;

  @NonNull
  public final RelativeLayout ohItemTaxableStatus;

  @NonNull
  public final TextView ohItemTaxableStatusTextLeft;

  @NonNull
  public final TextView ohItemTaxableStatusTextRight;

  @NonNull
  public final TextView ohReorderQuantityText;

  @NonNull
  public final TextView orderConfirmationLineItem;

  @NonNull
  public final LinearLayout orderConfirmationLineItemLabel;

  @NonNull
  public final TextView orderConfirmationReferenceInfoLabel;

  @NonNull
  public final TextView orderHistoryItemReorder;

  @NonNull
  public final TextView orderHistoryItemStatus;

  @NonNull
  public final LinearLayout orderHistoryItemStatusLayout;

  @NonNull
  public final TextView orderHistoryItemStatusTime;

  @NonNull
  public final TextView partNumber;

  @NonNull
  public final LinearLayout plusMinusView;

  /**
   * plusTextView is also a FrameLayout, found under plus_text_view. It and minusTextView are
   * fields of their own, separate from the plusMinusView container.
   */
  @NonNull
  public final FrameLayout plusTextView;

  @NonNull
  public final TextView poLineNumber;

  @NonNull
  public final LinearLayout priceAndAvailability;

  /**
   * A binding object, not a view. bind finds the price_view view and passes it to
   * CartPriceBinding.bind, so the widgets of that nested layout are reached through this object's
   * own fields.
   */
  @NonNull
  public final CartPriceBinding priceView;

  @NonNull
  public final LinearLayout pricingIcons;

  @NonNull
  public final LinearLayout productActions;

  /**
   * Same pattern as priceView: AddedEppBinding wraps the view found under product_added_epp_view.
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
   * productEppCheckView and productEppPurchasedView hold two different binding classes, EppBinding
   * and ProductEppBinding. Each wraps the view found under its own id.
   */
  @NonNull
  public final EppBinding productEppCheckView;

  @NonNull
  public final ProductEppBinding productEppPurchasedView;

  /**
   * The dropdown, its TextInputLayout label and its FrameLayout spinner are three lookups of three
   * classes. Each layout element must match its declared class, or the cast in bind fails.
   */
  @NonNull
  public final AutoCompleteTextView productFinalDestinationDropdown;

  @NonNull
  public final TextInputLayout productFinalDestinationLabel;

  @NonNull
  public final FrameLayout productFinalDestinationSpinner;

  @NonNull
  public final ImageView productIcon;

  @NonNull
  public final ImageView productImage;

  @NonNull
  public final RelativeLayout productImageDescription;

  /**
   * productImageMargin is a plain View, while quantityWarningMargin below is an ImageView. Only
   * the latter has its class checked in bind.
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

  /**
   * The field name drops the tail of its id, product_tax_check_box, so searching the layout for
   * the field name will not find the element.
   */
  @NonNull
  public final CheckBox productTaxCheck;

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
  public final LinearLayout quantityAndPricingLinearLayout;

  /**
   * The three quantity views are an input field, its TextInputLayout and a plain TextView. Each is
   * required even though a row may show only some of them.
   */
  @NonNull
  public final TextInputEditText quantityEditText;

  @NonNull
  public final TextInputLayout quantityLayout;

  @NonNull
  public final TextView quantityText;

  @NonNull
  public final RelativeLayout quantityWarningLayout;

  /**
   * An ImageView, so bind casts quantity_warning_margin to ImageView rather than accepting any
   * view as it does for product_image_margin.
   */
  @NonNull
  public final ImageView quantityWarningMargin;

  /**
   * Built by QuantityWarningBinding.bind from the view under quantity_warning_tooltip, in the same
   * way as the other nested bindings.
   */
  @NonNull
  public final QuantityWarningBinding quantityWarningTooltip;

  /**
   * The quote views sort together by id and are found consecutively in bind; most are TextViews,
   * with one LinearLayout, two RelativeLayout-or-ImageView parts for the product, and all are
   * required.
   */
  @NonNull
  public final TextView quoteExpirationDate;

  @NonNull
  public final TextView quoteExpirationDateDescription;

  @NonNull
  public final LinearLayout quoteExpirationDateLayout;

  @NonNull
  public final TextView quoteExpired;

  @NonNull
  public final TextView quoteId;

  @NonNull
  public final TextView quoteIdDescription;

  @NonNull
  public final TextView quoteItemDetailsPriceExpired;

  @NonNull
  public final TextView quoteItemDiscontinuedMessage;

  @NonNull
  public final TextView quoteItemMfrModel;

  @NonNull
  public final TextView quoteItemMfrModelDescription;

  @NonNull
  public final TextView quoteItemName;

  @NonNull
  public final TextView quoteItemNumber;

  @NonNull
  public final TextView quoteItemNumberDescription;

  @NonNull
  public final RelativeLayout quoteProductDescription;

  @NonNull
  public final ImageView quoteProductImage;

  @NonNull
  public final TextView quoteStartDate;

  @NonNull
  public final TextView quoteStartDateDescription;

  /**
   * The twelve ref-prefixed fields come in four sets of label, text and LinearLayout container.
   * Each set is found in that order, because the ids end in _label, _text and _view.
   */
  @NonNull
  public final TextView refItemCommentsEditLabel;

  /**
   * Typed TextView, so an EditText in the layout is still accepted, since EditText extends
   * TextView. The same holds for the other ref fields whose names end in EditText.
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

  @NonNull
  public final TextView referenceInfoLabel;

  /**
   * remove, removeListDetailsItem, replaceInCart, replaceInList and saveForLater are plain View
   * fields. Their lookups in bind fail only on absence, never on class.
   */
  @NonNull
  public final View remove;

  @NonNull
  public final View removeListDetailsItem;

  @NonNull
  public final View replaceInCart;

  @NonNull
  public final View replaceInList;

  @NonNull
  public final View saveForLater;

  /**
   * The three separators are plain Views found under separator1 to separator3. All three are
   * required, even though nothing here reads them.
   */
  @NonNull
  public final View separator1;

  @NonNull
  public final View separator2;

  @NonNull
  public final View separator3;

  /**
   * The nine sourced-item fields are three LinearLayout containers and six TextViews, looked up
   * consecutively because their ids sort together.
   */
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

  @NonNull
  public final TextView taxStatus;

  @NonNull
  public final TextView viewAlternatesButton;

  /**
   * view_quote_details is the last lookup in bind. Once it is found, the constructor runs.
   */
  @NonNull
  public final TextView viewQuoteDetails;

  private ProductRowBinding2(@NonNull LinearLayout rootView, @NonNull TextView addToCart,
      @NonNull TextView addToOrder, @NonNull ImageView alertIcon,
      @NonNull TextView alertMessage, @NonNull CardView alertMessageView,
      @NonNull TextView alertTitle, @NonNull TextView barcodeNumber,
      @NonNull LinearLayout barcodeNumberLayout, @NonNull LinearLayout binLocationNameLayout,
      @NonNull View bottomSeparator, @NonNull TextView cancel,
      @NonNull TextView cartAtpTextView, @NonNull TextView clearance,
      @NonNull LinearLayout complianceView, @NonNull TextView contentCount,
      @NonNull TextView customerPartNumber, @NonNull TextView customerPartNumberLabel,
      @NonNull LinearLayout customerPartNumberLayout, @NonNull TextView discontinuedMessage,
      @NonNull View discontinuedWarningMargin, @NonNull TextView dispenseQuantity,
      @NonNull LinearLayout dispenseQuantityLayout, @NonNull TextView durableProduct,
      @NonNull TextView durableProductLabel, @NonNull LinearLayout durableProductLayout,
      @NonNull CheckBox editCheckBox, @NonNull TextView freightMessageText,
      @NonNull TextView inclementWeatherMessage, @NonNull TextView itemComments,
      @NonNull TextView itemCommentsLabel, @NonNull LinearLayout itemCommentsView,
      @NonNull LinearLayout itemLevelReferenceFieldsEditView,
      @NonNull TextView ksEmptyProductLocation, @NonNull LinearLayout ksEmptyProductView,
      @NonNull ImageView ksItemEditIcon, @NonNull RelativeLayout ksItemEditLayout,
      @NonNull TextView ksItemReplaceButton, @NonNull TextView ksRtaMessage,
      @NonNull TextView ksScreenProductLocation, @NonNull LinearLayout ksScreenProductView,
      @NonNull TextInputEditText listDetailEditItemComment,
      @NonNull TextInputLayout listDetailEditItemCommentLayout,
      @NonNull RelativeLayout listItemEditLayout, @NonNull TextView locationName,
      @NonNull FrameLayout minusTextView,
      @NonNull LinearLayout ohItemDiscontinuedQuantityLayout,
      @NonNull TextView ohItemDiscontinuedQuantityText,
      @NonNull RelativeLayout ohItemQuantity, @NonNull RelativeLayout ohItemTaxableStatus,
      @NonNull TextView ohItemTaxableStatusTextLeft,
      @NonNull TextView ohItemTaxableStatusTextRight, @NonNull TextView ohReorderQuantityText,
      @NonNull TextView orderConfirmationLineItem,
      @NonNull LinearLayout orderConfirmationLineItemLabel,
      @NonNull TextView orderConfirmationReferenceInfoLabel,
      @NonNull TextView orderHistoryItemReorder, @NonNull TextView orderHistoryItemStatus,
      @NonNull LinearLayout orderHistoryItemStatusLayout,
      @NonNull TextView orderHistoryItemStatusTime, @NonNull TextView partNumber,
      @NonNull LinearLayout plusMinusView, @NonNull FrameLayout plusTextView,
      @NonNull TextView poLineNumber, @NonNull LinearLayout priceAndAvailability,
      @NonNull CartPriceBinding priceView, @NonNull LinearLayout pricingIcons,
      @NonNull LinearLayout productActions, @NonNull AddedEppBinding productAddedEppView,
      @NonNull LinearLayout productAvailability, @NonNull TextView productAvailabilityLabel,
      @NonNull TextView productAvailabilityText, @NonNull TextView productBrand,
      @NonNull LinearLayout productDataView, @NonNull RelativeLayout productDescription,
      @NonNull RelativeLayout productDetailsLayoutView,
      @NonNull EppBinding productEppCheckView,
      @NonNull ProductEppBinding productEppPurchasedView,
      @NonNull AutoCompleteTextView productFinalDestinationDropdown,
      @NonNull TextInputLayout productFinalDestinationLabel,
      @NonNull FrameLayout productFinalDestinationSpinner, @NonNull ImageView productIcon,
      @NonNull ImageView productImage, @NonNull RelativeLayout productImageDescription,
      @NonNull View productImageMargin, @NonNull LinearLayout productLineItemLabels,
      @NonNull LinearLayout productLineItemLabelsLayout, @NonNull TextView productMinAndMax,
      @NonNull TextView productName, @NonNull TextView productNumber,
      @NonNull RelativeLayout productQuantityPrice, @NonNull CheckBox productTaxCheck,
      @NonNull TextView productVendingLocation,
      @NonNull LinearLayout productVendingLocationLayout, @NonNull TextView purchaseDate,
      @NonNull TextView purchaseQty, @NonNull LinearLayout purchasedDateAndQuantityView,
      @NonNull RelativeLayout qtyAndPricingView,
      @NonNull LinearLayout quantityAndPricingLinearLayout,
      @NonNull TextInputEditText quantityEditText, @NonNull TextInputLayout quantityLayout,
      @NonNull TextView quantityText, @NonNull RelativeLayout quantityWarningLayout,
      @NonNull ImageView quantityWarningMargin,
      @NonNull QuantityWarningBinding quantityWarningTooltip,
      @NonNull TextView quoteExpirationDate, @NonNull TextView quoteExpirationDateDescription,
      @NonNull LinearLayout quoteExpirationDateLayout, @NonNull TextView quoteExpired,
      @NonNull TextView quoteId, @NonNull TextView quoteIdDescription,
      @NonNull TextView quoteItemDetailsPriceExpired,
      @NonNull TextView quoteItemDiscontinuedMessage, @NonNull TextView quoteItemMfrModel,
      @NonNull TextView quoteItemMfrModelDescription, @NonNull TextView quoteItemName,
      @NonNull TextView quoteItemNumber, @NonNull TextView quoteItemNumberDescription,
      @NonNull RelativeLayout quoteProductDescription, @NonNull ImageView quoteProductImage,
      @NonNull TextView quoteStartDate, @NonNull TextView quoteStartDateDescription,
      @NonNull TextView refItemCommentsEditLabel, @NonNull TextView refItemCommentsEditText,
      @NonNull LinearLayout refItemCommentsEditView, @NonNull TextView refPartNoEditLabel,
      @NonNull TextView refPartNoEditText, @NonNull LinearLayout refPartNoEditView,
      @NonNull TextView refPoLineNoEditLabel, @NonNull TextView refPoLineNoEditText,
      @NonNull LinearLayout refPoLineNoEditView, @NonNull TextView refSpecialNoteEditLabel,
      @NonNull TextView refSpecialNoteEditText, @NonNull LinearLayout refSpecialNoteEditView,
      @NonNull LinearLayout referenceFieldsView, @NonNull TextView referenceInfoLabel,
      @NonNull View remove, @NonNull View removeListDetailsItem, @NonNull View replaceInCart,
      @NonNull View replaceInList, @NonNull View saveForLater, @NonNull View separator1,
      @NonNull View separator2, @NonNull View separator3,
      @NonNull LinearLayout sourcedItemDescription, @NonNull LinearLayout sourcedItemHeader,
      @NonNull TextView sourcedItemHeaderQuote,
      @NonNull TextView sourcedItemHeaderQuoteExpiration,
      @NonNull LinearLayout sourcedItemMfrModelLine, @NonNull TextView sourcedItemMfrModelNum,
      @NonNull TextView sourcedItemMinimumQty, @NonNull TextView sourcedItemName,
      @NonNull TextView sourcedItemSupplierModel, @NonNull TextView specialNotes,
      @NonNull TextView taxStatus, @NonNull TextView viewAlternatesButton,
      @NonNull TextView viewQuoteDetails) {
    // Plain assignments only; nothing here reads a view. A new field needs a parameter here, an
    // assignment and a matching argument in bind's constructor call, in the same position.
    this.rootView = rootView;
    this.addToCart = addToCart;
    this.addToOrder = addToOrder;
    this.alertIcon = alertIcon;
    this.alertMessage = alertMessage;
    this.alertMessageView = alertMessageView;
    this.alertTitle = alertTitle;
    this.barcodeNumber = barcodeNumber;
    this.barcodeNumberLayout = barcodeNumberLayout;
    this.binLocationNameLayout = binLocationNameLayout;
    this.bottomSeparator = bottomSeparator;
    this.cancel = cancel;
    this.cartAtpTextView = cartAtpTextView;
    this.clearance = clearance;
    this.complianceView = complianceView;
    this.contentCount = contentCount;
    this.customerPartNumber = customerPartNumber;
    this.customerPartNumberLabel = customerPartNumberLabel;
    this.customerPartNumberLayout = customerPartNumberLayout;
    this.discontinuedMessage = discontinuedMessage;
    this.discontinuedWarningMargin = discontinuedWarningMargin;
    this.dispenseQuantity = dispenseQuantity;
    this.dispenseQuantityLayout = dispenseQuantityLayout;
    this.durableProduct = durableProduct;
    this.durableProductLabel = durableProductLabel;
    this.durableProductLayout = durableProductLayout;
    this.editCheckBox = editCheckBox;
    this.freightMessageText = freightMessageText;
    this.inclementWeatherMessage = inclementWeatherMessage;
    this.itemComments = itemComments;
    this.itemCommentsLabel = itemCommentsLabel;
    this.itemCommentsView = itemCommentsView;
    this.itemLevelReferenceFieldsEditView = itemLevelReferenceFieldsEditView;
    this.ksEmptyProductLocation = ksEmptyProductLocation;
    this.ksEmptyProductView = ksEmptyProductView;
    this.ksItemEditIcon = ksItemEditIcon;
    this.ksItemEditLayout = ksItemEditLayout;
    this.ksItemReplaceButton = ksItemReplaceButton;
    this.ksRtaMessage = ksRtaMessage;
    this.ksScreenProductLocation = ksScreenProductLocation;
    this.ksScreenProductView = ksScreenProductView;
    this.listDetailEditItemComment = listDetailEditItemComment;
    this.listDetailEditItemCommentLayout = listDetailEditItemCommentLayout;
    this.listItemEditLayout = listItemEditLayout;
    this.locationName = locationName;
    this.minusTextView = minusTextView;
    this.ohItemDiscontinuedQuantityLayout = ohItemDiscontinuedQuantityLayout;
    this.ohItemDiscontinuedQuantityText = ohItemDiscontinuedQuantityText;
    this.ohItemQuantity = ohItemQuantity;
    this.ohItemTaxableStatus = ohItemTaxableStatus;
    this.ohItemTaxableStatusTextLeft = ohItemTaxableStatusTextLeft;
    this.ohItemTaxableStatusTextRight = ohItemTaxableStatusTextRight;
    this.ohReorderQuantityText = ohReorderQuantityText;
    this.orderConfirmationLineItem = orderConfirmationLineItem;
    this.orderConfirmationLineItemLabel = orderConfirmationLineItemLabel;
    this.orderConfirmationReferenceInfoLabel = orderConfirmationReferenceInfoLabel;
    this.orderHistoryItemReorder = orderHistoryItemReorder;
    this.orderHistoryItemStatus = orderHistoryItemStatus;
    this.orderHistoryItemStatusLayout = orderHistoryItemStatusLayout;
    this.orderHistoryItemStatusTime = orderHistoryItemStatusTime;
    this.partNumber = partNumber;
    this.plusMinusView = plusMinusView;
    this.plusTextView = plusTextView;
    this.poLineNumber = poLineNumber;
    this.priceAndAvailability = priceAndAvailability;
    // Stores the CartPriceBinding built in bind, not the raw price_view view.
    this.priceView = priceView;
    this.pricingIcons = pricingIcons;
    this.productActions = productActions;
    this.productAddedEppView = productAddedEppView;
    this.productAvailability = productAvailability;
    this.productAvailabilityLabel = productAvailabilityLabel;
    this.productAvailabilityText = productAvailabilityText;
    this.productBrand = productBrand;
    this.productDataView = productDataView;
    this.productDescription = productDescription;
    this.productDetailsLayoutView = productDetailsLayoutView;
    this.productEppCheckView = productEppCheckView;
    this.productEppPurchasedView = productEppPurchasedView;
    this.productFinalDestinationDropdown = productFinalDestinationDropdown;
    this.productFinalDestinationLabel = productFinalDestinationLabel;
    this.productFinalDestinationSpinner = productFinalDestinationSpinner;
    this.productIcon = productIcon;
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
    this.quantityAndPricingLinearLayout = quantityAndPricingLinearLayout;
    this.quantityEditText = quantityEditText;
    this.quantityLayout = quantityLayout;
    this.quantityText = quantityText;
    this.quantityWarningLayout = quantityWarningLayout;
    this.quantityWarningMargin = quantityWarningMargin;
    this.quantityWarningTooltip = quantityWarningTooltip;
    this.quoteExpirationDate = quoteExpirationDate;
    this.quoteExpirationDateDescription = quoteExpirationDateDescription;
    this.quoteExpirationDateLayout = quoteExpirationDateLayout;
    this.quoteExpired = quoteExpired;
    this.quoteId = quoteId;
    this.quoteIdDescription = quoteIdDescription;
    this.quoteItemDetailsPriceExpired = quoteItemDetailsPriceExpired;
    this.quoteItemDiscontinuedMessage = quoteItemDiscontinuedMessage;
    this.quoteItemMfrModel = quoteItemMfrModel;
    this.quoteItemMfrModelDescription = quoteItemMfrModelDescription;
    this.quoteItemName = quoteItemName;
    this.quoteItemNumber = quoteItemNumber;
    this.quoteItemNumberDescription = quoteItemNumberDescription;
    this.quoteProductDescription = quoteProductDescription;
    this.quoteProductImage = quoteProductImage;
    this.quoteStartDate = quoteStartDate;
    this.quoteStartDateDescription = quoteStartDateDescription;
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
    this.remove = remove;
    this.removeListDetailsItem = removeListDetailsItem;
    this.replaceInCart = replaceInCart;
    this.replaceInList = replaceInList;
    this.saveForLater = saveForLater;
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
    this.taxStatus = taxStatus;
    this.viewAlternatesButton = viewAlternatesButton;
    this.viewQuoteDetails = viewQuoteDetails;
  }

  /**
   * Returns the LinearLayout that bind received. This is the view to add to a parent when the row
   * was inflated without attaching.
   */
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductRowBinding2 inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching. With no ViewGroup, the inflater builds no
    // layout params for the row's root, so whoever adds the row later must supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductRowBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params from the row's root
    // attributes. The false keeps the inflater from adding the row itself.
    View root = inflater.inflate(R.layout.ro_product_row, parent, false);
    // Attaching is done here by hand. With attachToParent true and a null parent, addView throws
    // NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so if a view is missing, the exception is thrown while the row
    // is already in the parent.
    return bind(root);
  }

  /**
   * Inflates against the parent for its layout params and attaches only when asked, as inflate
   * does.
   */
  @NonNull
  public static ProductRowBinding2 inflateAndAttach(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes all three arguments through unchanged, so the null-parent rule of inflate applies
    // here as well.
    return inflate(inflater, parent, attachToParent);
  }

  /**
   * Looks up every required id under rootView, in alphabetical order of the ids, and stops at the
   * first one that is absent. The lookups only read the tree. The search goes through rootView's
   * children, so a rootView that is not a ViewGroup yields null at once and fails on add_to_cart.
   */
  @NonNull
  public static ProductRowBinding2 bind(@NonNull View rootView) {
    // The first required view that is missing breaks out with its id.
    int id;
    // A break jumps past the return to the code after the block, with id still holding the id of
    // the lookup that failed. Example: if alert_title and tax_status are both absent, the sixth
    // lookup breaks first and the message names alert_title; tax_status is never searched.
    missingId: {
      id = R.id.add_to_cart;
      // findChildViewById is generic, so assigning its result to a TextView local inserts a cast.
      // A view of another class under this id throws ClassCastException here instead of breaking
      // out.
      TextView addToCart = ViewBindings.findChildViewById(rootView, id);
      if (addToCart == null) {
        break missingId;
      }

      id = R.id.add_to_order;
      TextView addToOrder = ViewBindings.findChildViewById(rootView, id);
      if (addToOrder == null) {
        break missingId;
      }

      id = R.id.alert_icon;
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
      // The inserted cast here is to CardView, the one card class among the fields.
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

      id = R.id.bin_location_name_layout;
      LinearLayout binLocationNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (binLocationNameLayout == null) {
        break missingId;
      }

      id = R.id.bottom_separator;
      // Kept as View, so no cast is inserted and only absence can fail this step.
      View bottomSeparator = ViewBindings.findChildViewById(rootView, id);
      if (bottomSeparator == null) {
        break missingId;
      }

      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.cart_atp_text_view;
      TextView cartAtpTextView = ViewBindings.findChildViewById(rootView, id);
      if (cartAtpTextView == null) {
        break missingId;
      }

      id = R.id.clearance;
      TextView clearance = ViewBindings.findChildViewById(rootView, id);
      if (clearance == null) {
        break missingId;
      }

      id = R.id.compliance_view;
      // Only the container is required. An empty compliance_view still satisfies bind.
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

      id = R.id.discontinued_message;
      TextView discontinuedMessage = ViewBindings.findChildViewById(rootView, id);
      if (discontinuedMessage == null) {
        break missingId;
      }

      id = R.id.discontinued_warning_margin;
      View discontinuedWarningMargin = ViewBindings.findChildViewById(rootView, id);
      if (discontinuedWarningMargin == null) {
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

      id = R.id.edit_check_box;
      // Cast to CheckBox; productTaxCheck later gets the same treatment under a differently named
      // id.
      CheckBox editCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (editCheckBox == null) {
        break missingId;
      }

      id = R.id.freight_message_text;
      TextView freightMessageText = ViewBindings.findChildViewById(rootView, id);
      if (freightMessageText == null) {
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

      id = R.id.ks_item_replace_button;
      TextView ksItemReplaceButton = ViewBindings.findChildViewById(rootView, id);
      if (ksItemReplaceButton == null) {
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

      id = R.id.list_detail_edit_item_comment;
      // The TextInputEditText and the TextInputLayout after it are checked one by one, so a layout
      // with only the wrapper fails at the item comment input itself.
      TextInputEditText listDetailEditItemComment = ViewBindings.findChildViewById(rootView, id);
      if (listDetailEditItemComment == null) {
        break missingId;
      }

      id = R.id.list_detail_edit_item_comment_layout;
      TextInputLayout listDetailEditItemCommentLayout = ViewBindings.findChildViewById(rootView, id);
      if (listDetailEditItemCommentLayout == null) {
        break missingId;
      }

      id = R.id.list_item_edit_layout;
      RelativeLayout listItemEditLayout = ViewBindings.findChildViewById(rootView, id);
      if (listItemEditLayout == null) {
        break missingId;
      }

      id = R.id.location_name;
      TextView locationName = ViewBindings.findChildViewById(rootView, id);
      if (locationName == null) {
        break missingId;
      }

      id = R.id.minus_text_view;
      // The result is cast to FrameLayout here; this is where a change of the element's class in
      // the layout would surface.
      FrameLayout minusTextView = ViewBindings.findChildViewById(rootView, id);
      if (minusTextView == null) {
        break missingId;
      }

      id = R.id.oh_item_discontinued_quantity_layout;
      LinearLayout ohItemDiscontinuedQuantityLayout = ViewBindings.findChildViewById(rootView, id);
      if (ohItemDiscontinuedQuantityLayout == null) {
        break missingId;
      }

      id = R.id.oh_item_discontinued_quantity_text;
      TextView ohItemDiscontinuedQuantityText = ViewBindings.findChildViewById(rootView, id);
      if (ohItemDiscontinuedQuantityText == null) {
        break missingId;
      }

      id = R.id.oh_item_quantity;
      RelativeLayout ohItemQuantity = ViewBindings.findChildViewById(rootView, id);
      if (ohItemQuantity == null) {
        break missingId;
      }

      id = R.id.oh_item_taxable_status;
      RelativeLayout ohItemTaxableStatus = ViewBindings.findChildViewById(rootView, id);
      if (ohItemTaxableStatus == null) {
        break missingId;
      }

      id = R.id.oh_item_taxable_status_text_left;
      TextView ohItemTaxableStatusTextLeft = ViewBindings.findChildViewById(rootView, id);
      if (ohItemTaxableStatusTextLeft == null) {
        break missingId;
      }

      id = R.id.oh_item_taxable_status_text_right;
      TextView ohItemTaxableStatusTextRight = ViewBindings.findChildViewById(rootView, id);
      if (ohItemTaxableStatusTextRight == null) {
        break missingId;
      }

      id = R.id.oh_reorder_quantity_text;
      TextView ohReorderQuantityText = ViewBindings.findChildViewById(rootView, id);
      if (ohReorderQuantityText == null) {
        break missingId;
      }

      id = R.id.order_confirmation_line_item;
      TextView orderConfirmationLineItem = ViewBindings.findChildViewById(rootView, id);
      if (orderConfirmationLineItem == null) {
        break missingId;
      }

      id = R.id.order_confirmation_line_item_label;
      LinearLayout orderConfirmationLineItemLabel = ViewBindings.findChildViewById(rootView, id);
      if (orderConfirmationLineItemLabel == null) {
        break missingId;
      }

      id = R.id.order_confirmation_reference_info_label;
      TextView orderConfirmationReferenceInfoLabel = ViewBindings.findChildViewById(rootView, id);
      if (orderConfirmationReferenceInfoLabel == null) {
        break missingId;
      }

      id = R.id.order_history_item_reorder;
      TextView orderHistoryItemReorder = ViewBindings.findChildViewById(rootView, id);
      if (orderHistoryItemReorder == null) {
        break missingId;
      }

      id = R.id.order_history_item_status;
      TextView orderHistoryItemStatus = ViewBindings.findChildViewById(rootView, id);
      if (orderHistoryItemStatus == null) {
        break missingId;
      }

      id = R.id.order_history_item_status_layout;
      LinearLayout orderHistoryItemStatusLayout = ViewBindings.findChildViewById(rootView, id);
      if (orderHistoryItemStatusLayout == null) {
        break missingId;
      }

      id = R.id.order_history_item_status_time;
      TextView orderHistoryItemStatusTime = ViewBindings.findChildViewById(rootView, id);
      if (orderHistoryItemStatusTime == null) {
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
      // Same FrameLayout cast as for minus_text_view.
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
      // Held as plain View first, so the null check runs before the nested binding is built and
      // CartPriceBinding.bind never receives null.
      View priceView = ViewBindings.findChildViewById(rootView, id);
      if (priceView == null) {
        break missingId;
      }
      // Built before the remaining lookups, so anything CartPriceBinding.bind throws surfaces
      // before any id after price_view is checked.
      CartPriceBinding binding_priceView = CartPriceBinding.bind(priceView);

      id = R.id.pricing_icons;
      LinearLayout pricingIcons = ViewBindings.findChildViewById(rootView, id);
      if (pricingIcons == null) {
        break missingId;
      }

      id = R.id.product_actions;
      LinearLayout productActions = ViewBindings.findChildViewById(rootView, id);
      if (productActions == null) {
        break missingId;
      }

      id = R.id.product_added_epp_view;
      View productAddedEppView = ViewBindings.findChildViewById(rootView, id);
      if (productAddedEppView == null) {
        break missingId;
      }
      // Same order as for price_view: the nested binding is built as soon as its view has passed
      // the null check.
      AddedEppBinding binding_productAddedEppView = AddedEppBinding.bind(productAddedEppView);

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

      id = R.id.product_epp_check_view;
      View productEppCheckView = ViewBindings.findChildViewById(rootView, id);
      if (productEppCheckView == null) {
        break missingId;
      }
      // EppBinding wraps the check view; the purchased view right after it gets a different
      // binding class.
      EppBinding binding_productEppCheckView = EppBinding.bind(productEppCheckView);

      id = R.id.product_epp_purchased_view;
      View productEppPurchasedView = ViewBindings.findChildViewById(rootView, id);
      if (productEppPurchasedView == null) {
        break missingId;
      }
      // Fourth nested binding; only quantity_warning_tooltip, later in the order, still follows.
      ProductEppBinding binding_productEppPurchasedView = ProductEppBinding.bind(productEppPurchasedView);

      id = R.id.product_final_destination_dropdown;
      // Any AutoCompleteTextView subclass passes this cast.
      AutoCompleteTextView productFinalDestinationDropdown = ViewBindings.findChildViewById(rootView, id);
      if (productFinalDestinationDropdown == null) {
        break missingId;
      }

      id = R.id.product_final_destination_label;
      TextInputLayout productFinalDestinationLabel = ViewBindings.findChildViewById(rootView, id);
      if (productFinalDestinationLabel == null) {
        break missingId;
      }

      id = R.id.product_final_destination_spinner;
      FrameLayout productFinalDestinationSpinner = ViewBindings.findChildViewById(rootView, id);
      if (productFinalDestinationSpinner == null) {
        break missingId;
      }

      id = R.id.product_icon;
      ImageView productIcon = ViewBindings.findChildViewById(rootView, id);
      if (productIcon == null) {
        break missingId;
      }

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
      // No cast for product_image_margin, unlike quantity_warning_margin later, which must be an
      // ImageView.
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

      id = R.id.product_tax_check_box;
      // The id is product_tax_check_box, while the local and the field are named productTaxCheck.
      CheckBox productTaxCheck = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.quantity_and_pricing_linear_layout;
      LinearLayout quantityAndPricingLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (quantityAndPricingLinearLayout == null) {
        break missingId;
      }

      id = R.id.quantity_edit_text;
      // The input is cast to TextInputEditText; a plain EditText under quantity_edit_text would
      // fail this cast.
      TextInputEditText quantityEditText = ViewBindings.findChildViewById(rootView, id);
      if (quantityEditText == null) {
        break missingId;
      }

      id = R.id.quantity_layout;
      TextInputLayout quantityLayout = ViewBindings.findChildViewById(rootView, id);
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
      // Cast to ImageView; a plain View under quantity_warning_margin throws ClassCastException
      // here.
      ImageView quantityWarningMargin = ViewBindings.findChildViewById(rootView, id);
      if (quantityWarningMargin == null) {
        break missingId;
      }

      id = R.id.quantity_warning_tooltip;
      View quantityWarningTooltip = ViewBindings.findChildViewById(rootView, id);
      if (quantityWarningTooltip == null) {
        break missingId;
      }
      // Last of the five nested bindings; every lookup after it yields a plain view.
      QuantityWarningBinding binding_quantityWarningTooltip = QuantityWarningBinding.bind(quantityWarningTooltip);

      id = R.id.quote_expiration_date;
      TextView quoteExpirationDate = ViewBindings.findChildViewById(rootView, id);
      if (quoteExpirationDate == null) {
        break missingId;
      }

      id = R.id.quote_expiration_date_description;
      TextView quoteExpirationDateDescription = ViewBindings.findChildViewById(rootView, id);
      if (quoteExpirationDateDescription == null) {
        break missingId;
      }

      id = R.id.quote_expiration_date_layout;
      LinearLayout quoteExpirationDateLayout = ViewBindings.findChildViewById(rootView, id);
      if (quoteExpirationDateLayout == null) {
        break missingId;
      }

      id = R.id.quote_expired;
      TextView quoteExpired = ViewBindings.findChildViewById(rootView, id);
      if (quoteExpired == null) {
        break missingId;
      }

      id = R.id.quote_id;
      TextView quoteId = ViewBindings.findChildViewById(rootView, id);
      if (quoteId == null) {
        break missingId;
      }

      id = R.id.quote_id_description;
      TextView quoteIdDescription = ViewBindings.findChildViewById(rootView, id);
      if (quoteIdDescription == null) {
        break missingId;
      }

      id = R.id.quote_item_details_price_expired;
      TextView quoteItemDetailsPriceExpired = ViewBindings.findChildViewById(rootView, id);
      if (quoteItemDetailsPriceExpired == null) {
        break missingId;
      }

      id = R.id.quote_item_discontinued_message;
      TextView quoteItemDiscontinuedMessage = ViewBindings.findChildViewById(rootView, id);
      if (quoteItemDiscontinuedMessage == null) {
        break missingId;
      }

      id = R.id.quote_item_mfr_model;
      TextView quoteItemMfrModel = ViewBindings.findChildViewById(rootView, id);
      if (quoteItemMfrModel == null) {
        break missingId;
      }

      id = R.id.quote_item_mfr_model_description;
      TextView quoteItemMfrModelDescription = ViewBindings.findChildViewById(rootView, id);
      if (quoteItemMfrModelDescription == null) {
        break missingId;
      }

      id = R.id.quote_item_name;
      TextView quoteItemName = ViewBindings.findChildViewById(rootView, id);
      if (quoteItemName == null) {
        break missingId;
      }

      id = R.id.quote_item_number;
      TextView quoteItemNumber = ViewBindings.findChildViewById(rootView, id);
      if (quoteItemNumber == null) {
        break missingId;
      }

      id = R.id.quote_item_number_description;
      TextView quoteItemNumberDescription = ViewBindings.findChildViewById(rootView, id);
      if (quoteItemNumberDescription == null) {
        break missingId;
      }

      id = R.id.quote_product_description;
      RelativeLayout quoteProductDescription = ViewBindings.findChildViewById(rootView, id);
      if (quoteProductDescription == null) {
        break missingId;
      }

      id = R.id.quote_product_image;
      ImageView quoteProductImage = ViewBindings.findChildViewById(rootView, id);
      if (quoteProductImage == null) {
        break missingId;
      }

      id = R.id.quote_start_date;
      TextView quoteStartDate = ViewBindings.findChildViewById(rootView, id);
      if (quoteStartDate == null) {
        break missingId;
      }

      id = R.id.quote_start_date_description;
      TextView quoteStartDateDescription = ViewBindings.findChildViewById(rootView, id);
      if (quoteStartDateDescription == null) {
        break missingId;
      }

      id = R.id.ref_item_comments_edit_label;
      TextView refItemCommentsEditLabel = ViewBindings.findChildViewById(rootView, id);
      if (refItemCommentsEditLabel == null) {
        break missingId;
      }

      id = R.id.ref_item_comments_edit_text;
      // Cast to TextView only, so an EditText under this id passes.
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

      id = R.id.remove;
      // Plain View: the five action views from remove to save_for_later skip class checks.
      View remove = ViewBindings.findChildViewById(rootView, id);
      if (remove == null) {
        break missingId;
      }

      id = R.id.remove_list_details_item;
      View removeListDetailsItem = ViewBindings.findChildViewById(rootView, id);
      if (removeListDetailsItem == null) {
        break missingId;
      }

      id = R.id.replace_in_cart;
      View replaceInCart = ViewBindings.findChildViewById(rootView, id);
      if (replaceInCart == null) {
        break missingId;
      }

      id = R.id.replace_in_list;
      View replaceInList = ViewBindings.findChildViewById(rootView, id);
      if (replaceInList == null) {
        break missingId;
      }

      id = R.id.save_for_later;
      View saveForLater = ViewBindings.findChildViewById(rootView, id);
      if (saveForLater == null) {
        break missingId;
      }

      id = R.id.separator1;
      // Each separator id is checked on its own, so the message names exactly which of the three
      // is missing.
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
      TextView specialNotes = ViewBindings.findChildViewById(rootView, id);
      if (specialNotes == null) {
        break missingId;
      }

      id = R.id.tax_status;
      TextView taxStatus = ViewBindings.findChildViewById(rootView, id);
      if (taxStatus == null) {
        break missingId;
      }

      id = R.id.view_alternates_button;
      TextView viewAlternatesButton = ViewBindings.findChildViewById(rootView, id);
      if (viewAlternatesButton == null) {
        break missingId;
      }

      id = R.id.view_quote_details;
      // Final lookup; reaching the return means every id was found.
      TextView viewQuoteDetails = ViewBindings.findChildViewById(rootView, id);
      if (viewQuoteDetails == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after all the lookups. A root of another
      // ViewGroup class passes every lookup and then throws ClassCastException instead of
      // NullPointerException.
      return new ProductRowBinding2((LinearLayout) rootView, addToCart, addToOrder, alertIcon, alertMessage,
          alertMessageView, alertTitle, barcodeNumber, barcodeNumberLayout,
          binLocationNameLayout, bottomSeparator, cancel, cartAtpTextView, clearance,
          complianceView, contentCount, customerPartNumber, customerPartNumberLabel,
          customerPartNumberLayout, discontinuedMessage, discontinuedWarningMargin,
          dispenseQuantity, dispenseQuantityLayout, durableProduct, durableProductLabel,
          durableProductLayout, editCheckBox, freightMessageText, inclementWeatherMessage,
          itemComments, itemCommentsLabel, itemCommentsView, itemLevelReferenceFieldsEditView,
          ksEmptyProductLocation, ksEmptyProductView, ksItemEditIcon, ksItemEditLayout,
          ksItemReplaceButton, ksRtaMessage, ksScreenProductLocation, ksScreenProductView,
          listDetailEditItemComment, listDetailEditItemCommentLayout, listItemEditLayout,
          locationName, minusTextView, ohItemDiscontinuedQuantityLayout,
          ohItemDiscontinuedQuantityText, ohItemQuantity, ohItemTaxableStatus,
          ohItemTaxableStatusTextLeft, ohItemTaxableStatusTextRight, ohReorderQuantityText,
          orderConfirmationLineItem, orderConfirmationLineItemLabel,
          orderConfirmationReferenceInfoLabel, orderHistoryItemReorder,
          orderHistoryItemStatus, orderHistoryItemStatusLayout, orderHistoryItemStatusTime,
          partNumber, plusMinusView, plusTextView, poLineNumber, priceAndAvailability,
          binding_priceView, pricingIcons, productActions, binding_productAddedEppView,
          productAvailability, productAvailabilityLabel, productAvailabilityText,
          productBrand, productDataView, productDescription, productDetailsLayoutView,
          binding_productEppCheckView, binding_productEppPurchasedView,
          productFinalDestinationDropdown, productFinalDestinationLabel,
          productFinalDestinationSpinner, productIcon, productImage, productImageDescription,
          productImageMargin, productLineItemLabels, productLineItemLabelsLayout,
          productMinAndMax, productName, productNumber, productQuantityPrice, productTaxCheck,
          productVendingLocation, productVendingLocationLayout, purchaseDate, purchaseQty,
          purchasedDateAndQuantityView, qtyAndPricingView, quantityAndPricingLinearLayout,
          quantityEditText, quantityLayout, quantityText, quantityWarningLayout,
          quantityWarningMargin, binding_quantityWarningTooltip, quoteExpirationDate,
          quoteExpirationDateDescription, quoteExpirationDateLayout, quoteExpired, quoteId,
          quoteIdDescription, quoteItemDetailsPriceExpired, quoteItemDiscontinuedMessage,
          quoteItemMfrModel, quoteItemMfrModelDescription, quoteItemName, quoteItemNumber,
          quoteItemNumberDescription, quoteProductDescription, quoteProductImage,
          quoteStartDate, quoteStartDateDescription, refItemCommentsEditLabel,
          refItemCommentsEditText, refItemCommentsEditView, refPartNoEditLabel,
          refPartNoEditText, refPartNoEditView, refPoLineNoEditLabel, refPoLineNoEditText,
          refPoLineNoEditView, refSpecialNoteEditLabel, refSpecialNoteEditText,
          refSpecialNoteEditView, referenceFieldsView, referenceInfoLabel, remove,
          removeListDetailsItem, replaceInCart, replaceInList, saveForLater, separator1,
          separator2, separator3, sourcedItemDescription, sourcedItemHeader,
          sourcedItemHeaderQuote, sourcedItemHeaderQuoteExpiration, sourcedItemMfrModelLine,
          sourcedItemMfrModelNum, sourcedItemMinimumQty, sourcedItemName,
          sourcedItemSupplierModel, specialNotes, taxStatus, viewAlternatesButton,
          viewQuoteDetails);
    }
    // getResourceName returns the id in package:type/entry form, so a missing alert_title gives a
    // message ending in :id/alert_title.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is thrown rather than returned as null, so callers never receive a partly filled
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
