/*
 * Lists scanned barcodes, showing each one either as a full product row or as an offline row built
 * from the raw scan, with an optional quantity editor. The constructor pairs every scanned entry
 * with an AddedListItem in the inherited items list by index. getItemViewType picks one of five
 * row kinds from the entry and the two display flags; onCreateViewHolder inflates the matching
 * layout and onBindViewHolder fills it. Quantity changes from the offline editor reach each
 * holder's listener along with the holder's current adapter position. The display flags are read
 * when types are computed and rows bound, so changing them shows on the next layout or notify.
 */
package com.melraren.mobile.android.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.melraren.api.data.lists.AddedListItem;
import com.melraren.api.data.localization.ValueScannedItem;
import com.melraren.api.data.product.Product;
import com.melraren.mobile.android.R;
import com.melraren.mobile.android.data.ScannedProductData;
import com.melraren.mobile.android.util.AppUtils;
import com.melraren.mobile.android.util.ProductImageUtils;
import com.melraren.mobile.android.util.ProductRowBinder;

import app.binding.EmptyProductRowBinding;
import app.binding.OfflineProductRowBinding;
import app.binding.ProductRowBinding2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import session.SessionUtils;

public class ScannedProductAdapter extends ListItemAdapter {

    private List scannedProducts;
    private ProductListener quantityListener;
    private boolean selectable;

    private Bitmap placeholderImage;
    private boolean showMultipleProducts;
    private boolean largeScreen;
    private boolean showQuantityEditor;
    private boolean compactLayout;
    /**
     * Tracks the TextWatcher each offline holder currently carries, so a rebind can detach the
     * previous one; without this a recycled holder would keep old watchers that report quantities
     * for earlier positions.
     */
    private final Map<RecyclerView.ViewHolder, TextWatcher> quantityWatchers = new HashMap<>();

    public interface ScannedProductHost {
    }

    /**
     * scannedProducts must be non-null because it is iterated here. Each entry gets an item with
     * quantity 1 and, when product data exists, that product's code, which keeps items
     * index-aligned with scannedProducts. The placeholder bitmap is decoded once and shared by all
     * offline rows.
     */
    public ScannedProductAdapter(Context context, List scannedProducts, ProductListener quantityListener,
                                 ScannedProductHost scannedProductHost,boolean compact) {
        this.compactLayout = compact;
        this.largeScreen = SessionUtils.isLargeScreen(context);
        this.context = context;
        this.scannedProducts = scannedProducts;
        this.quantityListener = quantityListener;
        this.items = new ArrayList<>();
        for (Object sp : this.scannedProducts) {
            AddedListItem item = new AddedListItem();
            item.setQuantity(1);
            if (((ScannedProductData) sp).getProductData() != null) {
                item.setCode(((ScannedProductData) sp).getProductData().getCode());
            }
            items.add(item);
        }
        placeholderImage = ProductImageUtils.toBitmap(context, R.drawable.ic_coming_soon);
    }

    /**
     * Inserts a blank quantity-1 item at i and notifies an insertion; only items changes here,
     * while getItemCount counts scannedProducts.
     */
    public void addEmptyItem(int i){
        AddedListItem item = new AddedListItem();
        item.setQuantity(1);
        items.add(i,item);
        notifyItemInserted(i);
    }
    /**
     * Same as addEmptyItem but with a caller-supplied item.
     */
    public void insertItem(int position,AddedListItem item){
        items.add(position,item);
        notifyItemInserted(position);
    }

    /**
     * Returns the holder's live adapter position, falling back to the position it was bound with
     * when RecyclerView reports NO_POSITION, such as after the row was removed. For example, a
     * holder bound at 2 reports 3 after an item is inserted above it.
     */
    private static int currentPosition(RecyclerView.ViewHolder holder, int boundPosition) {
        int adapterPosition = holder.getAdapterPosition();
        return adapterPosition == RecyclerView.NO_POSITION ? boundPosition : adapterPosition;
    }

    public void setShowMultipleProducts(boolean showMultipleProducts) {
        this.showMultipleProducts = showMultipleProducts;
    }

    public void setShowQuantityEditor(boolean show) {
        this.showQuantityEditor = show;
    }

    @Override
    public int getItemCount() {
        return scannedProducts.size();
    }

    /**
     * Checks run in order, so earlier flags win. A scanned item is type 3 when the quantity editor
     * is on, else type 1 when multiple products are hidden, else type 2 when it has a
     * multiple-products query. Otherwise an entry with product data is type 0, and anything else,
     * including a missing entry, is -1. For example, a scan with a query and both flags off is
     * type 1, and with only showMultipleProducts on it is type 2.
     */
    @Override
    public int getItemViewType(int position) {
        if (showQuantityEditor && scannedProducts != null && scannedProducts.size() > position && scannedProducts.get(position) != null && ((ScannedProductData)scannedProducts.get(position)).getScannedItem() != null) {
            return 3;//scanned item with quantity selector
        }
        if (!showMultipleProducts && scannedProducts != null && scannedProducts.size() > position && scannedProducts.get(position) != null && ((ScannedProductData)scannedProducts.get(position)).getScannedItem() != null) {
            return 1;//no network case no quantity selector
        }
        if (scannedProducts != null && scannedProducts.size() > position && scannedProducts.get(position) != null && ((ScannedProductData)scannedProducts.get(position)).getScannedItem() != null && !TextUtils.isEmpty(((ScannedProductData)scannedProducts.get(position)).getScannedItem().multipleProductsSearchQuery)) {
            return 2;//multiple products case
        }
        if (scannedProducts != null && scannedProducts.size() > position && scannedProducts.get(position) != null && ((ScannedProductData)scannedProducts.get(position)).getProductData() != null) {
            return 0;
        }
        return -1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each branch rechecks the entry for its type, so a row whose data no longer matches its
        // holder type is left as it was.
        int itemType = holder.getItemViewType();

        //generic case to display a product
        if (itemType == 0 && scannedProducts != null && scannedProducts.size() > position && scannedProducts.get(position) != null && ((ScannedProductData)scannedProducts.get(position)).getProductData() != null) {
            Product product = ((ScannedProductData)scannedProducts.get(position)).getProductData();
            CartItemViewHolder viewHolder = (CartItemViewHolder)holder;
            // A recycled product holder keeps its watcher, so the watcher is pointed at the new
            // position before binding.
            if (viewHolder.quantityTextWatcher != null) {
                viewHolder.quantityTextWatcher.setPosition(position);
            }
            // The compact flag from the constructor picks between the two product row binders, and
            // both are given this row's paired item.
            if(compactLayout) {
                ProductRowBinder.bindProductWithItem(context, viewHolder, product, (AddedListItem) items.get(position), quantityListener, selectable);
            }else{
                ProductRowBinder.bindAddedProduct(context, viewHolder, product, (AddedListItem) items.get(position), quantityListener, selectable);
            }

            // The selection checkbox replaces the quantity controls only for selectable products
            // that are not discontinued for their online availability; its checked state mirrors
            // product.isSelected().
            if (selectable && !product.getSalesStatus().isDiscontinued(product.getOnlineAvailabilityStatus())) {
                viewHolder.editCheckBox.setVisibility(View.VISIBLE);
                viewHolder.quantityLayout.setVisibility(View.GONE);
                if (product.isSelected()) {
                    viewHolder.editCheckBox.setChecked(true);
                } else {
                    viewHolder.editCheckBox.setChecked(false);
                }
            } else {
                viewHolder.editCheckBox.setVisibility(View.GONE);
            }
        } else if (itemType == 3 && scannedProducts != null && scannedProducts.size() > position && scannedProducts.get(position) != null && ((ScannedProductData)scannedProducts.get(position)).getScannedItem() != null) {
            ValueScannedItem item = ((ScannedProductData)scannedProducts.get(position)).getScannedItem();

            final OfflineProductViewHolder viewHolder = (OfflineProductViewHolder)holder;

            viewHolder.statusView.setVisibility(View.GONE);
            viewHolder.titleText.setText(context.getString(R.string.barcode_nb, item.code));
            viewHolder.detailLayout.setVisibility(View.GONE);

            viewHolder.statusText.setVisibility(View.VISIBLE);
            viewHolder.quantityControls.setVisibility(View.VISIBLE);

            // Empty text counts as 0, so the first tap shows 1; the value is capped at 9999, so
            // "9999" stays 9999. Listeners receive the holder's current position and 0 as the
            // third argument.
            viewHolder.increaseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String quantityValue = viewHolder.quantityEditText.getText().toString().trim();
                    int quantity = (TextUtils.isEmpty(quantityValue) ? 0 : Integer.parseInt(quantityValue));
                    quantity++;
                    if(quantity > 9999){
                        quantity= 9999;
                    }
                    // setText also fires the quantity TextWatcher, which reports the same value to
                    // the listener.
                    viewHolder.quantityEditText.setText(Integer.toString(quantity));
                    if(viewHolder.listener!=null){
                        viewHolder.listener.onQuantityChanged(currentPosition(viewHolder, position), quantity, 0);
                    }
                }
            });

            // Empty text becomes 1, and other values drop by one with a floor of 1: "5" gives 4
            // and "1" stays 1.
            viewHolder.decreaseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String quantityValue = viewHolder.quantityEditText.getText().toString().trim();
                    int quantity = (TextUtils.isEmpty(quantityValue) ? 1 : Integer.parseInt(quantityValue) - 1);
                    if (quantity < 1) {
                        quantity = 1;
                    }
                    viewHolder.quantityEditText.setText (Integer.toString(quantity));
                    if(viewHolder.listener!=null){
                        viewHolder.listener.onQuantityChanged(currentPosition(viewHolder, position), quantity, 0);
                    }
                }
            });

            // The old watcher is detached first, so each offline holder carries exactly one
            // quantity watcher at a time.
            TextWatcher oldWatcher = quantityWatchers.remove(viewHolder);
            if (oldWatcher != null) {
                viewHolder.quantityEditText.removeTextChangedListener(oldWatcher);
            }
            TextWatcher quantityWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Empty text reports 1; text that Integer.parseInt rejects, such as a value
                    // past the int range, is dropped without a callback.
                    try {
                        int quantity = 1;
                        String quantityValue = viewHolder.quantityEditText.getText().toString().trim();
                        quantity = (TextUtils.isEmpty(quantityValue) ? 1 : Integer.parseInt(quantityValue));
                        if(viewHolder.listener!=null){
                            viewHolder.listener.onQuantityChanged(currentPosition(viewHolder, position), quantity, 0);
                        }
                    } catch (NumberFormatException nfe) {
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            };
            viewHolder.quantityEditText.addTextChangedListener(quantityWatcher);
            quantityWatchers.put(viewHolder, quantityWatcher);
            // The watcher is attached before the stored quantity is written, so writing it on bind
            // also reports item.quantity to the listener.
            viewHolder.quantityEditText.setText (String.valueOf(item.quantity));
            // Offline rows always show the shared placeholder bitmap.
            viewHolder.productImage.setImageBitmap(placeholderImage);
            viewHolder.statusText.setText(context.getString(R.string.ks_qs_product_text));

        } else if (itemType == 1 && scannedProducts != null && scannedProducts.size() > position && scannedProducts.get(position) != null && ((ScannedProductData)scannedProducts.get(position)).getScannedItem() != null) {
            //no network case no quantity selector
            ValueScannedItem item = ((ScannedProductData)scannedProducts.get(position)).getScannedItem();

            OfflineProductViewHolder viewHolder = (OfflineProductViewHolder)holder;

            // A title equal to the unknown-product string is shown as an item or UPC number,
            // chosen by barcodeType 0 or any other value, with details hidden and the status
            // visible. Any other title is shown with a labelled code and the status hidden.
            if (!TextUtils.isEmpty(item.title)) {
                if (context.getString(R.string.unknown_product).equals(item.title)) {
                    viewHolder.statusView.setVisibility(View.GONE);

                    if (item.barcodeType == 0) {
                        viewHolder.titleText.setText(context.getString(R.string.item_nb, item.code));
                    } else {
                        viewHolder.titleText.setText(context.getString(R.string.upc_nb, item.code));
                    }
                    viewHolder.detailLayout.setVisibility(View.GONE);

                    viewHolder.statusText.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.statusView.setVisibility(View.GONE);
                    viewHolder.titleText.setText(item.title);
                    viewHolder.detailLayout.setVisibility(View.VISIBLE);
                    if (item.barcodeType == 0) {
                        viewHolder.codeLabel.setText(context.getString(R.string.item_no));
                    } else {
                        viewHolder.codeLabel.setText(context.getString(R.string.upc_no));
                    }
                    viewHolder.codeText.setText(item.code);

                    viewHolder.statusText.setVisibility(View.GONE);
                }
            } else {
                // Without a title, a code passing isValidSerialNumber is labelled as an item
                // number and anything else as a UPC; INVISIBLE keeps the space of the detail row.
                viewHolder.statusView.setVisibility(View.GONE);
                if (AppUtils.isValidSerialNumber(item.code)) {
                    viewHolder.titleText.setText(context.getString(R.string.item_number_label_and_number, item.code));
                } else {
                    viewHolder.titleText.setText(context.getString(R.string.upc_label_and_number, item.code));
                }
                viewHolder.detailLayout.setVisibility(View.INVISIBLE);
            }
            viewHolder.productImage.setImageBitmap(placeholderImage);
            // The network text is set in every type 1 case, even when statusText was hidden above.
            viewHolder.statusText.setText(context.getString(R.string.product_network_text));
        } else if (itemType == 2 && scannedProducts != null && scannedProducts.size() > position && scannedProducts.get(position) != null && ((ScannedProductData)scannedProducts.get(position)).getScannedItem() != null) {
            //multiple products case
            ValueScannedItem item = ((ScannedProductData)scannedProducts.get(position)).getScannedItem();

            OfflineProductViewHolder viewHolder = (OfflineProductViewHolder)holder;
            viewHolder.statusView.setVisibility(View.GONE);
            viewHolder.titleText.setText(item.title);

            viewHolder.codeText.setText(item.code);
            viewHolder.codeLabel.setText(context.getString(R.string.upc_no));
            viewHolder.productImage.setImageBitmap(placeholderImage);
            // The status text depends on showMultipleProducts as read at bind time.
            if (!showMultipleProducts) {
                viewHolder.statusText.setText(context.getString(R.string.product_network_text));
            } else {
                viewHolder.statusText.setText(context.getString(R.string.multiple_products_text));
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder holder;

        // Types 1, 2 and 3 share the offline row layout. Type 0 gets a product row with its own
        // quantity watcher and an editor listener built with null, and type -1 gets an empty row.
        // Any other value throws, so getItemViewType must return only these five.
        if (viewType == 0) {
            ProductRowBinding2 bind = ProductRowBinding2.inflateAndAttach(
                    inflater, parent, false);
            holder = new CartItemViewHolder(bind, quantityListener, new QuantityTextWatcher(),
                    new QuantityEditorListener(null));
        } else if (viewType == 1 || viewType == 3) {
            OfflineProductRowBinding bind = OfflineProductRowBinding.inflate(inflater, parent, false);
            holder = new OfflineProductViewHolder(bind, quantityListener);
        } else if (viewType == 2) {
            OfflineProductRowBinding bind = OfflineProductRowBinding.inflate(inflater, parent, false);
            holder = new OfflineProductViewHolder(bind, quantityListener);
        } else if (viewType == -1) {
            EmptyProductRowBinding bind = EmptyProductRowBinding.inflate(inflater, parent, false);
            holder = new EmptyViewHolder(bind);
        } else {
            throw new RuntimeException("there is no type that matches the type " + viewType);
        }
        return holder;
    }
}
