package `in`.evrivik.app.presentation.screens.update

import `in`.evrivik.app.data.update.AppUpdateInfo
import java.io.File

/** UI state for the in-app update prompt. [progress] is 0f..1f while downloading. */
data class UpdateUiState(
    val phase: UpdatePhase = UpdatePhase.Idle,
    val showSheet: Boolean = false,
    val info: AppUpdateInfo? = null,
    val progress: Float = 0f,
    val error: String? = null,
    val apkFile: File? = null,
    /** True after install() was tapped but the install-unknown-sources permission is missing. */
    val needsInstallPermission: Boolean = false,
)
