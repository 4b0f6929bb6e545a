/*
 * Describes one dialog's title, message and button labels; tag is required, while labels, account
 * number and Bundle default to null.
 */
package com.melraren.mobile.android.data

import android.os.Bundle

data class MelrarenDialogData(
    val title: String?,
    val message: String?,
    val positiveLabel: String? = null,
    val negativeLabel: String? = null,
    val neutralLabel: String? = null,
    val tag: String,
    val switchAccountNumber: String? = null,
    val bundle: Bundle? = null
)
