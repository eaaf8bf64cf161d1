package `in`.evrivik.app.presentation.screens.community

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import `in`.evrivik.app.data.api.FundService
import `in`.evrivik.app.data.api.TelegramApiService
import `in`.evrivik.app.data.models.AutoBroadcastSettings
import `in`.evrivik.app.data.models.FundTelegramBindResponse
import `in`.evrivik.app.data.repository.CommunityCatalog
import `in`.evrivik.app.data.repository.CommunityRepository
import `in`.evrivik.app.domain.auth.AuthManager
import `in`.evrivik.app.domain.fund.DeskChatMode
import `in`.evrivik.app.domain.fund.isDeskAdmin
import `in`.evrivik.app.presentation.screens.telegram.FundTelegramBinding
import `in`.evrivik.app.presentation.screens.telegram.FundTelegramSwitch
import `in`.evrivik.app.presentation.screens.telegram.TelegramChannel
import `in`.evrivik.app.presentation.screens.telegram.toPresentation
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.json.JSONObject
import retrofit2.Response

/**
 * Settings of one desk: the chat mode, the editable desk settings (saved as
 * one batch), the auto-broadcast schedule and the desk's Telegram channel
 * bindings. Changes are made only by the owner.
 */
@HiltViewModel
class FundSettingsViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val repository: CommunityRepository,
    private val fundService: FundService,
    private val telegramApi: TelegramApiService,
    private val authManager: AuthManager,
) : ViewModel() {

    /**
     * A missing argument becomes "". load() then reports an error, while the Telegram and
     * broadcast loads return without a request.
     */
    private val fundId: String = savedStateHandle.get<String>("fundId").orEmpty()

    data class UiState(
        val fundId: String = "",
        val fundName: String = "",
        val fundStatus: String = "",
        val followersCount: Int = 0,
        val isOwner: Boolean = false,
        /** Chat mode wire code, taken from the desk summary; changed by [setChatMode]. */
        val chatMode: String = "PUBLIC",
        // ── Editable desk settings ─
        val deskName: String = "",
        val emoji: String = "",
        val riskLevel: String = "MEDIUM",
        val slPolicy: String? = null,
        val maxOpenTrades: Int? = null,
        val dailyIdeasLimit: Int? = null,
        val customWarning: String? = null,
        val whoShouldNotFollow: String? = null,
        /** null until the desk summary provides a value. */
        val isPrivate: Boolean? = null,
        /** true once the desk is LIVE, PAUSED or CLOSED. */
        val isLockedAfterLive: Boolean = false,
        /** true once a desk control changed since the last load/save. */
        val isDirty: Boolean = false,
        val isLoading: Boolean = true,
        val isSaving: Boolean = false,
        val loadError: String? = null,
        val saveError: String? = null,
        // ── Telegram binding (owner-only, server-persisted) ──────
        /** Desk↔channel bindings with their switches. */
        val telegramBindings: List<FundTelegramBinding> = emptyList(),
        /** The user's Telegram channels. */
        val telegramChannels: List<TelegramChannel> = emptyList(),
        val isTelegramLoading: Boolean = false,
        /** true once the first telegram load finished. */
        val isTelegramLoaded: Boolean = false,
        /** Key of the one in-flight telegram mutation ("bind:<chId>" |
         *  "switch:<chId>:<field>" | "unbind:<chId>"). */
        val telegramBusy: String? = null,
        val telegramError: String? = null,
        // ── Auto-broadcast schedule ──────
        /** The schedule as last loaded or saved. */
        val broadcastSchedule: AutoBroadcastSettings? = null,
        /** The schedule as currently edited. */
        val broadcastDraft: AutoBroadcastSettings? = null,
        val isBroadcastLoading: Boolean = false,
        val isBroadcastSaving: Boolean = false,
        val broadcastLoadError: String? = null,
        val broadcastSaveError: String? = null,
    ) {
        // This stays false until a schedule has loaded. After that, any field of the draft that
        // differs from the last loaded or saved schedule makes it true.
        val isBroadcastDirty: Boolean
            get() = broadcastSchedule != null && broadcastDraft != null && broadcastDraft != broadcastSchedule
    }

    private val _state = MutableStateFlow(UiState(fundId = fundId))
    val state: StateFlow<UiState> = _state.asStateFlow()

    // The last-loaded server values — diffed against the live fields on save.
    private data class LoadedSnapshot(
        val chatMode: String = "PUBLIC",
        val riskLevel: String = "MEDIUM",
        val slPolicy: String? = null,
        val maxOpenTrades: Int? = null,
        val dailyIdeasLimit: Int? = null,
        /** null until a load confirms the desk's isPrivate. */
        val isPrivate: Boolean? = null,
        val customWarning: String? = null,
        val whoShouldNotFollow: String? = null,
    )

    private var loaded = LoadedSnapshot()

    init {
        load()
        loadTelegram()
        loadBroadcast()
    }

    fun load() {
        if (fundId.isBlank()) {
            _state.update { it.copy(isLoading = false, loadError = "No desk specified") }
            return
        }
        _state.update { it.copy(isLoading = true, loadError = null) }
        viewModelScope.launch {
            repository.getFundSummary(fundId)
                .onSuccess { d ->
                    val name = d.fundName.ifBlank { _state.value.fundName }
                    // A blank risk level falls back to MEDIUM, and the value is uppercased to
                    // match setRiskLevel. Without this, "medium" from the server would count as a
                    // change from "MEDIUM".
                    val risk = d.riskLevel.ifBlank { "MEDIUM" }.uppercase()
                    val sl = d.slPolicy?.uppercase()
                    // The status is compared ignoring case. Any of these three statuses locks the
                    // desk.
                    val locked = d.fundStatus.equals("LIVE", true) ||
                        d.fundStatus.equals("PAUSED", true) ||
                        d.fundStatus.equals("CLOSED", true)
                    // The snapshot holds the same normalized values as the state (risk and SL
                    // uppercased, chat mode parsed). An untouched field therefore compares equal
                    // on save and is never resent.
                    loaded = LoadedSnapshot(
                        chatMode = DeskChatMode.parse(d.chatMode),
                        riskLevel = risk, slPolicy = sl,
                        maxOpenTrades = d.maxOpenTrades, dailyIdeasLimit = d.dailyIdeasLimit,
                        isPrivate = d.isPrivate,
                        customWarning = d.customWarning, whoShouldNotFollow = d.whoShouldNotFollow,
                    )
                    // Ownership is worked out again on every load from the user signed in at that
                    // moment. With no user, null is passed as the id.
                    _state.update {
                        it.copy(
                            fundName = name,
                            fundStatus = d.fundStatus,
                            followersCount = d.followersCount,
                            isOwner = isDeskAdmin(
                                d, authManager.currentUser.value?.id,
                                CommunityCatalog.getKnownFundChannel(d.fundId).expertId,
                            ),
                            chatMode = DeskChatMode.parse(d.chatMode),
                            deskName = d.fundName,
                            emoji = d.emoji,
                            riskLevel = risk,
                            slPolicy = sl,
                            maxOpenTrades = d.maxOpenTrades,
                            dailyIdeasLimit = d.dailyIdeasLimit,
                            customWarning = d.customWarning,
                            whoShouldNotFollow = d.whoShouldNotFollow,
                            isPrivate = d.isPrivate,
                            isLockedAfterLive = locked,
                            isLoading = false,
                            loadError = null,
                            isDirty = false,
                        )
                    }
                }
                .onFailure { e ->
                    _state.update {
                        it.copy(
                            isLoading = false,
                            loadError = e.message ?: "Couldn't load this desk",
                        )
                    }
                }
        }
    }

    /**
     * Changes the chat mode right away (not through [save]) and reverts it
     * if the request fails. Owner-only.
     */
    fun setChatMode(mode: String) {
        val s = _state.value
        // isSaving is shared with save(), so a chat mode change and a batch save never run
        // together.
        if (!s.isOwner || s.isSaving) return
        val parsed = DeskChatMode.parse(mode)
        // Choosing the mode already shown sends no request.
        if (parsed == s.chatMode) return
        val previous = s.chatMode
        // The new mode is applied before the request, and previous is kept so a failure can
        // restore it.
        _state.update { it.copy(chatMode = parsed, isSaving = true, saveError = null) }
        viewModelScope.launch {
            runCatching { fundService.updateFund(s.fundId, mapOf("chatMode" to parsed)) }
                .onSuccess { res ->
                    if (res.isSuccessful) {
                        _state.update { it.copy(isSaving = false) }
                    } else {
                        _state.update {
                            it.copy(chatMode = previous, isSaving = false, saveError = serverMessage(res))
                        }
                    }
                }
                .onFailure { e ->
                    _state.update {
                        it.copy(
                            chatMode = previous,
                            isSaving = false,
                            saveError = e.message ?: "Couldn't change the chat setting",
                        )
                    }
                }
        }
    }

    // ── Editable settings (sent as one batch by save) ──────

    fun setRiskLevel(v: String) = _state.update { it.copy(riskLevel = v.uppercase(), isDirty = true) }
    /**
     * Uppercased to match the normalization applied on load.
     */
    fun setSlPolicy(v: String) = _state.update { it.copy(slPolicy = v.uppercase(), isDirty = true) }
    /** Saved by the same batch [save]. */
    fun setPrivate(v: Boolean) = _state.update { it.copy(isPrivate = v, isDirty = true) }
    fun setCustomWarning(v: String) = _state.update { it.copy(customWarning = v, isDirty = true) }
    fun setWhoShouldNotFollow(v: String) = _state.update { it.copy(whoShouldNotFollow = v, isDirty = true) }

    fun bumpMaxOpenTrades(delta: Int) = _state.update {
        // Nothing happens until a value has loaded; a null count stays null. The result is clamped
        // to 1..200, so 199 + 5 gives 200 and 1 − 3 gives 1.
        it.maxOpenTrades?.let { c -> it.copy(maxOpenTrades = (c + delta).coerceIn(1, 200), isDirty = true) } ?: it
    }

    fun bumpDailyIdeasLimit(delta: Int) = _state.update {
        // Same as maxOpenTrades, but clamped to 1..100; for example, 98 + 5 gives 100.
        it.dailyIdeasLimit?.let { c -> it.copy(dailyIdeasLimit = (c + delta).coerceIn(1, 100), isDirty = true) } ?: it
    }

    /** Save — PATCH only the fields that moved off the loaded server values. */
    fun save() {
        val s = _state.value
        // Non-owners, a save already running, and an unchanged form all return without a request.
        if (!s.isOwner || s.isSaving || !s.isDirty) return
        val body = mutableMapOf<String, Any?>()
        // Only fields that differ from the loaded snapshot go into the PATCH. A field edited and
        // then set back is not sent; for example, riskLevel MEDIUM → HIGH → MEDIUM adds nothing.
        if (s.chatMode != loaded.chatMode) body["chatMode"] = s.chatMode
        if (s.riskLevel != loaded.riskLevel) body["riskLevel"] = s.riskLevel
        if (s.slPolicy != loaded.slPolicy) body["slPolicy"] = s.slPolicy
        if (s.maxOpenTrades != loaded.maxOpenTrades) body["maxOpenTrades"] = s.maxOpenTrades
        if (s.dailyIdeasLimit != loaded.dailyIdeasLimit) body["dailyIdeasLimit"] = s.dailyIdeasLimit
        if (s.isPrivate != loaded.isPrivate) body["isPrivate"] = s.isPrivate
        if (s.customWarning != loaded.customWarning) body["customWarning"] = s.customWarning
        if (s.whoShouldNotFollow != loaded.whoShouldNotFollow) body["whoShouldNotFollow"] = s.whoShouldNotFollow
        // Every edited field was back at its loaded value. The flag is cleared without a request.
        if (body.isEmpty()) { _state.update { it.copy(isDirty = false) }; return }
        _state.update { it.copy(isSaving = true, saveError = null) }
        viewModelScope.launch {
            // The body was built from the state read at call time. Later edits are not part of
            // this request.
            // A null value clears the field; FundService types its body without nulls.
            runCatching { fundService.updateFund(s.fundId, body as Map<String, Any>) }
                .onSuccess { res ->
                    if (res.isSuccessful) {
                        // The snapshot takes the values that were sent (from s), not the current
                        // state. A field edited while the request was in flight therefore still
                        // differs from loaded and is diffed again on the next save.
                        loaded = loaded.copy(
                            chatMode = s.chatMode,
                            riskLevel = s.riskLevel, slPolicy = s.slPolicy,
                            maxOpenTrades = s.maxOpenTrades, dailyIdeasLimit = s.dailyIdeasLimit,
                            isPrivate = s.isPrivate,
                            customWarning = s.customWarning, whoShouldNotFollow = s.whoShouldNotFollow,
                        )
                        // Both dirty and saving are cleared only after a 2xx reply; dirty stays set
                        // if a field was edited in flight. A failed save keeps the form dirty so it
                        // can be retried.
                        _state.update {
                            it.copy(
                                isSaving = false,
                                isDirty = it.riskLevel != s.riskLevel || it.slPolicy != s.slPolicy ||
                                    it.maxOpenTrades != s.maxOpenTrades || it.dailyIdeasLimit != s.dailyIdeasLimit ||
                                    it.isPrivate != s.isPrivate || it.customWarning != s.customWarning ||
                                    it.whoShouldNotFollow != s.whoShouldNotFollow,
                            )
                        }
                    } else {
                        // The raw error body is shown as is. If it is absent or reading it throws,
                        // the message falls back to the HTTP code, e.g. "Save failed (HTTP 500)".
                        val msg = runCatching { res.errorBody()?.string() }.getOrNull()
                            ?: "Save failed (HTTP ${res.code()})"
                        _state.update { it.copy(isSaving = false, saveError = msg) }
                    }
                }
                .onFailure { e ->
                    _state.update { it.copy(isSaving = false, saveError = e.message ?: "Network error") }
                }
        }
    }

    fun dismissSaveError() = _state.update { it.copy(saveError = null) }

    // ── Auto-broadcast schedule (edited as a draft, saved by saveBroadcast) ─────────

    fun loadBroadcast() {
        if (fundId.isBlank()) return
        _state.update { it.copy(isBroadcastLoading = true, broadcastLoadError = null) }
        viewModelScope.launch {
            repository.getAutoBroadcast(fundId)
                .onSuccess { settings ->
                    _state.update {
                        // Schedule and draft start equal, so a fresh load is never dirty.
                        it.copy(
                            broadcastSchedule = settings,
                            broadcastDraft = settings,
                            isBroadcastLoading = false,
                            broadcastLoadError = null,
                        )
                    }
                }
                .onFailure { e ->
                    _state.update {
                        it.copy(
                            isBroadcastLoading = false,
                            broadcastLoadError = e.message ?: "Couldn't load the broadcast schedule",
                        )
                    }
                }
        }
    }

    fun setBroadcastFiiEnabled(enabled: Boolean) = updateBroadcastDraft { it.copy(fiiEnabled = enabled) }

    /** Ignores times that don't match [BROADCAST_TIME_PATTERN]. */
    fun setBroadcastFiiTime(time: String) {
        // A time that doesn't match the pattern leaves the draft and any save error untouched.
        if (!BROADCAST_TIME_PATTERN.matches(time)) return
        updateBroadcastDraft { it.copy(fiiTime = time) }
    }

    fun setBroadcastMoversEnabled(enabled: Boolean) = updateBroadcastDraft { it.copy(moversEnabled = enabled) }

    /** Ignores intervals outside [BROADCAST_MOVER_INTERVALS]. */
    fun setBroadcastMoversInterval(minutes: Int) {
        // An interval outside the allowed set is ignored and no error is shown.
        if (minutes !in BROADCAST_MOVER_INTERVALS) return
        updateBroadcastDraft { it.copy(everyMinutes = minutes) }
    }

    /** Applies [transform] to the draft (if loaded) and clears the last save error. */
    private fun updateBroadcastDraft(transform: (AutoBroadcastSettings) -> AutoBroadcastSettings) =
        _state.update { s ->
            s.broadcastDraft?.let { d -> s.copy(broadcastDraft = transform(d), broadcastSaveError = null) } ?: s
        }

    fun saveBroadcast() {
        val s = _state.value
        // Nothing can be saved before a schedule has loaded.
        val draft = s.broadcastDraft ?: return
        if (!s.isOwner || s.isBroadcastSaving || !s.isBroadcastDirty) return
        _state.update { it.copy(isBroadcastSaving = true, broadcastSaveError = null) }
        viewModelScope.launch {
            repository.saveAutoBroadcast(fundId, draft)
                .onSuccess { saved ->
                    _state.update {
                        // The schedule returned by the server replaces both the schedule and the
                        // draft, so the draft is clean again after a save.
                        it.copy(
                            broadcastSchedule = saved,
                            broadcastDraft = saved,
                            isBroadcastSaving = false,
                            broadcastSaveError = null,
                        )
                    }
                }
                .onFailure { e ->
                    _state.update {
                        it.copy(
                            isBroadcastSaving = false,
                            broadcastSaveError = e.message ?: "Could not save the broadcast schedule.",
                        )
                    }
                }
        }
    }

    fun dismissBroadcastSaveError() = _state.update { it.copy(broadcastSaveError = null) }

    // ── Telegram binding ─────────
    // Bindings + switches only change through the server endpoints and are
    // read back here after every mutation.

    /** Load the desk's current bindings + the user's channels.
     *  Each read fails independently — a failed bindings read never hides
     *  the channel list (or vice versa). */
    fun loadTelegram() = loadTelegram(null)

    /** [kept] is the message left shown when the bindings read succeeds. */
    private fun loadTelegram(kept: String?) {
        if (fundId.isBlank()) return
        _state.update { it.copy(isTelegramLoading = true, telegramError = kept) }
        viewModelScope.launch {
            // Each read is caught on its own. A failed or non-2xx read yields null, and the
            // previous list is kept below.
            val b = runCatching { fundService.getFundTelegramBindings(fundId) }
                .getOrNull()?.takeIf { it.isSuccessful }?.body()?.bindings
                ?.map { it.toPresentation() }
            val c = runCatching { telegramApi.listChannels() }
                .getOrNull()?.takeIf { it.isSuccessful }?.body()?.channels
                ?.map { it.toPresentation() }
            _state.update {
                it.copy(
                    telegramBindings = b ?: it.telegramBindings,
                    telegramChannels = c ?: it.telegramChannels,
                    isTelegramLoading = false,
                    isTelegramLoaded = true,
                    telegramError = when {
                        // A read error is shown only when the bindings read failed. A failed channel
                        // read alone keeps the old channel list and shows no read error.
                        b == null && c == null -> "Couldn't load Telegram channels"
                        b == null -> "Couldn't load this desk's Telegram channels"
                        else -> kept
                    },
                )
            }
        }
    }

    /** Binds a channel to the desk. */
    fun bindTelegramChannel(channelId: String) = runTelegram("bind:$channelId") {
        fundService.bindFundTelegramChannel(fundId, mapOf("channel_id" to channelId))
    }

    /** Flips one switch — the body is `{ channel_id, <field>: bool }`. */
    fun setTelegramSwitch(channelId: String, which: FundTelegramSwitch, value: Boolean) = runTelegram(
        "switch:$channelId:${which.wireKey}",
    ) {
        fundService.updateFundTelegramSwitches(
            fundId,
            mapOf("channel_id" to channelId, which.wireKey to value),
        )
    }

    /** Detaches a channel from the desk. */
    fun unbindTelegramChannel(channelId: String) = runTelegram("unbind:$channelId") {
        fundService.unbindFundTelegramChannel(fundId, channelId)
    }

    /** Runs one owner-only Telegram mutation at a time; [key] marks it as
     *  busy until it finishes. */
    private fun runTelegram(
        key: String,
        call: suspend () -> Response<FundTelegramBindResponse>,
    ) {
        // Non-owners are ignored, and only one mutation runs at a time. A second tap while
        // telegramBusy is set is dropped, not queued.
        if (!_state.value.isOwner || _state.value.telegramBusy != null) return
        _state.update { it.copy(telegramBusy = key, telegramError = null) }
        viewModelScope.launch {
            var shown: String? = null
            runCatching { call() }
                .onSuccess { res ->
                    // A failed call shows the server's message; a successful
                    // one may still carry a warning.
                    shown = when {
                        !res.isSuccessful -> serverMessage(res)
                        else -> res.body()?.warning
                            ?.takeIf { it.isNotBlank() }
                    }
                    _state.update { it.copy(telegramBusy = null, telegramError = shown) }
                }
                .onFailure { e ->
                    shown = e.message ?: "Network error"
                    _state.update {
                        it.copy(telegramBusy = null, telegramError = shown)
                    }
                }
            // The lists are reloaded after every outcome, success, HTTP failure or exception, so
            // the bindings shown come from the server.
            loadTelegram(shown)
        }
    }

    /** The server's message (`{ error }`) or "Request failed (HTTP n)". */
    private fun serverMessage(res: Response<*>): String =
        runCatching { res.errorBody()?.string() }.getOrNull()
            ?.takeIf { it.isNotBlank() }
            ?.let { raw -> runCatching { JSONObject(raw).optString("error").takeIf(String::isNotBlank) }.getOrNull() }
            ?: "Request failed (HTTP ${res.code()})"

    fun dismissTelegramError() = _state.update { it.copy(telegramError = null) }
}
