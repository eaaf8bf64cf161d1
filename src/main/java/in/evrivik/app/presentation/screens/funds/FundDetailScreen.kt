package `in`.evrivik.app.presentation.screens.funds

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.ArrowBack
import androidx.compose.material.icons.outlined.Share
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import `in`.evrivik.app.presentation.components.EducationalBanner
import `in`.evrivik.app.presentation.components.EmptyState
import `in`.evrivik.app.presentation.theme.bluePrimary
import `in`.evrivik.app.presentation.theme.evriVikTypography
import `in`.evrivik.app.presentation.theme.textOnBlue
import `in`.evrivik.app.presentation.theme.textPrimary

/**
 * The horizontal padding insets the banner 16dp on the left and right only; vertical spacing is
 * left to the caller.
 */
@Composable
internal fun `FundDetailScreenLambda-1`(): Unit {
    EducationalBanner(Modifier.padding(horizontal = 16.dp))
}
/**
 * The LazyItemScope receiver lets this be passed as list item content; the function it calls takes
 * no receiver and uses none.
 */
internal val `FundDetailScreenLambda-1`: @Composable LazyItemScope.() -> Unit
    get() = { `FundDetailScreenLambda-1`() }

@Composable
internal fun `FundDetailScreenLambda-2`() {
    EmptyState("No active paper studies", "This desk has no open simulated positions right now.")
}
internal val `FundDetailScreenLambda-2`: @Composable LazyItemScope.() -> Unit
    get() = { `FundDetailScreenLambda-2`() }

@Composable
internal fun `FundDetailScreenLambda-3`() {
    EmptyState("No completed paper studies yet", "Closed simulated positions appear here once they settle.")
}
internal val `FundDetailScreenLambda-3`: @Composable LazyItemScope.() -> Unit
    get() = { `FundDetailScreenLambda-3`() }

@Composable
internal fun `FundDetailScreenLambda-4`() {
    // The AutoMirrored arrow flips in right-to-left layouts, and the content description gives
    // screen readers a label for this icon-only control.
    Icon(Icons.AutoMirrored.Outlined.ArrowBack, "Back", tint = textPrimary)
}
internal val `FundDetailScreenLambda-4`: @Composable () -> Unit
    get() = { `FundDetailScreenLambda-4`() }

@Composable
internal fun `FundDetailScreenLambda-5`() {
    Icon(Icons.Outlined.Share, "Share", tint = textPrimary)
}
internal val `FundDetailScreenLambda-5`: @Composable () -> Unit
    get() = { `FundDetailScreenLambda-5`() }

@Composable
internal fun RowScope.`FundDetailScreenLambda-6`() {
    // This label is drawn in bluePrimary, while the two labels below use textOnBlue.
    Text("\uD83D\uDCAC Desk Chat", style = evriVikTypography.titleMedium, color = bluePrimary)
}
internal val `FundDetailScreenLambda-6`: @Composable RowScope.() -> Unit
    get() = { `FundDetailScreenLambda-6`() }

@Composable
internal fun RowScope.`FundDetailScreenLambda-7`() {
    Text("\uD83C\uDFAF Share Study", style = evriVikTypography.titleMedium, color = textOnBlue)
}
internal val `FundDetailScreenLambda-7`: @Composable RowScope.() -> Unit
    get() = { `FundDetailScreenLambda-7`() }

@Composable
internal fun RowScope.`FundDetailScreenLambda-8`() {
    Text("\u26A1 Paper Replicate", style = evriVikTypography.titleMedium, color = textOnBlue)
}
internal val `FundDetailScreenLambda-8`: @Composable RowScope.() -> Unit
    get() = { `FundDetailScreenLambda-8`() }
