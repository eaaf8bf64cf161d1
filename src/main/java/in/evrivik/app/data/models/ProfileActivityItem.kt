package `in`.evrivik.app.data.models

// ── Profile Activity Item ─────────────────────────────────────────────────
data class ProfileActivityItem(
    val id:            String = "",
    val scope:         String = "FUND",
    val contentType:   String = "COMMENT",
    val content:       String = "",
    val fundId:        String? = null,
    val fundName:      String? = null,
    val fundEmoji:     String? = null,
    val stockSymbol:   String? = null,
    val likesCount:    Int = 0,
    val commentsCount: Int = 0,
    val createdAt:     String? = null
)
