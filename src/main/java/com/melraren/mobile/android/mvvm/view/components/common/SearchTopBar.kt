package com.melraren.mobile.android.mvvm.view.components.common

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import com.melraren.mobile.android.R
import app.ui.theme.Dimensions

/**
 * Search field and cancel button of the top bar view.
 */
@Composable
fun SearchTopBar(
    text: String?,
    onSearchTextChanged: (String) -> Unit, // Callback for search text changes
    onCancelClick: () -> Unit, // Callback for clicking the "Cancel" action
) {

    // State to manage the search text input.
    var inputText by remember { mutableStateOf("") }

    // Keyboard controller to control the software keyboard.
    val keyboardController = LocalSoftwareKeyboardController.current

    // Main row container of the component.
    Row(
        modifier = Modifier
            .background(Color.Black),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Search text input field wrapped in a card.
        Card(
            modifier = Modifier
                .background(Color.Black)
                .padding(
                    Dimensions.bodyMargin
                ),
            colors = CardDefaults.cardColors(
                containerColor = Color.White
            )
        ) {
            // fillMaxWidth(0.8f) takes 0.8 of the width given to the card. On a 400dp row that is
            // about 320dp, less the card padding. The Cancel column gets whatever is left.
            Column(
                modifier = Modifier
                    .fillMaxWidth(0.8f),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {
                // Same background as the card's container colour, so the padding around the field
                // shows no change of colour.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(Color.White)
                        .padding(
                            Dimensions.bodyItemPadding
                        ),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The field shows only inputText, which starts empty. `text` is used only as
                    // the placeholder, never as the value, so callers cannot prefill or clear the
                    // field. Each edit updates local state first and then reports to
                    // onSearchTextChanged. If no keyboard controller is available, Done does
                    // nothing.
                    TextField(
                        value = inputText,
                        onValueChange = {
                            inputText = it // Update the local state with new input.
                            onSearchTextChanged(it) // Trigger the provided callback with the updated text.
                        },
                        modifier = Modifier
                            .weight(1f)
                            .background(Color.White),
                        textStyle = MaterialTheme.typography.bodyMedium,
                        colors = TextFieldDefaults.colors(),
                        placeholder = {
                            Text(
                                text = text ?: "",
                                color = Color.Gray,
                            )
                        }, // Displays the hint text inside the field.
                        leadingIcon = {
                            Icon(
                                imageVector = Icons.Default.Search,
                                contentDescription = null
                            )
                        }, // Search icon displayed on the left.
                        singleLine = true,
                        keyboardOptions = KeyboardOptions(
                            imeAction = ImeAction.Done,
                            keyboardType = KeyboardType.Text
                        ),
                        keyboardActions = KeyboardActions(
                            onDone = {
                                keyboardController?.hide()
                            }
                        ), // Executes an action when "Done" is pressed.
                    )
                }
            }
        }

        // Row measures the card before this column, so fillMaxWidth(1f) here fills only the width
        // the card left, not the whole row.
        Column(
            modifier = Modifier
                .fillMaxWidth(1f)
                .background(Color.Black),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // "Cancel" button to dismiss the search or reset the input.
            Text(
                text = stringResource(R.string.cancel), // Label for the cancel option from string resources.
                color = Color.White,
                modifier = Modifier
                    .padding(
                        end = Dimensions.bodyMargin
                    )
                    .clickable {
                        // The caller is told about the cancel before the local text is cleared.
                        onCancelClick() // Trigger the callback for canceling.
                        // This reset does not go through onValueChange, so onSearchTextChanged is
                        // not called with the empty text. onCancelClick is the only signal of the
                        // clear.
                        inputText = "" // Reset the text input.
                    }
            )
        }
    }
}
