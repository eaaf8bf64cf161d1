/*
 * Describes one filed announcement as Gson reads it from JSON. Every field is nullable and
 * defaults to null, so a missing key and an explicit null both give null.
 */
package `in`.evrivik.app.data.models

import com.google.gson.annotations.SerializedName

/**
 * hasAttachmentAtSource is a nullable Boolean, so null (key absent) is kept apart from false.
 */
data class AnnouncementRow(
        @SerializedName("id")                    val id: String? = null,
        @SerializedName("symbol")                val symbol: String? = null,
        @SerializedName("companyName")           val companyName: String? = null,
        @SerializedName("title")                 val title: String? = null,
        @SerializedName("body")                  val body: String? = null,
        @SerializedName("category")              val category: String? = null,
        @SerializedName("filedAt")               val filedAt: String? = null,
        @SerializedName("hasAttachmentAtSource") val hasAttachmentAtSource: Boolean? = null
)
