package `in`.evrivik.app.data.models

/** Buy, sell and net figures of a flow; each may be missing. */
data class FlowFigures(
    val buy: Double? = null,
    val sell: Double? = null,
    val net: Double? = null
)
