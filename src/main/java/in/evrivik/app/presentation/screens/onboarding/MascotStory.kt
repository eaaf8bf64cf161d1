/*
 * Value type with structural equality that bundles four strings with an Int image.
 */
package `in`.evrivik.app.presentation.screens.onboarding

internal data class MascotStory(
    val eyebrow: String,
    val title: String,
    val body: String,
    val footer: String,
    val image: Int
)
