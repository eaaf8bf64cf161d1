/*
 * Click action bound to one idea that, when invoked, shows a short toast naming that idea's
 * instrument as a queued mirror trade.
 */
package `in`.evrivik.app.presentation.screens.profile

import android.content.Context
import android.widget.Toast
import `in`.evrivik.app.data.models.TradeIdea

internal class ProfileIdeaMirrorAction(
    private val context: Context,
    private val idea: TradeIdea,
) : () -> Unit {
    override fun invoke() {
        Toast.makeText(context, "Mirror trade queued for ${idea.instrumentName}", Toast.LENGTH_SHORT).show()
    }
}
