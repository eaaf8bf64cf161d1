/*
 * Wrapper holding a NewsKpiDto in data, which defaults to null.
 */
package `in`.evrivik.app.data.models

data class NewsKpiEnvelopeDto(
    val data: NewsKpiDto? = null
)
