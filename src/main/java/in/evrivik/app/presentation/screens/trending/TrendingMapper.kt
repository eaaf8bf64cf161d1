/*
 * Converts trending-feed DTOs into UI models, turning null or blank server fields into fixed
 * defaults. A post's toUi reads badge, kind, category and sentiment as trimmed, case-insensitive
 * strings with fallback enums, and resolves a display name and handle with a newsroom fallback. It
 * maps nested sector impacts through SectorImpactDto.toUi and formats the view count as a compact
 * string through formatCount and trimZero.
 */
package `in`.evrivik.app.presentation.screens.trending

import `in`.evrivik.app.data.models.SectorImpactDto
import `in`.evrivik.app.data.models.TrendingPostDto
import `in`.evrivik.app.presentation.components.userInitials
import java.util.Locale

private const val NEWSROOM_FALLBACK_HANDLE = "@sample_news"
private const val NEWSROOM_FALLBACK_NAME = "Sample Newsroom"

fun TrendingPostDto.toUi(): TrendingPostUi {
    // A null or unrecognised badge becomes ADMIN, and the badge's argb colours both author and
    // source.
    val badgeUi = when (badge?.trim()?.uppercase(Locale.ROOT)) {
        "NEWS_ORG" -> TrendingBadge.NEWS_ORG
        "GOVERNMENT" -> TrendingBadge.GOVERNMENT
        else -> TrendingBadge.ADMIN
    }
    // A blank name falls back to the newsroom name, and the initials below are derived from it as
    // well.
    val displayName = authorName?.takeIf { it.isNotBlank() } ?: NEWSROOM_FALLBACK_NAME
    // True only when there is no source name and the author handle is the fallback handle itself.
    val legacy = sourceName.isNullOrBlank() && authorHandle == NEWSROOM_FALLBACK_HANDLE
    // Empty handle when a source name is shown instead of the newsroom fallback.
    val resolvedSource = sourceHandle?.takeIf { it.isNotBlank() }
        ?: authorHandle?.takeIf { it.isNotBlank() && it != NEWSROOM_FALLBACK_HANDLE }
        ?: if (legacy || sourceName.isNullOrBlank()) NEWSROOM_FALLBACK_HANDLE else ""

    return TrendingPostUi(
        id = id,
        kind = when (kind?.trim()?.uppercase(Locale.ROOT)) {
            "STATEMENT" -> TrendingKind.STATEMENT
            else -> TrendingKind.NEWS
        },
        authorName = displayName,
        authorHandle = resolvedSource,
        authorInitials = authorInitials?.takeIf { it.isNotBlank() } ?: initialsOf(displayName),
        authorColor = badgeUi.argb,
        badge = badgeUi,
        sourceName = sourceName?.takeIf { it.isNotBlank() },
        sourceHandle = sourceHandle?.takeIf { it.isNotBlank() },
        sourceInitials = sourceName?.takeIf { it.isNotBlank() }?.let { initialsOf(it) },
        sourceColor = badgeUi.argb,
        sourceUrl = sourceUrl?.takeIf { it.isNotBlank() },
        timeAgo = timeAgo?.takeIf { it.isNotBlank() } ?: "—",
        readingMin = readingMin ?: 0,
        category = categoryOf(category),
        sentiment = sentimentOf(sentiment),
        isBreaking = isBreaking == true,
        title = title?.takeIf { it.isNotBlank() } ?: "",
        summary = summary ?: "",
        imageUrl = imageUrl?.takeIf { it.isNotBlank() },
        imageCaption = imageCaption?.takeIf { it.isNotBlank() },
        fullStory = fullStory?.filter { it.isNotBlank() }.orEmpty(),
        keyPoints = keyPoints?.filter { it.isNotBlank() }.orEmpty(),
        relatedSymbols = relatedSymbols?.filter { it.isNotBlank() }.orEmpty(),
        sectorImpacts = sectorImpacts?.map { it.toUi() }.orEmpty(),
        comments = comments ?: 0,
        reposts = reposts ?: 0,
        likes = likes ?: 0,
        views = formatCount(views)
    )
}

/**
 * Blank text fields become empty strings and blank tickers are dropped, so the UI never sees null.
 */
fun SectorImpactDto.toUi(): SectorImpactUi {
    return SectorImpactUi(
        sectorName = sectorName?.takeIf { it.isNotBlank() } ?: "",
        sentiment = sentimentOf(sentiment),
        impactLevel = impactLevel?.takeIf { it.isNotBlank() } ?: "",
        estimatedEffect = estimatedEffect?.takeIf { it.isNotBlank() } ?: "",
        rationale = rationale?.takeIf { it.isNotBlank() } ?: "",
        affectedTickers = affectedTickers?.filter { it.isNotBlank() }.orEmpty()
    )
}

/**
 * Any unlisted or null value, including blank, maps to MARKETS.
 */
private fun categoryOf(raw: String?): TrendingCategory =
    when (raw?.trim()?.uppercase(Locale.ROOT)) {
        "STOCKS" -> TrendingCategory.STOCKS
        "ECONOMY" -> TrendingCategory.ECONOMY
        "GLOBAL" -> TrendingCategory.GLOBAL
        else -> TrendingCategory.MARKETS
    }

private fun sentimentOf(raw: String?): TrendingSentiment =
    when (raw?.trim()?.uppercase(Locale.ROOT)) {
        "BULLISH" -> TrendingSentiment.BULLISH
        "BEARISH" -> TrendingSentiment.BEARISH
        else -> TrendingSentiment.NEUTRAL
    }

private fun initialsOf(name: String): String = userInitials(name, "M")

fun formatCount(raw: String?): String {
    // Null or non-numeric input yields "0", and decimals are accepted because the value is parsed
    // as a Double.
    val n = raw?.trim()?.toDoubleOrNull() ?: return "0"
    return when {
        // Fractions are truncated, so "999.7" gives "999".
        n < 1000 -> n.toLong().toString()
        // 1500 gives "1.5K", but 999960 rounds up to "1000K" rather than moving to M.
        n < 1_000_000 -> "${trimZero(n / 1000)}K"
        n < 1_000_000_000 -> "${trimZero(n / 1_000_000)}M"
        else -> "${trimZero(n / 1_000_000_000)}B"
    }
}

/**
 * The value is rounded to one decimal, and a whole result drops ".0", so 2.04 gives "2" and 2.06
 * gives "2.1".
 */
private fun trimZero(v: Double): String =
    (Math.round(v * 10) / 10.0).let { if (it % 1.0 == 0.0) it.toLong().toString() else it.toString() }
