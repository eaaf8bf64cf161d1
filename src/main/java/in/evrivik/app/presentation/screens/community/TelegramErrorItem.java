/*
 * Renders one item of the fund settings lazy list. The item shows the Telegram error with a
 * dismiss action or, when the state holds no error, a fixed caption about channel posting. The
 * state snapshot and the dismiss callback are captured at construction. The untyped invoke casts
 * and unboxes the scope, composer and change mask, then calls the typed invoke.
 */
package in.evrivik.app.presentation.screens.community;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

final class FundSettingsScreenKt$SettingsContent$1$9 implements Function3 {
    final FundSettingsViewModel.UiState $state;
    final Function0<Unit> $onDismissTelegramError;

    FundSettingsScreenKt$SettingsContent$1$9(FundSettingsViewModel.UiState uiState, Function0<Unit> onDismissTelegramError) {
        this.$state = uiState;
        this.$onDismissTelegramError = onDismissTelegramError;
    }

    @Override // kotlin.jvm.functions.Function3
    public Object invoke(Object lazyItemScope, Object composer, Object num) {
        // A wrong scope or composer type, or a non-Number third argument, makes the casts throw.
        invoke((LazyItemScope) lazyItemScope, (Composer) composer, ((Number) num).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(LazyItemScope lazyItemScope, Composer $composer, int $changed) {
        Intrinsics.checkNotNullParameter(lazyItemScope, "$this$item");
        // Nothing changed since the last composition: skip this group.
        if (($changed & 81) == 16 && $composer.getSkipping()) {
            $composer.skipToGroupEnd();
        } else {
            String telegramError = this.$state.getTelegramError();
            // The two branches use separately keyed replace groups. Switching between error and
            // caption therefore replaces the content instead of reusing the other branch's slots.
            if (telegramError != null) {
                $composer.startReplaceGroup(1825936854);
                FundSettingsScreenKt.TelegramErrorNote(telegramError, this.$onDismissTelegramError, $composer, 0);
                $composer.endReplaceGroup();
            } else {
                $composer.startReplaceGroup(1826195270);
                FundSettingsScreenKt.CaptionNote("Posts on this desk are sent to the channels you connect here, by your own bot. A channel can serve one desk at a time.", $composer, 6);
                $composer.endReplaceGroup();
            }
        }
    }
}
