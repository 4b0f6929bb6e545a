package dimens

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * The given fraction of the current screen height, read from the configuration so that it follows
 * rotation.
 */
@Composable
fun screenHeightFraction(fraction: Float): Dp = (LocalConfiguration.current.screenHeightDp * fraction).dp
