/*
 * Supplies the body of the broadcast schedule card. When composed, it passes the captured state
 * and the six broadcast callbacks, unchanged and in a fixed order, to BroadcastScheduleSection.
 * The matching list item builds it and wraps it with rememberComposableLambda, so this object only
 * holds references and does no work until Compose invokes it.
 */
package in.evrivik.app.presentation.screens.community;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

final class FundSettingsScreenKt$SettingsContent$1$6$1 implements Function2 {
    final FundSettingsViewModel.UiState $state;
    final Function1<String, Unit> $onSetFiiBroadcastTime;
    final Function1<Boolean, Unit> $onToggleFiiBroadcast;
    final Function0<Unit> $onSaveBroadcast;
    final Function0<Unit> $onReloadBroadcast;
    final Function1<Integer, Unit> $onSetMoversBroadcastInterval;
    final Function1<Boolean, Unit> $onToggleMoversBroadcast;

    /**
     * The parameters arrive in a different order than the fields are declared, and the constructor
     * assigns them by name. Callers must pass FII toggle, FII time, movers toggle, movers
     * interval, save and reload in that order.
     */
    FundSettingsScreenKt$SettingsContent$1$6$1(FundSettingsViewModel.UiState uiState, Function1<? super Boolean, Unit> onToggleFiiBroadcast, Function1<? super String, Unit> onSetFiiBroadcastTime, Function1<? super Boolean, Unit> onToggleMoversBroadcast, Function1<? super Integer, Unit> onSetMoversBroadcastInterval, Function0<Unit> onSaveBroadcast, Function0<Unit> onReloadBroadcast) {
        this.$state = uiState;
        // The casts drop the wildcard from each callback type. Because generics are erased, they
        // make no runtime check.
        this.$onToggleFiiBroadcast = (Function1<Boolean, Unit>) onToggleFiiBroadcast;
        this.$onSetFiiBroadcastTime = (Function1<String, Unit>) onSetFiiBroadcastTime;
        this.$onToggleMoversBroadcast = (Function1<Boolean, Unit>) onToggleMoversBroadcast;
        this.$onSetMoversBroadcastInterval = (Function1<Integer, Unit>) onSetMoversBroadcastInterval;
        this.$onSaveBroadcast = onSaveBroadcast;
        this.$onReloadBroadcast = onReloadBroadcast;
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
            FundSettingsScreenKt.BroadcastScheduleSection(this.$state, this.$onToggleFiiBroadcast, this.$onSetFiiBroadcastTime, this.$onToggleMoversBroadcast, this.$onSetMoversBroadcastInterval, this.$onSaveBroadcast, this.$onReloadBroadcast, $composer, 8);
        }
    }
}
