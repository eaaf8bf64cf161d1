package `in`.evrivik.app.presentation.screens.manager

/** Per-fund mood with its quip template. */
data class MoodQuip(val emoji: String, val label: String, val template: String)
