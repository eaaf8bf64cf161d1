package `in`.evrivik.app.data.models

/**
 * One sector's % change together with the number of stocks tracked for it.
 */
data class SectorData(
    val sector: String,
    val changePct: Double,
    val stocksTracked: Int = 0
)
