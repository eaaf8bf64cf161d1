/*
 * Maps a reply with success flag, token, amount and expiry seconds; missing keys keep false, empty
 * or zero defaults.
 */
package `in`.evrivik.app.data.models

import com.google.gson.annotations.SerializedName

data class ResetTokenResponse(
    @SerializedName("success")          val success: Boolean = false,
    @SerializedName("token")            val token: String = "",
    @SerializedName("amount")           val amount: Double = 0.0,
    @SerializedName("expiresInSeconds") val expiresInSeconds: Int = 0
)
