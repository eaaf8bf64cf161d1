/*
 * Emits the Telegram channels item of the fund settings lazy list as a SettingsCard. Its content
 * is FundSettingsScreenKt$SettingsContent$1$8$1. The item captures the state and the bind, unbind,
 * switch and reload callbacks, then hands the same references on, in the same order, to that
 * content object, which passes them to TelegramChannelsSection. The untyped invoke casts and
 * unboxes its arguments before calling the typed one.
 */
package in.evrivik.app.presentation.screens.community;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import in.evrivik.app.presentation.screens.telegram.FundTelegramSwitch;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

final class FundSettingsScreenKt$SettingsContent$1$8 implements Function3 {
    final FundSettingsViewModel.UiState $state;
    final Function1<String, Unit> $onBindTelegramChannel;
    final Function0<Unit> $onReloadTelegram;
    final Function3<String, FundTelegramSwitch, Boolean, Unit> $onSetTelegramSwitch;
    final Function1<String, Unit> $onUnbindTelegramChannel;

    /**
     * The parameter order must match the content class constructor. Bind and unbind share a type,
     * so the compiler would not catch a swap.
     */
    FundSettingsScreenKt$SettingsContent$1$8(FundSettingsViewModel.UiState uiState, Function1<? super String, Unit> onBindTelegramChannel, Function1<? super String, Unit> onUnbindTelegramChannel, Function3<? super String, ? super FundTelegramSwitch, ? super Boolean, Unit> onSetTelegramSwitch, Function0<Unit> onReloadTelegram) {
        this.$state = uiState;
        this.$onBindTelegramChannel = (Function1<String, Unit>) onBindTelegramChannel;
        this.$onUnbindTelegramChannel = (Function1<String, Unit>) onUnbindTelegramChannel;
        this.$onSetTelegramSwitch = (Function3<String, FundTelegramSwitch, Boolean, Unit>) onSetTelegramSwitch;
        this.$onReloadTelegram = onReloadTelegram;
    }

    @Override // kotlin.jvm.functions.Function3
    public Object invoke(Object lazyItemScope, Object composer, Object num) {
        invoke((LazyItemScope) lazyItemScope, (Composer) composer, ((Number) num).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(LazyItemScope lazyItemScope, Composer $composer, int $changed) {
        // Throws if the item scope is null.
        Intrinsics.checkNotNullParameter(lazyItemScope, "$this$item");
        // Nothing changed since the last composition: skip this group.
        if (($changed & 81) == 16 && $composer.getSkipping()) {
            $composer.skipToGroupEnd();
        } else {
            // The remembered lambda is kept across recompositions under its key and updated with
            // the new content object. The card therefore gets a stable function that carries the
            // current state and callbacks.
            FundSettingsScreenKt.SettingsCard((Function2) ComposableLambdaKt.rememberComposableLambda(1766802376, true, new FundSettingsScreenKt$SettingsContent$1$8$1(this.$state, this.$onBindTelegramChannel, this.$onUnbindTelegramChannel, this.$onSetTelegramSwitch, this.$onReloadTelegram), $composer, 54), $composer, 6);
        }
    }
}
