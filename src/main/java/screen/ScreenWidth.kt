package screen

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * The given fraction of the current screen width, read from the configuration so that it follows
 * rotation.
 */
@Composable
fun screenWidth(fraction: Float = 1f): Dp = (LocalConfiguration.current.screenWidthDp * fraction).dp
