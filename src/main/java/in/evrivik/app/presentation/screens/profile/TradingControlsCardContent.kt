/*
 * Renders the trading controls section of a profile card from a snapshot of the portfolio account.
 * The wallet row's subtitle is the account's cash formatted as rupees, the risk row shows fixed
 * text, and the chart row has an empty click handler.
 */
package `in`.evrivik.app.presentation.screens.profile

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.AccountBalanceWallet
import androidx.compose.material.icons.outlined.Shield
import androidx.compose.material.icons.outlined.ShowChart
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import `in`.evrivik.app.data.repository.PortfolioAccountRepository
import `in`.evrivik.app.presentation.navigation.Screen
import java.text.DecimalFormat

internal class TradingControlsCardContent(
  private val account: PortfolioAccountRepository.AccountState,
  private val emerald: Color,
  private val onNavigate: (String) -> Unit,
) {
  @Composable
  operator fun invoke() {
    ProfileSectionHeading(text = "TRADING CONTROLS & CAPITAL")

    ProfileNavRow(
      icon = Icons.Outlined.AccountBalanceWallet,
      iconBgColor = Color(0xFFD97706),
      title = "Trading Margin Available",
      subtitle = "₹${DecimalFormat("#,##0.00").format(account.cash)} cash buffer",
      badge = "MANAGE →",
      badgeColor = emerald,
      onClick = { onNavigate(Screen.Wallet.route) },
    )

    ProfileDivider()

    ProfileNavRow(
      icon = Icons.Outlined.Shield,
      iconBgColor = Color(0xFF64748B),
      title = "Risk Appetite & Circuit Breaker",
      subtitle = "Daily loss limit: ₹15,000 · Safe Leverage",
      onClick = { onNavigate(Screen.RiskControls.route) },
    )

    ProfileDivider()

    ProfileNavRow(
      icon = Icons.Outlined.ShowChart,
      iconBgColor = Color(0xFF7C3AED),
      title = "Chart Engine Preference",
      subtitle = "TradingView Pro Engine (Default)",
      onClick = {},
    )
  }
}
