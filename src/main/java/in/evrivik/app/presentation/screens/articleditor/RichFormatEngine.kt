package `in`.evrivik.app.presentation.screens.articleditor

/**
 * THE RICH-EDITOR FORMATTING ENGINE — single source of truth for how inline
 * formats live in the text. Pure functions over `List<FormatSpan>`, so every
 * operation is unit-testable with no Compose/Android dependency.
 *
 * Invariant the engine maintains: for one [InlineFormat], the spans are always
 * **disjoint and minimal** (no two overlap or touch at an equal endpoint), each
 * valid, sorted by start; and there is at most one span per format per character.
 */
object RichFormatEngine {

    /**
     * Make a raw span list satisfy the invariant: validate (only `start<end`,
     * non-negative, inside [textLength]), then per format merge every overlapping
     * OR touching pair into one. Touching (a.end == b.start) merges. Always
     * returns a NEW list.
     */
    fun normalize(spans: List<FormatSpan>, textLength: Int = Int.MAX_VALUE): List<FormatSpan> {
        // Clamping runs before the validity filter, so a span hanging off either end is cut back
        // rather than dropped: [-2,4) becomes [0,4). With the default textLength the end is never
        // cut.
        val clamped = spans
            .map { it.copy(start = it.start.coerceAtLeast(0), end = it.end.coerceAtMost(textLength)) }
            .filter { it.isValid }
            .sortedWith(compareBy({ it.start }, { it.end }))
        // Zero or one span needs no merging. The list is already new, because map and filter made
        // it.
        if (clamped.size < 2) return clamped
        val out = ArrayList<FormatSpan>(clamped.size)
        clamped.groupBy { it.format }.values.forEach { group ->
            var cur = group[0]
            for (i in 1 until group.size) {
                val nxt = group[i]
                // The merge uses <=, so spans that only touch are joined: [0,3) and [3,5) become
                // [0,5).
                if (nxt.start <= cur.end) {
                    // maxOf keeps a nested span from shrinking the run: [0,10) followed by [2,4) stays
                    // [0,10).
                    cur = cur.copy(end = maxOf(cur.end, nxt.end))
                } else {
                    out.add(cur)
                    cur = nxt
                }
            }
            // The last open run is never added inside the loop, so it is added here.
            out.add(cur)
        }
        return out.sortedWith(compareBy({ it.start }, { it.end }))
    }

    /**
     * Is [format] FULLY applied across selection [start, end)? A collapsed
     * selection asks whether the typing style at that offset has it, so a caret
     * inside an active range still reads active.
     */
    fun isActive(spans: List<FormatSpan>, start: Int, end: Int, format: InlineFormat): Boolean {
        // activeAt checks start..end inclusively, so a caret at a span's end still reads active.
        // For bold [2,5), a caret at 5 reads bold.
        if (end <= start) return activeAt(spans, start).contains(format)
        // Active iff the format's spans, clipped to the selection, cover it with
        // no gap: walk them in start order, pushing coverage forward.
        var cursor = start
        spans.filter { it.format == format }
            .sortedBy { it.start }
            .forEach { s ->
                if (s.end <= start) return@forEach // wholly before the selection
                // A span that starts beyond the covered prefix leaves an uncovered character.
                if (s.start > cursor) return false   // gap → not fully covered
                cursor = maxOf(cursor, s.end)
                if (cursor >= end) return true
            }
        // The matching spans ran out before coverage reached end, or there were none.
        return false
    }

    /** The formats whose span CONTAINS [offset] — what a caret there would type in. */
    fun activeAt(spans: List<FormatSpan>, offset: Int): Set<InlineFormat> =
        spans.filter { offset in it.start..it.end && it.isValid }.map { it.format }.toSet()

    /** Remove [format] from within [start, end): trim/split any span overlapping it. */
    fun removeRange(
        spans: List<FormatSpan>,
        start: Int,
        end: Int,
        format: InlineFormat,
    ): List<FormatSpan> {
        val out = ArrayList<FormatSpan>(spans.size + 2)
        spans.forEach { s ->
            if (s.format != format || s.end <= start || s.start >= end) {
                out.add(s) // untouched (other format, or disjoint)
            } else {
                // Overlap → keep the part(s) lying outside [start, end).
                if (s.start < start) out.add(FormatSpan(s.start, start, s.format))
                // A span wider than the removed range splits in two. Removing [3,5) from [0,10)
                // leaves [0,3) and [5,10), which is why the list holds two extra slots.
                if (s.end > end) out.add(FormatSpan(end, s.end, s.format))
            }
        }
        // Normalizing re-sorts the pieces. It clamps nothing, because textLength keeps its
        // default.
        return normalize(out)
    }

    /** Add [format] to [start, end), merging with any overlap/adjacency of the SAME format. */
    fun addRange(
        spans: List<FormatSpan>,
        start: Int,
        end: Int,
        format: InlineFormat,
    ): List<FormatSpan> {
        // An empty range adds nothing but still returns a normalized new list.
        if (end <= start) return normalize(spans)
        return normalize(spans + FormatSpan(start, end, format))
    }

    /**
     * Toggle [format] over [start, end): if it is already fully applied there,
     * remove it; otherwise apply it (converting any partial coverage).
     */
    fun toggle(
        spans: List<FormatSpan>,
        start: Int,
        end: Int,
        format: InlineFormat,
    ): List<FormatSpan> =
        if (isActive(spans, start, end, format)) removeRange(spans, start, end, format)
        else addRange(spans, start, end, format)

    /**
     * Re-anchor every span across one edit (the text change [editStart,
     * editEnd) → [insertedLength] long). Spans after the edit shift by the
     * length change, spans before it stay, and a span the edit overlaps keeps
     * its start while its end moves with the edit; a pure insertion strictly
     * inside a span grows that span over the inserted text. Spans drained to
     * zero are dropped, then [normalize] re-merges any that now touch.
     */
    fun shift(
        spans: List<FormatSpan>,
        editStart: Int,
        editEnd: Int,
        insertedLength: Int,
    ): List<FormatSpan> {
        if (spans.isEmpty()) return spans
        // A reversed edit range counts as removing nothing.
        val removed = (editEnd - editStart).coerceAtLeast(0)
        val inserted = insertedLength.coerceAtLeast(0)
        // The same instance comes back, so callers can tell a no-op by identity.
        if (removed == 0 && inserted == 0) return spans // no text change
        val delta = inserted - removed

        val out = ArrayList<FormatSpan>(spans.size)
        spans.forEach { s ->
            val shiftedStart: Int
            val shiftedEnd: Int
            when {
                // Edit lies wholly before the span → shift both ends by delta.
                editEnd <= s.start -> {
                    // Bold [5,8) after deleting [0,2) and inserting 3 has delta +1, so it becomes
                    // [6,9).
                    shiftedStart = s.start + delta; shiftedEnd = s.end + delta
                }
                // Edit lies wholly after the span → untouched.
                editStart >= s.end -> {
                    shiftedStart = s.start; shiftedEnd = s.end
                }
                else -> {
                    // Overlap: a start at/before the edit stays, a later one lands
                    // after the inserted text; an end inside the removed range lands
                    // after the inserted text, a later one shifts by delta.
                    shiftedStart = if (s.start <= editStart) s.start else editStart + inserted
                    // An end strictly inside the removed range collapses to just after the
                    // inserted text.
                    shiftedEnd = if (s.end < editEnd) editStart + inserted else s.end + delta
                }
            }
            // A pure insertion strictly inside a span keeps the span over the inserted text.
            val insideInsert = removed == 0 && s.start < editStart && s.end > editStart
            val candidate = FormatSpan(
                shiftedStart.coerceAtLeast(0),
                if (insideInsert) maxOf(shiftedEnd, editStart + inserted) else shiftedEnd.coerceAtLeast(0),
                s.format,
            )
            // A deletion may drain a span to zero → drop it.
            if (candidate.isValid) out.add(candidate)
        }
        val normalized = normalize(out)
        // List equality is structural, so an edit that changes no span keeps the caller's
        // instance.
        return if (normalized == spans) spans else normalized // pure no-op → same instance
    }

    /**
     * Apply each [armed] format across the [insertedLength] chars inserted at
     * [editStart], merging with the existing spans. Nothing inserted or nothing
     * armed returns [spans] unchanged.
     */
    fun armAcrossInsert(
        spans: List<FormatSpan>,
        editStart: Int,
        insertedLength: Int,
        armed: Set<InlineFormat>,
    ): List<FormatSpan> {
        if (insertedLength <= 0 || armed.isEmpty()) return spans
        val extended = ArrayList<FormatSpan>(spans.size + armed.size)
        extended.addAll(spans)
        armed.forEach { format ->
            extended.add(FormatSpan(editStart, editStart + insertedLength, format))
        }
        // The armed range merges with a touching span of the same format: bold [0,4) plus 2 armed
        // characters at 4 becomes [0,6).
        return normalize(extended)
    }
}
