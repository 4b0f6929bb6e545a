/*
 * Keeps direct references to every view in one product row inflated from ProductRowBinding2, so
 * adapters can show, hide and fill parts of the row without looking views up on each bind.
 * bindViews copies each view out of the binding, including views inside the nested EPP, added-EPP
 * totals, purchased-EPP and quantity-warning tooltip bindings, and it must run before any field is
 * used. The four-argument constructor also wires the row click and the quantity field's watcher,
 * editor-action listener and five-character cap. The one-argument constructor wires none of these
 * and hides the bottom separator. KSCartAdapter resets the position of the shared quantity
 * listeners on each bind.
 */
package com.melraren.mobile.android.ui.adapter;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.binding.AddedEppBinding;
import app.binding.AddedEppTotalsBinding;
import app.binding.CartPriceBinding;
import app.binding.EppBinding;
import app.binding.ProductEppBinding;
import app.binding.ProductRowBinding2;

/**
 * Every view field below is assigned in bindViews, so once either constructor returns none of them
 * is left unset; only the two quantity listener fields can stay null.
 */
public class CartItemViewHolder extends RecyclerView.ViewHolder {
    //Product Header
    public TextView productBrand;
    public TextView productName;
    public TextView productNumber;
    public TextView productVendingLocation;
    public View productVendingLocationLayout;
    public TextView customerPartNumberLabel;
    public TextView customerPartNumber;
    public View customerPartNumberLayout;
    public TextView durableProduct;
    public View durableProductLayout;

    public View barcodeNumberLayout;
    public TextView barcodeNumber;
    public View purchasedDateAndQuantityView;
    public TextView purchaseDate;
    public TextView purchaseQty;

    public View productAvailability;
    public TextView productAvailabilityText;
    public TextView freightMessageText;
    public TextView inclementWeatherMessage;

    //Reference Fields
    public View referenceFieldsView;
    public TextView partNumber;
    public TextView poLineNumber;
    public TextView specialNotes;
    public View itemCommentsView;
    public TextView itemCommentsLabel;
    public TextView itemComments;

    //Product Actions
    public View productLineItemLabelsLayout;
    public LinearLayout productLineItemLabels;
    public LinearLayout productActions;
    public LinearLayout quantityAndPricingLinearLayout;
    public ImageView productImage;
    public View productQuantityPrice;
    /**
     * This is a nested generated binding rather than a view, so callers reach the individual price
     * views through it.
     */
    public CartPriceBinding priceView;
    public LinearLayout pricingIcons;
    public TextInputLayout quantityLayout;
    public TextInputEditText quantityEditText;
    public TextView addToCart;
    public TextView addToOrder;
    public RelativeLayout listItemEditLayout;
    public ImageView productIcon;
    public TextView viewAlternatesButton;
    public TextView ksItemReplaceButton;
    public CheckBox editCheckBox;
    public RelativeLayout qtyAndPricingView;
    public LinearLayout dispenseQuantityLayout;
    public TextView dispenseQuantity;
    public View plusMinusView;
    public View plusTextView;
    public View minusTextView;
    public LinearLayout priceAndAvailability;
    public LinearLayout complianceView;
    public CheckBox productTaxCheck;
    public TextView taxStatus;


    public View alertMessageView;
    public ImageView alertIcon;
    public TextView alertTitle;
    public TextView alertMessage;
    public TextView clearance;
    public TextView cancel;
    public View remove;
    public View saveForLater;
    public View removeListDetailsItem;
    public TextInputLayout listDetailEditItemCommentLayout;
    public TextInputEditText listDetailEditItemComment;
    public View replaceInList;
    public View replaceInCart;
    public TextView ksRtaMessage;
    public LinearLayout orderConfirmationLineItemLabel;
    public TextView orderConfirmationLineItem;
    public View ksItemEditLayout;
    public View ksItemEditIcon;

    public View ksEmptyProductView;
    public TextView ksEmptyProductLocation;

    public View ksScreenProductView;
    public TextView ksScreenProductLocation;

    public View discontinuedWarningMargin;
    public TextView discontinuedMessage;
    public View bottomSeparator;

    // Cart ATP availability
    public TextView cartAtpTextView;

    //    EPP
    public View eppRoot;
    /**
     * Nested binding of the EPP check view; eppRoot, eppCheck, eppText and eppDetails are all read
     * from it in bindViews, and it is the only nested binding kept as a field.
     */
    public EppBinding eppBinding;
    /**
     * This field and eppPrice are declared with the EPP group but come from the purchased-EPP
     * binding, so they sit under productEppRoot and not under eppRoot.
     */
    public TextView eppLink;
    public TextView eppPrice;
    public TextView eppText;
    public CheckBox eppCheck;
    public RelativeLayout eppDetails;

    //    Quantity View Warning
    public View quantityWarningLayout;
    /**
     * This field and quantityWarningViewAlternates are read from the nested quantityWarningTooltip
     * binding, not from the row binding directly.
     */
    public TextView quantityWarningText;
    public View quantityWarningViewAlternates;

    //    extra data fields
    public LinearLayout productDataView;


    //    Final destination Spinner
    public FrameLayout productFinalDestinationSpinner;
    public TextInputLayout productFinalDestinationLabel;
    public AutoCompleteTextView productFinalDestinationDropdown;

    //     Product Availability Label
    public TextView productAvailabilityLabel;

    //Sourced Item
    public View sourcedItemHeader;
    public TextView sourcedItemHeaderQuote;
    public TextView sourcedItemHeaderQuoteExpiration;
    public View productDescription;
    public View sourcedItemDescription;
    public TextView sourcedItemName;
    public TextView sourcedItemSupplierModel;
    public TextView sourcedItemMinimumQty;
    public LinearLayout sourcedItemMfrModelLine;
    public TextView sourcedItemMfrModelNum;

    //Quote line items
    public RelativeLayout quoteProductDescription;
    public TextView quoteItemName;
    public TextView quoteItemNumber;
    public TextView quoteItemNumberDescription;
    public TextView quoteItemMfrModel;
    public TextView quoteItemMfrModelDescription;
    public TextView quoteId;
    public TextView quoteIdDescription;
    public TextView quoteStartDate;
    public TextView quoteStartDateDescription;
    public LinearLayout quoteExpirationDateLayout;
    public TextView quoteExpirationDate;
    public TextView quoteExpirationDateDescription;
    public RelativeLayout productImageDescription;
    public TextView quoteExpired;
    public TextView quoteItemDiscontinuedMessage;
    public TextView quoteItemDetailsPriceExpired;
    public TextView viewQuoteDetails;
    public ImageView quoteProductImage;

    //Order History Line Item tax status
    public RelativeLayout ohItemTaxableStatus;
    public TextView ohItemTaxableStatusTextLeft;
    public TextView ohItemTaxableStatusTextRight;
    public RelativeLayout ohItemQuantity;
    public TextView orderHistoryItemReorder;
    public TextView ohReorderQuantityText;
    public LinearLayout ohItemDiscontinuedQuantityLayout;
    public TextView ohItemDiscontinuedQuantityText;
    public LinearLayout orderHistoryItemStatusLayout;
    public TextView orderHistoryItemStatus;
    public TextView orderHistoryItemStatusTime;

    //Product Ordering
    public TextView productMinAndMax;

    //    Quantity listeners
    public ListItemAdapter.QuantityEditorListener quantityEditorListener;
    /**
     * The same object that is added to quantityEditText, kept so the adapter can update the
     * position it reports after the holder is recycled.
     */
    public ListItemAdapter.QuantityTextWatcher quantityTextWatcher;
    public View refPartNoEditView;
    public TextView refPartNoEditLabel;
    public TextView refPartNoEditText;
    public View separator1;
    public View refPoLineNoEditView;
    public TextView refPoLineNoEditLabel;
    public TextView refPoLineNoEditText;
    public View separator2;
    public View refSpecialNoteEditView;
    public TextView refSpecialNoteEditLabel;
    public TextView refSpecialNoteEditText;
    public View separator3;
    public View refItemCommentsEditView;
    public TextView refItemCommentsEditLabel;
    public TextView refItemCommentsEditText;
    public View itemLevelReferenceFieldsEditView;
    public TextView contentCount;
    public View productDetailsLayoutView;
    /**
     * Root of the added-EPP binding; the quantity, text and remove views below come from that
     * binding.
     */
    public View addedEppRoot;
    public TextView productAddedEppQtyLabel;
    public TextView productAddedEppQtyText;
    /**
     * Root of the totals binding nested inside the added-EPP binding, so it sits inside
     * addedEppRoot and is hidden whenever that view is hidden.
     */
    public View addedEppTotalsRoot;
    /**
     * This field, totalText, unitPriceLabel, unitPriceText and unitEachLabel are all read from the
     * added-EPP totals binding.
     */
    public TextView totalLabel;
    public TextView productAddedEppText;
    public TextView removeAddedEppBtn;
    public TextView totalText;
    public TextView unitPriceLabel;
    public TextView unitPriceText;
    public TextView unitEachLabel;
    /**
     * Root of the purchased-EPP binding, which holds eppLink and eppPrice.
     */
    public View productEppRoot;
    public LinearLayout binLocationNameLayout;
    public TextView locationName;
    /**
     * The same view that the constructors pass to super as itemView; the four-argument constructor
     * puts the row click on it.
     */
    public View rootView;

    //    CART Product listener and watchers
    public CartItemViewHolder(ProductRowBinding2 binding, final ListItemActionListener listener, final ListItemAdapter.QuantityTextWatcher quantityTextWatcher, final ListItemAdapter.QuantityEditorListener quantityEditorListener) {
        // bindViews has to run first, because rootView and quantityEditText stay null until it
        // fills them and the next lines dereference both.
        super(binding.getRoot());
        bindViews(binding);
        // The lambda captures the listener and asks for the position only when a click happens, so
        // a recycled holder reports the row it shows now, not the row it was built for.
        rootView.setOnClickListener(view -> onItemClick(listener, view));
        this.quantityTextWatcher = quantityTextWatcher;
        this.quantityEditorListener = quantityEditorListener;

        // Select-all and the adapter's watcher are added only when a watcher is given; with a null
        // watcher the field gets only the editor listener, if one is given, and the length-cap
        // watcher below.
        if (quantityTextWatcher != null) {
            // Focusing the field selects the old quantity, so typing replaces it: with "12" in the
            // field, tapping and typing 3 leaves "3" instead of "123".
            quantityEditText.setSelectAllOnFocus(true);
            quantityEditText.addTextChangedListener(quantityTextWatcher);
        }
        if (quantityEditorListener != null) {
            quantityEditText.setOnEditorActionListener(quantityEditorListener);
        }

        // Cap the quantity at five characters, including text entered in a single change
        quantityEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
        // Only onTextChanged does anything here; beforeTextChanged and afterTextChanged are left
        // empty.
        quantityEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // This fires only when the text is exactly five characters long. setFilters
                // replaces every filter already on the field, and the cap is never lifted, so it
                // stays on this holder for every later row it shows. Text that jumps past five in
                // one change, such as a pasted six-digit value, is held by the cap set above. This
                // watcher is added after quantityTextWatcher, so it is notified after it.
                if (charSequence.length() == 5) {
                    quantityEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }

        });

    }


    /**
     * Used for display-only rows. It attaches no click listener, text watcher, editor listener or
     * InputFilter, so quantityTextWatcher and quantityEditorListener stay null.
     */
    public CartItemViewHolder(final ProductRowBinding2 binding) {
        super(binding.getRoot());
        bindViews(binding);
        // Only this constructor hides the separator; the four-argument constructor leaves it as
        // the layout inflates it.
        bottomSeparator.setVisibility(View.GONE);
    }

    /**
     * A null listener makes clicks do nothing. getAdapterPosition can return
     * RecyclerView.NO_POSITION (-1) when the item was removed or the adapter data changed before
     * the next layout, and that value is passed to onRowClick unchanged.
     */
    private void onItemClick(final ListItemActionListener listener, final View v) {
        if (listener != null) {
            listener.onRowClick(v, getAdapterPosition());
        }
    }

    /**
     * Copies each view reference from the generated binding, including views inside the nested
     * bindings, so no view is looked up by id here or later.
     */
    private void bindViews(final ProductRowBinding2 binding) {
        // Same object as itemView, because the constructors passed binding.getRoot() to super.
        rootView = binding.getRoot();

        //Product Header
        productBrand = binding.productBrand;
        productName = binding.productName;
        productNumber = binding.productNumber;
        productVendingLocationLayout = binding.productVendingLocationLayout;
        customerPartNumberLayout = binding.customerPartNumberLayout;
        durableProductLayout = binding.durableProductLayout;
        productVendingLocation = binding.productVendingLocation;
        customerPartNumberLabel = binding.customerPartNumberLabel;
        customerPartNumber = binding.customerPartNumber;
        durableProduct = binding.durableProduct;

        barcodeNumberLayout = binding.barcodeNumberLayout;
        barcodeNumber = binding.barcodeNumber;

        purchasedDateAndQuantityView = binding.purchasedDateAndQuantityView;
        purchaseDate = binding.purchaseDate;
        purchaseQty = binding.purchaseQty;

        productAvailability = binding.productAvailability;
        productAvailabilityText = binding.productAvailabilityText;
        freightMessageText = binding.freightMessageText;
        inclementWeatherMessage = binding.inclementWeatherMessage;

        //Product LineItemsLabels
        productLineItemLabelsLayout = binding.productLineItemLabelsLayout;
        productLineItemLabels = binding.productLineItemLabels;

        //Product Actions
        productActions = binding.productActions;
        quantityAndPricingLinearLayout = binding.quantityAndPricingLinearLayout;
        productImage = binding.productImage;
        productQuantityPrice = binding.productQuantityPrice;
        quantityLayout = binding.quantityLayout;
        quantityEditText = binding.quantityEditText;
        addToCart = binding.addToCart;
        addToOrder = binding.addToOrder;
        listItemEditLayout = binding.listItemEditLayout;
        productIcon = binding.productIcon;
        viewAlternatesButton = binding.viewAlternatesButton;
        ksItemReplaceButton = binding.ksItemReplaceButton;
        editCheckBox = binding.editCheckBox;
        qtyAndPricingView = binding.qtyAndPricingView;

        // Cart ATP availability.
        cartAtpTextView = binding.cartAtpTextView;

        binLocationNameLayout = binding.binLocationNameLayout;
        locationName = binding.locationName;

        alertMessageView = binding.alertMessageView;
        alertIcon = binding.alertIcon;
        alertTitle = binding.alertTitle;
        alertMessage = binding.alertMessage;
        clearance = binding.clearance;
        cancel = binding.cancel;
        remove = binding.remove;
        saveForLater = binding.saveForLater;
        removeListDetailsItem = binding.removeListDetailsItem;
        listDetailEditItemCommentLayout = binding.listDetailEditItemCommentLayout;
        listDetailEditItemComment = binding.listDetailEditItemComment;
        replaceInList = binding.replaceInList;
        replaceInCart = binding.replaceInCart;
        ksRtaMessage = binding.ksRtaMessage;
        orderConfirmationLineItemLabel = binding.orderConfirmationLineItemLabel;
        orderConfirmationLineItem = binding.orderConfirmationLineItem;
        ksItemEditLayout = binding.ksItemEditLayout;
        ksItemEditIcon = binding.ksItemEditIcon;

        ksEmptyProductView = binding.ksEmptyProductView;
        ksEmptyProductLocation = binding.ksEmptyProductLocation;

        ksScreenProductView = binding.ksScreenProductView;
        ksScreenProductLocation = binding.ksScreenProductLocation;


        discontinuedWarningMargin = binding.discontinuedWarningMargin;
        discontinuedMessage = binding.discontinuedMessage;

        //Product extra data fields
        productDataView = binding.productDataView;
        //        Product price
        priceView = binding.priceView;
        pricingIcons = binding.pricingIcons;
        //        Reference Fields
        referenceFieldsView = binding.referenceFieldsView;
        partNumber = binding.partNumber;
        poLineNumber = binding.poLineNumber;
        specialNotes = binding.specialNotes;
        itemCommentsView = binding.itemCommentsView;
        itemCommentsLabel = binding.itemCommentsLabel;
        itemComments = binding.itemComments;

        itemLevelReferenceFieldsEditView = binding.itemLevelReferenceFieldsEditView;
        productDetailsLayoutView = binding.productDetailsLayoutView;

//        Edit reference fields
        refPartNoEditView = binding.refPartNoEditView;
        refPartNoEditLabel = binding.refPartNoEditLabel;
        refPartNoEditText = binding.refPartNoEditText;
        separator1 = binding.separator1;

        refPoLineNoEditView = binding.refPoLineNoEditView;
        refPoLineNoEditLabel = binding.refPoLineNoEditLabel;
        refPoLineNoEditText = binding.refPoLineNoEditText;
        separator2 = binding.separator2;

        refSpecialNoteEditView = binding.refSpecialNoteEditView;
        refSpecialNoteEditLabel = binding.refSpecialNoteEditLabel;
        refSpecialNoteEditText = binding.refSpecialNoteEditText;
        separator3 = binding.separator3;

        refItemCommentsEditView = binding.refItemCommentsEditView;
        refItemCommentsEditLabel = binding.refItemCommentsEditLabel;
        refItemCommentsEditText = binding.refItemCommentsEditText;

//        Dispense Quantity
        contentCount = binding.contentCount;
        productMinAndMax = binding.productMinAndMax;
        dispenseQuantityLayout = binding.dispenseQuantityLayout;
        dispenseQuantity = binding.dispenseQuantity;
        plusMinusView = binding.plusMinusView;
        plusTextView = binding.plusTextView;
        minusTextView = binding.minusTextView;


//        price and availability(atp)
        priceAndAvailability = binding.priceAndAvailability;
        bottomSeparator = binding.bottomSeparator;

//        Compliance Text
        complianceView = binding.complianceView;
        productTaxCheck = binding.productTaxCheck;
        taxStatus = binding.taxStatus;

        //        EPP
        eppBinding = binding.productEppCheckView;
        // The four EPP check fields come from the nested binding kept in eppBinding, and eppRoot
        // is its root inside the row.
        eppRoot = eppBinding.getRoot();
        eppCheck = eppBinding.eppCheck;
        eppText = eppBinding.eppText;
        eppDetails = eppBinding.eppDetails;

        //        Quantity View Warning
        quantityWarningLayout = binding.quantityWarningLayout;
        // The tooltip binding itself is not kept; only these two views are.
        quantityWarningText = binding.quantityWarningTooltip.quantityWarningText;
        quantityWarningViewAlternates = binding.quantityWarningTooltip.quantityWarningViewAlternates;

        //Added EPP
        AddedEppBinding addedEppBinding = binding.productAddedEppView;
        addedEppRoot = addedEppBinding.getRoot();
        productAddedEppQtyLabel = addedEppBinding.productAddedEppQtyLabel;
        productAddedEppQtyText = addedEppBinding.productAddedEppQtyText;
        // The totals binding is nested one level deeper, inside the added-EPP binding, not
        // directly in the row binding.
        AddedEppTotalsBinding totalsBinding = addedEppBinding.addedEppPrice;
        addedEppTotalsRoot = totalsBinding.getRoot();
        totalLabel = totalsBinding.addedEppTotalLabel;
        totalText = totalsBinding.addedEppTotalTextView;
        unitPriceLabel = totalsBinding.addedEppUnitPriceLabel;
        unitPriceText = totalsBinding.addedEppUnitPriceTextView;
        unitEachLabel = totalsBinding.addedEppUnitEachLabel;
        // These two come back from the outer added-EPP binding, not from the totals binding read
        // just above.
        productAddedEppText = addedEppBinding.productAddedEppText;
        removeAddedEppBtn = addedEppBinding.removeAddedEppBtn;

//        Purchased EPP
        ProductEppBinding productEppBinding = binding.productEppPurchasedView;
        productEppRoot = productEppBinding.getRoot();
        eppLink = productEppBinding.eppLink;
        eppPrice = productEppBinding.eppPrice;


        //Final Destination spinner/DropDown
        productFinalDestinationSpinner = binding.productFinalDestinationSpinner;
        // The label and dropdown are separate fields from the spinner frame, so each can be shown
        // or filled on its own.
        productFinalDestinationLabel = binding.productFinalDestinationLabel;
        productFinalDestinationDropdown = binding.productFinalDestinationDropdown;

        //product availability label
        productAvailabilityLabel = binding.productAvailabilityLabel;

        //Sourced Item
        sourcedItemHeader = binding.sourcedItemHeader;
        sourcedItemHeaderQuote = binding.sourcedItemHeaderQuote;
        sourcedItemHeaderQuoteExpiration = binding.sourcedItemHeaderQuoteExpiration;
        productDescription = binding.productDescription;
        sourcedItemDescription = binding.sourcedItemDescription;
        sourcedItemName = binding.sourcedItemName;
        sourcedItemSupplierModel = binding.sourcedItemSupplierModel;
        sourcedItemMinimumQty = binding.sourcedItemMinimumQty;
        sourcedItemMfrModelLine = binding.sourcedItemMfrModelLine;
        sourcedItemMfrModelNum = binding.sourcedItemMfrModelNum;

        // Quote Line Items
        quoteProductDescription = binding.quoteProductDescription;
        quoteItemName = binding.quoteItemName;
        quoteItemNumber = binding.quoteItemNumber;
        quoteItemNumberDescription = binding.quoteItemNumberDescription;
        quoteItemMfrModel = binding.quoteItemMfrModel;
        quoteItemMfrModelDescription = binding.quoteItemMfrModelDescription;
        quoteId = binding.quoteId;
        quoteIdDescription = binding.quoteIdDescription;
        quoteStartDate = binding.quoteStartDate;
        quoteStartDateDescription = binding.quoteStartDateDescription;
        quoteExpirationDateLayout = binding.quoteExpirationDateLayout;
        quoteExpirationDate = binding.quoteExpirationDate;
        quoteExpirationDateDescription = binding.quoteExpirationDateDescription;
        productImageDescription = binding.productImageDescription;
        quoteExpired = binding.quoteExpired;
        quoteItemDiscontinuedMessage = binding.quoteItemDiscontinuedMessage;
        quoteItemDetailsPriceExpired = binding.quoteItemDetailsPriceExpired;
        viewQuoteDetails = binding.viewQuoteDetails;
        quoteProductImage = binding.quoteProductImage;

        //Order History taxable status
        ohItemTaxableStatus = binding.ohItemTaxableStatus;
        ohItemTaxableStatusTextLeft = binding.ohItemTaxableStatusTextLeft;
        ohItemTaxableStatusTextRight = binding.ohItemTaxableStatusTextRight;
        ohItemQuantity = binding.ohItemQuantity;
        orderHistoryItemReorder = binding.orderHistoryItemReorder;
        ohReorderQuantityText = binding.ohReorderQuantityText;
        ohItemDiscontinuedQuantityLayout = binding.ohItemDiscontinuedQuantityLayout;
        ohItemDiscontinuedQuantityText = binding.ohItemDiscontinuedQuantityText;
        orderHistoryItemStatusLayout = binding.orderHistoryItemStatusLayout;
        orderHistoryItemStatus = binding.orderHistoryItemStatus;
        orderHistoryItemStatusTime = binding.orderHistoryItemStatusTime;

    }
}
