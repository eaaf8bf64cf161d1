/*
 * Wraps the trading controls section in a ProfileCard for use as a lazy list item.
 */
package `in`.evrivik.app.presentation.screens.profile

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import `in`.evrivik.app.data.repository.PortfolioAccountRepository

/**
 * The account is a snapshot passed in by the caller, so the card reflects new cash only when a new
 * AccountState reaches this class. It forwards that snapshot and its other arguments unchanged
 * into a ProfileCard.
 */
internal class TradingControlsItem(
  private val account: PortfolioAccountRepository.AccountState,
  private val emerald: Color,
  private val onNavigate: (String) -> Unit,
) {
  @Composable
  operator fun LazyItemScope.invoke() {
    ProfileCard {
      TradingControlsCardContent(
        account = account,
        emerald = emerald,
        onNavigate = onNavigate,
      )()
    }
  }
}
