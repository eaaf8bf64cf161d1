package `in`.evrivik.app.presentation.screens.ideas

// Forwards the quantity field's text to the view model
internal fun postIdeaQtySetter(viewModel: PostIdeaViewModel): (String) -> Unit = viewModel::setQty
