/*
 * Immutable entry, visible only inside its module, with a name, a string icon and desc text.
 */
package `in`.evrivik.app.presentation.screens.fundbuilder

internal data class StyleItemDef(
    val name: String,
    val icon: String,
    val desc: String,
)
