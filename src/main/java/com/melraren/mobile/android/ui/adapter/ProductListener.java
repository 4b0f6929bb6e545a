package com.melraren.mobile.android.ui.adapter;

/**
 * The row callbacks the product adapters hand to their holders and binders; the same events as
 * ListItemActionListener, under the name the product screens implement.
 */
public interface ProductListener extends ListItemActionListener {
}
