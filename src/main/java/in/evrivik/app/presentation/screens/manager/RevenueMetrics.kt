package `in`.evrivik.app.presentation.screens.manager

/** Revenue KPIs; a null metric means no data is available for it. */
data class RevenueMetrics(
    val mrr: Double? = null,
    val momGrowthPct: Double? = null,
    val paidSubs: Int? = null,
    val avgLtv: Double? = null,
    val nextPayout: String = "",
    val tiers: List<BroadcastTier> = emptyList(),
) {
    /** True when any metric is present. */
    val hasData: Boolean
        get() = mrr != null || momGrowthPct != null || paidSubs != null || avgLtv != null

    /** End-of-month MRR at this month's growth rate; null while either figure is missing. */
    val mrrProjection: Double?
        get() = mrr?.let { m -> momGrowthPct?.let { m * (1 + it / 100) } }
}
