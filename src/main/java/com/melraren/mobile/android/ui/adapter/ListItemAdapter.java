/*
 * Base RecyclerView adapter whose rows edit per-item quantities held in a shared items list of
 * AddedListItem entries. QuantityTextWatcher copies each text change into the row's AddedListItem
 * and remembers the first value it replaced in prevQuantity. QuantityEditorListener acts on the
 * keyboard's Done key: it either refills an emptied field or reports the new and previous
 * quantities to a QuantityChangeListener. Both helpers are inner classes, so they read the
 * adapter's items and useDefaultQuantity directly, and each must be given the row's current
 * position before it runs.
 */
package com.melraren.mobile.android.ui.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melraren.api.data.lists.AddedListItem;
import com.melraren.api.data.product.Product;
import com.melraren.api.data.quotes.SoiQuoteItem;
import com.melraren.mobile.android.util.ProductRowBinder;
import com.melraren.mobile.android.util.TextHelper;

import java.util.ArrayList;

/**
 * Base adapter for rows backed by a list of AddedListItem entries with editable quantities.
 */
public abstract class ListItemAdapter extends RecyclerView.Adapter {

    protected Context context;

    /**
     * Per-row state: every entry the helpers below read is cast to AddedListItem, so indexes must
     * line up with the rows shown.
     */
    protected ArrayList<Object> items;

    /**
     * One flag for the whole adapter. It starts true and turns false the first time a validated
     * edit records a previous quantity; after that an emptied field is restored from prevQuantity
     * instead of to 1.
     */
    boolean useDefaultQuantity = true;

    public ArrayList getItems() {
        return items;
    }

    public ListItemAdapter() {

    }

    public interface QuantityChangeListener {

        public void onQuantityChanged(int position, int typerQuantity, int oldQuantity);

    }

    public class QuantityTextWatcher implements TextWatcher {

        private CartItemViewHolder holder;

        private ListItemActionListener listener;

        private Product product;

        private SoiQuoteItem quoteItem;

        private Context context;

        private int position;

        /**
         * Set by bind. Until then, edits skip validation and go straight into items.
         */
        private boolean bound = false;

        public void setPosition(int position) {
            this.position = position;
        }

        public void bind(int position, CartItemViewHolder holder, SoiQuoteItem quoteItem,
                         Product product, ListItemActionListener listener,
                         Context context) {
            this.position = position;
            this.holder = holder;
            this.quoteItem = quoteItem;
            this.product = product;
            this.listener = listener;
            this.context = context;
            this.bound = true;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            // The text is normalized and then parsed, with 1 passed to parseIntOrDefault as the
            // fallback.
            int quantity = TextHelper.parseIntOrDefault(TextHelper.normalizeQuantity(charSequence.toString()), 1);

            if (bound) {
                // The edit is written back only if ProductRowBinder.validateSoiQuantity accepts it
                // for this row.
                boolean isOK = ProductRowBinder
                        .validateSoiQuantity(this.context, this.holder, this.quoteItem, quantity,
                                this.product, this.listener);

                if (isOK && items != null) {
                    if (items.size() > position) {
                        // prevQuantity is captured once, on the first accepted edit. For example,
                        // an item at 3 edited to 5 and then to 7 keeps prevQuantity 3 and ends at
                        // quantity 7.
                        if (((AddedListItem) items.get(position)).getPrevQuantity() ==
                            null) {
                            useDefaultQuantity = false;
                            ((AddedListItem) items.get(position))
                                    .setPrevQuantity(((AddedListItem) items.get(position))
                                                             .getQuantity());
                        }
                        ((AddedListItem) items.get(position)).setQuantity(TextHelper.parseIntOrDefault(TextHelper.normalizeQuantity(charSequence.toString()), 1));
                    }

                }


            } else {
                // Same bookkeeping without validation, and without clearing useDefaultQuantity.
                if (items != null && items.size() > position) {
                    if (((AddedListItem) items.get(position)).getPrevQuantity() == null) {
                        ((AddedListItem) items.get(position))
                                .setPrevQuantity(((AddedListItem) items.get(position)).getQuantity());
                    }
                    ((AddedListItem) items.get(position)).setQuantity(TextHelper.parseIntOrDefault(
                            TextHelper.normalizeQuantity(charSequence.toString()), 1));
                }
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

            // A lone 0 is wiped, and clearing the Editable fires this watcher again with empty
            // text. Values such as 05 are left alone.
            if (editable != null && editable.toString().length() == 1
                && editable.toString().startsWith("0")) {
                editable.clear();
            }
        }
    }

    public class QuantityEditorListener implements TextView.OnEditorActionListener {

        private QuantityChangeListener listener;

        private int position;

        @Override
        public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {

            if (actionId == EditorInfo.IME_ACTION_DONE) {

                textView.clearFocus();

                // On Done an empty field is refilled, which runs the text watcher again and
                // rewrites the stored quantity.
                if (textView.getText().toString().isEmpty()) {
                    if (useDefaultQuantity) {
                        textView.setText("1");
                    } else {
                        textView.setText(((AddedListItem) items.get(position)).getPrevQuantity().toString());
                    }
                } else if (listener != null && items != null && items.size() > position) {
                    // The quantities come from the AddedListItem rather than the TextView, because
                    // the watcher has already stored them there.
                    int newCount = ((AddedListItem) items.get(position)).getQuantity();
                    int oldCount = ((AddedListItem) items.get(position)).getPrevQuantity();
                    listener.onQuantityChanged(position, newCount, oldCount);

                }

            }

            // Returning false leaves the action unconsumed, so the editor's default Done handling
            // still runs.
            return false;
        }

        public QuantityEditorListener(QuantityChangeListener listener) {
            this.listener = listener;
        }

        public void setPosition(int position) {
            this.position = position;
        }
    }

}
