package `in`.evrivik.app.presentation.screens.ideas

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.ArrowBack
import androidx.compose.material.icons.outlined.Share
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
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
internal object `ComposableSingletons$IdeaDetailScreenKt` {

    /**
     * Held once in this object so every recomposition reuses the same lambda instance. The integer
     * is its group key and must stay unique among these entries. False marks it untracked, which
     * fits because it captures no state.
     */
    internal val `lambda-1` = composableLambdaInstance(1917005082, false) @Composable {
        Icon(
            imageVector = Icons.AutoMirrored.Outlined.ArrowBack,
            contentDescription = "Back",
            tint = TextSub,
        )
    }

    /**
     * contentDescription is what screen readers announce. It differs from the plain "Share" entry
     * below, so editing one leaves the other unchanged.
     */
    internal val `lambda-2` = composableLambdaInstance(1399717585, false) @Composable {
        Icon(
            imageVector = Icons.Outlined.Share,
            contentDescription = "Share study",
            tint = TextSub,
        )
    }

    internal val `lambda-3` =
        composableLambdaInstance(-1601239643, false) @Composable { _: RowScope ->
            Text(text="Open study book", color = TextSub, fontSize = 11.sp, fontFamily = PlusJakartaSans)
        }

    internal val `lambda-4` =
        composableLambdaInstance(-1317453344, false) @Composable { _: RowScope ->
            Text(text="Try again", color = BluePrimary)
        }

    /**
     * A 15sp line height on 9sp text keeps the wrapped lines of this long notice apart.
     */
    internal val `lambda-5` =
        composableLambdaInstance(661760923, false) @Composable { _: LazyItemScope ->
            Text(text="Virtual Simulation & Educational Study Desk. Not SEBI registered. No real capital execution or investment advice.", color = TextSub, fontSize = 9.sp, fontFamily = PlusJakartaSans, lineHeight = 15.sp)
        }

    /**
     * This is the same back icon as the first entry but tinted TextPrimary, so the two are not
     * interchangeable.
     */
    internal val `lambda-6` = composableLambdaInstance(-961658616, false) @Composable {
        Icon(
            imageVector = Icons.AutoMirrored.Outlined.ArrowBack,
            contentDescription = "Back",
            tint = TextPrimary,
        )
    }

    internal val `lambda-7` = composableLambdaInstance(1352536383, false) @Composable {
        Icon(
            imageVector = Icons.Outlined.Share,
            contentDescription = "Share",
            tint = TextPrimary,
        )
    }

    /**
     * The closing actions use RedBear, while the other button labels use TextOnBlue.
     */
    internal val `lambda-8` =
        composableLambdaInstance(-1177507409, false) @Composable { _: RowScope ->
            Text(
                text = "Close Trade",
                color = RedBear,
                style = EvriVikTypography.titleMedium,
            )
        }

    internal val `lambda-9` =
        composableLambdaInstance(1539933741, false) @Composable { _: RowScope ->
            Text(
                text = "View in Portfolio",
                color = TextOnBlue,
                style = EvriVikTypography.titleMedium,
            )
        }

    internal val `lambda-10` =
        composableLambdaInstance(-1873232104, false) @Composable { _: RowScope ->
            Text(
                text = "Close Mirror",
                color = RedBear,
                style = EvriVikTypography.titleMedium,
            )
        }

    /**
     * copy changes only the weight, so every other titleMedium attribute still applies.
     */
    internal val `lambda-11` =
        composableLambdaInstance(-1108967626, false) @Composable { _: RowScope ->
            Text(
                text = "\u26A1 Mirror Trade",
                color = TextOnBlue,
                style = EvriVikTypography.titleMedium.copy(fontWeight = FontWeight.W700),
            )
        }
}
