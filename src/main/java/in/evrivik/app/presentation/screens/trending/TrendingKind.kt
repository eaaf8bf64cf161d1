package `in`.evrivik.app.presentation.screens.trending

/** What a trending post is: a news story, or a statement by a person. */
enum class TrendingKind { NEWS, STATEMENT }
