/*
 * Three severity levels a notice can show: info, warning and error.
 */
package `in`.evrivik.app.presentation.screens.onboarding.components

enum class NoticeTone { INFO, WARNING, ERROR }
