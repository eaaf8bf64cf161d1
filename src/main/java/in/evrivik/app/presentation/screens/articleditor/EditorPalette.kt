/*
 * Holds the fixed ARGB colours of the article editor; DateChip uses brand for its border, icons
 * and text, lowering its alpha in places.
 */
package `in`.evrivik.app.presentation.screens.articleditor

import androidx.compose.ui.graphics.Color

/** Colours used by the article editor. */
object EditorPalette {
    val brand = Color(0xFF00B386)
    val ink = Color(0xFF0D1117)
    val inkMuted = Color(0xFF64748B)
    val inkHint = Color(0xFF9CA3AF)
    val surface = Color(0xFFFFFFFF)
    val chipSurface = Color(0xFFF1F5F9)
    val hairline = Color(0xFFE2E8F0)
    val error = Color(0xFFDC2626)
    val disabled = Color(0xFFCBD5E1)
}
