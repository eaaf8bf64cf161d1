package `in`.evrivik.app.presentation.screens.articleditor

/** Paragraph style of a line, with its display label. */
enum class ParagraphKind(val label: String) {
    /**
     * The label is the text shown to users. The enum name is what code matches on.
     */
    PARAGRAPH("Paragraph"),
    HEADING_1("Heading 1"),
    HEADING_2("Heading 2"),
    HEADING_3("Heading 3"),
}
