package `in`.evrivik.app.presentation.components

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import `in`.evrivik.app.presentation.components.brand.EvrivikWordmark
import `in`.evrivik.app.presentation.theme.amberWarn
import `in`.evrivik.app.presentation.theme.bgPage
import `in`.evrivik.app.presentation.theme.greenBull
import `in`.evrivik.app.presentation.theme.plusJakartaSans
import `in`.evrivik.app.presentation.theme.textPrimary

// Left slot:   Avatar OR Back (←) when showBack is set
// Centre slot: evrivik wordmark, or the title text
// Right slot:  WebSocket dot + Notification bell

/**
 * [EvriVikTopBar] renders the branded app-bar with wordmark, avatar/back
 * navigation icon, WebSocket status dot, and notification badge.
 *
 * @param title             App name shown in the centre slot. Defaults to "evrivik".
 * @param showBack          If `true`, shows a back arrow instead of the avatar on the left.
 * @param userAvatarUrl     Remote URL for the avatar, or `null`.
 * @param userName          Name passed to the avatar.
 * @param userRole          Role passed to the avatar.
 * @param isSocketConnected When `false`, the status dot turns amber and pulses faster.
 * @param showNotification  Whether to display the notification bell.
 * @param notificationCount Badge count on the bell.
 * @param onBack            Callback when back arrow is tapped.
 * @param onAvatarClick     Callback when the avatar is tapped.
 * @param onNotificationClick Callback when the bell is tapped.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun EvriVikTopBar(
    title: String = "evrivik",
    showBack: Boolean = false,
    userAvatarUrl: String? = null,
    userName: String = "User",
    userRole: AvatarRole = AvatarRole.TRADER,
    isSocketConnected: Boolean = true,
    showNotification: Boolean = true,
    notificationCount: Int = 0,
    onBack: () -> Unit = {},
    onAvatarClick: () -> Unit = {},
    onNotificationClick: () -> Unit = {}
) {
    // Pulsing socket dot — amber + faster when disconnected
    val socketAlpha by rememberInfiniteTransition(label = "socketPulse").animateFloat(
        initialValue  = 1f,
        targetValue   = if (isSocketConnected) 0.6f else 0.2f,
        animationSpec = infiniteRepeatable(
            animation  = tween(
                durationMillis = if (isSocketConnected) 1_200 else 400,
                easing         = FastOutSlowInEasing
            ),
            repeatMode = RepeatMode.Reverse
        ),
        label = "socketPulseAlpha"
    )

    // The status dot pulses from alpha 1 down to 0.6 over 1200ms when connected, and down to 0.2
    // over 400ms when disconnected. Reverse mode makes a full cycle 2400ms or 800ms. Alpha is
    // applied before clip and background, so the whole dot fades.
    TopAppBar(
        title          = {
            // Centre: wordmark
            if (title == "evrivik") {
                // The wordmark appears only when title exactly equals the default "evrivik"; the
                // match is case-sensitive, so any other string, even a different casing, renders
                // as plain text.
                EvrivikWordmark()
            } else {
                Text(
                    text        = title,
                    color       = textPrimary,
                    fontSize    = 15.sp,
                    fontWeight  = FontWeight.SemiBold,
                    fontFamily  = plusJakartaSans
                )
            }
        },
        navigationIcon = {
            if (showBack) {
                // Left: back arrow
                IconButton(onClick = onBack) {
                    // The back arrow is a text glyph, not a vector icon; IconButton provides the
                    // touch target around it.
                    Text(
                        text       = "←",
                        color      = textPrimary,
                        fontSize   = 20.sp,
                        fontWeight = FontWeight.Normal
                    )
                }
            } else {
                // Left: avatar
                Box(
                    modifier         = Modifier
                        .padding(start = 12.dp, end = 4.dp)
                        .clickable(onClick = onAvatarClick)
                ) {
                    // The ring tracks the same isSocketConnected flag as the status dot, so socket
                    // state shows in two places. Padding comes before clickable on the Box, so the
                    // 12dp and 4dp insets are not part of the tap area.
                    AvatarWithRing(
                        imageUrl             = userAvatarUrl,
                        name                 = userName,
                        role                 = userRole,
                        size                 = AvatarSize.SMALL,
                        showOnlineDot        = isSocketConnected
                    )
                }
            }
        },
        actions        = {
            // Right: WebSocket status dot
            Box(
                modifier = Modifier
                    .size(8.dp)
                    .alpha(socketAlpha)
                    .clip(CircleShape)
                    .background(
                        color = if (isSocketConnected) greenBull else amberWarn
                    )
            )

            Spacer(modifier = Modifier.width(4.dp))

            // Right: Notification bell
            if (showNotification) {
                // When showNotification is false, only the bell is removed; the status dot and the
                // 4dp spacer still render in the actions slot.
                IconButton(onClick = onNotificationClick) {
                    NotificationBadge(count = notificationCount)
                }
            }
        },
        colors         = TopAppBarDefaults.topAppBarColors(
            containerColor = bgPage
        )
    )
}
