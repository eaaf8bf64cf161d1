package `in`.evrivik.app.presentation.screens.articleditor

import androidx.compose.runtime.Stable

@Stable
sealed interface RichBlock { val id: String }
