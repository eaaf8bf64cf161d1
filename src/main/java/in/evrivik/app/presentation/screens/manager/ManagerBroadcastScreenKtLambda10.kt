/*
 * Holds a snapshot of the broadcast screen's state values and callbacks as fields, so the screen
 * content can be called again with exactly those inputs. As a Function2 of Composer and Int
 * returning Unit, an instance fits anywhere a composable body of that shape is accepted. All
 * fields are vals, so every call forwards the same references; only the composer and change flags
 * differ between calls.
 */
package `in`.evrivik.app.presentation.screens.manager

import androidx.compose.runtime.Composer

/** Re-runs the broadcast screen content with the captured arguments. */
internal class ManagerBroadcastScreenKtLambda10(
    val funds: List<ManagedFund>,
    val selectedFundId: String,
    val onSelectFund: (String) -> Unit,
    val sendToAll: Boolean,
    val onSendToAllChange: (Boolean) -> Unit,
    val label: String,
    val onLabelChange: (String) -> Unit,
    val flag: Boolean,
    val onFlagChange: (Boolean) -> Unit,
    val message: String,
    val onMessageChange: (String) -> Unit,
    val title: String,
    val onTitleChange: (String) -> Unit,
    val enabled: Boolean,
    val onEnabledChange: (Boolean) -> Unit,
    val items: List<String>,
    val options: List<String>,
    val minValue: Int,
    val maxValue: Int,
    val onValueSelect: (String) -> Unit,
    val onDismiss: () -> Unit,
    val columns: Int,
    val rows: Int,
    val spacing: Int,
) : Function2<Composer, Int, Unit> {
    /**
     * The composer and change flags come from the caller on each invocation, not from the captured
     * fields.
     */
    override fun invoke(composer: Composer, changed: Int) {
        // Forwards each captured field by name in declaration order, with the caller's composer
        // and flags last.
        ManagerBroadcastScreenContent(
            funds = funds,
            selectedFundId = selectedFundId,
            onSelectFund = onSelectFund,
            sendToAll = sendToAll,
            onSendToAllChange = onSendToAllChange,
            label = label,
            onLabelChange = onLabelChange,
            flag = flag,
            onFlagChange = onFlagChange,
            message = message,
            onMessageChange = onMessageChange,
            title = title,
            onTitleChange = onTitleChange,
            enabled = enabled,
            onEnabledChange = onEnabledChange,
            items = items,
            options = options,
            minValue = minValue,
            maxValue = maxValue,
            onValueSelect = onValueSelect,
            onDismiss = onDismiss,
            columns = columns,
            rows = rows,
            spacing = spacing,
            composer,
            changed
        )
    }
}
