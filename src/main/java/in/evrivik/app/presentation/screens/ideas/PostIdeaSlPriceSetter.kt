package `in`.evrivik.app.presentation.screens.ideas

// Forwards the stop-loss price field's text to the view model
internal fun postIdeaSlPriceSetter(viewModel: PostIdeaViewModel): (String) -> Unit = viewModel::setSlPrice
