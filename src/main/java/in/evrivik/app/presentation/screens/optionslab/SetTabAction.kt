/*
 * Wraps the view model's tab setter as a plain page-index callback.
 */
package `in`.evrivik.app.presentation.screens.optionslab

internal fun setTabAction(viewModel: OptionsLabViewModel): (Int) -> Unit = { page -> viewModel.setTab(page) }
