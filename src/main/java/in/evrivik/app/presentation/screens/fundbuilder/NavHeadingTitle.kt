/*
 * Renders the heading string given at construction as the builder's top-bar title, styled with the
 * Syne font at 16 sp in TextPrimary.
 */
package `in`.evrivik.app.presentation.screens.fundbuilder

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import `in`.evrivik.app.presentation.theme.EvriVikTypography
import `in`.evrivik.app.presentation.theme.Syne
import `in`.evrivik.app.presentation.theme.TextPrimary

/** Single-line, ellipsized heading shown in the builder's top bar. */
class NavHeadingTitle(private val navHeading: String) {

    @Composable
    operator fun invoke(scope: AnimatedContentScope, stepNum: Int) {
        // A single line with ellipsis stops a long heading from wrapping and growing the bar; it
        // is cut with a trailing … instead.
        Text(
            text = navHeading,
            style = EvriVikTypography.titleMedium.copy(
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = Syne
            ),
            color = TextPrimary,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
    }

}
