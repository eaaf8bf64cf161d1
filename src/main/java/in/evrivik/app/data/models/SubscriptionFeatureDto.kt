/*
 * A labelled subscription feature; included stays false unless the data sets it.
 */
package `in`.evrivik.app.data.models

data class SubscriptionFeatureDto(
    val included: Boolean = false,
    val label: String = "",
)
