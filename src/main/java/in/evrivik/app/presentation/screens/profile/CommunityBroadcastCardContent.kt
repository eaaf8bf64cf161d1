/*
 * Renders the community section of a profile card: a navigation row to the Telegram sync screen,
 * then two switch rows. Each switch reads and writes a MutableState that the caller supplies, so
 * the settings live outside this class and survive it being recreated on every recomposition.
 */
package `in`.evrivik.app.presentation.screens.profile

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.Send
import androidx.compose.material.icons.outlined.CellTower
import androidx.compose.material.icons.outlined.Public
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color
import `in`.evrivik.app.presentation.navigation.Screen

/**
 * The two MutableState fields are owned by the caller. This class only reads and writes them and
 * never creates them, so their values persist only as long as the caller keeps the same state
 * objects.
 */
internal class CommunityBroadcastCardContent(
  private val telegramBlue: Color,
  private val onNavigate: (String) -> Unit,
  private val emerald: Color,
  private val autoBroadcastSignals: MutableState<Boolean>,
  private val publicVisibility: MutableState<Boolean>,
) {
  @Composable
  operator fun invoke() {
    ProfileSectionHeading(text = "COMMUNITY & BROADCAST")

    ProfileNavRow(
      icon = Icons.AutoMirrored.Outlined.Send,
      iconBgColor = telegramBlue,
      title = "Telegram Channel Sync",
      subtitle = "Auto-sync chatfeed trade cards to your Telegram channel",
      badge = "NEW",
      badgeColor = telegramBlue,
      onClick = { onNavigate(Screen.TelegramSync.route) },
    )

    ProfileDivider()

    // Delegating a local var to the caller's state means reading it during composition subscribes
    // this composable to changes. Assigning it in onToggle writes straight into that shared state
    // and triggers recomposition, for example flipping false to true re-renders the switch as
    // checked.
    var autoBroadcastOn by autoBroadcastSignals
    ProfileToggleRow(
      icon = Icons.Outlined.CellTower,
      iconColor = emerald,
      title = "Real-Time Signal Broadcast",
      subtitle = "Publish trade entries & exits to community feed",
      checked = autoBroadcastOn,
      onToggle = { autoBroadcastOn = it },
    )

    ProfileDivider()

    // This works the same way as the broadcast switch, but is backed by publicVisibility, so the
    // two toggles never affect each other.
    var publicOn by publicVisibility
    ProfileToggleRow(
      icon = Icons.Outlined.Public,
      iconColor = Color(0xFF7C3AED),
      title = "Public Performance Metrics",
      subtitle = "Display Sharpe ratio and win rate on leaderboard",
      checked = publicOn,
      onToggle = { publicOn = it },
    )
  }
}
