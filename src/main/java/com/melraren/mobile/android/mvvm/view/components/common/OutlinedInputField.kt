/*
 * Wraps the Material 3 outlined text field so that callers receive focus changes as a plain
 * Boolean and may pass the label under either of two parameter names. The text stays owned by the
 * caller, which must feed each edit from onValueChange back into value.
 */
package com.melraren.mobile.android.mvvm.view.components.common

import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.text.TextStyle

/**
 * An outlined text field that also reports focus changes. The label may be given as label or as
 * labelComposable, and the error line under the field as errorMessageComposable.
 */
@Composable
fun OutlinedInputField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    textStyle: TextStyle = LocalTextStyle.current,
    label: (@Composable () -> Unit)? = null,
    labelComposable: (@Composable () -> Unit)? = null,
    isError: Boolean = false,
    errorMessageComposable: (@Composable () -> Unit)? = null,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    singleLine: Boolean = false,
    onFocusChanged: (Boolean) -> Unit = {},
) {
    // When both label and labelComposable are given, label wins and labelComposable is ignored.
    // The error content is passed as supporting text whenever it is non-null, whatever isError is,
    // while isError only switches the field to its error colors.
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier.onFocusChanged { onFocusChanged(it.isFocused) },
        textStyle = textStyle,
        label = label ?: labelComposable,
        supportingText = errorMessageComposable,
        isError = isError,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = singleLine,
    )
}
