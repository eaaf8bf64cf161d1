package `in`.evrivik.app.presentation.screens.ideas

// Forwards the analysis field's text to the view model
internal fun postIdeaAnalysisTextSetter(viewModel: PostIdeaViewModel): (String) -> Unit = viewModel::setAnalysisText
