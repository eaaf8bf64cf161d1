package `in`.evrivik.app.presentation.screens.profile

import android.content.Context
import `in`.evrivik.app.data.models.ProfileTopFund

/**
 * Subscribe callback for a fund. It only shows a short toast naming the fund and has no other
 * effect.
 */
class FundSubscribeAction(
    private val context: Context,
    private val fund: ProfileTopFund
) : () -> Unit {
    override fun invoke() {
        android.widget.Toast.makeText(context, "Subscribed to ${fund.name} paper allocations", android.widget.Toast.LENGTH_SHORT).show()
    }
}
