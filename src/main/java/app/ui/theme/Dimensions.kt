/*
 * Exposes the app's Compose spacing values as getters that call dimensionResource on every read,
 * so each value follows the current configuration's resources and can only be read inside
 * composition. Text sizes go through getDimensionInSp, which returns sp instead of Dp. The
 * capitalised getters near the end return the lowercase getters' values instead of naming
 * resources again, so one resource sets both names. Where a capitalised name differs from a
 * lowercase one only in its first letter, both getters would compile to the same JVM name, so
 * JvmName gives the capitalised getter its own.
 */
package app.ui.theme

import androidx.annotation.DimenRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

import com.melraren.mobile.android.R

/**
 * The app's spacing and sizes for Compose screens, read from the dimension resources so that they
 * follow the same values as the classic layouts. Each value is read in composition.
 */
object Dimensions {
    val labeledContentHorizSpacing: Dp
        @Composable get() = dimensionResource(R.dimen.labeledContentHorizSpacing)

    val loadingAnimationDotCircleSize: Dp
        @Composable get() = dimensionResource(R.dimen.loadingAnimationDotCircleSize)

    val loadingAnimationDotSpacingSize: Dp
        @Composable get() = dimensionResource(R.dimen.loadingAnimationDotSpacingSize)

    val nil: Dp
        @Composable get() = dimensionResource(R.dimen.nil)

    val qtyEditTextInputBoxMinHeight: Dp
        @Composable get() = dimensionResource(R.dimen.qty_edit_text_input_box_min_height)

    val roundCorner4: Dp
        @Composable get() = dimensionResource(R.dimen.round_corner_4)

    val rowCellHeight: Dp
        @Composable get() = dimensionResource(R.dimen.row_cell_height)

    val quantityRowHeight: Dp
        @Composable get() = dimensionResource(R.dimen.product_quantity_row_height)

    val searchThisAreaTopPadding: Dp
        @Composable get() = dimensionResource(R.dimen.branch_search_this_area_top_padding)

    val sideMargin: Dp
        @Composable get() = dimensionResource(R.dimen.sideMargin)

    val textLine15: Dp
        @Composable get() = dimensionResource(R.dimen.text_line_15)

    val tileBottomSpace: Dp
        @Composable get() = dimensionResource(R.dimen.tile_bottom_space)

    val tileMinimumWidth: Dp
        @Composable get() = dimensionResource(R.dimen.tile_minimum_width)

    val toolTipBorder: Dp
        @Composable get() = dimensionResource(R.dimen.tooltip_border)

    val topMargin: Dp
        @Composable get() = dimensionResource(R.dimen.topMargin)

    /**
     * The one TextUnit here, from getDimensionInSp: for a resource that reads as 26 dp at font
     * scale 1.3, the result is 20.sp.
     */
    val twentyPt: TextUnit
        @Composable get() = getDimensionInSp(R.dimen.twenty_pt)

    val welcomeTextMarginEnd: Dp
        @Composable get() = dimensionResource(R.dimen.welcome_text_margin_end)

    val adjustQtyWidth: Dp
        @Composable get() = dimensionResource(R.dimen.adjust_qty_width)

    val bodyItemPadding: Dp
        @Composable get() = dimensionResource(R.dimen.bodyItemPadding)

    val bodyItemPadding12: Dp
        @Composable get() = dimensionResource(R.dimen.bodyItemPadding12)

    val bodyItemPadding16: Dp
        @Composable get() = dimensionResource(R.dimen.bodyItemPadding16)

    val bodyItemPadding18: Dp
        @Composable get() = dimensionResource(R.dimen.bodyItemPadding18)

    val bodyItemPadding4: Dp
        @Composable get() = dimensionResource(R.dimen.bodyItemPadding4)

    val bodyItemPaddingSm: Dp
        @Composable get() = dimensionResource(R.dimen.bodyItemPaddingSm)

    val bodyMargin: Dp
        @Composable get() = dimensionResource(R.dimen.bodyMargin)

    val bodyMarginSm: Dp
        @Composable get() = dimensionResource(R.dimen.bodyMarginSm)

    val bodyMarginXsm: Dp
        @Composable get() = dimensionResource(R.dimen.bodyMarginXsm)

    val bodyMarginXxlg: Dp
        @Composable get() = dimensionResource(R.dimen.bodyMarginXxlg)

    val bodyMarginXxs: Dp
        @Composable get() = dimensionResource(R.dimen.bodyMarginXxs)

    val bodyMarginXxsm: Dp
        @Composable get() = dimensionResource(R.dimen.bodyMarginXxsm)

    val bodyMarginXxxlg: Dp
        @Composable get() = dimensionResource(R.dimen.bodyMarginXxxlg)

    val bodyMarginXxxxlg: Dp
        @Composable get() = dimensionResource(R.dimen.bodyMarginXxxxlg)

    val bodyMarginXxxxxlg: Dp
        @Composable get() = dimensionResource(R.dimen.bodyMarginXxxxxlg)

    val bottomSheetRoundCornersCompensation: Dp
        @Composable get() = dimensionResource(R.dimen.bottom_sheet_round_corners_compensation)

    val boxShadow: Dp
        @Composable get() = dimensionResource(R.dimen.box_shadow)

    /**
     * Reads tooltip_border, the same resource as toolTipBorder, so changing that resource changes
     * both.
     */
    val buttonBorder: Dp
        @Composable get() = dimensionResource(R.dimen.tooltip_border)

    val buttonPadding: Dp
        @Composable get() = dimensionResource(R.dimen.button_padding)

    val defaultMargin: Dp
        @Composable get() = dimensionResource(R.dimen.default_margin)

    /**
     * The dimension as text size: the resource already holds the font scale, which is taken out
     * again so that the sp unit applies it once.
     */
    @Composable
    fun getDimensionInSp(@DimenRes dimenId: Int): TextUnit =
        (dimensionResource(dimenId).value / LocalDensity.current.fontScale).sp

    val editTextMargin: Dp
        @Composable get() = dimensionResource(R.dimen.edit_text_margin)

    val itemSeparatorHeight: Dp
        @Composable get() = dimensionResource(R.dimen.item_separator_height)

    val itemSeparatorMediumHeight: Dp
        @Composable get() = dimensionResource(R.dimen.item_separator_medium_height)

    val labelHorzSpacing: Dp
        @Composable get() = dimensionResource(R.dimen.labelHorzSpacing)

    val bodyMarginLg: Dp
        @Composable get() = dimensionResource(R.dimen.bodyMarginLg)

    // The same values under the other names the screens read them by.
    @get:JvmName("nilAlias")
    val Nil: Dp
        /**
         * Reads through nil, not the resource, so it stays equal to nil.
         */
        @Composable get() = nil

    @get:JvmName("bodyMarginAlias")
    val BodyMargin: Dp
        @Composable get() = bodyMargin

    @get:JvmName("bodyMarginSmAlias")
    val BodyMarginSm: Dp
        @Composable get() = bodyMarginSm

    @get:JvmName("bodyMarginXsmAlias")
    val BodyMarginXsm: Dp
        @Composable get() = bodyMarginXsm

    @get:JvmName("bodyItemPaddingAlias")
    val BodyItemPadding: Dp
        @Composable get() = bodyItemPadding

    @get:JvmName("bodyItemPadding4Alias")
    val BodyItemPadding4: Dp
        @Composable get() = bodyItemPadding4

    @get:JvmName("bodyItemPadding16Alias")
    val BodyItemPadding16: Dp
        @Composable get() = bodyItemPadding16

    @get:JvmName("defaultMarginAlias")
    val DefaultMargin: Dp
        @Composable get() = defaultMargin

    @get:JvmName("itemSeparatorHeightAlias")
    val ItemSeparatorHeight: Dp
        @Composable get() = itemSeparatorHeight

    @get:JvmName("labelHorzSpacingAlias")
    val LabelHorzSpacing: Dp
        @Composable get() = labelHorzSpacing

    @get:JvmName("searchThisAreaTopPaddingAlias")
    val SearchThisAreaTopPadding: Dp
        @Composable get() = searchThisAreaTopPadding

    /**
     * No JvmName here: getRowCellheight and getRowCellHeight differ in more than the first
     * letter's case, so they do not clash.
     */
    val RowCellheight: Dp
        @Composable get() = rowCellHeight

    /**
     * Goes through buttonBorder, so it also ends at the tooltip_border resource.
     */
    val ButtonBorderWidth: Dp
        @Composable get() = buttonBorder

    /**
     * Read through loadingAnimationDotCircleSize, so one resource sets the dot size under both
     * names.
     */
    val progressDotSize: Dp
        @Composable get() = loadingAnimationDotCircleSize

    /**
     * Read through loadingAnimationDotSpacingSize, so one resource sets the dot spacing under both
     * names.
     */
    val progressDotSpacing: Dp
        @Composable get() = loadingAnimationDotSpacingSize
}
