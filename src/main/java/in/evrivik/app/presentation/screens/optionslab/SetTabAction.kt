package `in`.evrivik.app.presentation.screens.optionslab

/**
 * Passes the page index through unchanged as a plain (Int) -> Unit callback.
 */
private fun setTabAction(viewModel: OptionsLabViewModel): (Int) -> Unit = { page -> viewModel.setTab(page) }
