package `in`.evrivik.app.presentation.screens.community

import `in`.evrivik.app.data.models.FundTelegramBindResponse
import `in`.evrivik.app.presentation.screens.telegram.toPresentation
import kotlinx.coroutines.flow.update
import retrofit2.Response

/**
 * Shared plumbing for the Telegram calls. Every outcome clears the pending Telegram action.
 * A failed call or an unsuccessful response surfaces as `telegramError`; on success the
 * bindings from the response body replace `telegramBindings` (kept as they are when the
 * body carries none).
 */
internal suspend fun FundSettingsViewModel.runTelegram(call: suspend () -> Response<FundTelegramBindResponse>) {
    // Any exception thrown by call() lands in onFailure. A null exception message becomes "Network
    // error".
    runCatching { call() }
        .onSuccess { response ->
            when {
                response.isSuccessful -> {
                    // A null body or null bindings keeps the old list, but an empty list replaces
                    // it and clears every shown binding.
                    val bindings = response.body()?.bindings?.map { it.toPresentation() }
                    // Success leaves telegramError as it was; only the bindings and the pending
                    // action change.
                    _state.update { it.copy(telegramBindings = bindings ?: it.telegramBindings, telegramPendingAction = null) }
                }
                else -> _state.update { it.copy(telegramPendingAction = null, telegramError = serverMessage(response)) }
            }
        }
        .onFailure { e ->
            _state.update { it.copy(telegramPendingAction = null, telegramError = e.message ?: "Network error") }
        }
}
