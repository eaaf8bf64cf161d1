package `in`.evrivik.app.data.models

/**
 * Response wrapper for a page of fund followers.
 */
data class FundFollowersResponse(
  val data: List<FundFollowerDto> = emptyList(),
  val total: Int? = null,
  val page: Int? = null,
  val limit: Int? = null,
)
