/*
 * Shows a full-screen, searchable list of purchase order numbers and passes the chosen one back to
 * the caller. Typing in the top bar narrows the list by case-insensitive substring match. Tapping
 * a row sends a SetPONumber action carrying the key, the number and the optional input layout,
 * then closes through the cancel callback. A click counter keys a DisposableEffect, so each
 * selection or cancel clears the search text, hides the keyboard and restores the full list.
 */
package app.order

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import app.ui.theme.AppColors
import app.ui.theme.AppTheme
import app.ui.theme.Dimensions
import com.google.android.material.textfield.TextInputLayout
import com.melraren.mobile.android.R
import com.melraren.mobile.android.mvvm.view.components.common.SearchTopBar

/**
 * pOKey and textInputLayout are not read here; they are only forwarded inside the SetPONumber
 * action, so the caller can tell which field the number belongs to.
 */
@Composable
fun POSearchableRecyclerViewDialog(
    pOKey: String,
    pONumbers: List<String>,
    textInputLayout: TextInputLayout?,
    onTriggerEvent: (PurchaseOrderAction?) -> Unit,
    onCancelClick: () -> Unit
) {
    //vars
    var searchText by remember { mutableStateOf("") }
    // Starts empty and is filled with the full list by the effect below, so the list shown always
    // comes from pONumbers or a filter of it.
    var filteredPONumbers by remember { mutableStateOf(emptyList<String>()) }
    // Used only as the effect key: incrementing it is what resets the dialog's search state.
    var clickCount by remember { mutableIntStateOf(0) }
    val keyboardController = LocalSoftwareKeyboardController.current

    //events
    DisposableEffect(clickCount) {
        // Runs on first composition and again after every clickCount change. Each run puts the
        // unfiltered list back, for example after a search for "12" left only "PO-1234".
        filteredPONumbers = pONumbers
        // clear the search text and hide the keyboard when the dialog content is disposed
        onDispose {
            // The old effect is disposed before the new one runs, so the search text is cleared
            // first and the list is then reset.
            searchText = ""
            keyboardController?.hide()
        }
    }

    //display
    AppTheme {
        //use a surface for a customizable full screen background
        Surface(
            modifier = Modifier.fillMaxSize(),
            shape = RoundedCornerShape(Dimensions.nil),
        ) {
            //create the scaffold like a full screen column
            Scaffold(topBar = {
                SearchTopBar(
                    text =  stringResource(R.string.enter_po_number),
                    onSearchTextChanged = { query ->
                        searchText = query
                        filteredPONumbers = pONumbers.filter { it.contains(searchText, ignoreCase = true) }
                    },
                    onCancelClick = {
                        onCancelClick()
                        clickCount++
                    })
            }) { padding ->
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(padding)
                        .verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Also reached when the query matches nothing. An empty query never gets here
                    // unless pONumbers itself is empty, because every string contains the empty
                    // string.
                    if (filteredPONumbers.isEmpty()) {
                        Row(
                            modifier = Modifier.fillMaxWidth()
                        ) {
                            Text(
                                text = stringResource(R.string.no_results_found),
                                modifier = Modifier
                                    .padding(Dimensions.bodyMargin))
                        }
                    } else {
                        // Every match is laid out inside the scrolling Column with no lazy
                        // loading, so each number gets its own row and divider.
                        filteredPONumbers.forEach { poNumber ->
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .clickable {
                                        // The action is sent before the counter changes and before
                                        // the dialog is closed, so the caller receives the number
                                        // while this content is still in place.
                                        onTriggerEvent(
                                            PurchaseOrderAction.SetPONumber(
                                                pOKey,
                                                poNumber,
                                                textInputLayout
                                            )
                                        )
                                        // Changing the key here triggers the dispose and reset of
                                        // the effect above, the same path the cancel button takes.
                                        clickCount++
                                        onCancelClick()
                                    }
                            ) {
                                Text(
                                    text = poNumber,
                                    modifier = Modifier
                                        .padding(Dimensions.bodyMargin))
                            }
                            // Drawn after every row, including the last one.
                            HorizontalDivider(
                                thickness = Dimensions.itemSeparatorHeight,
                                color = AppColors.dividerColor)
                        }
                    }
                }
            }
        }
    }
}
