/*
 * Envelope of the upload reply, with the payload under a nullable data field.
 */
package `in`.evrivik.app.presentation.screens.profile

data class ProfilePhotoResponse(val data: ProfilePhotoData?)
