/*
 * Holds an attached image's file name together with its caption text.
 */
package `in`.evrivik.app.presentation.screens.manager

data class ImageAttachment(
    val fileName: String,
    val caption: String,
)
