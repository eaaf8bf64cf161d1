package `in`.evrivik.app.presentation.screens.stock

import `in`.evrivik.app.data.models.StockIdea

// Default content type for the ideas list: always null.
class NewsTabNullKey : Function1<StockIdea, Nothing?> {
    override fun invoke(item: StockIdea): Nothing? {
        return null
    }

    companion object {
        /**
         * A single shared instance avoids allocating a new content-type function for every list.
         */
        @JvmField
        val INSTANCE = NewsTabNullKey()
    }
}
