package `in`.evrivik.app.presentation.screens.wallet

import androidx.compose.runtime.Composer
import kotlin.jvm.functions.Function2

/**
 * Captures the hero card inputs. Invoking it re-runs walletLambda17 with these fixed vals, so
 * different balances need a new instance.
 */
class WalletScreenLambda17(
    val credits: Double,
    val mainWalletBalance: Double,
    val totalBlocked: Double,
    val todayPnl: Double,
    val todayPnlPct: Double,
    val onAddFunds: Function0<Unit>,
    val onReset: Function0<Unit>,
    val isResetting: Boolean,
    val changed: Int
) : Function2<Composer, Int, Unit> {
        override operator fun invoke(composer: Composer, force: Int): Unit =
            walletLambda17(credits, mainWalletBalance, totalBlocked, todayPnl, todayPnlPct, onAddFunds, onReset,
                isResetting, changed,
                composer, force)
    }
