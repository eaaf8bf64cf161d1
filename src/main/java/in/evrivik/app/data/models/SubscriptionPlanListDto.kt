/*
 * Holds an optional list of SubscriptionPlanDto in data, null by default.
 */
package `in`.evrivik.app.data.models

data class SubscriptionPlanListDto(val data: List<SubscriptionPlanDto>? = null)
