package `in`.evrivik.app.presentation.screens.trending

/** A selectable language, with its native name and flag. */
data class SupportedLanguage(
    val code: String,
    val name: String,
    val nativeName: String,
    val flag: String,
)

/** Languages the AI translation label offers; the first is the original text. */
val APP_SUPPORTED_LANGUAGES = listOf(
    SupportedLanguage("en", "English", "English", "🇬🇧"),
    SupportedLanguage("hi", "Hindi", "हिन्दी", "🇮🇳"),
    SupportedLanguage("mr", "Marathi", "मराठी", "🇮🇳"),
    SupportedLanguage("ta", "Tamil", "தமிழ்", "🇮🇳"),
    SupportedLanguage("bn", "Bengali", "বাংলা", "🇮🇳"),
)
