/*
 * Wraps a single ProfileInputField call as a composable lambda object. Every argument is stored as
 * a field, so the call can be passed as a value and run later.
 */
package `in`.evrivik.app.presentation.screens.profile

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

// Re-runs ProfileInputField with the captured arguments when its scope recomposes.
private class ProfileInputFieldCall(
    private val icon: ImageVector, private val tint: Color, private val label: String,
    private val value: String, private val onValueChange: (String) -> Unit,
    private val modifier: Modifier, private val placeholder: String, private val supportingText: String,
    private val enabled: Boolean, private val minLines: Int, private val maxLines: Int, private val maxChars: Int,
    private val contentDescription: String?, private val testTag: String?,
    private val readOnly: Boolean,
) : @Composable () -> Unit {
    @Composable override fun invoke() {
        // Arguments are passed by position, so their order must match ProfileInputField's
        // parameters. Swapping two arguments of the same type, such as minLines and maxLines,
        // would still compile.
        ProfileInputField(icon, tint, label, value, onValueChange, modifier, placeholder, supportingText, enabled,
            minLines, maxLines, maxChars, contentDescription, testTag, readOnly)
    }
}
