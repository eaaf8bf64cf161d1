/*
 * Result of pollDeadline: ended flag, display label, and parsed end millis or null.
 */
package `in`.evrivik.app.presentation.screens.community

data class PollDeadline(val ended: Boolean, val label: String, val endMillis: Long?)
