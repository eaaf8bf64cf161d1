package `in`.evrivik.app.presentation.screens.community

data class PollPresentation(
    val options: List<PollOptionPresentation>,
    val turnout: String,
    val hasVoted: Boolean,
    val showResults: Boolean,
)
