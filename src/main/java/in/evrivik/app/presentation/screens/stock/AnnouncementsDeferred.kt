package `in`.evrivik.app.presentation.screens.stock

/** Symbol only, no exchange filter, up to 20 items. */
internal suspend fun StockDetailViewModel.announcementsDeferred() = try {
    stockService.getAnnouncements(symbol, exchange = null, limit = 20)
} catch (e: Throwable) {
    // The exception is discarded, so a failed announcements call reaches callers as null.
    null
}
