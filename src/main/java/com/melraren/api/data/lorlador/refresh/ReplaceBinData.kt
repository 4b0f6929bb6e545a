/*
 * Bundles a location cell view with its child index, selection state, optional location and
 * optional bin.
 */
package com.melraren.api.data.lorlador.refresh

import com.melraren.mobile.android.mvvm.view.customViews.ViewBindingReplaceLocationCell

data class ReplaceBinData(
    val location: Location?,
    val childIndex: Int,
    val view: ViewBindingReplaceLocationCell,
    val selected: Boolean,
    val bin: Bin?
)
