/*
 * Declares five alert tone constants, with no behaviour attached here.
 */
package `in`.evrivik.app.presentation.screens.community

enum class LifecycleAlertTone {
    ACTIVE,
    WARNING,
    TARGET,
    INVALIDATION,
    NEUTRAL,
}
