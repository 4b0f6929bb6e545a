/*
 * Renders the product recommendation section of a product page, with one card per recommended
 * product. ProductRecommendationsBox walks each recommendation group and draws a header with an
 * optional logo and info tooltip. It then lists the group's essential products and then its
 * regular ones, each through ProductBox, showing only the first three of each until the group is
 * expanded. ProductBox draws a single product. It decides between a buy box and an alert panel by
 * asking the view model whether the product is purchasable. Every user action, such as opening a
 * product, comparing, or changing a quantity, is sent to ProductViewModel.handleEvent, and the
 * compare checkboxes follow the view model's addedItems flow.
 */
package com.melraren.mobile.android.mvvm.view.components.pdp

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Divider
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.material3.rememberTooltipState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.melraren.api.data.product.PriceView
import com.melraren.mobile.android.R
import com.melraren.mobile.android.data.composable.pdp.ProductAlertData
import com.melraren.mobile.android.data.composable.pdp.TitleAndCodesData
import com.melraren.mobile.android.data.recommendations.ProductRecommendations
import com.melraren.mobile.android.data.recommendations.RecommendationsProduct
import com.melraren.mobile.android.mvvm.view.components.common.MessageText
import com.melraren.mobile.android.mvvm.view.components.common.ProgressBar
import com.melraren.mobile.android.mvvm.view.components.common.TooltipTextBox
import com.melraren.mobile.android.mvvm.view.components.common.ViewMoreBox
import com.melraren.mobile.android.mvvm.viewmodel.ProductViewModel
import com.melraren.mobile.android.util.ImageLoader.Companion.applyReferer
import kotlinx.coroutines.launch
import app.ui.theme.AppColors
import app.ui.theme.Dimensions

/**
 * Draws one recommended product inside a 1 dp bordered box: a badge when isEssential, a
 * quarter-width image, then the title, code, compare checkbox and either a buy box or an alert
 * panel. itemName is the group name; it is only forwarded with the LaunchNewPdp event when the
 * title is tapped.
 */
@Composable
fun ProductBox(
    recommendation: RecommendationsProduct,
    isEssential: Boolean,
    viewModel: ProductViewModel,
    itemName: String?
) {

    // Collecting the flow as state makes this box recompose whenever the compare selection
    // changes. The checkbox's checked value is then recomputed from this list.
    val stateList by viewModel.addedItems.collectAsState()

    Box(
        modifier = Modifier.border(border = BorderStroke(1.dp, AppColors.border))
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = Dimensions.bodyMargin,
                    top = Dimensions.bodyItemPadding,
                    end = Dimensions.bodyMargin,
                    bottom = Dimensions.bodyMargin
                ),
            verticalArrangement = Arrangement.spacedBy(Dimensions.bodyItemPadding)
        ) {
            // Only essential products get the badge card; regular products start directly with the
            // image and details row.
            if (isEssential) {
                Row {
                    Card(
                        modifier = Modifier
                            .background(Color.LightGray)
                            .clip(RoundedCornerShape(Dimensions.bodyMarginLg)),
                        colors = CardDefaults.cardColors(
                            containerColor = AppColors.badgeBackground,
                            contentColor = AppColors.badgeContent,
                            disabledContainerColor = AppColors.badgeBackground,
                            disabledContentColor = AppColors.badgeContent
                        ),
                        elevation = CardDefaults.cardElevation(defaultElevation = Dimensions.boxShadow),
                        content = ComposableSingletonsProductRecommendationsBox.`lambda-1`
                    )
                }
            }

            // The image column claims a quarter of the width; the details column after it takes
            // what is left.
            Row(modifier = Modifier.align(Alignment.Start)) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth(0.25f)
                        .fillMaxHeight()
                ) {
                    // Drives the spinner and is written only by the AsyncImage callbacks below. It
                    // starts false, so a product without a picture never shows a spinner.
                    val isLoading = remember { mutableStateOf(false) }

                    if (isLoading.value) {
                        ProgressBar(modifier = Modifier.fillMaxSize())
                    }

                    // A null or empty URL skips the image box entirely, leaving the quarter-width
                    // column blank rather than showing the fallback drawable.
                    if (!recommendation.pictureUrl.isNullOrEmpty()) {
                        Box(
                            modifier = Modifier.fillMaxSize(),
                            contentAlignment = Alignment.Center
                        ) {
                            // The request carries the referer added by applyReferer for this URL.
                            // allowHardware(false) asks Coil for a software bitmap instead of a
                            // hardware one.
                            val imageRequest = ImageRequest.Builder(LocalContext.current).applyReferer(
                                recommendation.pictureUrl
                            ).allowHardware(false).build()

                            // Loading sets the flag and both success and error clear it, so the
                            // spinner disappears whichever way the load ends.
                            AsyncImage(
                                model = imageRequest,
                                contentDescription = null,
                                modifier = Modifier
                                    .aspectRatio(1f)
                                    .height(5.dp)
                                    .clip(RoundedCornerShape(Dimensions.roundCorner4)),
                                fallback = painterResource(id = R.drawable.photo_unavailable),
                                onLoading = { isLoading.value = true },
                                onSuccess = { isLoading.value = false },
                                onError = { isLoading.value = false }
                            )
                        }
                    }
                }

                // Inside the Row this fills the width remaining after the 25 percent image column,
                // not the whole card.
                Column(modifier = Modifier.fillMaxWidth(1f)) {
                    // Holds the last quantity text typed into the buy box, starting at "1". Being
                    // plain remember, it is lost when the box leaves composition.
                    var textState by remember { mutableStateOf<String>(1.toString()) }

                    Row(
                        modifier = Modifier
                            .align(Alignment.Start)
                            .padding(start = Dimensions.bodyItemPadding)
                    ) {
                        // The text stays selectable while the whole row acts as a link. A tap
                        // sends LaunchNewPdp with the product code and group name, and does
                        // nothing when the code is null.
                        SelectionContainer {
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .clickable(onClick = {
                                        recommendation.code?.let { code ->
                                            viewModel.handleEvent(
                                                PdpAction.LaunchNewPdp(
                                                    code,
                                                    itemName
                                                )
                                            )
                                        }
                                    }),
                                verticalAlignment = Alignment.Top
                            ) {
                                // The brand and title string is rebuilt from the recommendation on
                                // every recomposition.
                                Text(
                                    text = TitleAndCodesData(recommendation).brandAndTitle,
                                    modifier = Modifier.fillMaxWidth(),
                                    color = AppColors.titleText,
                                    fontWeight = FontWeight.Bold,
                                    textAlign = TextAlign.Start,
                                    style = MaterialTheme.typography.labelSmall
                                )
                            }
                        }
                    }

                    Row(
                        modifier = Modifier
                            .align(Alignment.Start)
                            .padding(start = Dimensions.bodyItemPadding)
                    ) {
                        Column(
                            modifier = Modifier
                                .wrapContentWidth()
                                .padding(end = Dimensions.labelHorzSpacing)
                        ) {
                            // Fixed label that precedes the product code on the same line.
                            Text(
                                text = stringResource(id = R.string.item_title_case),
                                color = AppColors.text,
                                fontWeight = FontWeight.Normal,
                                textAlign = TextAlign.Start,
                                style = MaterialTheme.typography.labelLarge
                            )
                        }
                        Column(
                            modifier = Modifier
                                .wrapContentWidth()
                                .padding(end = Dimensions.bodyItemPadding)
                        ) {
                            // A missing code is shown as an empty string instead of hiding the
                            // row.
                            Text(
                                text = recommendation.code ?: "",
                                color = AppColors.text,
                                fontWeight = FontWeight.Bold,
                                textAlign = TextAlign.Start,
                                style = MaterialTheme.typography.labelLarge
                            )
                        }
                    }

                    // The checked state is true only when the code, possibly null, is in
                    // addedItems. Toggles go straight to handleEvent, which is expected to update
                    // addedItems and feed back into stateList.
                    Row(modifier = Modifier.align(Alignment.Start)) {
                        ProductCompareCheckBox(
                            recommendation.code ?: "",
                            stateList.contains(recommendation.code),
                            viewModel::handleEvent,
                            Arrangement.Start
                        )
                    }

                    // The view model decides purchasability from the lightweight product form, and
                    // the check runs on each recomposition. True shows the buy box and its
                    // messages; false shows the alert panel and any alternates.
                    if (viewModel.isPurchasable(recommendation.toProductLite())) {
                        Row(modifier = Modifier.align(Alignment.Start)) {
                            // Null fields are replaced before reaching the buy box: the code
                            // becomes "" and the price becomes a default PriceView().
                            // minPackQuantity is passed as is.
                            BuyBoxRedBorderRecommendedProducts(
                                recommendation.code ?: "",
                                recommendation.priceView ?: PriceView(),
                                viewModel::handleEvent,
                                viewModel::hasNoPriceHover,
                                { newValue ->
                                    textState = newValue
                                    // textState is assigned first, so the event carries the new
                                    // text. It is parsed with toIntOrNull: "3" sends 3, while ""
                                    // or "3a" send null, and the event is still sent together with
                                    // the product code.
                                    viewModel.handleEvent(
                                        PdpAction.UpdateRecommendedProductQty(
                                            textState.toIntOrNull(),
                                            recommendation.code
                                        )
                                    )
                                },
                                recommendation.minPackQuantity
                            )
                        }

                        // The plain buy box message is shown under the buy box only when it is
                        // non-null.
                        val message = recommendation.buyBoxMessage.message
                        if (message != null) {
                            Row(
                                modifier = Modifier
                                    .padding(
                                        start = Dimensions.bodyItemPadding,
                                        bottom = Dimensions.bodyItemPadding
                                    )
                                    .fillMaxWidth()
                            ) {
                                MessageText(message)
                            }
                        }

                        // A non-null warning gets an orange warning icon beside the text, and the
                        // warning text doubles as the icon's content description.
                        val warningMessage = recommendation.buyBoxMessage.warningMessage
                        if (warningMessage != null) {
                            Row(
                                modifier = Modifier
                                    .padding(
                                        start = Dimensions.bodyItemPadding,
                                        bottom = Dimensions.bodyItemPadding
                                    )
                                    .fillMaxWidth()
                            ) {
                                Column {
                                    // IntrinsicSize.Min sizes the row to its tallest child, so the
                                    // fillMaxHeight icon column matches the height of a wrapped
                                    // multi-line warning.
                                    Row(
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .height(IntrinsicSize.Min)
                                    ) {
                                        Column(modifier = Modifier.fillMaxHeight()) {
                                            Row {
                                                Image(
                                                    painter = painterResource(id = R.drawable.ic_report_problem_orange_24dp),
                                                    contentDescription = warningMessage,
                                                    modifier = Modifier.size(20.dp)
                                                )
                                            }
                                        }
                                        Spacer(modifier = Modifier.width(Dimensions.bodyItemPadding))
                                        // weight(1f) gives the text all width left after the 20 dp
                                        // icon and spacer, so long warnings wrap instead of
                                        // pushing past the card.
                                        Column(
                                            modifier = Modifier
                                                .weight(1f)
                                                .padding(end = Dimensions.labelHorzSpacing)
                                        ) {
                                            Row {
                                                MessageText(warningMessage)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } else {

                        // Built only for products that are not purchasable. Its title,
                        // description, message and alternateProducts are each optional, and each
                        // is drawn only when present.
                        val data: ProductAlertData = viewModel.buildProductAlertData(recommendation.toProductLite())

                        // The alert panel has a fixed rowCellHeight and its own border, so long
                        // title, description and message text must fit inside that height.
                        Row(
                            modifier = Modifier
                                .height(Dimensions.rowCellHeight)
                                .padding(
                                    start = Dimensions.bodyItemPadding,
                                    end = Dimensions.bodyItemPadding,
                                    bottom = Dimensions.bodyItemPadding
                                )
                                .border(border = BorderStroke(1.dp, AppColors.border))
                                .fillMaxWidth()
                        ) {
                            // A Divider stretched to full height and bodyMargin wide serves as the
                            // colored accent bar on the panel's left edge.
                            Divider(
                                modifier = Modifier
                                    .fillMaxHeight()
                                    .width(Dimensions.bodyMargin),
                                color = AppColors.alertAccent
                            )
                            Row(modifier = Modifier.padding(Dimensions.bodyItemPadding)) {
                                Column {
                                    // The title row repeats the icon-and-text layout of the buy
                                    // box warning, sized the same way with IntrinsicSize.Min and
                                    // weight(1f).
                                    data.title?.let { text ->
                                        Row(
                                            modifier = Modifier
                                                .fillMaxWidth()
                                                .height(IntrinsicSize.Min)
                                        ) {
                                            Column(modifier = Modifier.fillMaxHeight()) {
                                                Row {
                                                    Image(
                                                        painter = painterResource(id = R.drawable.ic_report_problem_orange_24dp),
                                                        contentDescription = text,
                                                        modifier = Modifier.size(20.dp)
                                                    )
                                                }
                                            }
                                            Spacer(modifier = Modifier.width(Dimensions.bodyItemPadding))
                                            Column(
                                                modifier = Modifier
                                                    .weight(1f)
                                                    .padding(end = Dimensions.labelHorzSpacing)
                                            ) {
                                                Row {
                                                    Text(
                                                        text = text,
                                                        color = AppColors.text,
                                                        fontWeight = FontWeight.Bold,
                                                        textAlign = TextAlign.Start,
                                                        style = MaterialTheme.typography.titleMedium
                                                    )
                                                }
                                            }
                                        }
                                    }

                                    // This gap is drawn even when there is no title, so the
                                    // description always starts below a blank strip.
                                    Spacer(modifier = Modifier.height(Dimensions.bodyItemPadding))

                                    data.description?.let { text ->
                                        Row {
                                            Text(
                                                text = text,
                                                color = AppColors.text,
                                                // bold when alternate products follow the description
                                                fontWeight = if (data.alternateProducts != null) FontWeight.Bold else FontWeight.Normal,
                                                textAlign = TextAlign.Start,
                                                style = MaterialTheme.typography.titleSmall
                                            )
                                        }
                                    }

                                    // The optional message uses a normal weight and body style,
                                    // below the description.
                                    data.message?.let { text ->
                                        Row {
                                            Text(
                                                text = text,
                                                color = AppColors.text,
                                                fontWeight = FontWeight.Normal,
                                                textAlign = TextAlign.Start,
                                                style = MaterialTheme.typography.bodyMedium
                                            )
                                        }
                                    }
                                }
                            }
                        }

                        // Alternates appear below the alert panel and are handed the same view
                        // model, so their actions reach the same event handler.
                        data.alternateProducts?.let {
                            ProductAlternateBox(it, viewModel)
                        }
                    }
                }
            }
        }
    }
}

/**
 * display the group of product recommendations
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ProductRecommendationsBox(
    productRecommendations: ProductRecommendations,
    viewModel: ProductViewModel
) {

    // Holds every group one after another in a single column with horizontal padding only; no lazy
    // list is used.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(
                start = Dimensions.bodyItemPadding,
                end = Dimensions.bodyItemPadding
            )
    ) {

        // Each group gets a header row followed by its product list. Remembered state inside the
        // loop, such as isExpanded and the tooltip state, is tied to the group's position in this
        // iteration.
        productRecommendations.forEachIndexed { index, item ->

            Spacer(modifier = Modifier.height(Dimensions.bodyItemPadding))

            Row(
                modifier = Modifier
                    .padding(Dimensions.bodyItemPadding)
                    .wrapContentHeight()
                    .fillMaxWidth()
            ) {

                // showGIcon is nullable, so both null and false hide the logo and its trailing
                // spacer.
                if (item.showGIcon == true) {
                    Image(
                        painter = painterResource(id = R.drawable.splash_melraren_logo),
                        contentDescription = stringResource(id = R.string.melraren_logo),
                        modifier = Modifier
                            .padding(bottom = Dimensions.bodyItemPadding)
                            .height(Dimensions.bodyMarginLg)
                            .clip(RoundedCornerShape(Dimensions.roundCorner4))
                    )
                    Spacer(modifier = Modifier.width(Dimensions.bodyItemPadding))
                }

                // The group name is read through the index rather than from item, and a null name
                // shows as an empty string.
                Text(
                    text = productRecommendations[index].name ?: "",
                    color = AppColors.text,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Start,
                    style = MaterialTheme.typography.labelLarge
                )

                // A null info becomes "". Blank text such as "  " also suppresses the tooltip
                // icon, so only groups with real info text get one.
                val info = item.info ?: ""
                if (!info.isBlank()) {
                    Spacer(modifier = Modifier.width(Dimensions.bodyItemPadding))
                    // show() is a suspend function, so the click handler needs a coroutine scope
                    // tied to this composition to launch it.
                    val coroutineScope = rememberCoroutineScope()
                    // A persistent tooltip stays visible until it is dismissed instead of timing
                    // out on its own.
                    val tooltipState = rememberTooltipState(isPersistent = true)
                    TooltipTextBox(
                        text = info,
                        tooltipState = tooltipState,
                        anchorContent = {
                            Image(
                                painter = painterResource(id = R.drawable.ic_info_gray_24dp),
                                contentDescription = stringResource(id = R.string.your_price_info),
                                modifier = Modifier
                                    .padding(bottom = Dimensions.bodyItemPadding)
                                    .height(Dimensions.bodyMarginLg)
                                    .clip(RoundedCornerShape(Dimensions.roundCorner4))
                                    .clickable(onClick = {
                                        coroutineScope.launch { tooltipState.show() }
                                    })
                            )
                        }
                    )
                }
            }

            Spacer(modifier = Modifier.width(Dimensions.bodyItemPadding))

            Row(
                modifier = Modifier
                    .padding(Dimensions.bodyItemPadding)
                    .fillMaxWidth()
            ) {
                // Each group has its own expand flag, and rememberSaveable keeps it across
                // configuration changes such as rotation.
                var isExpanded by rememberSaveable { mutableStateOf(false) }

                // Missing lists count as zero products in the total.
                val productCount = (item.essentials?.size ?: 0) + (item.regular?.size ?: 0)
                // This is recomputed on every composition and is true only when some product is
                // hidden while collapsed. For example, 3 essentials plus 1 regular hides the
                // regular, so the toggle is shown, while 1 essential plus 3 regulars hides nothing.
                val showViewMore = productCount > 3 &&
                    ((item.essentials?.size ?: 0) >= 3 || (item.regular?.size ?: 0) > 3)

                Column(modifier = Modifier.fillMaxWidth()) {

                    // only the first three products of a list are shown until the group is expanded
                    item.essentials?.forEachIndexed { essentialIndex, essential ->
                        val verticalOffset by remember { mutableIntStateOf(essentialIndex * -1) }
                        // Row n is shifted up by n dp, so each box overlaps the one above it by 1
                        // dp, the width of ProductBox's border. A hidden product still emits this
                        // Row, but with no content it has zero height.
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .offset(y = verticalOffset.dp)
                        ) {
                            // Null entries are skipped. While the group is collapsed, only indices
                            // 0, 1 and 2 are drawn.
                            if ((essentialIndex < 3 || isExpanded) && essential != null) {
                                ProductBox(essential, true, viewModel, item.name)
                            }
                        }
                    }

                    // Regular products appear only when there are fewer than three essentials or
                    // the group is expanded. For example, 2 essentials and 5 regulars collapsed
                    // show 2 essentials plus the first 3 regulars, which is 5 boxes in total.
                    if ((item.essentials?.size ?: 0) < 3 || isExpanded) {
                        item.regular?.forEachIndexed { regularIndex, element ->
                            val verticalOffset by remember {
                                // The offset keeps counting from the essentials, so with 2
                                // essentials the first regular is shifted up 2 dp and continues
                                // the 1 dp overlap chain.
                                mutableIntStateOf(((item.essentials?.size ?: 0) + regularIndex) * -1)
                            }
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .offset(y = verticalOffset.dp)
                            ) {
                                // The regular list has its own three-item cap, independent of how
                                // many essentials are shown.
                                if ((regularIndex < 3 || isExpanded) && element != null) {
                                    ProductBox(element, false, viewModel, item.name)
                                }
                            }
                        }
                    }

                    if (showViewMore) {
                        // The toggle row's vertical offset comes from the view model and depends
                        // on both the expand flag and the group. It is recomputed whenever
                        // isExpanded changes.
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .offset(y = viewModel.getRecommendationScrollOffset(isExpanded, item).dp)
                        ) {
                            // The box reflects isExpanded and writes back to it. Flipping the flag
                            // recomposes the group, which reveals or re-hides every product beyond
                            // the first three of each list.
                            ViewMoreBox(
                                checked = isExpanded,
                                onValueChange = {
                                    isExpanded = it
                                },
                                elevation = Dimensions.boxShadow
                            )
                        }
                    }
                }
            }
        }
    }
}
