package `in`.evrivik.app.presentation.screens.community

/** A message as markdown, as plain text, and its title. */
data class FormattedMessage(
    val markdown: String,
    val plainText: String,
    val title: String
)
