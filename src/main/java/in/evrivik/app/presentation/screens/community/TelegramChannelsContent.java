/*
 * Supplies the body of the Telegram channels card by forwarding the captured UI state and four
 * Telegram callbacks to TelegramChannelsSection when composed. The bind, unbind and switch
 * callbacks each take a String first argument. The switch callback also takes a FundTelegramSwitch
 * and a Boolean.
 */
package in.evrivik.app.presentation.screens.community;

import androidx.compose.runtime.Composer;

import in.evrivik.app.presentation.screens.telegram.FundTelegramSwitch;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

final class FundSettingsScreenKt$SettingsContent$1$8$1 implements Function2 {
    final FundSettingsViewModel.UiState $state;
    final Function1<String, Unit> $onBindTelegramChannel;
    final Function0<Unit> $onReloadTelegram;
    final Function3<String, FundTelegramSwitch, Boolean, Unit> $onSetTelegramSwitch;
    final Function1<String, Unit> $onUnbindTelegramChannel;

    /**
     * Bind and unbind are both String callbacks, so swapping them at the call site would still
     * compile. The order here is bind, unbind, switch, reload.
     */
    FundSettingsScreenKt$SettingsContent$1$8$1(FundSettingsViewModel.UiState uiState, Function1<? super String, Unit> onBindTelegramChannel, Function1<? super String, Unit> onUnbindTelegramChannel, Function3<? super String, ? super FundTelegramSwitch, ? super Boolean, Unit> onSetTelegramSwitch, Function0<Unit> onReloadTelegram) {
        this.$state = uiState;
        this.$onBindTelegramChannel = (Function1<String, Unit>) onBindTelegramChannel;
        this.$onUnbindTelegramChannel = (Function1<String, Unit>) onUnbindTelegramChannel;
        // The cast narrows the wildcard Function3 type for storage. Because generics are erased,
        // no runtime check is made.
        this.$onSetTelegramSwitch = (Function3<String, FundTelegramSwitch, Boolean, Unit>) onSetTelegramSwitch;
        this.$onReloadTelegram = onReloadTelegram;
    }

    @Override // kotlin.jvm.functions.Function2
    public Object invoke(Object composer, Object num) {
        invoke((Composer) composer, ((Number) num).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer $composer, int $changed) {
        // Nothing changed since the last composition: skip this group.
        if (($changed & 11) == 2 && $composer.getSkipping()) {
            $composer.skipToGroupEnd();
        } else {
            FundSettingsScreenKt.TelegramChannelsSection(this.$state, this.$onBindTelegramChannel, this.$onUnbindTelegramChannel, this.$onSetTelegramSwitch, this.$onReloadTelegram, $composer, 8);
        }
    }
}
