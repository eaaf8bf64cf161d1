package `in`.evrivik.app.presentation.screens.articleditor

/**
 * Helpers for the article editor's invisible Private-Use-Area chip markers.
 */
object ChipRegistry {

    /** Inclusive BMP Private-Use-Area bounds. */
    const val CODE_START: Char = 0xE000.toChar()
    /**
     * 0xE000..0xF8FF spans 6,400 codes, so text can hold at most that many distinct chips.
     */
    const val CODE_END: Char = 0xF8FF.toChar()

    /** True when [c] is inside [[CODE_START], [CODE_END]]. */
    fun isChipCode(c: Char): Boolean = c.code in CODE_START.code..CODE_END.code

    /** First code in the range not used by [used], otherwise [CODE_START]. */
    fun nextAvailable(used: Collection<Char>): Char {
        // Codes outside the range are ignored.
        val taken = used.filter { isChipCode(it) }.toHashSet()
        for (cp in CODE_START.code..CODE_END.code) {
            val c = Char(cp)
            if (c !in taken) return c
        }
        // Reached only when all 6,400 codes are taken, so this code is already in use.
        return CODE_START
    }

    /** Every chip code present in [text], in order of first appearance. */
    fun codesIn(text: CharSequence): Set<Char> {
        // LinkedHashSet keeps first-appearance order and drops repeated codes.
        val out = LinkedHashSet<Char>()
        for (i in 0 until text.length) {
            val c = text[i]
            if (isChipCode(c)) out.add(c)
        }
        return out
    }

    fun hasChip(text: CharSequence): Boolean = text.any { isChipCode(it) }

    /**
     * Returns the offset of every distinct chip code's first occurrence.
     */
    fun indexIn(text: CharSequence): Map<Char, Int> {
        val out = HashMap<Char, Int>()
        var i = 0
        while (i < text.length) {
            val c = text[i]
            // putIfAbsent keeps the earliest offset when a code appears more than once.
            if (isChipCode(c)) out.putIfAbsent(c, i)
            i++
        }
        return out
    }

    fun codeAt(text: CharSequence, offset: Int): Char? {
        // Negative offsets and offsets at or past the end give null instead of throwing.
        if (offset !in 0 until text.length) return null
        val c = text[offset]
        return if (isChipCode(c)) c else null
    }
}
