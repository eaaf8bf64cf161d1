package `in`.evrivik.app.presentation.screens.profile

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.text.font.FontWeight
import `in`.evrivik.app.presentation.theme.plusJakartaSans

/**
 * Label of the "Create your own desk" button in semi-bold. The row scope is accepted but never
 * used.
 */
internal object ComposableSingletonsProfileEditorScreen4 :
    Function3<RowScope, Composer, Int, Unit> {
    override fun invoke(
        rowScope: RowScope,
        composer: Composer,
        changed: Int,
    ) {
        // Nothing changed: let the composer skip this group.
        if ((changed and 0x51 == 0x10) && composer.skipping) {
            // Skipping keeps the text already placed. If bit 0 of changed is set, the label is
            // redrawn instead.
            composer.skipToGroupEnd()
            return
        }
        Text(
            "Create your own desk",
            fontWeight = FontWeight.SemiBold,
            fontFamily = plusJakartaSans,
        )
    }
}
