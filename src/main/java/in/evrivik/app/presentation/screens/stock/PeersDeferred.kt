package `in`.evrivik.app.presentation.screens.stock

/** Isolated fetch: any failure yields null instead of propagating. */
internal suspend fun StockDetailViewModel.peersDeferred() = try {
    stockService.getPeers(symbol)
} catch (e: Throwable) {
    // Any exception is dropped here, so callers get null with no error detail.
    null
}
