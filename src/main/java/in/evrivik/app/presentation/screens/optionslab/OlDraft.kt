package `in`.evrivik.app.presentation.screens.optionslab

// A saved strategy.
data class OlDraft(val id: Long, val name: String, val legs: List<OlLeg>, val savedAt: String)
