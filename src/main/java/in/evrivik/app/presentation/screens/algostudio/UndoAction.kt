/*
 * Returns vm.undo as a bound function reference; calling it runs undo.
 */
package `in`.evrivik.app.presentation.screens.algostudio

import androidx.compose.runtime.Composable

@Composable
internal fun UndoAction(vm: AlgoAuthoringViewModel) = vm::undo
