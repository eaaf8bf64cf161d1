/*
 * Renders the lazy-list item that explains virtual credits: a section heading and four fact rows
 * inside one AboutCard, separated by AboutDivider calls. The constructor's accent colour tints
 * only the first two icons. The last two use fixed ARGB values, so they don't change with the
 * emerald passed in. Content is an extension on LazyItemScope and needs that receiver.
 */
package `in`.evrivik.app.presentation.screens.profile

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.RestartAlt
import androidx.compose.material.icons.outlined.Savings
import androidx.compose.material.icons.outlined.Shield
import androidx.compose.material.icons.outlined.VerifiedUser
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * "Understanding virtual credits" info card.
 */
internal class AboutUnderstandingItem(private val emerald: Color) {
    @Composable
    fun LazyItemScope.Content() {
        AboutCard {
            AboutSectionHeading("UNDERSTANDING VIRTUAL CREDITS")
            AboutFactRow(
                icon = Icons.Outlined.Savings,
                iconTint = emerald,
                title = "Your balance is virtual credits, not money",
                body = "Every figure in the app is a simulation number for study purposes."
            )
            // Each divider sits between two rows, so four rows take three dividers and none trails
            // the last row.
            AboutDivider()
            AboutFactRow(
                icon = Icons.Outlined.VerifiedUser,
                iconTint = emerald,
                title = "Credits have zero cash value",
                body = "They cannot be withdrawn, exchanged or transferred — there is nothing to cash out."
            )
            AboutDivider()
            // This fixed tint and the one on the last row ignore the constructor colour.
            AboutFactRow(
                icon = Icons.Outlined.RestartAlt,
                iconTint = Color(0xFF7C3AED),
                title = "You can reset your practice capital anytime",
                body = "Wipe the slate and start a fresh study — no questions, no consequences."
            )
            AboutDivider()
            AboutFactRow(
                icon = Icons.Outlined.Shield,
                iconTint = Color(0xFF64748B),
                title = "No real-money features exist",
                body = "No deposits, no payments, no broker connections — by design, for SEBI safety."
            )
        }
    }
}
