/*
 * Lists the two chip variants that ChipFactory builds and formats.
 */
package `in`.evrivik.app.presentation.screens.articleditor

enum class ChipKind { STOCK, DATE }
