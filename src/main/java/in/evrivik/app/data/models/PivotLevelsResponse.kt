/*
 * Wraps one PivotLevels object from the JSON "data" key, which is null when absent.
 */
package `in`.evrivik.app.data.models

import com.google.gson.annotations.SerializedName

data class PivotLevelsResponse(
    @SerializedName("data") val data: PivotLevels? = null
)
