package `in`.evrivik.app.presentation.screens.funddesk

import `in`.evrivik.app.data.models.TradeIdea

/** Statuses whose margin counts as deployed. */
val DESK_OPEN_STATUSES = setOf("OPEN", "ACTIVATED", "NEAR_SL")

/**
 * note uses reasoningNote and falls back to reasoning when it is null.
 */
fun TradeIdea.toDeskStudy(): DeskStudy = DeskStudy(
    id = id,
    instrument = instrumentName,
    direction = direction,
    entry = entryPrice,
    target = targetPrice,
    sl = slPrice,
    cmp = currentPrice,
    qty = quantity,
    marginRequired = marginRequired,
    status = status,
    livePnl = livePnl,
    livePnlPct = livePnlPct,
    finalPnl = finalPnl,
    note = reasoningNote ?: reasoning,
    postedAt = createdAt,
)

/**
 * Capital summary over the open studies. The deployed margin is null whenever
 * any open study's margin is unknown, and the total and utilised percentage
 * are null then too.
 */
fun deskCapital(virtualBalance: Double?, studies: List<DeskStudy>): DeskCapital {
    val margins = studies.filter { it.isOpen }.map { it.marginRequired }
    // One unknown open margin makes deployed null rather than an undercount; no open studies gives
    // 0.0.
    val deployed = if (margins.any { it == null }) null else margins.sumOf { it ?: 0.0 }
    val total = if (virtualBalance != null && deployed != null) virtualBalance + deployed else null
    val utilised = when {
        // Example: balance 80000 plus deployed 20000 gives total 100000 and utilised 20.0; a total
        // of zero or less gives null.
        total != null && total > 0 && deployed != null -> (deployed / total * 100.0).coerceIn(0.0, 100.0)
        else -> null
    }
    return DeskCapital(virtualBalance, deployed, total, utilised)
}
