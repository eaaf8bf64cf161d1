/*
 * Holds fixed Compose UI pieces for the Telegram hub screen as composable lambdas stored in an
 * object. Two content blocks, the setup introduction in lambda-1 and the empty-channel message in
 * lambda-5, are wrapped in TelegramSectionCard by lambda-2 and lambda-6. Those wrappers read the
 * blocks through the object's qualified name, so every card reuses the same stored instance.
 * lambda-3 and lambda-4 repeat the connect flow's monospace hints. lambda-7 and lambda-8 supply
 * the section label and the footer as lazy list items.
 */
package `in`.evrivik.app.presentation.screens.telegram

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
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

// Static composable content shared by the Telegram hub screen.
object `ComposableSingletons$TelegramHubScreenKt` {

    /**
     * Heading, then body text with a 4.dp gap, a little tighter than the connect flow's 5.dp. A
     * 12.dp gap follows, then three NumberedStep rows with hard-coded numbers 1 to 3, spaced 8.dp
     * apart.
     */
    internal val `lambda-1`: @Composable ColumnScope.() -> Unit = {
        Text(
            text = "Connect your own Telegram bot",
            color = textPrimary,
            style = TextStyle(
                fontSize = 13.5.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = plusJakartaSans
            )
        )
        Spacer(modifier = Modifier.height(4.dp))
        Text(
            text = "Brightfield posts through a bot you own, into a channel you own. " +
                    "We never see your channel's members and never post as anyone else.",
            color = textSub,
            style = TextStyle(
                fontSize = 11.sp,
                fontFamily = plusJakartaSans,
                lineHeight = 16.sp
            )
        )
        Spacer(modifier = Modifier.height(12.dp))
        NumberedStep(1, "Open Telegram and message @BotFather")
        Spacer(modifier = Modifier.height(8.dp))
        NumberedStep(2, "Send /newbot and follow the instructions to get your token")
        Spacer(modifier = Modifier.height(8.dp))
        NumberedStep(3, "Paste your bot token below")
    }

    /**
     * The reference to lambda-1 is resolved only when this lambda runs, not when the object is
     * initialised. So declaration order inside the object does not matter, and lambda-1 is already
     * set by the time it is read.
     */
    internal val `lambda-2`: @Composable LazyItemScope.() -> Unit = {
        TelegramSectionCard(`ComposableSingletons$TelegramHubScreenKt`.`lambda-1`)
    }

    /**
     * Same text and style as lambda-5 in the connect flow object, but a separate copy. A change to
     * one does not carry over to the other.
     */
    internal val `lambda-3`: @Composable () -> Unit = {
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
     * Likewise a separate copy of the connect flow's lambda-6 channel hint.
     */
    internal val `lambda-4`: @Composable () -> Unit = {
        Text(
            text = "@mychannel or t.me/mychannel",
            color = textMuted,
            style = TextStyle(
                fontSize = 11.5.sp,
                fontFamily = jetBrainsMono
            )
        )
    }

    /**
     * Body for the empty state. Its 15.sp line height is one step tighter than the 16.sp used by
     * the other body texts, and there is a 4.dp gap below the heading.
     */
    internal val `lambda-5`: @Composable ColumnScope.() -> Unit = {
        Text(
            text = "No channels linked yet",
            color = textPrimary,
            style = TextStyle(
                fontSize = 12.5.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = plusJakartaSans
            )
        )
        Spacer(modifier = Modifier.height(4.dp))
        Text(
            text = "Once a channel is verified it appears here, with a real test message " +
                    "you can send to confirm the wiring end to end.",
            color = textSub,
            style = TextStyle(
                fontSize = 11.sp,
                fontFamily = plusJakartaSans,
                lineHeight = 15.sp
            )
        )
    }

    /**
     * Wraps lambda-5 in a section card, resolving it at run time in the same way lambda-2 resolves
     * lambda-1.
     */
    internal val `lambda-6`: @Composable LazyItemScope.() -> Unit = {
        TelegramSectionCard(`ComposableSingletons$TelegramHubScreenKt`.`lambda-5`)
    }

    /**
     * Draws the linked-channels label as its own list item. The 2.dp start padding nudges it in
     * from the item's leading edge.
     */
    internal val `lambda-7`: @Composable LazyItemScope.() -> Unit = {
        TelegramMicroLabel(
            "LINKED CHANNELS",
            Modifier.padding(start = 2.dp)
        )
    }

    /**
     * Delegates entirely to HubFooter, as a lazy list item.
     */
    internal val `lambda-8`: @Composable LazyItemScope.() -> Unit = {
        HubFooter()
    }
}
