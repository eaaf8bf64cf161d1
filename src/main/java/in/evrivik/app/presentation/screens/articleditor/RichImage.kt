package `in`.evrivik.app.presentation.screens.articleditor

import android.net.Uri
import java.util.UUID

/**
 * An inline image block: an [id], the image [uri] and an optional [caption].
 */
class RichImage(
    override val id: String = UUID.randomUUID().toString(),
    val uri: Uri,
    val caption: String = "",
) : RichBlock
