/*
 * Holds one strike row of an option chain, with call and put values side by side under the JSON
 * keys in each annotation.
 */
package `in`.evrivik.app.data.models

import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to null, so an absent key stays null and readers must handle it.
 */
data class OptionContract(
    @SerializedName("strike")  val strike: Double? = null,
    @SerializedName("callLtp") val callLtp: Double? = null,
    @SerializedName("putLtp")  val putLtp: Double? = null,
    @SerializedName("callOi")  val callOi: Double? = null,
    @SerializedName("putOi")   val putOi: Double? = null,
    @SerializedName("callIv")  val callIv: Double? = null,
    @SerializedName("putIv")   val putIv: Double? = null,
)
