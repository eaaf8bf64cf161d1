/*
 * Gson maps this reply; a missing success or newBalance key leaves false or zero.
 */
package `in`.evrivik.app.data.models

import com.google.gson.annotations.SerializedName

data class ResetConfirmResponse(
    @SerializedName("success")    val success: Boolean = false,
    @SerializedName("newBalance") val newBalance: Double = 0.0
)
