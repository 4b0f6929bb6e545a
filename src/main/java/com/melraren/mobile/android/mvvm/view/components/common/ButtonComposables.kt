/*
 * Public button composables pick colours and hand off to one of two private builders: ButtonSolid
 * draws a filled rounded box, and ButtonWithBorder draws an outlined one. Both builders make a
 * full-width box of fixed height with a centred label from ButtonLabel. On a press they hide the
 * soft keyboard before running the caller's callback. No state is kept, so every recomposition
 * reads the theme values again.
 */
package com.melraren.mobile.android.mvvm.view.components.common

import androidx.annotation.StringRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.melraren.mobile.android.R
import app.ui.theme.AppColors
import app.ui.theme.Dimensions
import app.ui.theme.TextStyles

@Composable
fun ButtonBlackSolid(@StringRes stringResId: Int, onPress: () -> Unit) {
    ButtonSolid(backgroundColor = AppColors.black, stringResId = stringResId, buttonPressed = onPress)
}

@Composable
fun ButtonRedSolid(@StringRes stringResId: Int, onPress: () -> Unit) {
    ButtonSolid(backgroundColor = AppColors.red, stringResId = stringResId, buttonPressed = onPress)
}

/**
 * Only the border colour is set here, so the background and the label keep ButtonWithBorder's
 * defaults of white and black; colorResource must be called during composition.
 */
@Composable
fun ButtonBackgroundWhiteBorderAlto(@StringRes stringResId: Int, onPress: () -> Unit) {
    ButtonWithBorder(
        borderColor = colorResource(R.color.alto),
        stringResId = stringResId,
        buttonPressed = onPress
    )
}

@Composable
fun ButtonBackgroundWhiteBlueText(@StringRes stringResId: Int, onPress: () -> Unit) {
    ButtonWithBorder(
        borderColor = AppColors.blue,
        backgroundColor = AppColors.white,
        labelColor = AppColors.blueText,
        stringResId = stringResId,
        buttonPressed = onPress
    )
}

/**
 * The background is left at its white default; only the border and label turn red.
 */
@Composable
fun ButtonRedBorderAndText(@StringRes stringResId: Int, onPress: () -> Unit) {
    ButtonWithBorder(
        borderColor = AppColors.red,
        labelColor = AppColors.red,
        stringResId = stringResId,
        buttonPressed = onPress
    )
}

/**
 * textColor defaults to white, so solid variants only choose the fill; callers pass named
 * arguments because stringResId comes after a defaulted parameter.
 */
@Composable
private fun ButtonSolid(
    backgroundColor: Color,
    textColor: Color = AppColors.white,
    @StringRes stringResId: Int,
    buttonPressed: () -> Unit
) {
    // The controller is read during composition because a CompositionLocal cannot be read inside
    // the click lambda; it can be null, hence the safe call below.
    val keyboard = LocalSoftwareKeyboardController.current
    // Modifiers apply in order, so clickable comes after sizing and fill and covers the whole
    // full-width, fixed-height area; the positional Alignment.Center is the box's content
    // alignment.
    Box(
        Modifier
            .fillMaxWidth()
            .height(Dimensions.RowCellheight)
            .background(
                color = backgroundColor,
                shape = RoundedCornerShape(
                    Dimensions.BodyItemPadding4,
                    Dimensions.BodyItemPadding4,
                    Dimensions.BodyItemPadding4,
                    Dimensions.BodyItemPadding4
                )
            )
            .clickable { keyboard?.hide(); buttonPressed() },

        Alignment.Center
    ) {
        ButtonLabel(stringResId = stringResId, color = textColor)
    }
}

@Composable
private fun ButtonWithBorder(
    borderColor: Color = AppColors.black,
    backgroundColor: Color = AppColors.white,
    @StringRes stringResId: Int,
    labelColor: Color = AppColors.black,
    buttonPressed: () -> Unit
) {
    val keyboard = LocalSoftwareKeyboardController.current
    // The border comes before the background and has no shape, so its stroke (ItemSeparatorHeight
    // wide) follows the box's rectangular bounds while the fill below has rounded corners.
    Box(
        Modifier
            .fillMaxWidth()
            .height(Dimensions.RowCellheight)
            .border(BorderStroke(Dimensions.ItemSeparatorHeight, borderColor))
            .background(
                color = backgroundColor,
                shape = RoundedCornerShape(
                    Dimensions.BodyItemPadding4,
                    Dimensions.BodyItemPadding4,
                    Dimensions.BodyItemPadding4,
                    Dimensions.BodyItemPadding4
                )
            )
            .clickable { keyboard?.hide(); buttonPressed() },
        Alignment.Center
    ) {
        ButtonLabel(stringResId = stringResId, color = labelColor)
    }
}

@Composable
private fun ButtonLabel(@StringRes stringResId: Int, color: Color) {
    // stringResource resolves the id at composition time, so the text follows the current locale;
    // the colour comes from each variant.
    Text(
        text = stringResource(id = stringResId),
        color = color,
        textAlign = TextAlign.Center,
        style = TextStyles.buttonMediumEmphasis
    )
}
