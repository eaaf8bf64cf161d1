package `in`.evrivik.app.data.models

/**
 * One point on the fund's performance curve: a date and its return percentage.
 */
data class FundPerformancePointDto(
  val date: String? = null,
  val returnPct: Double? = null,
)
