/*
 * Routes navigation through a tier check and shows the refusal when one comes back.
 */
package `in`.evrivik.app.presentation.components

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import `in`.evrivik.app.data.models.User
import `in`.evrivik.app.domain.auth.GateResult
import `in`.evrivik.app.domain.auth.TierGate
import `in`.evrivik.app.presentation.navigation.Screen

/**
 * Opens [route] unless its tier gate refuses [user]: the AI assistant needs TierGate.checkAIAccess
 * (HomeScreenContract's "AI Analysis", and the app menu's "AI assistant"). A refusal hands on its
 * reason instead.
 */
fun navigateThroughTierGate(route: String, user: User?, onNavigate: (String) -> Unit, onRefused: (String) -> Unit) {
    // Only the AI assistant route is checked; every other route is allowed without looking at
    // user.
    val gate = if (route == Screen.AIAssistant.route) TierGate.checkAIAccess(user) else GateResult.Allowed
    // Exactly one callback runs per call: onRefused with the gate's reason, or onNavigate with the
    // route unchanged.
    if (gate is GateResult.Blocked) onRefused(gate.reason) else onNavigate(route)
}

/** The reason of a tier gate's refusal, until OK. */
@Composable
fun TierGateRefusalDialog(reason: String, onDismiss: () -> Unit) {
    // Tapping outside the dialog and tapping OK both call onDismiss; the dialog has no other
    // button.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text("Premium feature") },
        text = { Text(reason) },
        confirmButton = { TextButton(onClick = onDismiss) { Text("OK") } },
    )
}
