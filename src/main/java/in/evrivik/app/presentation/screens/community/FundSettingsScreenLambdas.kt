/*
 * Defines fixed, parameterless composable lambdas for the fund settings screen. The LazyItemScope
 * ones render section captions, notes and a bottom spacer as list items, and the rest render the
 * labels and title of a FII / DII send-time picker. As top-level vals, each lambda is created
 * once, and the same instance is handed to every caller.
 */
package `in`.evrivik.app.presentation.screens.community

import androidx.compose.foundation.layout.RowScope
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

import `in`.evrivik.app.presentation.theme.bluePrimary
import `in`.evrivik.app.presentation.theme.plusJakartaSans
import `in`.evrivik.app.presentation.theme.syne
import `in`.evrivik.app.presentation.theme.textPrimary
import `in`.evrivik.app.presentation.theme.textSub

/**
 * DeskChatCaption is called with no text, unlike the SettingsCaption items below, so its wording
 * comes from that composable.
 */
internal val deskChatCaptionItem: @Composable LazyItemScope.() -> Unit = { DeskChatCaption() }

/**
 * The note's text is a fixed literal, so it stays the same whatever chat mode is chosen.
 */
internal val chatModeNoteItem: @Composable LazyItemScope.() -> Unit = { CaptionNote(text = "You can always post to your own desk, whatever this is set to.") }

/**
 * Section headers go through SettingsCaption and explanatory lines through CaptionNote, so each
 * kind of line shares one look.
 */
internal val riskCaptionItem: @Composable LazyItemScope.() -> Unit = { SettingsCaption(text = "RISK & DISCIPLINE") }

internal val warningsCaptionItem: @Composable LazyItemScope.() -> Unit = { SettingsCaption(text = "WARNINGS") }

internal val warningsNoteItem: @Composable LazyItemScope.() -> Unit = { CaptionNote(text = "Shown to anyone considering this desk.") }

internal val broadcastsCaptionItem: @Composable LazyItemScope.() -> Unit = { SettingsCaption(text = "BROADCASTS") }

internal val telegramChannelsCaptionItem: @Composable LazyItemScope.() -> Unit = { SettingsCaption(text = "TELEGRAM CHANNELS") }

/**
 * As the last item, this adds 20.dp of empty space so the final section does not end flush with
 * the bottom of the list.
 */
internal val settingsBottomSpacerItem: @Composable LazyItemScope.() -> Unit = { Spacer(Modifier.height(20.dp)) }

/**
 * The RowScope receiver matches the Material3 button content slot, so fiiTimeSetButtonLabel and
 * fiiTimeCancelButtonLabel can serve as button labels.
 */
internal val fiiTimeSetButtonLabel: @Composable RowScope.() -> Unit = { Text(text = "Set time", style = TextStyle(color = bluePrimary, fontSize = 13.sp, fontWeight = FontWeight.Bold, fontFamily = plusJakartaSans)) }

/**
 * Matches the Set time label in size and font, but uses textSub and SemiBold instead of
 * bluePrimary and Bold, so Cancel reads as the secondary action.
 */
internal val fiiTimeCancelButtonLabel: @Composable RowScope.() -> Unit = { Text(text = "Cancel", style = TextStyle(color = textSub, fontSize = 13.sp, fontWeight = FontWeight.SemiBold, fontFamily = plusJakartaSans)) }

/**
 * Has no receiver, unlike the two labels, so it fits a plain composable slot. It uses syne at
 * 16.sp, larger than the 13.sp button text.
 */
internal val fiiTimePickerTitle: @Composable () -> Unit = { Text(text = "FII / DII send time", style = TextStyle(color = textPrimary, fontSize = 16.sp, fontWeight = FontWeight.W700, fontFamily = syne)) }
