package `in`.evrivik.app.data.models

import com.google.gson.annotations.SerializedName

// ── Sectors ─────────────────────────────────────────────────────

data class SectorResponse(
    @SerializedName("data") val data: List<SectorData>? = null
)
