/*
 * Payload of an upload reply; either field may be null.
 */
package `in`.evrivik.app.presentation.screens.profile

data class ProfilePhotoData(
    val imageUrl: String?,
    val storageKey: String?,
)
