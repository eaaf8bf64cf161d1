package `in`.evrivik.app.data.models

/** Impact of an event on a single sector. */
data class SectorImpactDto(
    val sectorName: String? = null,
    val sentiment: String? = null,
    val impactLevel: String? = null,
    val estimatedEffect: String? = null,
    val rationale: String? = null,
    val affectedTickers: List<String>? = null
)
