/*
 * Renders the inside of a capital-amount button: a 14 dp wallet icon, a 6 dp gap, then the amount
 * formatted by ProfileFields.formatCapital in 12 sp monospace text.
 */
package `in`.evrivik.app.presentation.screens.profile

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.AccountBalanceWallet
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import `in`.evrivik.app.domain.onboarding.ProfileFields
import `in`.evrivik.app.presentation.theme.jetBrainsMono

internal class AmountButtonContent(private val amount: Double, private val chosen: Boolean) {
    @Composable
    operator fun invoke(p1: RowScope) {
        // The icon has no content description, so only the amount text is announced.
        Icon(Icons.Outlined.AccountBalanceWallet, null, Modifier.size(14.dp))
        Spacer(Modifier.width(6.dp))
        // Bold marks the chosen amount and medium weight marks the rest, so text and size stay
        // identical across buttons.
        Text(ProfileFields.formatCapital(amount), fontSize = 12.sp, fontFamily = jetBrainsMono, fontWeight = if (chosen) FontWeight.Bold else FontWeight.Medium)
    }
}
