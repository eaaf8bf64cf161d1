/*
 * Lists the stages of the in-app update flow held in UpdateUiState.
 */
package `in`.evrivik.app.presentation.screens.update

/**
 * The view model ignores a new check while Checking, Downloading or ReadyToInstall.
 */
enum class UpdatePhase { Idle, Checking, UpToDate, Available, Downloading, ReadyToInstall, Failed }
