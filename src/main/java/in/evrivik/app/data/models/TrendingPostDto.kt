package `in`.evrivik.app.data.models

/** One trending story (`news-intel/trending`); views comes as a string. */
data class TrendingPostDto(
    val id: String = "",
    val kind: String? = null,
    val authorName: String? = null,
    val authorHandle: String? = null,
    val authorInitials: String? = null,
    val badge: String? = null,
    val sourceName: String? = null,
    val sourceHandle: String? = null,
    val sourceUrl: String? = null,
    val timeAgo: String? = null,
    val readingMin: Int? = null,
    val category: String? = null,
    val sentiment: String? = null,
    val isBreaking: Boolean? = null,
    val title: String? = null,
    val summary: String? = null,
    val imageUrl: String? = null,
    val imageCaption: String? = null,
    val fullStory: List<String>? = null,
    val keyPoints: List<String>? = null,
    val relatedSymbols: List<String>? = null,
    val sectorImpacts: List<SectorImpactDto>? = null,
    val comments: Int? = null,
    val reposts: Int? = null,
    val likes: Int? = null,
    val views: String? = null
)
