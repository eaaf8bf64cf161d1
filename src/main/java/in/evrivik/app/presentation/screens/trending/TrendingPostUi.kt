package `in`.evrivik.app.presentation.screens.trending

/** One Trending feed page: title, summary, categories, metrics, impacted sectors. */
data class TrendingPostUi(
    val id: String,
    val kind: TrendingKind = TrendingKind.NEWS,
    // Author
    val authorName: String,
    val authorHandle: String,
    val authorInitials: String,
    val authorColor: Long,
    val badge: TrendingBadge = TrendingBadge.ADMIN,
    // Optional news-source account
    val sourceName: String? = null,
    val sourceHandle: String? = null,
    val sourceInitials: String? = null,
    val sourceColor: Long? = null,
    val sourceUrl: String? = null,
    val timeAgo: String,
    val readingMin: Int = 2,
    // Categorisation
    val category: TrendingCategory,
    val sentiment: TrendingSentiment,
    val isBreaking: Boolean = false,
    // Content
    val title: String,
    val summary: String,
    val imageUrl: String? = null,
    val imageCaption: String? = null,
    val fullStory: List<String> = emptyList(),
    val keyPoints: List<String> = emptyList(),
    val relatedSymbols: List<String> = emptyList(),
    val sectorImpacts: List<SectorImpactUi> = emptyList(),
    // Engagement
    val comments: Int,
    val reposts: Int,
    val likes: Int,
    val views: String
)
