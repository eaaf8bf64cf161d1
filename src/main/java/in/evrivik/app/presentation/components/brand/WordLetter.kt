package `in`.evrivik.app.presentation.components.brand

import android.graphics.Path
import android.graphics.RectF

/** One glyph (as an Android [Path]) with its bounds. */
internal data class WordLetter(val path: Path, val bounds: RectF)
