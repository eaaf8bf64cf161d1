/*
 * Sealed set of publish states: three fixed stages plus an error carrying a message.
 */
package `in`.evrivik.app.presentation.screens.articleditor

sealed class PublishState {
    object Idle : PublishState()
    object Uploading : PublishState()
    object Publishing : PublishState()
    data class Error(val message: String) : PublishState()
}
