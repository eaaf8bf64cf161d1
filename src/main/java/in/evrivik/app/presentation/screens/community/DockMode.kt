/*
 * Two modes for the dock: ACTIONS or COMPOSER.
 */
package `in`.evrivik.app.presentation.screens.community

enum class DockMode { ACTIONS, COMPOSER }
