package `in`.evrivik.app.data.models

/**
 * Response wrapper for a fund's performance points.
 */
data class FundPerformanceResponse(
  val data: List<FundPerformancePointDto> = emptyList(),
)
