package `in`.evrivik.app.presentation.screens.profile

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.text.font.FontWeight
import `in`.evrivik.app.presentation.theme.plusJakartaSans
import `in`.evrivik.app.presentation.theme.redBear

/**
 * Red "Discard" label of a text button.
 */
internal object ComposableSingletonsProfileEditorScreen6 :
    Function3<RowScope, Composer, Int, Unit> {
    override fun invoke(
        rowScope: RowScope,
        composer: Composer,
        changed: Int,
    ) {
        // Nothing changed: let the composer skip this group.
        if ((changed and 0x51 == 0x10) && composer.skipping) {
            // Skipping reuses the Discard text from the previous composition.
            composer.skipToGroupEnd()
            return
        }
        // redBear is set explicitly, so it overrides the content color the surrounding button
        // would otherwise supply.
        Text(
            "Discard",
            color = redBear,
            fontWeight = FontWeight.Bold,
            fontFamily = plusJakartaSans,
        )
    }
}
