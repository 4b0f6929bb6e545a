/*
 * Draws a loading indicator of three coloured circular dots whose opacity pulses in a staggered
 * loop. Each dot has its own remembered Animatable that starts a repeating keyframe animation
 * after a delay based on its index. The composable reads every Animatable's value during
 * composition, so it recomposes on each animation frame and passes the current alpha into each
 * dot's graphicsLayer.
 */
package com.melraren.mobile.android.mvvm.view.components.common

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.keyframes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.Dp
import kotlinx.coroutines.delay
import app.ui.theme.AppColors
import app.ui.theme.Dimensions

/**
 * paddingValues has no default, so every caller must supply it; dotSize and dotSpacing fall back
 * to theme Dimensions.
 */
@Composable
fun AnimatedDotProgress(
    modifier: Modifier = Modifier,
    dotSize: Dp = Dimensions.progressDotSize,
    dotSpacing: Dp = Dimensions.progressDotSpacing,
    paddingValues: PaddingValues
) {
    // Exactly three entries are needed because each dot's index also looks up colors, which has
    // three entries. Starting at 1f means a dot stays fully opaque until its delayed animation
    // begins.
    val alphaTransitions = listOf(
        remember { Animatable(1f) },
        remember { Animatable(1f) },
        remember { Animatable(1f) }
    )

    // The effect is keyed on a remembered Animatable, so it launches once and does not restart on
    // recomposition. Delays come out as 0, 100 and 200 ms, so for example the third dot holds
    // alpha 1 for 200 ms before joining the wave.
    alphaTransitions.forEachIndexed { index, it ->
        LaunchedEffect(it) {
            // Delay the start of each animation to create a waterfall effect
            delay(index * 100L)

            // Repeat a keyframe animation on each dot's value
            it.animateTo(
                targetValue = 1f,
                animationSpec = infiniteRepeatable(
                    animation = keyframes {
                        // Each 1200 ms cycle fades a dot in and out during the first half, then
                        // keeps it hidden for the second half. The staggered offsets mean at most
                        // one dot is near peak at a time.
                        durationMillis = 1200
                        // Setting 0f at time 0 makes alpha jump from its starting 1f to 0 as soon
                        // as the animation begins.
                        0f at 0 using LinearEasing
                        1f at 300 using LinearEasing
                        0f at 600 using LinearEasing
                        // Holding at 0 from 600 to 1200 ms, with RepeatMode.Restart, gives a pause
                        // before the same dot fades in again.
                        0f at 1200 using LinearEasing
                    },
                    repeatMode = RepeatMode.Restart
                )
            )
        }
    }

    // Create a color palette for the dots using our theme colors
    val colors = listOf(
        AppColors.progressDotFirst,
        AppColors.progressDotSecond,
        AppColors.progressDotThird
    )

    // Read the current animated values
    val alphaValues = alphaTransitions.map { it.value }

    // Container that applies the padding
    Column(modifier = modifier.fillMaxWidth().padding(paddingValues)) {
        // Create a Row to hold the dots with spacing between them
        Row(
            modifier = Modifier.fillMaxHeight().align(Alignment.CenterHorizontally),
            horizontalArrangement = Arrangement.spacedBy(dotSpacing)
        ) {
            // Create each dot individually with its animation properties
            alphaValues.forEachIndexed { index, alpha ->
                Box(
                    modifier = Modifier
                        .align(Alignment.CenterVertically)
                        .size(dotSize)
                        .graphicsLayer { this.alpha = alpha }
                        .background(colors[index], CircleShape)
                )
            }
        }
    }
}
