package `in`.evrivik.app.presentation.screens.profile

import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.text.font.FontWeight
import `in`.evrivik.app.presentation.theme.plusJakartaSans
import `in`.evrivik.app.presentation.theme.textPrimary

/**
 * Takes no receiver scope, unlike the button labels, so any plain composable slot can hold it.
 */
internal object ComposableSingletonsProfileEditorScreen8 :
    Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        // Nothing changed: let the composer skip this group.
        if ((changed and 0xB == 0x2) && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        // The color is fixed to textPrimary, so the surrounding content color has no effect.
        Text(
            "Discard unsaved changes?",
            color = textPrimary,
            fontWeight = FontWeight.Bold,
            fontFamily = plusJakartaSans,
        )
    }
}
