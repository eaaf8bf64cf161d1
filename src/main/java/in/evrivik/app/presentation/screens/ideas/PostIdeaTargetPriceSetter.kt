package `in`.evrivik.app.presentation.screens.ideas

// Forwards the target price field's text to the view model
internal fun postIdeaTargetPriceSetter(viewModel: PostIdeaViewModel): (String) -> Unit = viewModel::setTargetPrice
