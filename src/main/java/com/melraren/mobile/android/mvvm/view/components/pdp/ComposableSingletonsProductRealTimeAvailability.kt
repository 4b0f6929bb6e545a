/*
 * Four composable lambdas are kept in mutable fields, each returned unchanged by its own getter.
 * The first takes a List and, like the second, emits nothing. The third and fourth each show the
 * zip_code string as plain Text.
 */
package com.melraren.mobile.android.mvvm.view.components.pdp

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.melraren.mobile.android.R

object ComposableSingletonsProductRealTimeAvailability {
  /**
   * The list argument is never read, so any list, empty or not, gives the same empty output.
   */
  @JvmField
  var `lambda-1`: @Composable (List<*>) -> Unit = {
  }


  @JvmField
  var `lambda-2`: @Composable () -> Unit = {
  }


  @JvmField
  var `lambda-3`: @Composable () -> Unit = {
    // Only the zip_code string is passed; every other argument keeps its default.
    Text(stringResource(R.string.zip_code))
  }


  /**
   * This body is the same as lambda-3, but it is a separate lambda in its own field.
   */
  @JvmField
  var `lambda-4`: @Composable () -> Unit = {
    Text(stringResource(R.string.zip_code))
  }


  public final fun `getLambda-1$app_release`(): @Composable (List<*>) -> Unit {
    return `lambda-1`
  }


  public final fun `getLambda-2$app_release`(): @Composable () -> Unit {
    return `lambda-2`
  }


  public final fun `getLambda-3$app_release`(): @Composable () -> Unit {
    return `lambda-3`
  }


  public final fun `getLambda-4$app_release`(): @Composable () -> Unit {
    return `lambda-4`
  }
}
