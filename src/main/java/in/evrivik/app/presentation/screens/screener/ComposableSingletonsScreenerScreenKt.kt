/*
 * Keeps fixed pieces of screener UI as composable lambdas held in one object, so each block is
 * created once when the object initializes and the same instance is reused on every read. Five
 * take LazyItemScope as receiver, so they can only run as lazy list item content. The other four
 * have no receiver and fit any plain composable slot. None captures outside state: every string is
 * a literal, and colors and fonts come from named values.
 */
package `in`.evrivik.app.presentation.screens.screener

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.PlayArrow
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import `in`.evrivik.app.presentation.theme.jetBrainsMono
import `in`.evrivik.app.presentation.theme.plusJakartaSans

object ComposableSingletonsScreenerScreenKt {
    /**
     * List item that hands one fixed note string to NoteCard, which does its own layout and
     * styling.
     */
    internal val lambda_1: @Composable LazyItemScope.() -> Unit = {
        NoteCard("This run reads the latest technicals session, fundamentals snapshots and live quotes. Every returned row satisfies every condition; nothing is estimated.")
    }

    /**
     * Centered 9sp footer line, inset 28dp on each side so it wraps narrower than the cards above
     * it.
     */
    internal val lambda_2: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = "Screens are algorithmic and educational — not SEBI-registered investment advice.",
            modifier = Modifier.fillMaxWidth().padding(horizontal = 28.dp, vertical = 4.dp),
            color = ScrTextMut,
            fontFamily = plusJakartaSans,
            fontSize = 9.sp,
            textAlign = TextAlign.Center,
        )
    }

    /**
     * The index is discarded, so every position renders an identical SkeletonCard. How many
     * placeholders appear is set only by the count the list is given.
     */
    internal val lambda_3: @Composable LazyItemScope.(index: Int) -> Unit = { _ ->
        SkeletonCard()
    }

    /**
     * Empty-state item: a title and a hint passed to MessageCard as two separate strings.
     */
    internal val lambda_4: @Composable LazyItemScope.() -> Unit = {
        MessageCard("No screens match", "Clear the search or pick All categories to see the full library.")
    }

    /**
     * Uses the same 9sp, ScrTextMut, 28dp-inset style as lambda_2, so the two footers match.
     */
    internal val lambda_5: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = "Conditions are exact. A stock missing an input fails that condition — values are never filled in.",
            modifier = Modifier.fillMaxWidth().padding(horizontal = 28.dp, vertical = 4.dp),
            color = ScrTextMut,
            fontFamily = plusJakartaSans,
            fontSize = 9.sp,
            textAlign = TextAlign.Center,
        )
    }

    /**
     * Badge label at a fractional 6.5sp with 4dp by 1dp padding. Any background or border behind
     * it comes from the slot it is placed in.
     */
    internal val lambda_6: @Composable () -> Unit =
        @Composable
        {
            Text(
                text = "PREMIUM",
                modifier = Modifier.padding(horizontal = 4.dp, vertical = 1.dp),
                color = ScrAmber,
                fontFamily = jetBrainsMono,
                fontSize = 6.5.sp,
                fontWeight = FontWeight.ExtraBold,
            )
        }

    internal val lambda_7: @Composable () -> Unit =
        @Composable
        {
            // A 12dp icon, a 4dp gap, then the label, all centered vertically. A null
            // contentDescription marks the icon as decorative, so accessibility services read only
            // "Run".
            Row(
                modifier = Modifier.padding(horizontal = 10.dp, vertical = 6.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(4.dp),
            ) {
                Icon(imageVector = Icons.Outlined.PlayArrow, contentDescription = null, modifier = Modifier.size(12.dp), tint = Color.White)
                Text(
                    text = "Run",
                    color = Color.White,
                    fontFamily = plusJakartaSans,
                    fontSize = 10.sp,
                    fontWeight = FontWeight.ExtraBold,
                )
            }
        }

    internal val lambda_8: @Composable () -> Unit =
        @Composable
        {
            // Only vertical padding is set, so the text's width and centering depend on the
            // container that hosts it.
            Text(
                text = "Open full profile",
                modifier = Modifier.padding(vertical = 12.dp),
                color = Color.White,
                fontFamily = plusJakartaSans,
                fontSize = 12.sp,
                fontWeight = FontWeight.ExtraBold,
                textAlign = TextAlign.Center,
            )
        }

    internal val lambda_9: @Composable () -> Unit =
        @Composable
        {
            // Skeleton layout made of three ScrRaised bars at 55%, 80% and full width. Their total
            // height is 12 + 11 + 6 + 8 + 10 + 44 + 12 = 103dp.
            Column(modifier = Modifier.padding(12.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                Box(modifier = Modifier.fillMaxWidth(0.55f).height(11.dp).clip(RoundedCornerShape(4.dp)).background(ScrRaised))
                Spacer(Modifier.height(6.dp))
                Box(modifier = Modifier.fillMaxWidth(0.8f).height(8.dp).clip(RoundedCornerShape(4.dp)).background(ScrRaised))
                Spacer(Modifier.height(10.dp))
                Box(modifier = Modifier.fillMaxWidth().height(44.dp).clip(RoundedCornerShape(8.dp)).background(ScrRaised))
            }
        }
}
