/*
 * Holds one page of journal entries with paging counts; every field may be null.
 */
package `in`.evrivik.app.data.models

data class JournalEntriesPageDto(
    val data: List<JournalEntryDto>? = null,
    val total: Int? = null,
    val page: Int? = null,
    val limit: Int? = null,
    val totalPages: Int? = null
)
