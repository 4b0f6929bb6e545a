/*
 * Three lazy-list item bodies are kept in mutable composable lambda fields, and each has a getter
 * that returns its field unchanged. The divider item draws a divider inset by the body margin. The
 * header item draws a bold row of header text on the theme background, then the same inset
 * divider. The spacer item adds only vertical space.
 */
package com.melraren.mobile.android.mvvm.view.components.pdp

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import com.melraren.mobile.android.R
import app.ui.theme.AppColors
import app.ui.theme.Dimensions

object ComposableSingletonsPdpContent {
  @JvmField
  var `lambda-1`: @Composable LazyItemScope.() -> Unit = {
    val top = Dimensions.bodyMargin
    // Body margin is passed for three sides and the fourth is left at 0.dp. The value read into
    // top is the same body margin as the other two.
    Divider(Modifier.padding(start = Dimensions.bodyMargin, top = top,
        end = Dimensions.bodyMargin),
        Dimensions.itemSeparatorHeight, AppColors.dividerColor)
  }


  /**
   * Padding comes before fillMaxWidth and background, so the background covers only the area
   * inside the start, top and end margins. The row fills the width that is left after the margins.
   */
  @JvmField
  var `lambda-2`: @Composable LazyItemScope.() -> Unit = {
    val modifier = Modifier.padding(
        start = Dimensions.bodyMargin, top = Dimensions.bodyMargin,
        end = Dimensions.bodyMargin).fillMaxWidth().background(MaterialTheme.colorScheme.background)
    // Row layout node holding the documentation header, emitted inline
    Row(modifier, verticalAlignment = Alignment.Top) {
      // The explicit color and fontWeight take precedence over the ones in labelLarge, which still
      // supplies the size and the rest of the style.
      Text(stringResource(R.string.pdp_documentation_header),
          color = AppColors.textColor, fontWeight = FontWeight.Bold,
          textAlign = TextAlign.Start,
          style = MaterialTheme.typography.labelLarge)
    }
    val start = Dimensions.bodyMargin
    val end = Dimensions.bodyMargin
    Divider(Modifier.padding(start = start, top = Dimensions.bodyMargin, end = end),
        Dimensions.itemSeparatorHeight, AppColors.dividerColor)
  }


  @JvmField
  var `lambda-3`: @Composable LazyItemScope.() -> Unit = {
    Spacer(Modifier.height(
        Dimensions.bodyMarginXxxxxlg))
  }


  /**
   * The field is read at call time, so a later reassignment of the field changes what later
   * callers get.
   */
  public final fun getDividerItem(): @Composable LazyItemScope.() -> Unit {
    return `lambda-1`
  }


  public final fun getDocumentationHeaderItem(): @Composable LazyItemScope.() -> Unit {
    return `lambda-2`
  }


  public final fun getSpacerItem(): @Composable LazyItemScope.() -> Unit {
    return `lambda-3`
  }
}
