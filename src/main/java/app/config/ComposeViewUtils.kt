/*
 * Draws five-star rating rows in Compose. The read-only bar is stateless: on every call it maps a
 * fractional rating to filled, half and empty stars. The interactive bar keeps its own rating in
 * remembered state. It updates that rating from both taps and horizontal drags, so either input
 * redraws the stars and passes the new value, from 0 to 5, to onRatingChanged.
 */
package app.config

import androidx.compose.foundation.clickable
import app.galbevio.android.R
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlin.math.ceil

/**
 * Holds no fields, so the class serves only as the receiver needed to call the two composables.
 */
class ComposeViewUtils {

    //variable rating bar
    @Composable
    fun UnResponsiveRatingBar(ratingCount: Int, rating: Double, spacing: Dp) {
        Row( modifier = Modifier) {
            // True whenever the rating has a fractional part. It is cleared once the half star is
            // drawn, so at most one half star appears. For 3.5, stars 1 to 3 are filled, star 4 is
            // half and star 5 is empty. For 0.0 all five are empty, and for anything above 5 all
            // five are filled.
            var isHalf =
                rating % 1 != 0.0
            // Every star, the last included, gets spacing as its end padding.
            for (index in 1..5) {
                if (index > rating && isHalf) {
                    androidx.compose.foundation.Image(
                        imageVector = androidx.compose.ui.graphics.vector.ImageVector.vectorResource(
                            id = R.drawable.ic_half_star
                        ),
                        contentDescription = null, // decorative
                        modifier = Modifier.padding(
                            start = 0.dp,
                            top = 1.dp,
                            end = spacing,
                            bottom = 0.dp
                        )
                    )
                    isHalf = false
                } else if (index <= rating) {
                    androidx.compose.foundation.Image(
                        imageVector = androidx.compose.ui.graphics.vector.ImageVector.vectorResource(
                            id = R.drawable.ic_fill_star
                        ),
                        contentDescription = null, // decorative
                        modifier = Modifier.padding(
                            start = 0.dp,
                            top = 1.dp,
                            end = spacing,
                            bottom = 0.dp
                        )
                    )
                } else {
                    androidx.compose.foundation.Image(
                        imageVector = androidx.compose.ui.graphics.vector.ImageVector.vectorResource(
                            id = R.drawable.ic_unfill_star
                        ),
                        contentDescription = null, // decorative
                        modifier = Modifier.padding(
                            start = 0.dp,
                            top = 1.dp,
                            end = spacing,
                            bottom = 0.dp
                        )
                    )
                }
            }
        }
    }

    // rating bar that can be set by tapping a star or dragging across the row
    @Composable
    fun SlideAndTapRatingBar(spacing: Dp, onRatingChanged: (Int) -> Unit) {
        // Starts at 0 on first composition and is not seeded from any argument. It survives
        // recomposition, so both the drag handler and the taps update the same value.
        val currentRating = remember { mutableStateOf(0) }
        val size = 32.dp
        // Drag positions arrive in pixels, so the 32dp star size is converted with the current
        // density to compare against them.
        val imageSize = with(LocalDensity.current) { size.toPx() }
        val spacingSize = with(LocalDensity.current) { spacing.toPx() }

        // Wrapping Row in Modifier to manage horizontal dragging properly
        Row(
            modifier = Modifier.pointerInput(Unit) {
                detectHorizontalDragGestures { change, _ ->
                    change.consume()
                    // one star per image width and the spacing after it, counted from the start of
                    // the row
                    val newRating = ceil(change.position.x / (imageSize + spacingSize)).toInt().coerceIn(0, 5)
                    // With a 96 px star (32dp at density 3) and no spacing, x = 100 gives
                    // ceil(1.04) = 2 and x = 0 gives 0. Negative or far-right positions are
                    // clamped into 0..5. Only a change fires the callback, so dragging within one
                    // star reports once.
                    if (newRating != currentRating.value) {
                        currentRating.value = newRating
                        onRatingChanged(newRating)

                    }
                }
            }
        ) {
            for (position in 1..5) {
                androidx.compose.foundation.Image(
                    painter = painterResource(
                        id = if (position <= currentRating.value) {
                            R.drawable.ic_rating_star_filled
                        } else{
                            R.drawable.ic_rating_star_empty
                        }
                    ),
                    contentDescription = null, // decorative
                    modifier = Modifier
                        .padding(end = if (position < 5) spacing else 0.dp)
                        .size(size)
                        .clickable {
                            // A tap sets the rating and fires the callback even when the value is
                            // unchanged, and it can never produce 0.
                            currentRating.value = position
                            onRatingChanged(position)
                        }
                )
            }

        }
    }


}
