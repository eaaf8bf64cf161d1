package `in`.evrivik.app.presentation.screens.ideas

object IdeaDirection {

    const val BUY = "BUY"
    const val SELL = "SELL"

    /**
     * Normalizes a free-form direction to BUY or SELL; "SHORT" counts as SELL,
     * anything else (including null) as BUY.
     */
    fun toWire(raw: String?): String {
        // Trim and uppercase first so " short" maps to SELL; null or unknown gives BUY.
        val normalized = raw?.trim()?.uppercase()
        return when (normalized) {
            SELL, "SHORT" -> SELL
            else -> BUY
        }
    }
}
