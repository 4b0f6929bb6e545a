/*
 * Shows a product's brand-and-title line and its item and model codes as two blocks of selectable
 * text. Nothing is drawn when the data reports itself blank. Otherwise the title block appears
 * only when the title is not blank. The codes block follows it in the same parent layout. Each
 * block is padded by the body margin at start, top and end.
 */
package com.melraren.mobile.android.mvvm.view.components.pdp

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle

import com.melraren.mobile.android.R
import com.melraren.mobile.android.data.composable.pdp.TitleAndCodesData

import app.ui.theme.AppColors
import app.ui.theme.Dimensions

@Composable
fun TitleAndCodes(titleAndCodesData: TitleAndCodesData) {
    // Returning early from a composable emits nothing, so no margins or empty containers take up
    // space when there is no data.
    if (titleAndCodesData.isBlank()) {
        return
    }
    // A whitespace-only title counts as blank here, so it skips the whole row along with its
    // margins.
    if (titleAndCodesData.brandAndTitle.isNotBlank()) {
        SelectionContainer {
            Row(
                modifier = Modifier
                    .padding(
                        start = Dimensions.bodyMargin,
                        top = Dimensions.bodyMargin,
                        end = Dimensions.bodyMargin
                    )
                    .fillMaxSize(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = titleAndCodesData.brandAndTitle,
                    modifier = Modifier.fillMaxWidth(),
                    color = AppColors.titleTextColor,
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Start,
                    style = MaterialTheme.typography.labelLarge
                )
            }
        }
    }
    // This block has no guard of its own, so with a title but both codes blank it still renders
    // empty text below its top margin.
    SelectionContainer(
        modifier = Modifier.padding(
            start = Dimensions.bodyMargin,
            top = Dimensions.bodyMargin,
            end = Dimensions.bodyMargin
        )
    ) {
        // Item code and manufacturer model number, each with a bold label, separated by spaces when both are present
        val codes = buildAnnotatedString {
            // Each label is bold, with one space appended to it, and is followed by its value in
            // normal weight.
            val productCode = titleAndCodesData.productCode
            val manufacturerModelNumber = titleAndCodesData.manufacturerModelNumber
            if (productCode.isNotBlank()) {
                withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                    append(stringResource(R.string.item_title_case) + " ")
                }
                withStyle(SpanStyle(fontWeight = FontWeight.Normal)) {
                    append(productCode)
                }
            }
            // Worked case: product code A1 and model number M2 give the item label, A1, four
            // spaces, the model label, then M2. With only one code present, no gap is added.
            if (productCode.isNotBlank() && manufacturerModelNumber.isNotBlank()) {
                append(" ".repeat(4))
            }
            if (manufacturerModelNumber.isNotBlank()) {
                withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                    append(stringResource(R.string.manufacturer_model_number_no_pound_sign) + " ")
                }
                withStyle(SpanStyle(fontWeight = FontWeight.Normal)) {
                    append(manufacturerModelNumber)
                }
            }
        }
        Text(
            text = codes,
            style = MaterialTheme.typography.bodyLarge
        )
    }
}
