/*
 * Defines exactly two option type constants, CE and PE, with no other state.
 */
package `in`.evrivik.app.presentation.screens.optionslab

enum class OptType { CE, PE }
