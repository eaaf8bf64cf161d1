/*
 * Turns raw data into desk models: an untyped quote map becomes a DeskQuote, trying fallback keys
 * and hiding prices when the quote is unavailable, and a FundFollowerDto becomes a DeskFollower
 * with blank fields replaced.
 */
package `in`.evrivik.app.presentation.screens.funddesk

import `in`.evrivik.app.data.models.FundFollowerDto

internal fun Map<String, Any?>?.toQuote(symbol: String): DeskQuote {
    if (this == null) {
        return DeskQuote(
            symbol = symbol,
            ltp = null,
            changePct = null,
            available = false
        )
    }
    val ltp = (this["ltp"] as? Number)?.toDouble() ?: (this["lastPrice"] as? Number)?.toDouble()
    val changePct =
        (this["changePct"] as? Number)?.toDouble() ?: (this["changePercent"] as? Number)?.toDouble()
    // Only an explicit false marks the quote unavailable; a missing key or null value counts as
    // available.
    val available = this["available"] != false

    return DeskQuote(
        symbol = symbol,
        ltp = ltp.takeIf { available },
        changePct = changePct.takeIf { available },
        available = available
    )
}

internal fun FundFollowerDto.toDeskFollower(): DeskFollower {
    val resolvedId = id.ifBlank { userId }
    // The label tries handle, then name, then userId, skipping blank strings, and ends at the
    // fixed text.
    val resolvedHandle = handle?.takeIf { it.isNotBlank() }
        ?: name?.takeIf { it.isNotBlank() }
        ?: userId.takeIf { it.isNotBlank() }
        ?: "Follower"
    return DeskFollower(
        id = resolvedId,
        label = resolvedHandle,
        handle = handle?.takeIf { it.isNotBlank() },
        allocated = allocatedCapital,
        joinedAt = joinedAt
    )
}
