/*
 * One ColumnScope composable lambda is kept in a mutable field and returned unchanged by its
 * getter. It shows the essential string as a small title in the essential color.
 */
package com.melraren.mobile.android.mvvm.view.components.pdp

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.melraren.mobile.android.R
import app.ui.theme.AppColors
import app.ui.theme.Dimensions

object ComposableSingletonsProductRecommendationsBox {
  @JvmField
  var `lambda-1`: @Composable ColumnScope.() -> Unit = {
    val modifier = Modifier.padding(
        Dimensions.editTextMargin, 1.dp)
    Text(stringResource(R.string.essential), modifier,
        AppColors.essentialColor, style = MaterialTheme.typography.titleSmall)
  }


  public final fun `getLambda-1$app_release`(): @Composable ColumnScope.() -> Unit {
    return `lambda-1`
  }
}
