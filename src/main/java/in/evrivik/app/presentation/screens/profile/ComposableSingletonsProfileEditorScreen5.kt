package `in`.evrivik.app.presentation.screens.profile

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.text.font.FontWeight
import `in`.evrivik.app.presentation.theme.plusJakartaSans

/**
 * Label of the "Go to Home" button.
 */
internal object ComposableSingletonsProfileEditorScreen5 :
    Function3<RowScope, Composer, Int, Unit> {
    override fun invoke(
        rowScope: RowScope,
        composer: Composer,
        changed: Int,
    ) {
        // Nothing changed: let the composer skip this group.
        if ((changed and 0x51 == 0x10) && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        // No color is passed, so the label takes the current content color. The Discard and Keep
        // editing labels set theirs explicitly.
        Text(
            "Go to Home",
            fontWeight = FontWeight.Bold,
            fontFamily = plusJakartaSans,
        )
    }
}
