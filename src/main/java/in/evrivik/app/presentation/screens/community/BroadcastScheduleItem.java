/*
 * Emits the broadcast schedule item of the fund settings lazy list as a SettingsCard. Its content
 * is FundSettingsScreenKt$SettingsContent$1$6$1. The item captures the state and six broadcast
 * callbacks and hands the same references, in the same order, to that content object, which
 * forwards them to BroadcastScheduleSection. The untyped invoke casts and unboxes Compose's
 * arguments and calls the typed one.
 */
package in.evrivik.app.presentation.screens.community;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

final class FundSettingsScreenKt$SettingsContent$1$6 implements Function3 {
    final FundSettingsViewModel.UiState $state;
    final Function1<String, Unit> $onSetFiiBroadcastTime;
    final Function1<Boolean, Unit> $onToggleFiiBroadcast;
    final Function0<Unit> $onSaveBroadcast;
    final Function0<Unit> $onReloadBroadcast;
    final Function1<Integer, Unit> $onSetMoversBroadcastInterval;
    final Function1<Boolean, Unit> $onToggleMoversBroadcast;

    /**
     * This matches the parameter order of the content class constructor. The two must stay in step
     * because the callbacks share types in pairs, such as the two Boolean toggles, so a swap would
     * still compile.
     */
    FundSettingsScreenKt$SettingsContent$1$6(FundSettingsViewModel.UiState uiState, Function1<? super Boolean, Unit> onToggleFiiBroadcast, Function1<? super String, Unit> onSetFiiBroadcastTime, Function1<? super Boolean, Unit> onToggleMoversBroadcast, Function1<? super Integer, Unit> onSetMoversBroadcastInterval, Function0<Unit> onSaveBroadcast, Function0<Unit> onReloadBroadcast) {
        this.$state = uiState;
        this.$onToggleFiiBroadcast = (Function1<Boolean, Unit>) onToggleFiiBroadcast;
        this.$onSetFiiBroadcastTime = (Function1<String, Unit>) onSetFiiBroadcastTime;
        this.$onToggleMoversBroadcast = (Function1<Boolean, Unit>) onToggleMoversBroadcast;
        this.$onSetMoversBroadcastInterval = (Function1<Integer, Unit>) onSetMoversBroadcastInterval;
        this.$onSaveBroadcast = onSaveBroadcast;
        this.$onReloadBroadcast = onReloadBroadcast;
    }

    @Override // kotlin.jvm.functions.Function3
    public Object invoke(Object lazyItemScope, Object composer, Object num) {
        invoke((LazyItemScope) lazyItemScope, (Composer) composer, ((Number) num).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(LazyItemScope lazyItemScope, Composer $composer, int $changed) {
        // Throws if the item scope is null, before any composition work starts.
        Intrinsics.checkNotNullParameter(lazyItemScope, "$this$item");
        // Nothing changed since the last composition: skip this group.
        if (($changed & 81) == 16 && $composer.getSkipping()) {
            $composer.skipToGroupEnd();
        } else {
            // rememberComposableLambda keeps one lambda instance under the given key across
            // recompositions and updates it with the newly built content object. The card thus
            // receives a stable function while the state and callbacks it sees stay current.
            FundSettingsScreenKt.SettingsCard((Function2) ComposableLambdaKt.rememberComposableLambda(-889755572, true, new FundSettingsScreenKt$SettingsContent$1$6$1(this.$state, this.$onToggleFiiBroadcast, this.$onSetFiiBroadcastTime, this.$onToggleMoversBroadcast, this.$onSetMoversBroadcastInterval, this.$onSaveBroadcast, this.$onReloadBroadcast), $composer, 54), $composer, 6);
        }
    }
}
