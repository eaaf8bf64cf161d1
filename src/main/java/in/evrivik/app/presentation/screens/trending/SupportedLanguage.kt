package `in`.evrivik.app.presentation.screens.trending

/** A selectable language, with its native name and flag. */
data class SupportedLanguage(
    val code: String,
    val name: String,
    val nativeName: String,
    val flag: String,
)
