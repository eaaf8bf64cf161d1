package `in`.evrivik.app.data.models

// ── DTO → UI mapping ────────────────────────────────────────────────────────

/**
 * Maps one raw DTO row to a [JournalTrade], or null when it has no non-blank id
 * or instrument.
 */
fun JournalEntryDto.toTrade(): JournalTrade? {
    /**
     * The id is checked for blankness but kept untrimmed, so " a1 " stays " a1 ", unlike every
     * text field below.
     */
    val tradeId = id?.takeIf { it.isNotBlank() } ?: return null
    /**
     * Trimming first makes a whitespace-only instrument drop the row.
     */
    val tradeInstrument = instrument?.trim()?.takeIf { it.isNotEmpty() } ?: return null
    /**
     * A missing or blank direction becomes "—" rather than null, so the UI field is never empty.
     */
    val dir = direction?.trim()?.uppercase()?.takeIf { it.isNotEmpty() } ?: "—"
    /**
     * A missing followedPlan maps to false and missing tags to an empty list.
     */
    return JournalTrade(
        id = tradeId,
        symbol = tradeInstrument,
        direction = dir,
        entryPrice = entryPrice,
        exitPrice = exitPrice,
        pnl = pnl,
        pnlPct = pnlPct,
        setupType = setupType?.trim()?.takeIf { it.isNotEmpty() },
        timeframe = timeframe?.trim()?.takeIf { it.isNotEmpty() },
        preEmotion = preTradeEmotion?.trim()?.takeIf { it.isNotEmpty() },
        postEmotion = postTradeEmotion?.trim()?.takeIf { it.isNotEmpty() },
        followedPlan = followedPlan == true,
        mistakes = mistakes?.trim()?.takeIf { it.isNotEmpty() },
        lessons = lessons?.trim()?.takeIf { it.isNotEmpty() },
        tags = tags ?: emptyList(),
        aiReview = aiReview?.trim()?.takeIf { it.isNotEmpty() },
        tradeDate = tradeDate
    )
}
