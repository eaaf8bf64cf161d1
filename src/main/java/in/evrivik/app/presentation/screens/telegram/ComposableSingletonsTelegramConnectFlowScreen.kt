/*
 * Holds fixed pieces of Compose UI for the Telegram connect flow as composable lambdas stored in
 * an object, so callers can pass the same instance each time instead of building new ones. Three
 * ColumnScope blocks supply card bodies: one explains that the user needs their own bot, one lists
 * four steps for creating it, and one describes what happens to the token. One LazyItemScope block
 * renders StepBotFather as a list item. Two parameterless blocks render muted monospace hint text.
 * The blocks share no state and need no call order; the caller decides where each is placed.
 */
package `in`.evrivik.app.presentation.screens.telegram

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import `in`.evrivik.app.presentation.theme.jetBrainsMono
import `in`.evrivik.app.presentation.theme.plusJakartaSans
import `in`.evrivik.app.presentation.theme.textMuted
import `in`.evrivik.app.presentation.theme.textPrimary
import `in`.evrivik.app.presentation.theme.textSub

// Static composable content shared by the Telegram connect flow screen.
object `ComposableSingletons$TelegramConnectFlowScreenKt` {

    /**
     * Delegates entirely to StepBotFather. The LazyItemScope receiver lets this value be handed
     * straight to a lazy list as an item's content.
     */
    internal val `lambda-1`: @Composable LazyItemScope.() -> Unit = {
        StepBotFather()
    }

    /**
     * With a ColumnScope receiver, the two Text calls go into the caller's Column and stack
     * vertically with a 5.dp gap. The 16.sp line height on 11.sp body text opens up the wrapped
     * lines.
     */
    internal val `lambda-2`: @Composable ColumnScope.() -> Unit = {
        Text(
            text = "You need your own bot",
            color = textPrimary,
            style = TextStyle(
                fontSize = 13.5.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = plusJakartaSans
            )
        )
        Spacer(modifier = Modifier.height(5.dp))
        Text(
            text = "Brightfield does not post from a shared account. " +
                    "You create a bot in Telegram, and it posts into your channel as you. " +
                    "Only you hold its token, and only your channels receive its messages.",
            color = textSub,
            style = TextStyle(
                fontSize = 11.sp,
                fontFamily = plusJakartaSans,
                lineHeight = 16.sp
            )
        )
    }

    /**
     * Puts the heading 10.dp above four FlowStep rows, with 8.dp between rows. The step numbers
     * are literals, so adding or removing a step means renumbering every later call by hand.
     */
    internal val `lambda-3`: @Composable ColumnScope.() -> Unit = {
        Text(
            text = "Create it in Telegram",
            color = textPrimary,
            style = TextStyle(
                fontSize = 12.5.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = plusJakartaSans
            )
        )
        Spacer(modifier = Modifier.height(10.dp))
        FlowStep(1, "Open Telegram and search for @BotFather")
        Spacer(modifier = Modifier.height(8.dp))
        FlowStep(2, "Send it the command /newbot")
        Spacer(modifier = Modifier.height(8.dp))
        FlowStep(3, "Give your bot a name, then a username ending in \"bot\"")
        Spacer(modifier = Modifier.height(8.dp))
        FlowStep(4, "BotFather replies with a token — copy that whole line")
    }

    /**
     * Uses the same heading-then-body layout as lambda-2, but the heading is 12.5.sp to match
     * lambda-3. The copy only describes how the token is handled; this block does none of that
     * work.
     */
    internal val `lambda-4`: @Composable ColumnScope.() -> Unit = {
        Text(
            text = "What happens to your token",
            color = textPrimary,
            style = TextStyle(
                fontSize = 12.5.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = plusJakartaSans
            )
        )
        Spacer(modifier = Modifier.height(5.dp))
        Text(
            text = "It is checked against Telegram, encrypted with AES-256-GCM, and stored " +
                    "on our server. It is never logged, never returned by any API, and never " +
                    "shown on this screen again.",
            color = textSub,
            style = TextStyle(
                fontSize = 11.sp,
                fontFamily = plusJakartaSans,
                lineHeight = 16.sp
            )
        )
    }

    internal val `lambda-5`: @Composable () -> Unit = {
        Text(
            text = "123456789:AAE…",
            color = textMuted,
            style = TextStyle(
                fontSize = 11.5.sp,
                fontFamily = jetBrainsMono
            )
        )
    }

    /**
     * Same style as lambda-5, showing two example ways to write a channel reference.
     */
    internal val `lambda-6`: @Composable () -> Unit = {
        Text(
            text = "@mychannel or t.me/mychannel",
            color = textMuted,
            style = TextStyle(
                fontSize = 11.5.sp,
                fontFamily = jetBrainsMono
            )
        )
    }
}
