/*
 * Emits the manager desk item of the fund settings lazy list: a SettingsCard whose content is a
 * ManagerDeskContent built from the captured state and the open-desk callback. The untyped invoke
 * unboxes the scope, composer and change mask, then defers to the typed one.
 */
package in.evrivik.app.presentation.screens.community;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

final class FundSettingsScreenKt$SettingsContent$1$5 implements Function3 {
    final FundSettingsViewModel.UiState $state;
    final Function0<Unit> $onOpenManagerDesk;

    FundSettingsScreenKt$SettingsContent$1$5(FundSettingsViewModel.UiState uiState, Function0<Unit> onOpenManagerDesk) {
        this.$state = uiState;
        this.$onOpenManagerDesk = onOpenManagerDesk;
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
            // A fresh ManagerDeskContent is built on each composition. rememberComposableLambda
            // keeps the remembered lambda and updates it with the new content, so the card
            // receives a stable function.
            FundSettingsScreenKt.SettingsCard((Function2) ComposableLambdaKt.rememberComposableLambda(2142242569, true, new ManagerDeskContent(this.$state, this.$onOpenManagerDesk), $composer, 54), $composer, 6);
        }
    }
}
