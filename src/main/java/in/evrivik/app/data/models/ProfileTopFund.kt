package `in`.evrivik.app.data.models

// ── Profile Top Fund ──────────────────────────────────────────────────────
data class ProfileTopFund(
    val id:             String  = "",
    val name:           String  = "",
    val emoji:          String? = null,
    val category:       String? = null,
    val status:         String? = null,
    val totalReturnPct: Double? = null,
    val winRate:        Double? = null,
    val totalTrades:    Int?    = null,
    val activeTrades:   Int?    = null,
    val virtualBalance: Double? = null,
    val followerCount:  Int?    = null
)
