/*
 * Holds a reply about toggling sync, with both flags nullable and defaulting to null.
 */
package `in`.evrivik.app.data.models

data class TelegramToggleSyncResponse(
    val success: Boolean? = null,
    val isSynced: Boolean? = null
)
