package `in`.evrivik.app.data.models

/** Reply to a wallet deposit or withdrawal: the balance after the move. */
data class CapitalMoveResponse(
    val success: Boolean = false,
    val balance: Double = 0.0
)
