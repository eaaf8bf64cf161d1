/*
 * Summarizes a fund's Telegram bindings as a bound flag, the bindings and counts.
 */
package `in`.evrivik.app.data.models

data class FundTelegramStatusResponse(
    val is_bound: Boolean? = null,
    val bindings: List<FundTelegramBindingDto>? = null,
    val binding_count: Int? = null,
    val active_count: Int? = null,
)
