/*
 * Wraps the QuoteRow list, which is empty unless one is given.
 */
package `in`.evrivik.app.data.api

data class QuotesResponse(
    val data: List<QuoteRow> = emptyList()
)
