/*
 * Renders a product's detail section in Jetpack Compose. It shows a heading, a selectable row
 * pairing catalog page and catalog group labels with their values, and a height-bounded list of
 * specification pairs taken from PdpContentData. One saveable flag, flipped by an optional
 * bordered toggle, sets how many specification rows the list shows and which label and arrow the
 * toggle shows. The list's height bounds are computed from that same row count, so each flip
 * changes the number of rows and the list size together. An optional trailing block adds a
 * description heading, a divider and expandable description text.
 */
package com.melraren.mobile.android.mvvm.view.components.pdp

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.melraren.mobile.android.R
import com.melraren.mobile.android.data.composable.pdp.PdpContentData
import com.melraren.mobile.android.mvvm.view.components.common.ExpandableText
import com.melraren.mobile.android.util.toSpanned
import sizing.calculateLazyColumnHeight
import app.ui.theme.AppColors
import app.ui.theme.Dimensions

/**
 * Emits up to three sibling blocks: the detail section always, the toggle only when isCollapsed is
 * true, and the description block only when showDivider is true. They are emitted at the
 * composable's top level, so the caller's layout decides how they stack. collapsedLines and
 * expandedLines are row counts for the specification list. pdpContentData.specifications must hold
 * at least as many pairs as whichever count is in use, because rows index into it directly.
 */
@Composable
fun ProductDetails(
    pdpContentData: PdpContentData,
    isCollapsed: Boolean,
    collapsedLines: Int,
    expandedLines: Int,
    showDivider: Boolean
) {
    // rememberSaveable keeps the flag across recomposition and through saved instance state such
    // as a configuration change, so the chosen row count survives rotation. It starts false, and
    // only the toggle's click handler changes it.
    var expanded by rememberSaveable { mutableStateOf(false) }
    // The flag picks the row count: false, the initial state, gives expandedLines, and true gives
    // collapsedLines. For example, with collapsedLines 3 and expandedLines 8, the list first shows
    // 8 rows and shows 3 after one tap on the toggle.
    val specificationsCount = if (expanded) collapsedLines else expandedLines

    Box(
        modifier = Modifier.fillMaxWidth()
    ) {
        Column {
            // Section heading row. Padding comes before background in the modifier chain, so the
            // background fills only the area inside the padding.
            Row(
                Modifier
                    .padding(
                        start = Dimensions.bodyItemPadding4,
                        top = Dimensions.bodyItemPadding4,
                        end = Dimensions.bodyItemPadding4
                    )
                    .fillMaxWidth()
                    .background(MaterialTheme.colorScheme.background),
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    text = stringResource(R.string.product_details),
                    color = AppColors.gray900,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Start,
                    style = MaterialTheme.typography.labelLarge
                )
            }

            // SelectionContainer lets the user long-press and copy the catalog labels and numbers
            // as text.
            SelectionContainer {
                Row(
                    modifier = Modifier
                        .padding(
                            start = Dimensions.bodyItemPadding4,
                            top = Dimensions.bodyItemPadding4,
                            end = Dimensions.bodyItemPadding4
                        )
                        .fillMaxWidth()
                        .background(MaterialTheme.colorScheme.background),
                    verticalAlignment = Alignment.Top
                ) {
                    // All four columns carry weight 1f, so they split the row width left after the
                    // row padding into equal quarters. For example, 360dp becomes four 90dp slots,
                    // with end padding taken inside the first three. IntrinsicSize.Min sizes this
                    // label column to the minimum intrinsic height of its text.
                    Column(
                        modifier = Modifier
                            .weight(1f)
                            .height(IntrinsicSize.Min)
                            .padding(end = Dimensions.bodyItemPadding)
                    ) {
                        Text(
                            text = stringResource(R.string.catalog_page),
                            color = AppColors.gray800,
                            fontWeight = FontWeight.Medium,
                            textAlign = TextAlign.Start,
                            style = MaterialTheme.typography.labelLarge
                        )
                    }

                    Column(
                        modifier = Modifier
                            .weight(1f)
                            .padding(end = Dimensions.bodyItemPadding)
                    ) {
                        // catalogPageNumber is shown as given; an empty value leaves the slot
                        // blank while its quarter of the width stays reserved.
                        Text(
                            text = pdpContentData.catalogPageNumber,
                            color = AppColors.gray900,
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Start,
                            style = MaterialTheme.typography.labelLarge
                        )
                    }

                    // The catalog group label and value mirror the page pair. The last column has
                    // no end padding, so the row's own end padding is the only gap on the right.
                    Column(
                        modifier = Modifier
                            .weight(1f)
                            .padding(end = Dimensions.bodyItemPadding)
                    ) {
                        Text(
                            text = stringResource(R.string.catalog_group),
                            color = AppColors.gray800,
                            fontWeight = FontWeight.Medium,
                            textAlign = TextAlign.Start,
                            style = MaterialTheme.typography.labelLarge
                        )
                    }

                    Column(
                        modifier = Modifier.weight(1f)
                    ) {
                        Text(
                            text = pdpContentData.catalogGroupNumber,
                            color = AppColors.gray900,
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Start,
                            style = MaterialTheme.typography.labelLarge
                        )
                    }
                }
            }

            Row(modifier = Modifier.fillMaxWidth()) {
                // Divider under the catalog row. Its thickness reuses the same dimension as the
                // padding, so changing that dimension changes both.
                HorizontalDivider(
                    modifier = Modifier.padding(
                        start = Dimensions.bodyItemPadding4,
                        top = Dimensions.bodyItemPadding4,
                        end = Dimensions.bodyItemPadding4
                    ),
                    thickness = Dimensions.bodyItemPadding4,
                    color = AppColors.gray100
                )
            }

            // Height bounds of the list, derived from the shown item count and the text metrics
            val listHeight = calculateLazyColumnHeight(
                specificationsCount,
                MaterialTheme.typography.labelLarge,
                Dimensions.bodyItemPadding * 2,
                Dimensions.bodyItemPadding4
            )

            // LazyColumn for displaying the list of specifications
            LazyColumn(
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = listHeight, max = listHeight * 1.5f)
            ) {
                // Builds one row for each index from 0 until specificationsCount. Each row reads
                // specifications[index], so a list shorter than the count throws
                // IndexOutOfBoundsException when that row is composed, and pairs beyond the count
                // are not shown. The enclosing heightIn keeps the list between listHeight and 1.5
                // times it, for example 200dp to 300dp. That finite maximum lets the list sit
                // inside a vertically scrolling parent, and rows past the visible height scroll
                // within the list.
                items(specificationsCount) { index ->
                    Column {
                        // Each row has its own SelectionContainer, so a selection covers one pair
                        // rather than running across the whole list.
                        SelectionContainer {
                            Row(
                                modifier = Modifier
                                    .padding(
                                        start = Dimensions.bodyItemPadding4,
                                        top = Dimensions.bodyItemPadding,
                                        end = Dimensions.bodyItemPadding4
                                    )
                                    .fillMaxWidth()
                                    .background(MaterialTheme.colorScheme.background),
                                verticalAlignment = Alignment.Top
                            ) {
                                Column(
                                    modifier = Modifier
                                        .weight(1f)
                                        .padding(end = Dimensions.bodyItemPadding)
                                ) {
                                    // The pair's first element takes the medium gray label styling
                                    // used for the catalog labels; second, below, takes the bold
                                    // value styling.
                                    Text(
                                        text = pdpContentData.specifications[index].first,
                                        color = AppColors.gray800,
                                        fontWeight = FontWeight.Medium,
                                        textAlign = TextAlign.Start,
                                        style = MaterialTheme.typography.labelLarge
                                    )
                                }

                                Column(
                                    modifier = Modifier
                                        .weight(1f)
                                        .padding(end = Dimensions.bodyItemPadding)
                                ) {
                                    Text(
                                        text = pdpContentData.specifications[index].second,
                                        color = AppColors.gray900,
                                        fontWeight = FontWeight.Bold,
                                        textAlign = TextAlign.Start,
                                        style = MaterialTheme.typography.labelLarge
                                    )
                                }
                            }
                        }

                        // A divider follows every row, including the last, so the list ends with a
                        // rule.
                        HorizontalDivider(
                            modifier = Modifier.padding(
                                start = Dimensions.bodyItemPadding4,
                                top = Dimensions.bodyItemPadding,
                                end = Dimensions.bodyItemPadding4
                            ),
                            thickness = Dimensions.bodyItemPadding4,
                            color = AppColors.gray100
                        )
                    }
                }
            }
        }
    }

    // The toggle exists only while isCollapsed is true. Without it, nothing in this function
    // changes expanded, so the list keeps the count the saved flag selects, which is expandedLines
    // if it was never toggled.
    if (isCollapsed) {
        // Modifier order matters here. Padding sits outside the border, clip follows border so the
        // click ripple stays inside the rounded corners, and clickable comes last so the whole
        // bordered area responds to taps.
        Box(
            modifier = Modifier
                .padding(
                    start = Dimensions.bodyItemPadding4,
                    top = Dimensions.bodyItemPadding4,
                    end = Dimensions.bodyItemPadding4
                )
                .border(
                    width = 1.dp,
                    color = AppColors.gray100,
                    shape = RoundedCornerShape(size = Dimensions.roundCorner4)
                )
                .clip(RoundedCornerShape(size = Dimensions.roundCorner4))
                .clickable { expanded = !expanded }
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(Dimensions.bodyItemPadding4),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Column {
                    // Label and arrow follow the same flag: view-less with the up arrow while
                    // expanded is true, and view-more with the down arrow while it is false.
                    Text(
                        text = stringResource(if (expanded) R.string.idp_view_less else R.string.idp_view_more),
                        color = AppColors.blue,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Start,
                        style = MaterialTheme.typography.bodyLarge
                    )
                }

                Column {
                    // The content description is the same expand-to-view-more string in both
                    // states.
                    Image(
                        painter = painterResource(
                            if (expanded) R.drawable.baseline_keyboard_arrow_up_24_blue else R.drawable.baseline_keyboard_arrow_down_24_blue
                        ),
                        contentDescription = stringResource(R.string.expand_to_view_more)
                    )
                }
            }
        }
    }

    // showDivider controls the whole description block, not only a divider: heading, divider and
    // ExpandableText appear or disappear together.
    if (showDivider) {
        Box(modifier = Modifier.fillMaxWidth()) {
            Column {
                Row(
                    modifier = Modifier
                        .padding(
                            start = Dimensions.bodyItemPadding4,
                            top = Dimensions.bodyItemPadding4,
                            end = Dimensions.bodyItemPadding4
                        )
                        .fillMaxWidth()
                        .background(MaterialTheme.colorScheme.background),
                    verticalAlignment = Alignment.Top
                ) {
                    Text(
                        text = stringResource(R.string.idp_product_description_header),
                        color = AppColors.gray900,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Start,
                        style = MaterialTheme.typography.labelLarge
                    )
                }

                HorizontalDivider(
                    modifier = Modifier.padding(
                        start = Dimensions.bodyItemPadding4,
                        top = Dimensions.bodyItemPadding4,
                        end = Dimensions.bodyItemPadding4
                    ),
                    thickness = Dimensions.bodyItemPadding4,
                    color = AppColors.gray100
                )

                // The description passes through toSpanned and then toString, so ExpandableText
                // receives only the characters, and any span styling from the conversion does not
                // reach it.
                ExpandableText(
                    textContent = pdpContentData.productDetailsDescription.toSpanned().toString()
                )
            }
        }
    }
}
