/*
 * Renders one item of the fund settings lazy list. The item shows the broadcast save error or,
 * when the state holds none, a fixed caption about scheduled cards. The state snapshot and the
 * dismiss callback are captured at construction. The untyped invoke unboxes Compose's arguments
 * and calls the typed invoke, which reads the error again on each composition.
 */
package in.evrivik.app.presentation.screens.community;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

final class FundSettingsScreenKt$SettingsContent$1$7 implements Function3 {
    final FundSettingsViewModel.UiState $state;
    final Function0<Unit> $onDismissBroadcastError;

    FundSettingsScreenKt$SettingsContent$1$7(FundSettingsViewModel.UiState uiState, Function0<Unit> onDismissBroadcastError) {
        this.$state = uiState;
        this.$onDismissBroadcastError = onDismissBroadcastError;
    }

    @Override // kotlin.jvm.functions.Function3
    public Object invoke(Object lazyItemScope, Object composer, Object num) {
        // The arguments must be a LazyItemScope, a Composer and a Number, or the casts throw. The
        // Number is unboxed into the int change mask.
        invoke((LazyItemScope) lazyItemScope, (Composer) composer, ((Number) num).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(LazyItemScope lazyItemScope, Composer $composer, int $changed) {
        Intrinsics.checkNotNullParameter(lazyItemScope, "$this$item");
        // Nothing changed since the last composition: skip this group.
        if (($changed & 81) == 16 && $composer.getSkipping()) {
            $composer.skipToGroupEnd();
        } else {
            String broadcastSaveError = this.$state.getBroadcastSaveError();
            // Each branch sits in its own replace group with a distinct key. Switching between
            // error and caption therefore replaces the content instead of reusing the other
            // branch's slots.
            if (broadcastSaveError != null) {
                $composer.startReplaceGroup(1824647440);
                FundSettingsScreenKt.TelegramErrorNote(broadcastSaveError, this.$onDismissBroadcastError, $composer, 0);
                $composer.endReplaceGroup();
            } else {
                $composer.startReplaceGroup(1824757273);
                FundSettingsScreenKt.CaptionNote("Scheduled cards appear in the feed without push notifications or Telegram posts. All times are IST.", $composer, 6);
                $composer.endReplaceGroup();
            }
        }
    }
}
