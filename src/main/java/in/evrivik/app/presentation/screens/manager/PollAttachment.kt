package `in`.evrivik.app.presentation.screens.manager

/** Poll with a question and its options. */
data class PollAttachment(val question: String, val options: List<String>)
