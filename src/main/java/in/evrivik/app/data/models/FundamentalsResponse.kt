/*
 * Gson wrapper holding the fundamentals object under the "data" key.
 */
package `in`.evrivik.app.data.models

import com.google.gson.annotations.SerializedName

data class FundamentalsResponse(
    @SerializedName("data") val data: Fundamentals? = null
)
