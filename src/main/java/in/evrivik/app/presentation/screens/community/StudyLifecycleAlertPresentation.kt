package `in`.evrivik.app.presentation.screens.community

/** Lifecycle alert for a Paper Study. */
data class StudyLifecycleAlertPresentation(
    val label: String,
    val tone: LifecycleAlertTone,
    val instrument: String,
    val priceLabel: String?,
    val price: Double?,
    val legacyText: String?,
    val time: String?,
    val ideaId: String?,
    val hasActivated: Boolean
)
