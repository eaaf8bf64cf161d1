package `in`.evrivik.app.data.update

/** Outcome of one update check. */
sealed class UpdateCheckResult {
    /** A newer release than the installed one. */
    data class Available(val info: AppUpdateInfo) : UpdateCheckResult()

    object UpToDate : UpdateCheckResult()

    /** A newer release the user declined recently; an automatic check does not prompt for it. */
    object Suppressed : UpdateCheckResult()
}
