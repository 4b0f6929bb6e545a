package com.melraren.mobile.android.data.lorlador.cart

/**
 * Only two colours exist; LorlaDorCartItemLabel uses null when neither is set.
 */
enum class LorlaDorCartItemLabelColor {
    GRAY,
    BLUE
}
