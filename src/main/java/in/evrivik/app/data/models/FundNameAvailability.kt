package `in`.evrivik.app.data.models

import com.google.gson.annotations.SerializedName

/**
 * Result of a fund name availability check.
 *
 * @param available true if the name can be used.
 * @param reason why the name is not available, if given.
 * @param suggestions alternative names; empty when there are none.
 */
data class FundNameAvailability(
  @SerializedName("available") val available: Boolean = false,
  @SerializedName("reason") val reason: String? = null,
  @SerializedName("suggestions") val suggestions: List<String> = emptyList(),
)
