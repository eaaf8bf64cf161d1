/*
 * Holds one pulse entry whose fields are all nullable and default to null.
 */
package `in`.evrivik.app.data.models

data class NewsPulseDto(
  val code: String? = null,
  val name: String? = null,
  val flag: String? = null,
  val index: String? = null,
  val last: String? = null,
  val change: Double? = null,
  val status: String? = null
)
