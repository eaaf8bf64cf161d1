/*
 * Keeps the idea detail screen's fixed icon and label content as composable lambda values: back
 * and share icons in a muted and a primary tint, labels for study, retry, close and mirror
 * actions, and a disclaimer line. None reads parameters or state, so each renders the same
 * wherever it is passed. Values with a RowScope receiver fit the content slot of Row-based
 * composables such as Material3 buttons. The LazyItemScope one fits a lazy list item, and the
 * plain ones fit icon slots.
 */
package `in`.evrivik.app.presentation.screens.ideas

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.ArrowBack
import androidx.compose.material.icons.outlined.Share
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import `in`.evrivik.app.presentation.theme.BluePrimary
import `in`.evrivik.app.presentation.theme.EvriVikTypography
import `in`.evrivik.app.presentation.theme.PlusJakartaSans
import `in`.evrivik.app.presentation.theme.RedBear
import `in`.evrivik.app.presentation.theme.TextOnBlue
import `in`.evrivik.app.presentation.theme.TextPrimary
import `in`.evrivik.app.presentation.theme.TextSub

// Shared, state-free composable lambdas used by the idea detail screen.
internal object ComposableSingletonsIdeaDetailScreen {

    /**
     * Held once in this object so every recomposition reuses the same lambda instance; it captures
     * no state.
     */
    internal val `lambda-1`: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.AutoMirrored.Outlined.ArrowBack,
            contentDescription = "Back",
            tint = TextSub,
        )
    }

    /**
     * Uses the same muted TextSub tint as lambda-1 so the two match, but its content description
     * differs from the share icon in lambda-7.
     */
    internal val `lambda-2`: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Outlined.Share,
            contentDescription = "Share study",
            tint = TextSub,
        )
    }

    /**
     * The 11sp size and PlusJakartaSans font are set directly here, unlike the action labels
     * further down, which take their style from EvriVikTypography.
     */
    internal val `lambda-3`: @Composable RowScope.() -> Unit = {
            Text(text="Open study book", color = TextSub, fontSize = 11.sp, fontFamily = PlusJakartaSans)
        }

    internal val `lambda-4`: @Composable RowScope.() -> Unit = {
            Text(text="Try again", color = BluePrimary)
        }

    /**
     * The explicit 15sp line height on 9sp text keeps the disclaimer's lines spaced apart when it
     * wraps.
     */
    internal val `lambda-5`: @Composable LazyItemScope.() -> Unit = {
            Text(text="Virtual Simulation & Educational Study Desk. Not SEBI registered. No real capital execution or investment advice.", color = TextSub, fontSize = 9.sp, fontFamily = PlusJakartaSans, lineHeight = 15.sp)
        }

    /**
     * This is a second back and share pair, tinted TextPrimary instead of TextSub; the caller
     * decides which pair to use.
     */
    internal val `lambda-6`: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.AutoMirrored.Outlined.ArrowBack,
            contentDescription = "Back",
            tint = TextPrimary,
        )
    }

    internal val `lambda-7`: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Outlined.Share,
            contentDescription = "Share",
            tint = TextPrimary,
        )
    }

    /**
     * The close labels here and in lambda-10 are coloured RedBear, while the portfolio and mirror
     * labels use TextOnBlue.
     */
    internal val `lambda-8`: @Composable RowScope.() -> Unit = {
            Text(
                text = "Close Trade",
                color = RedBear,
                style = EvriVikTypography.titleMedium,
            )
        }

    internal val `lambda-9`: @Composable RowScope.() -> Unit = {
            Text(
                text = "View in Portfolio",
                color = TextOnBlue,
                style = EvriVikTypography.titleMedium,
            )
        }

    internal val `lambda-10`: @Composable RowScope.() -> Unit = {
            Text(
                text = "Close Mirror",
                color = RedBear,
                style = EvriVikTypography.titleMedium,
            )
        }

    /**
     * Copying titleMedium with weight W700 makes only this label bolder than the other titleMedium
     * labels, and the copy leaves the shared typography style unchanged.
     */
    internal val `lambda-11`: @Composable RowScope.() -> Unit = {
            Text(
                text = "\u26A1 Mirror Trade",
                color = TextOnBlue,
                style = EvriVikTypography.titleMedium.copy(fontWeight = FontWeight.W700),
            )
        }
}
