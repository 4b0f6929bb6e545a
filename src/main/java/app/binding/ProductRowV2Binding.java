/*
 * Binds the product_row_v2 layout to typed fields, so callers can reach each child view without
 * looking it up themselves. inflate builds the view tree and passes its root to bind. bind looks
 * up each required child id in a fixed order and wraps price_view in a nested CartPriceBinding.
 * Only when every lookup succeeds does it build an instance through the private constructor;
 * otherwise it throws, naming the first id that was not found. Instances hold only final view
 * references set once at construction, and getRoot hands back the outer LinearLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.melraren.mobile.android.R;
import com.melraren.mobile.android.widget.HideErrorTextInputLayout;

/**
 * An immutable holder of view references: it owns none of the views, which stay part of the
 * inflated hierarchy, and it has no behaviour beyond exposing them.
 */
public final class ProductRowV2Binding {
  /**
   * The layout's outermost view, the same object bind received, cast to LinearLayout; it is
   * private and reached only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The type of each field must match the widget declared at its id in the layout; changing a
   * widget class there requires changing the field, the constructor parameter and the local in
   * bind together.
   */
  @NonNull
  public final TextView addToCartBtn;

  @NonNull
  public final TextView brand;

  /**
   * Value and caption views are separate fields found by separate ids; for example,
   * customerPartNumber and customerPartNumberLabel can be shown, hidden or styled independently.
   */
  @NonNull
  public final TextView customerPartNumber;

  @NonNull
  public final TextView customerPartNumberLabel;

  @NonNull
  public final TextView discontinuedMessage;

  /**
   * Held as a plain View, so only the base View API is available on it without a cast.
   */
  @NonNull
  public final View discontinuedWarningMargin;

  /**
   * Declared as an ImageView, unlike most of the other action fields, which are TextViews.
   */
  @NonNull
  public final ImageView editBtn;

  @NonNull
  public final TextView gsaSchedule;

  @NonNull
  public final TextView gsaScheduleLabel;

  @NonNull
  public final ImageView idpWarningIcon;

  /**
   * The caption partner of this field is found at item_num_lbl, so field names ending in Label can
   * map to ids ending in _lbl rather than _label.
   */
  @NonNull
  public final TextView itemNum;

  @NonNull
  public final TextView itemNumLabel;

  @NonNull
  public final TextView listItemComments;

  @NonNull
  public final TextView listItemCommentsLabel;

  @NonNull
  public final TextView moveToCart;

  @NonNull
  public final TextView noAddToCartSeperateSpaces;

  @NonNull
  public final TextView ohItemDiscontinuedQuantityText;

  @NonNull
  public final TextView orderHistoryItemStatus;

  @NonNull
  public final LinearLayout orderHistoryItemStatusLayout;

  @NonNull
  public final TextView orderHistoryItemStatusTime;

  @NonNull
  public final TextView partNumber;

  @NonNull
  public final TextView partNumberLabel;

  @NonNull
  public final TextView poLineNumber;

  @NonNull
  public final TextView poLineNumberLabel;

  /**
   * Holds the nested binding built from the price_view child rather than the raw view, so price
   * sub-views are reached through CartPriceBinding's own fields.
   */
  @NonNull
  public final CartPriceBinding priceView;

  /**
   * A separate LinearLayout found at price_view_layout; it is a different view from the one
   * wrapped by priceView.
   */
  @NonNull
  public final LinearLayout priceViewLayout;

  @NonNull
  public final TextView pricingAvailableMessage;

  @NonNull
  public final LinearLayout productAlert;

  @NonNull
  public final LinearLayout productComplianceIcons;

  @NonNull
  public final TextView productDescription;

  @NonNull
  public final ImageView productImage;

  /**
   * The editable comment field; its surrounding TextInputLayout is held separately in
   * productLineCommentsLabels.
   */
  @NonNull
  public final TextInputEditText productLineComments;

  @NonNull
  public final TextInputLayout productLineCommentsLabels;

  @NonNull
  public final LinearLayout productLineItemLabels;

  /**
   * A ConstraintLayout found below the root by id; it is not the root itself, which is the
   * LinearLayout returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout productRow;

  @NonNull
  public final TextView productTaxStatus;

  @NonNull
  public final TextView productTaxStatusLabel;

  @NonNull
  public final TextView purchasedDate;

  @NonNull
  public final TextView purchasedDateLabel;

  @NonNull
  public final TextView purchasedWebOrderNumber;

  @NonNull
  public final TextView purchasedWebOrderNumberLabel;

  /**
   * The editable quantity input; its container, quantityLayout, is a separate field.
   */
  @NonNull
  public final TextInputEditText quantityEditText;

  /**
   * Typed as the custom HideErrorTextInputLayout, so the view declared at quantity_layout must be
   * that class or a subclass of it, or the lookup in bind fails with a ClassCastException.
   */
  @NonNull
  public final HideErrorTextInputLayout quantityLayout;

  /**
   * A separate container from quantityLayout, found at its own id.
   */
  @NonNull
  public final LinearLayout readOnlyQuantityLayout;

  @NonNull
  public final TextView referenceInfoLabel;

  @NonNull
  public final TextView refrigerantWarningMessage;

  @NonNull
  public final TextView refrigerantWarningTitle;

  @NonNull
  public final TextView remove;

  @NonNull
  public final TextView reorderBtn;

  @NonNull
  public final TextView replaceItemInCartBtn;

  @NonNull
  public final TextView replaceItemInListBtn;

  /**
   * A plain View whose id in the layout is spelled right_colunm_guide; the field name does not
   * follow that spelling, so renaming the id means updating bind by hand.
   */
  @NonNull
  public final View rightColumnGuide;

  @NonNull
  public final View separatorLine;

  @NonNull
  public final TextView sourcedItemMinimumQty;

  @NonNull
  public final TextView sourcingItemOrdered;

  @NonNull
  public final TextView sourcingItemOrderedLabel;

  @NonNull
  public final TextView sourcingItemReorderMessage;

  @NonNull
  public final TextView sourcingModelNumber;

  @NonNull
  public final TextView sourcingModelNumberLabel;

  @NonNull
  public final TextView specialNotes;

  @NonNull
  public final TextView specialNotesLabel;

  @NonNull
  public final TextView specialQuoteItemExpDate;

  @NonNull
  public final TextView specialQuoteItemExpDateLabel;

  @NonNull
  public final TextView specialQuoteItemLine;

  @NonNull
  public final TextView specialQuoteItemLineLabel;

  @NonNull
  public final TextView specialQuoteItemMfrModel;

  @NonNull
  public final TextView specialQuoteItemMfrModelLabel;

  @NonNull
  public final TextView specialQuoteNumber;

  @NonNull
  public final TextView specialQuoteNumberLabel;

  /**
   * Last in both the constructor's parameter list and bind's lookup order, so it is the last id
   * checked before the instance is built.
   */
  @NonNull
  public final TextView viewAlternateProductsBtn;

  /**
   * Private, so bind is the only way to get an instance. Most parameters share the type TextView,
   * so swapping two positions here or at the call in bind would still compile but would silently
   * store the wrong views; the parameter order must match bind's argument list exactly.
   */
  private ProductRowV2Binding(@NonNull LinearLayout rootView, @NonNull TextView addToCartBtn,
      @NonNull TextView brand, @NonNull TextView customerPartNumber,
      @NonNull TextView customerPartNumberLabel, @NonNull TextView discontinuedMessage,
      @NonNull View discontinuedWarningMargin, @NonNull ImageView editBtn,
      @NonNull TextView gsaSchedule, @NonNull TextView gsaScheduleLabel,
      @NonNull ImageView idpWarningIcon, @NonNull TextView itemNum, @NonNull TextView itemNumLabel,
      @NonNull TextView listItemComments, @NonNull TextView listItemCommentsLabel,
      @NonNull TextView moveToCart, @NonNull TextView noAddToCartSeperateSpaces,
      @NonNull TextView ohItemDiscontinuedQuantityText, @NonNull TextView orderHistoryItemStatus,
      @NonNull LinearLayout orderHistoryItemStatusLayout,
      @NonNull TextView orderHistoryItemStatusTime, @NonNull TextView partNumber,
      @NonNull TextView partNumberLabel, @NonNull TextView poLineNumber,
      @NonNull TextView poLineNumberLabel, @NonNull CartPriceBinding priceView,
      @NonNull LinearLayout priceViewLayout, @NonNull TextView pricingAvailableMessage,
      @NonNull LinearLayout productAlert, @NonNull LinearLayout productComplianceIcons,
      @NonNull TextView productDescription, @NonNull ImageView productImage,
      @NonNull TextInputEditText productLineComments,
      @NonNull TextInputLayout productLineCommentsLabels,
      @NonNull LinearLayout productLineItemLabels, @NonNull ConstraintLayout productRow,
      @NonNull TextView productTaxStatus, @NonNull TextView productTaxStatusLabel,
      @NonNull TextView purchasedDate, @NonNull TextView purchasedDateLabel,
      @NonNull TextView purchasedWebOrderNumber, @NonNull TextView purchasedWebOrderNumberLabel,
      @NonNull TextInputEditText quantityEditText,
      @NonNull HideErrorTextInputLayout quantityLayout,
      @NonNull LinearLayout readOnlyQuantityLayout, @NonNull TextView referenceInfoLabel,
      @NonNull TextView refrigerantWarningMessage, @NonNull TextView refrigerantWarningTitle,
      @NonNull TextView remove, @NonNull TextView reorderBtn,
      @NonNull TextView replaceItemInCartBtn, @NonNull TextView replaceItemInListBtn,
      @NonNull View rightColumnGuide, @NonNull View separatorLine,
      @NonNull TextView sourcedItemMinimumQty, @NonNull TextView sourcingItemOrdered,
      @NonNull TextView sourcingItemOrderedLabel,
      @NonNull TextView sourcingItemReorderMessage, @NonNull TextView sourcingModelNumber,
      @NonNull TextView sourcingModelNumberLabel, @NonNull TextView specialNotes,
      @NonNull TextView specialNotesLabel, @NonNull TextView specialQuoteItemExpDate,
      @NonNull TextView specialQuoteItemExpDateLabel, @NonNull TextView specialQuoteItemLine,
      @NonNull TextView specialQuoteItemLineLabel, @NonNull TextView specialQuoteItemMfrModel,
      @NonNull TextView specialQuoteItemMfrModelLabel, @NonNull TextView specialQuoteNumber,
      @NonNull TextView specialQuoteNumberLabel, @NonNull TextView viewAlternateProductsBtn) {
    // No null checks are made here; non-null values are guaranteed only because bind breaks out on
    // every null before calling this constructor.
    this.rootView = rootView;
    this.addToCartBtn = addToCartBtn;
    this.brand = brand;
    this.customerPartNumber = customerPartNumber;
    this.customerPartNumberLabel = customerPartNumberLabel;
    this.discontinuedMessage = discontinuedMessage;
    this.discontinuedWarningMargin = discontinuedWarningMargin;
    this.editBtn = editBtn;
    this.gsaSchedule = gsaSchedule;
    this.gsaScheduleLabel = gsaScheduleLabel;
    this.idpWarningIcon = idpWarningIcon;
    this.itemNum = itemNum;
    this.itemNumLabel = itemNumLabel;
    this.listItemComments = listItemComments;
    this.listItemCommentsLabel = listItemCommentsLabel;
    this.moveToCart = moveToCart;
    this.noAddToCartSeperateSpaces = noAddToCartSeperateSpaces;
    this.ohItemDiscontinuedQuantityText = ohItemDiscontinuedQuantityText;
    this.orderHistoryItemStatus = orderHistoryItemStatus;
    this.orderHistoryItemStatusLayout = orderHistoryItemStatusLayout;
    this.orderHistoryItemStatusTime = orderHistoryItemStatusTime;
    this.partNumber = partNumber;
    this.partNumberLabel = partNumberLabel;
    this.poLineNumber = poLineNumber;
    this.poLineNumberLabel = poLineNumberLabel;
    // Receives the nested binding built in bind, not the price_view View found there.
    this.priceView = priceView;
    this.priceViewLayout = priceViewLayout;
    this.pricingAvailableMessage = pricingAvailableMessage;
    this.productAlert = productAlert;
    this.productComplianceIcons = productComplianceIcons;
    this.productDescription = productDescription;
    this.productImage = productImage;
    this.productLineComments = productLineComments;
    this.productLineCommentsLabels = productLineCommentsLabels;
    this.productLineItemLabels = productLineItemLabels;
    this.productRow = productRow;
    this.productTaxStatus = productTaxStatus;
    this.productTaxStatusLabel = productTaxStatusLabel;
    this.purchasedDate = purchasedDate;
    this.purchasedDateLabel = purchasedDateLabel;
    this.purchasedWebOrderNumber = purchasedWebOrderNumber;
    this.purchasedWebOrderNumberLabel = purchasedWebOrderNumberLabel;
    this.quantityEditText = quantityEditText;
    this.quantityLayout = quantityLayout;
    this.readOnlyQuantityLayout = readOnlyQuantityLayout;
    this.referenceInfoLabel = referenceInfoLabel;
    this.refrigerantWarningMessage = refrigerantWarningMessage;
    this.refrigerantWarningTitle = refrigerantWarningTitle;
    this.remove = remove;
    this.reorderBtn = reorderBtn;
    this.replaceItemInCartBtn = replaceItemInCartBtn;
    this.replaceItemInListBtn = replaceItemInListBtn;
    this.rightColumnGuide = rightColumnGuide;
    this.separatorLine = separatorLine;
    this.sourcedItemMinimumQty = sourcedItemMinimumQty;
    this.sourcingItemOrdered = sourcingItemOrdered;
    this.sourcingItemOrderedLabel = sourcingItemOrderedLabel;
    this.sourcingItemReorderMessage = sourcingItemReorderMessage;
    this.sourcingModelNumber = sourcingModelNumber;
    this.sourcingModelNumberLabel = sourcingModelNumberLabel;
    this.specialNotes = specialNotes;
    this.specialNotesLabel = specialNotesLabel;
    this.specialQuoteItemExpDate = specialQuoteItemExpDate;
    this.specialQuoteItemExpDateLabel = specialQuoteItemExpDateLabel;
    this.specialQuoteItemLine = specialQuoteItemLine;
    this.specialQuoteItemLineLabel = specialQuoteItemLineLabel;
    this.specialQuoteItemMfrModel = specialQuoteItemMfrModel;
    this.specialQuoteItemMfrModelLabel = specialQuoteItemMfrModelLabel;
    this.specialQuoteNumber = specialQuoteNumber;
    this.specialQuoteNumberLabel = specialQuoteNumberLabel;
    this.viewAlternateProductsBtn = viewAlternateProductsBtn;
  }

  /**
   * Returns the same root object on every call, with no lookup.
   */
  @NonNull
  public LinearLayout getRoot() {
    // This is the LinearLayout cast in bind, which is the view inflate produced, or the view the
    // caller passed to bind.
    return rootView;
  }

  /**
   * Callers that pass true for attachToParent must also pass a non-null parent, because
   * parent.addView is then called on it directly.
   */
  @NonNull
  public static ProductRowV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the inflater return the layout's own root rather
    // than the parent, which bind needs. The parent is still used to build layout params for the
    // root.
    View root = inflater.inflate(R.layout.product_row_v2, parent, false);
    // Attaching by hand after inflation keeps the return value of inflate fixed at the layout root
    // whatever the flag. bind does not depend on the view being attached, so this step could come
    // before or after it.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any missing view makes bind throw, so inflate either returns a complete binding or throws;
    // with attachToParent true the root has already been added to parent by then.
    return bind(root);
  }

  @NonNull
  public static ProductRowV2Binding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported by id.
    int id;
    // A labelled block: any break jumps past the final return to the throw below it, so reaching
    // the code after the block always means some lookup returned null. id is declared outside the
    // block so its last value survives the jump.
    missingId: {
      // Ids are checked in this fixed order, and the order decides which one is reported when
      // several are absent. For example, if both brand and remove were missing, brand would be
      // reported, because it is checked first.
      id = R.id.add_to_cart_btn;
      // findChildViewById searches the children of rootView and their descendants, not rootView
      // itself, and returns null when rootView is not a ViewGroup or nothing matches. The result
      // is cast to the declared type unchecked, so a view of the wrong type at this id throws a
      // ClassCastException here instead of being reported as missing.
      TextView addToCartBtn = ViewBindings.findChildViewById(rootView, id);
      if (addToCartBtn == null) {
        break missingId;
      }

      id = R.id.brand;
      TextView brand = ViewBindings.findChildViewById(rootView, id);
      if (brand == null) {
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

      id = R.id.discontinued_message;
      TextView discontinuedMessage = ViewBindings.findChildViewById(rootView, id);
      if (discontinuedMessage == null) {
        break missingId;
      }

      id = R.id.discontinued_warning_margin;
      // Fetched as a plain View, so any widget type at discontinued_warning_margin passes this
      // step.
      View discontinuedWarningMargin = ViewBindings.findChildViewById(rootView, id);
      if (discontinuedWarningMargin == null) {
        break missingId;
      }

      id = R.id.edit_btn;
      // The first ImageView lookup; a TextView at edit_btn would fail the cast rather than the
      // null check.
      ImageView editBtn = ViewBindings.findChildViewById(rootView, id);
      if (editBtn == null) {
        break missingId;
      }

      id = R.id.gsa_schedule;
      TextView gsaSchedule = ViewBindings.findChildViewById(rootView, id);
      if (gsaSchedule == null) {
        break missingId;
      }

      id = R.id.gsa_schedule_label;
      TextView gsaScheduleLabel = ViewBindings.findChildViewById(rootView, id);
      if (gsaScheduleLabel == null) {
        break missingId;
      }

      id = R.id.idp_warning_icon;
      ImageView idpWarningIcon = ViewBindings.findChildViewById(rootView, id);
      if (idpWarningIcon == null) {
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

      id = R.id.list_item_comments;
      TextView listItemComments = ViewBindings.findChildViewById(rootView, id);
      if (listItemComments == null) {
        break missingId;
      }

      id = R.id.list_item_comments_lbl;
      TextView listItemCommentsLabel = ViewBindings.findChildViewById(rootView, id);
      if (listItemCommentsLabel == null) {
        break missingId;
      }

      id = R.id.move_to_cart;
      TextView moveToCart = ViewBindings.findChildViewById(rootView, id);
      if (moveToCart == null) {
        break missingId;
      }

      id = R.id.no_add_to_cart_seperate_spaces;
      TextView noAddToCartSeperateSpaces = ViewBindings.findChildViewById(rootView, id);
      if (noAddToCartSeperateSpaces == null) {
        break missingId;
      }

      id = R.id.oh_item_discontinued_quantity_text;
      TextView ohItemDiscontinuedQuantityText = ViewBindings.findChildViewById(rootView, id);
      if (ohItemDiscontinuedQuantityText == null) {
        break missingId;
      }

      id = R.id.order_history_item_status;
      TextView orderHistoryItemStatus = ViewBindings.findChildViewById(rootView, id);
      if (orderHistoryItemStatus == null) {
        break missingId;
      }

      id = R.id.order_history_item_status_layout;
      // One of several LinearLayout lookups; as with the others, the local's type sets the cast
      // applied to the result.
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

      id = R.id.part_number_lbl;
      TextView partNumberLabel = ViewBindings.findChildViewById(rootView, id);
      if (partNumberLabel == null) {
        break missingId;
      }

      id = R.id.po_line_number;
      TextView poLineNumber = ViewBindings.findChildViewById(rootView, id);
      if (poLineNumber == null) {
        break missingId;
      }

      id = R.id.po_line_number_lbl;
      TextView poLineNumberLabel = ViewBindings.findChildViewById(rootView, id);
      if (poLineNumberLabel == null) {
        break missingId;
      }

      // price_view is fetched as a plain View because its contents are bound separately by
      // CartPriceBinding.
      id = R.id.price_view;
      // price_view is checked for null before CartPriceBinding.bind runs, so the nested binding is
      // never handed a null view.
      View priceView = ViewBindings.findChildViewById(rootView, id);
      if (priceView == null) {
        break missingId;
      }
      // The nested bind runs at this point, before the remaining lookups. If a later id is
      // missing, this nested binding is discarded along with the other locals. Any exception it
      // throws propagates from here and skips every later check.
      CartPriceBinding binding_priceView = CartPriceBinding.bind(priceView);

      id = R.id.price_view_layout;
      LinearLayout priceViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (priceViewLayout == null) {
        break missingId;
      }

      id = R.id.pricing_available_message;
      TextView pricingAvailableMessage = ViewBindings.findChildViewById(rootView, id);
      if (pricingAvailableMessage == null) {
        break missingId;
      }

      id = R.id.product_alert;
      LinearLayout productAlert = ViewBindings.findChildViewById(rootView, id);
      if (productAlert == null) {
        break missingId;
      }

      id = R.id.product_compliance_icons;
      LinearLayout productComplianceIcons = ViewBindings.findChildViewById(rootView, id);
      if (productComplianceIcons == null) {
        break missingId;
      }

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

      id = R.id.product_line_comments;
      TextInputEditText productLineComments = ViewBindings.findChildViewById(rootView, id);
      if (productLineComments == null) {
        break missingId;
      }

      id = R.id.product_line_comments_labels;
      TextInputLayout productLineCommentsLabels = ViewBindings.findChildViewById(rootView, id);
      if (productLineCommentsLabels == null) {
        break missingId;
      }

      id = R.id.product_line_item_labels;
      LinearLayout productLineItemLabels = ViewBindings.findChildViewById(rootView, id);
      if (productLineItemLabels == null) {
        break missingId;
      }

      id = R.id.product_row;
      // Looked up by id like the others, so product_row must be a descendant of the root and not
      // the root view itself.
      ConstraintLayout productRow = ViewBindings.findChildViewById(rootView, id);
      if (productRow == null) {
        break missingId;
      }

      id = R.id.product_tax_status;
      TextView productTaxStatus = ViewBindings.findChildViewById(rootView, id);
      if (productTaxStatus == null) {
        break missingId;
      }

      id = R.id.product_tax_status_lbl;
      TextView productTaxStatusLabel = ViewBindings.findChildViewById(rootView, id);
      if (productTaxStatusLabel == null) {
        break missingId;
      }

      id = R.id.purchased_date;
      TextView purchasedDate = ViewBindings.findChildViewById(rootView, id);
      if (purchasedDate == null) {
        break missingId;
      }

      id = R.id.purchased_date_label;
      TextView purchasedDateLabel = ViewBindings.findChildViewById(rootView, id);
      if (purchasedDateLabel == null) {
        break missingId;
      }

      id = R.id.purchased_web_order_number;
      TextView purchasedWebOrderNumber = ViewBindings.findChildViewById(rootView, id);
      if (purchasedWebOrderNumber == null) {
        break missingId;
      }

      id = R.id.purchased_web_order_number_label;
      TextView purchasedWebOrderNumberLabel = ViewBindings.findChildViewById(rootView, id);
      if (purchasedWebOrderNumberLabel == null) {
        break missingId;
      }

      id = R.id.quantity_edit_text;
      TextInputEditText quantityEditText = ViewBindings.findChildViewById(rootView, id);
      if (quantityEditText == null) {
        break missingId;
      }

      id = R.id.quantity_layout;
      // The cast to HideErrorTextInputLayout happens here; a widget of another class at
      // quantity_layout fails with a ClassCastException.
      HideErrorTextInputLayout quantityLayout = ViewBindings.findChildViewById(rootView, id);
      if (quantityLayout == null) {
        break missingId;
      }

      id = R.id.read_only_quantity_layout;
      LinearLayout readOnlyQuantityLayout = ViewBindings.findChildViewById(rootView, id);
      if (readOnlyQuantityLayout == null) {
        break missingId;
      }

      id = R.id.reference_info_label;
      TextView referenceInfoLabel = ViewBindings.findChildViewById(rootView, id);
      if (referenceInfoLabel == null) {
        break missingId;
      }

      id = R.id.refrigerant_warning_message;
      TextView refrigerantWarningMessage = ViewBindings.findChildViewById(rootView, id);
      if (refrigerantWarningMessage == null) {
        break missingId;
      }

      id = R.id.refrigerant_warning_title;
      TextView refrigerantWarningTitle = ViewBindings.findChildViewById(rootView, id);
      if (refrigerantWarningTitle == null) {
        break missingId;
      }

      id = R.id.remove;
      TextView remove = ViewBindings.findChildViewById(rootView, id);
      if (remove == null) {
        break missingId;
      }

      id = R.id.reorder_btn;
      TextView reorderBtn = ViewBindings.findChildViewById(rootView, id);
      if (reorderBtn == null) {
        break missingId;
      }

      id = R.id.replace_item_in_cart_btn;
      TextView replaceItemInCartBtn = ViewBindings.findChildViewById(rootView, id);
      if (replaceItemInCartBtn == null) {
        break missingId;
      }

      id = R.id.replace_item_in_list_btn;
      TextView replaceItemInListBtn = ViewBindings.findChildViewById(rootView, id);
      if (replaceItemInListBtn == null) {
        break missingId;
      }

      id = R.id.right_colunm_guide;
      // The id constant keeps the layout's spelling, right_colunm_guide, while the local and field
      // use rightColumnGuide.
      View rightColumnGuide = ViewBindings.findChildViewById(rootView, id);
      if (rightColumnGuide == null) {
        break missingId;
      }

      id = R.id.separator_line;
      // Fetched as a plain View, like the other spacer and guide views, so only its presence is
      // checked.
      View separatorLine = ViewBindings.findChildViewById(rootView, id);
      if (separatorLine == null) {
        break missingId;
      }

      id = R.id.sourced_item_minimum_qty;
      TextView sourcedItemMinimumQty = ViewBindings.findChildViewById(rootView, id);
      if (sourcedItemMinimumQty == null) {
        break missingId;
      }

      id = R.id.sourcing_item_ordered;
      TextView sourcingItemOrdered = ViewBindings.findChildViewById(rootView, id);
      if (sourcingItemOrdered == null) {
        break missingId;
      }

      id = R.id.sourcing_item_ordered_lbl;
      TextView sourcingItemOrderedLabel = ViewBindings.findChildViewById(rootView, id);
      if (sourcingItemOrderedLabel == null) {
        break missingId;
      }

      id = R.id.sourcing_item_reorder_message;
      TextView sourcingItemReorderMessage = ViewBindings.findChildViewById(rootView, id);
      if (sourcingItemReorderMessage == null) {
        break missingId;
      }

      id = R.id.sourcing_model_number;
      TextView sourcingModelNumber = ViewBindings.findChildViewById(rootView, id);
      if (sourcingModelNumber == null) {
        break missingId;
      }

      id = R.id.sourcing_model_number_lbl;
      TextView sourcingModelNumberLabel = ViewBindings.findChildViewById(rootView, id);
      if (sourcingModelNumberLabel == null) {
        break missingId;
      }

      id = R.id.special_notes;
      TextView specialNotes = ViewBindings.findChildViewById(rootView, id);
      if (specialNotes == null) {
        break missingId;
      }

      id = R.id.special_notes_lbl;
      TextView specialNotesLabel = ViewBindings.findChildViewById(rootView, id);
      if (specialNotesLabel == null) {
        break missingId;
      }

      id = R.id.special_quote_item_exp_date;
      TextView specialQuoteItemExpDate = ViewBindings.findChildViewById(rootView, id);
      if (specialQuoteItemExpDate == null) {
        break missingId;
      }

      id = R.id.special_quote_item_exp_date_lbl;
      TextView specialQuoteItemExpDateLabel = ViewBindings.findChildViewById(rootView, id);
      if (specialQuoteItemExpDateLabel == null) {
        break missingId;
      }

      id = R.id.special_quote_item_line;
      TextView specialQuoteItemLine = ViewBindings.findChildViewById(rootView, id);
      if (specialQuoteItemLine == null) {
        break missingId;
      }

      id = R.id.special_quote_item_line_lbl;
      TextView specialQuoteItemLineLabel = ViewBindings.findChildViewById(rootView, id);
      if (specialQuoteItemLineLabel == null) {
        break missingId;
      }

      id = R.id.special_quote_item_mfr_model;
      TextView specialQuoteItemMfrModel = ViewBindings.findChildViewById(rootView, id);
      if (specialQuoteItemMfrModel == null) {
        break missingId;
      }

      id = R.id.special_quote_item_mfr_model_lbl;
      TextView specialQuoteItemMfrModelLabel = ViewBindings.findChildViewById(rootView, id);
      if (specialQuoteItemMfrModelLabel == null) {
        break missingId;
      }

      id = R.id.special_quote_number;
      TextView specialQuoteNumber = ViewBindings.findChildViewById(rootView, id);
      if (specialQuoteNumber == null) {
        break missingId;
      }

      id = R.id.special_quote_number_lbl;
      TextView specialQuoteNumberLabel = ViewBindings.findChildViewById(rootView, id);
      if (specialQuoteNumberLabel == null) {
        break missingId;
      }

      id = R.id.view_alternate_products_btn;
      // After this check, every required lookup has produced a non-null view, so the block can
      // only leave through the return below.
      TextView viewAlternateProductsBtn = ViewBindings.findChildViewById(rootView, id);
      if (viewAlternateProductsBtn == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after every lookup has succeeded; a root of
      // another type passes all the checks above and then fails with a ClassCastException. The
      // argument list must follow the constructor's parameter order one for one.
      return new ProductRowV2Binding((LinearLayout) rootView, addToCartBtn, brand,
          customerPartNumber, customerPartNumberLabel, discontinuedMessage,
          discontinuedWarningMargin, editBtn, gsaSchedule, gsaScheduleLabel, idpWarningIcon,
          itemNum, itemNumLabel, listItemComments, listItemCommentsLabel, moveToCart,
          noAddToCartSeperateSpaces, ohItemDiscontinuedQuantityText, orderHistoryItemStatus,
          orderHistoryItemStatusLayout, orderHistoryItemStatusTime, partNumber, partNumberLabel,
          poLineNumber, poLineNumberLabel, binding_priceView, priceViewLayout,
          pricingAvailableMessage, productAlert, productComplianceIcons, productDescription,
          productImage, productLineComments, productLineCommentsLabels, productLineItemLabels,
          productRow, productTaxStatus, productTaxStatusLabel, purchasedDate, purchasedDateLabel,
          purchasedWebOrderNumber, purchasedWebOrderNumberLabel, quantityEditText, quantityLayout,
          readOnlyQuantityLayout, referenceInfoLabel, refrigerantWarningMessage,
          refrigerantWarningTitle, remove, reorderBtn, replaceItemInCartBtn, replaceItemInListBtn,
          rightColumnGuide, separatorLine, sourcedItemMinimumQty, sourcingItemOrdered,
          sourcingItemOrderedLabel, sourcingItemReorderMessage, sourcingModelNumber,
          sourcingModelNumberLabel, specialNotes, specialNotesLabel, specialQuoteItemExpDate,
          specialQuoteItemExpDateLabel, specialQuoteItemLine, specialQuoteItemLineLabel,
          specialQuoteItemMfrModel, specialQuoteItemMfrModelLabel, specialQuoteNumber,
          specialQuoteNumberLabel, viewAlternateProductsBtn);
    }
    // Reached only through a break, with id holding the first id whose lookup returned null.
    // getResourceName turns that integer into its full resource name in package:type/entry form,
    // so a missing brand view gives a message ending in id/brand after the package part.
    String missingId = rootView.getResources().getResourceName(id);
    // Failure is reported as a NullPointerException rather than a checked exception, so callers
    // are not forced to handle it, and code that wants to recover from a layout mismatch must
    // catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
