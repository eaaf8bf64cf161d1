package `in`.evrivik.app.presentation.components.sheets

/** Visual style for sheet action buttons. */
enum class SheetButtonStyle {
    FILLED,
    OUTLINED,
    TEXT,
}
