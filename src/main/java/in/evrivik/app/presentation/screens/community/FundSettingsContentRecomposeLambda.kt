/*
 * Captures every argument of one fundSettingsScreenContent call so the same call can be replayed
 * later as a (Composer, Int) -> Unit. The screen state, the twenty callbacks and the three Int
 * values changed, dirty and default are fixed at construction, and only the Composer and the flag
 * Int come from each invocation. Unlike the receiver wrappers beside it, this is a plain class, so
 * two instances are equal only when they are the same object.
 */
package `in`.evrivik.app.presentation.screens.community

import androidx.compose.runtime.Composer
import `in`.evrivik.app.presentation.screens.telegram.FundTelegramSwitch

class FundSettingsContentRecomposeLambda(
    val state: FundSettingsViewModel.UiState,
    val onChatModeChange: (String) -> Unit,
    val onSlPolicyChange: (String) -> Unit,
    val onBumpMaxOpenTrades: (Int) -> Unit,
    val onBumpDailyIdeasLimit: (Int) -> Unit,
    val onPrivateChange: (Boolean) -> Unit,
    val onCustomWarningChange: (String) -> Unit,
    val onWhoShouldNotFollowChange: (String) -> Unit,
    val onSave: () -> Unit,
    val onBindTelegramChannel: (String) -> Unit,
    val onUnbindTelegramChannel: (String) -> Unit,
    val onTelegramSwitchChange: (String, FundTelegramSwitch, Boolean) -> Unit,
    val onLoadTelegram: () -> Unit,
    val onDismissTelegramError: () -> Unit,
    val onBroadcastFiiEnabledChange: (Boolean) -> Unit,
    val onBroadcastFiiTimeChange: (String) -> Unit,
    val onBroadcastMoversEnabledChange: (Boolean) -> Unit,
    val onBroadcastMoversIntervalChange: (Int) -> Unit,
    val onSaveBroadcast: () -> Unit,
    val onLoadBroadcast: () -> Unit,
    val onDismissBroadcastSaveError: () -> Unit,
    val changed: Int,
    val dirty: Int,
    val default: Int
) : (Composer, Int) -> Unit {

    /**
     * Arguments are passed in declaration order, with the three stored Ints ahead of the composer
     * and changedFlags; several parameters share a type, so swapping two of them would still
     * compile but feed values to the wrong slot.
     */
    override fun invoke(composer: Composer, changedFlags: Int) {
        fundSettingsScreenContent(state, onChatModeChange, onSlPolicyChange, onBumpMaxOpenTrades, onBumpDailyIdeasLimit, onPrivateChange, onCustomWarningChange, onWhoShouldNotFollowChange, onSave, onBindTelegramChannel, onUnbindTelegramChannel, onTelegramSwitchChange, onLoadTelegram, onDismissTelegramError, onBroadcastFiiEnabledChange, onBroadcastFiiTimeChange, onBroadcastMoversEnabledChange, onBroadcastMoversIntervalChange, onSaveBroadcast, onLoadBroadcast, onDismissBroadcastSaveError, changed, dirty, default, composer, changedFlags)
    }
}
