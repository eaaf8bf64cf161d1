/*
 * Every field is nullable and defaults to null, so absent keys stay null.
 */
package `in`.evrivik.app.data.models

data class FundTelegramBindResponse(
    val success: Boolean? = null,
    val updated_count: Int? = null,
    val bindings: List<FundTelegramBindingDto>? = null,
    val warning: String? = null,
)
