package `in`.evrivik.app.data.models

/** Paged response: { data, total, page, limit, totalPages } */
data class PagedResponse<out T>(
    val data: List<T>? = null,
    val total: Int? = null,
    val page: Int? = null,
    val limit: Int? = null,
    val totalPages: Int? = null
)
