/*
 * Captures toolbar flags, the formatting and undo/redo callbacks and three size values. It exposes
 * them as a function of a Composer and an Int that forwards everything to
 * richComposerToolbarLambda3 in declaration order, with the two arguments last.
 */
package `in`.evrivik.app.presentation.screens.community

import androidx.compose.runtime.Composer

internal class RichComposerToolbarLambda3(
    private val selected: Boolean,
    private val activeInline: Set<RichSpanType>,
    private val onSelect: (Any?) -> Unit,
    private val onBold: () -> Unit,
    private val onItalic: () -> Unit,
    private val onUnderline: () -> Unit,
    private val onStrike: () -> Unit,
    private val onCode: () -> Unit,
    private val canUndo: Boolean,
    private val onUndo: () -> Unit,
    private val canRedo: Boolean,
    private val enabled: Boolean,
    private val onRedo: () -> Unit,
    private val iconSize: Int,
    private val gap: Int,
    private val height: Int,
) : Function2<Composer, Int, Unit> {
    /**
     * All captured values are fixed per instance, so changing canUndo, canRedo, enabled or the
     * sizes means building a new instance.
     */
    override fun invoke(p1: Composer, p2: Int) {
        richComposerToolbarLambda3(
            selected,
            activeInline,
            onSelect,
            onBold,
            onItalic,
            onUnderline,
            onStrike,
            onCode,
            canUndo,
            onUndo,
            canRedo,
            enabled,
            onRedo,
            iconSize,
            gap,
            height,
            p1,
            p2,
        )
    }
}
