/*
 * Stores every argument of one auth text field call, plus its changedFlags bits, in an object that
 * is itself a (Composer, Int) -> Unit function. Calling that object forwards the stored values
 * unchanged to recomposeAuthTextField, together with the composer and changed value given at call
 * time.
 */
package `in`.evrivik.app.presentation.screens.auth.components

import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector

// Holds the text field's arguments so the field can be drawn again when its scope is recomposed.
class AuthTextFieldRecomposeLambda(
    val text: String,
    val onValueChange: (String) -> Unit,
    val label: String,
    val placeholder: String,
    val modifier: Modifier,
    val icon: ImageVector?,
    val contentDescription: String?,
    val enabled: Boolean,
    val keyboardOptions: KeyboardOptions,
    val keyboardActions: KeyboardActions,
    val singleLine: Boolean,
    val isError: Boolean,
    val readOnly: Boolean,
    val prefix: String?,
    val suffix: String?,
    val focused: Boolean,
    val maxLines: Int,
    val minLines: Int,
    val changedFlags: Int
) : (Composer, Int) -> Unit {

    /**
     * Passes the nineteen stored values in declaration order, then the caller's composer and
     * changed. The arguments are positional and several share a type, such as label and
     * placeholder, so any reordering must match that function's parameter list exactly or values
     * will swap silently.
     */
    override fun invoke(composer: Composer, changed: Int) =
        recomposeAuthTextField(
            text,
            onValueChange,
            label,
            placeholder,
            modifier,
            icon,
            contentDescription,
            enabled,
            keyboardOptions,
            keyboardActions,
            singleLine,
            isError,
            readOnly,
            prefix,
            suffix,
            focused,
            maxLines,
            minLines,
            changedFlags,
            composer,
            changed
        )
}
