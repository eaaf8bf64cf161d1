/*
 * Describes one scan read by Gson; name is the only field with no default, and signalCount starts
 * at zero.
 */
package `in`.evrivik.app.data.models

import com.google.gson.annotations.SerializedName

data class ScanDefinition(
    @SerializedName("id")           val id: String? = null,
    @SerializedName("name")         val name: String,
    @SerializedName("displayName")  val displayName: String? = null,
    @SerializedName("description")  val description: String? = null,
    @SerializedName("category")     val category: String? = null,
    @SerializedName("signalCount")  val signalCount: Int = 0,
    @SerializedName("dataAvailable") val dataAvailable: Boolean? = null
) {
    /**
     * Uses displayName when present, otherwise name; an empty displayName still wins over name.
     */
    val label: String get() = displayName ?: name
}
