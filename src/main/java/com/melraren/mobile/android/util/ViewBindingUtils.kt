/*
 * Binding adapters for layout attributes. setImage passes the string to ImageLoader.loadImage, and
 * setGone and setVisible switch a view between GONE and VISIBLE. @file:JvmName exposes them to
 * Java as ViewBindingUtils.
 */
@file:JvmName("ViewBindingUtils")

package com.melraren.mobile.android.util

import android.view.View
import android.widget.ImageView
import androidx.databinding.BindingAdapter

@BindingAdapter(value = ["setImage"])
fun setImage(imageView: ImageView, setImage: String?) {
    val context = imageView.context
    ImageLoader.loadImage(context, imageView, setImage)
}

@BindingAdapter(value = ["setGone"])
fun setGoneIfTrue(view: View, setGone: Boolean?) {
    // A null value leaves the current visibility untouched.
    setGone?.let {
        view.visibility = if (it) View.GONE else View.VISIBLE
    }
}

@BindingAdapter(value = ["setVisible"])
fun setVisibleIfTrue(view: View, setVisible: Boolean?) {
    setVisible?.let {
        view.visibility = if (it) View.VISIBLE else View.GONE
    }
}
