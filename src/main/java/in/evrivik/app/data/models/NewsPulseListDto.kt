/*
 * Wraps a list of pulse entries and their source, both nullable and defaulting to null.
 */
package `in`.evrivik.app.data.models

data class NewsPulseListDto(
  val data: List<NewsPulseDto>? = null,
  val source: String? = null
)
