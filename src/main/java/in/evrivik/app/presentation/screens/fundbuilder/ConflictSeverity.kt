/*
 * Two severity levels, BLOCKER and WARNING, with no other data or behavior.
 */
package `in`.evrivik.app.presentation.screens.fundbuilder

enum class ConflictSeverity { BLOCKER, WARNING }
