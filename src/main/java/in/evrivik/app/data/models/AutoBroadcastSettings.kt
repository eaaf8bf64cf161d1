package `in`.evrivik.app.data.models

/** A desk's automatic broadcasts: the FII/DII post at fiiTime ("HH:mm") and movers every few minutes. */
data class AutoBroadcastSettings(
    val fiiEnabled: Boolean,
    val fiiTime: String,
    val moversEnabled: Boolean,
    val everyMinutes: Int
)
