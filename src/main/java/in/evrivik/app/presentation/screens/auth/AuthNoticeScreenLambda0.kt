/*
 * Stores the notice screen's icon, colors, texts, modifier and change masks, and when Compose
 * invokes it, passes them all back to authNoticeScreenRecompose so the notice is redrawn with the
 * same inputs.
 */
package `in`.evrivik.app.presentation.screens.auth

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * Recompose callback that re-invokes the notice content with its captured arguments.
 */
class AuthNoticeScreenLambda0(
    private val imageVector: ImageVector,
    private val iconColor: Long,
    private val containerColor: Long,
    private val title: String,
    private val titleColor: Long,
    private val subtitleColor: Long,
    private val message: String,
    private val actionText: String,
    private val modifier: Modifier,
    private val changed: Int,
    private val changedDefault: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, force: Int) {
        // The captured values go first and the composer and int from Compose go last, so this
        // order must match authNoticeScreenRecompose's parameter list.
        authNoticeScreenRecompose(
            imageVector,
            iconColor,
            containerColor,
            title,
            titleColor,
            subtitleColor,
            message,
            actionText,
            modifier,
            changed,
            changedDefault,
            composer,
            force
        )
    }
}
