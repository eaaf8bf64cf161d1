/*
 * Holds a Gson-parsed count of closed positions, booked P&L and freed margin, with defaults of
 * zero values and success true.
 */
package `in`.evrivik.app.data.models

import com.google.gson.annotations.SerializedName

data class KillSwitchResult(
    @SerializedName("closedPositions") val closedPositions: Int = 0,
    @SerializedName("bookedPnl")       val bookedPnl: Double    = 0.0,
    @SerializedName("freedMargin")     val freedMargin: Double  = 0.0,
    @SerializedName("success")         val success: Boolean     = true
)
