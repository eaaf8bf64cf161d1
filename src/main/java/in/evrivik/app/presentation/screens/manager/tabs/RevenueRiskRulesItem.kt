/*
 * Lazy-list item that shows the risk rules editor inside a panel card. The current rules may be
 * null. The dd, per-trade, leverage and mode states are handed to the editor as the same objects
 * this item received. The editor and the code that created them therefore read and write shared
 * state rather than copies.
 */
package `in`.evrivik.app.presentation.screens.manager.tabs

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import `in`.evrivik.app.presentation.screens.manager.RiskSentinelRules

private class RevenueRiskRulesItem(
    private val onSaveRules: (RiskSentinelRules) -> Unit,
    private val riskRules: RiskSentinelRules?,
    private val ddDelegate: MutableFloatState,
    private val perTradeDelegate: MutableFloatState,
    private val leverageDelegate: MutableIntState,
    private val modeDelegate: MutableState<String>,
) : @Composable LazyItemScope.() -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        PanelCard {
            RiskRulesEditorContent(onSaveRules = onSaveRules, riskRules = riskRules, ddDelegate = ddDelegate, perTradeDelegate = perTradeDelegate, leverageDelegate = leverageDelegate, modeDelegate = modeDelegate)
        }
    }
}
