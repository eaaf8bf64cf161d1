package `in`.evrivik.app.presentation.screens.articleditor

import `in`.evrivik.app.presentation.screens.community.FormatType

/** Formatting markers that can be armed at the caret, mapped to their format. */
internal val armMarkers: Map<String, FormatType> = mapOf(
    "**" to FormatType.BOLD,
    "__" to FormatType.UNDERLINE,
    "~~" to FormatType.STRIKETHROUGH,
    "`" to FormatType.INLINE_CODE,
    "*" to FormatType.ITALIC
)

/**
 * Length of the list, heading or quote marker prefix at the start of [line],
 * or 0 when there is none.
 */
fun listPrefixLength(line: String): Int {
    val trimmed = line.trimStart()
    return when {
        trimmed.startsWith("###### ") -> line.indexOf("###### ") + 7
        line.startsWith("• ") || line.startsWith("- ") || line.startsWith("> ") -> 2
        line.startsWith("###### ") -> 7
        line.startsWith("##### ") -> 6
        line.startsWith("#### ") -> 5
        line.startsWith("### ") -> 4
        line.startsWith("## ") -> 3
        line.startsWith("# ") -> 2
        // A numbered item keeps its whole marker, so "12. Step" gives 4.
        Regex("^\\d+\\. ").find(line) != null -> Regex("^\\d+\\. ").find(line)!!.value.length
        else -> 0
    }
}

/**
 * Formats whose marker sits both immediately before and right at the caret.
 */
internal fun armedFormats(text: String, caret: Int): Set<FormatType> {
    // The single and double asterisk can both match: in "****" with caret 2, both BOLD and ITALIC
    // are returned.
    return armMarkers.entries.mapNotNull { (key, type) ->
        val start = caret - key.length
        if (start >= 0 && text.startsWith(key, start) && text.startsWith(key, caret)) type else null
    }.toSet()
}

/**
 * Repeatedly removes the last doubled marker (e.g. `****`) found at or before
 * [caret], moving the caret to where the removed pair started, until none is left.
 */
internal fun closeArmedPairs(text: String, caret: Int): Pair<String, Int> {
    var out = text
    var cur = caret
    var folded = true
    while (folded) {
        folded = false
        // The scan restarts after each removal, so "**" is always tried before "*". For example,
        // "a****b" with caret 3 becomes "ab" with caret 1.
        for ((key, _) in armMarkers.entries) {
            val pair = key + key
            // The pair must start at or before the caret but may run past it.
            val idx = cur - key.length
            if (idx >= 0 && out.startsWith(pair, idx)) {
                out = out.substring(0, idx) + out.substring(idx + pair.length)
                cur = idx
                folded = true
                break
            }
        }
    }
    return out to cur
}
