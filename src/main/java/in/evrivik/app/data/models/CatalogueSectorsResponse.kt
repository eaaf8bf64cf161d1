package `in`.evrivik.app.data.models

/** Instruments catalogue grouped by sector: name and instrument count. */
data class CatalogueSectorsResponse(
    val sectors: List<CatalogueSector>? = null
)

data class CatalogueSector(
    val name: String? = null,
    val count: Int? = null
)
