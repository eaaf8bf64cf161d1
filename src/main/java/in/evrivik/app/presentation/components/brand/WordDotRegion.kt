package `in`.evrivik.app.presentation.components.brand

import android.graphics.Path

/** A region path with its green and red colour values. */
internal data class WordDotRegion(val path: Path, val green: Int, val red: Int)
