package `in`.evrivik.app.data.models

// ── Client-side UI model ────────────────────────────────────────────────────

/**
 * A journal trade prepared for display. Text fields are trimmed, and blank
 * optional text is stored as null.
 */
data class JournalTrade(
    val id: String,
    val instrument: String,
    val direction: String,        // trimmed and uppercased; blank or missing → "—"
    val entryPrice: Double?,
    val exitPrice: Double?,
    val pnl: Double?,
    val pnlPct: Double?,
    val setupType: String?,
    val timeframe: String?,
    val preTradeEmotion: String?,
    val postTradeEmotion: String?,
    val planFollowed: Boolean,
    val mistakes: String?,
    val lessons: String?,
    val tags: List<String>,
    val aiReview: String?,
    val dateLabel: String?
)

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
     * A missing followedPlan maps to false, missing tags to an empty list, and dateLabel is always
     * null here.
     */
    return JournalTrade(
        id = tradeId,
        instrument = tradeInstrument,
        direction = dir,
        entryPrice = entryPrice,
        exitPrice = exitPrice,
        pnl = pnl,
        pnlPct = pnlPct,
        setupType = setupType?.trim()?.takeIf { it.isNotEmpty() },
        timeframe = timeframe?.trim()?.takeIf { it.isNotEmpty() },
        preTradeEmotion = preTradeEmotion?.trim()?.takeIf { it.isNotEmpty() },
        postTradeEmotion = postTradeEmotion?.trim()?.takeIf { it.isNotEmpty() },
        planFollowed = followedPlan == true,
        mistakes = mistakes?.trim()?.takeIf { it.isNotEmpty() },
        lessons = lessons?.trim()?.takeIf { it.isNotEmpty() },
        tags = tags ?: emptyList(),
        aiReview = aiReview?.trim()?.takeIf { it.isNotEmpty() },
        dateLabel = null
    )
}
