/*
 * Gives each of the four sync flags on a fund's channel binding a wire key and display text, and
 * read fetches the matching flag from a binding, so callers can loop over entries instead of
 * naming fields.
 */
package `in`.evrivik.app.presentation.screens.telegram

/**
 * One per sync_* flag on [FundTelegramBinding], with the key it is sent under
 * and the text shown for it.
 */
enum class FundTelegramSwitch(
    val wireKey: String,
    val label: String,
    val hint: String,
) {
    TRADES(
        wireKey = "sync_trades",
        label = "New ideas posted on this desk",
        hint = "The idea card, sent as an image",
    ),
    COMMENTS(
        wireKey = "sync_comments",
        label = "Comments and text updates",
        hint = "Also carries polls and images",
    ),
    NEWS(
        wireKey = "sync_news",
        label = "News posts",
        hint = "Only if you post news to the feed",
    ),
    CLOSING_REPORT(
        wireKey = "sync_closing_report",
        label = "Daily recap after market close",
        hint = "One summary per market day",
    );

    /**
     * A null flag passes through unchanged, apart from false; the when has no else branch, so a
     * new entry stops compiling until it is mapped here.
     */
    fun read(binding: FundTelegramBinding): Boolean? = when (this) {
        TRADES -> binding.syncTrades
        COMMENTS -> binding.syncComments
        NEWS -> binding.syncNews
        CLOSING_REPORT -> binding.syncClosingReport
    }
}
