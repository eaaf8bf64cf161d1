package `in`.evrivik.app.data.models

/**
 * A follower of a fund.
 */
data class FundFollowerDto(
  val id: String = "",
  val userId: String = "",
  val handle: String? = null,
  val name: String? = null,
  val avatarUrl: String? = null,
  val allocatedCapital: Double? = null,
  val joinedAt: String? = null,
)
