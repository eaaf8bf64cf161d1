/*
 * Pairs a title with the list of composer blocks at one moment.
 */
package `in`.evrivik.app.presentation.screens.community

internal data class EditorSnapshot(
    val title: String,
    val blocks: List<ComposerBlock>
)
