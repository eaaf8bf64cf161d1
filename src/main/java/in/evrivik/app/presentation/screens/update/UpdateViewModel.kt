package `in`.evrivik.app.presentation.screens.update

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import `in`.evrivik.app.data.update.ApkDownloader
import `in`.evrivik.app.data.update.ApkInstaller
import `in`.evrivik.app.data.update.AppUpdateRepository
import `in`.evrivik.app.data.update.UpdateCheckResult
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Drives the in-app APK update flow:
 * check → (snooze / up-to-date / no-prompt) → available → download (streamed progress) →
 * install (install-unknown-sources handshake via system Settings + resume).
 */
@HiltViewModel
class UpdateViewModel @Inject constructor(
    private val repository: AppUpdateRepository,
    private val downloader: ApkDownloader,
    private val installer: ApkInstaller,
) : ViewModel() {

    private val _uiState = MutableStateFlow(UpdateUiState())
    val uiState: StateFlow<UpdateUiState> = _uiState.asStateFlow()

    private var downloadJob: Job? = null

    /** @param manual true => the user asked directly. */
    fun check(manual: Boolean) {
        val current = _uiState.value.phase
        // A check in these phases would replace the sheet state, and an Available result would
        // drop the downloaded apkFile.
        if (current == UpdatePhase.Checking || current == UpdatePhase.Downloading ||
            current == UpdatePhase.ReadyToInstall
        ) {
            return
        }
        viewModelScope.launch {
            // Auto-checks keep the sheet hidden while checking; only an Available result shows it.
            _uiState.update { it.copy(phase = UpdatePhase.Checking, error = null, needsInstallPermission = false, showSheet = manual) }
            try {
                when (val result = repository.check(manual)) {
                    is UpdateCheckResult.Available -> _uiState.update {
                        it.copy(
                            phase = UpdatePhase.Available,
                            info = result.info,
                            showSheet = true,
                            progress = 0f,
                            apkFile = null,
                        )
                    }
                    UpdateCheckResult.UpToDate -> _uiState.update {
                        it.copy(phase = UpdatePhase.UpToDate, showSheet = manual, info = null)
                    }
                    // Suppressed covers snoozed or no-prompt results, so the sheet stays closed
                    // and info is cleared.
                    UpdateCheckResult.Suppressed -> _uiState.update {
                        it.copy(phase = UpdatePhase.Idle, showSheet = false, info = null)
                    }
                }
            } catch (e: Exception) {
                // Auto-checks fail silently; manual checks surface the failure so the user can retry.
                _uiState.update {
                    it.copy(
                        phase = if (manual) UpdatePhase.Failed else UpdatePhase.Idle,
                        error = if (manual) "Couldn't check for updates. Check your connection and try again." else null,
                        showSheet = manual,
                    )
                }
            }
        }
    }

    fun download() {
        val info = _uiState.value.info ?: return
        // Guards against a second job: the earlier downloadJob reference would be lost, and
        // dismiss could no longer cancel it.
        if (_uiState.value.phase == UpdatePhase.Downloading) return
        downloadJob = viewModelScope.launch {
            _uiState.update { it.copy(phase = UpdatePhase.Downloading, progress = 0f, error = null) }
            try {
                val apk = downloader.download(info) { fraction ->
                    _uiState.update { it.copy(progress = fraction) }
                }
                _uiState.update { it.copy(phase = UpdatePhase.ReadyToInstall, progress = 1f, apkFile = apk) }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // Falling back to Available keeps info, so the user can retry the download from
                // the same prompt.
                _uiState.update {
                    it.copy(
                        phase = UpdatePhase.Available,
                        progress = 0f,
                        error = e.message ?: "The download failed. Please try again.",
                    )
                }
            }
        }
    }

    /**
     * Launches the installer for the downloaded APK. If install-unknown-sources isn't granted,
     * opens the system Settings page instead and sets [UpdateUiState.needsInstallPermission];
     * a resume re-checks it via [refreshInstallPermission].
     */
    fun install() {
        val apk = _uiState.value.apkFile ?: return
        if (!installer.canInstall()) {
            // Set before opening Settings so refreshInstallPermission on resume can clear it once
            // granted. A failure to open Settings is ignored.
            _uiState.update { it.copy(needsInstallPermission = true) }
            runCatching { installer.openInstallPermissionSettings() }
            return
        }
        try {
            installer.install(apk)
            _uiState.update { it.copy(error = null, needsInstallPermission = false) }
        } catch (e: Throwable) {
            // The phase stays ReadyToInstall with apkFile kept, so install can be retried.
            _uiState.update { it.copy(error = "Android could not open the installer. Please try again.") }
        }
    }

    /** Call on activity resume: clears the "needs permission" banner once the grant lands. */
    fun refreshInstallPermission() {
        if (_uiState.value.needsInstallPermission && installer.canInstall()) {
            _uiState.update { it.copy(needsInstallPermission = false) }
        }
    }

    /** Close/cancel: hides the bottom sheet and cancels any in-flight download. */
    fun dismiss() {
        // Cancelling first stops late progress updates from overwriting the reset state below.
        downloadJob?.cancel()
        downloadJob = null
        val current = _uiState.value
        // Only a decline from the "Update available" prompt snoozes nagging; dismissing a
        // download-failed error or the up-to-date message must not mute future auto-checks.
        if (current.phase == UpdatePhase.Available && current.error == null) {
            current.info?.let { repository.snooze(it) }
        }
        // Back to defaults. Idle lets the next check run, and info and apkFile are dropped.
        _uiState.value = UpdateUiState()
    }
}
