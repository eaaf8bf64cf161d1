package `in`.evrivik.app.presentation.screens.profile

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.text.font.FontWeight
import `in`.evrivik.app.presentation.theme.bluePrimary
import `in`.evrivik.app.presentation.theme.plusJakartaSans

/**
 * "Keep editing" label of a text button.
 */
internal object ComposableSingletonsProfileEditorScreen7 :
    Function3<RowScope, Composer, Int, Unit> {
    /**
     * The row scope goes unused; the caller's row handles layout.
     */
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
        // bluePrimary is passed explicitly, overriding the button's content color. SemiBold keeps
        // it below the Bold weight of the Discard label.
        Text(
            "Keep editing",
            color = bluePrimary,
            fontWeight = FontWeight.SemiBold,
            fontFamily = plusJakartaSans,
        )
    }
}
