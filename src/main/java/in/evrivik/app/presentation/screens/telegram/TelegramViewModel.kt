/*
 * Keeps the Telegram setup screen's state in one StateFlow and runs each user action against
 * TelegramRepository in viewModelScope. refresh loads bots and channels together and picks the
 * screen stage. Connect, add, verify and remove actions post a one-shot message and, on success,
 * reload through refresh. Busy flags and per-channel id sets block a repeat tap while a request
 * for the same target is still running. The UI reads the message from state and calls
 * consumeMessage once it has shown it.
 */
package `in`.evrivik.app.presentation.screens.telegram

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import `in`.evrivik.app.data.repository.TelegramRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class TelegramViewModel @Inject constructor(
    private val repository: TelegramRepository,
) : ViewModel() {

    /**
     * Every change goes through update, so coroutines that finish at the same time merge their
     * edits instead of overwriting each other.
     */
    private val _state = MutableStateFlow(TelegramUiState())
    val state: StateFlow<TelegramUiState> = _state.asStateFlow()

    init {
        // Loading starts as soon as the view model exists, so the first state the screen sees
        // moves straight to LOADING.
        refresh()
    }

    /**
     * Clearing isError along with the text keeps a later success message from being shown as an
     * error.
     */
    fun consumeMessage() = _state.update { it.copy(message = null, isError = false) }

    private fun notify(msg: String) = _state.update { it.copy(message = msg, isError = false) }
    private fun notifyError(msg: String) = _state.update { it.copy(message = msg, isError = true) }

    /** Load the user's bots + channels. Called on entry and after bots or channels change. */
    fun refresh() {
        // A stale load error goes now; a message that an action posts while this load runs stays.
        _state.update {
            // Only a message left by a failed load is treated as stale, so a message posted just
            // before refresh survives it.
            if (it.stage == TelegramStage.LOAD_FAILED) it.copy(stage = TelegramStage.LOADING, message = null, isError = false)
            else it.copy(stage = TelegramStage.LOADING)
        }
        viewModelScope.launch {
            // The two calls run one after the other, and channels load even when bots have already
            // failed.
            val botsResult = repository.listBots()
            val channelsResult = repository.listChannels()
            val bots = botsResult.getOrNull()
            val channels = channelsResult.getOrNull()
            // If either list fails, the whole load fails. The bots error is preferred. For
            // example, bots succeed and channels fail with "timeout", so the state becomes
            // LOAD_FAILED with "timeout".
            if (bots == null || channels == null) {
                val err = botsResult.exceptionOrNull()?.message
                    ?: channelsResult.exceptionOrNull()?.message
                    ?: "Couldn't load your Telegram setup"
                _state.update { it.copy(stage = TelegramStage.LOAD_FAILED, message = err, isError = true) }
                // The earlier bots and channels lists stay in state unchanged.
                return@launch
            }
            _state.update {
                // An empty bot list gives NO_BOT. An existing selection is kept even if that bot
                // is no longer listed, which is why removeBot clears it first.
                it.copy(
                    stage = if (bots.isEmpty()) TelegramStage.NO_BOT else TelegramStage.READY,
                    bots = bots.map { b -> b.toPresentation() },
                    channels = channels.map { c -> c.toPresentation() },
                    // keep an existing selection; else pick the first bot
                    selectedBotId = it.selectedBotId ?: bots.firstOrNull()?.id,
                )
            }
        }
    }

    // ─── Connect a bot ─────────────────────────────────────────────────────
    fun onTokenChange(value: String) = _state.update { it.copy(tokenInput = value) }

    fun connectBot() {
        // The trimmed token is both the one validated and the one sent.
        val token = _state.value.tokenInput.trim()
        if (token.isBlank()) { notifyError("Paste your bot token first."); return }
        // The token needs a colon with non-blank text on both sides of the first colon: "123:abc"
        // passes, while ":abc" and "123:" fail.
        if (!token.contains(':') || token.substringBefore(':').isBlank() || token.substringAfter(':').isBlank()) {
            notifyError("That doesn't look like a bot token. It has the form 123456789:AAE… — copy it from @BotFather.")
            return
        }
        // This check comes after validation, so bad input still gets its error while a connect is
        // running.
        if (_state.value.connectingBot) return
        _state.update { it.copy(connectingBot = true) }
        viewModelScope.launch {
            val result = repository.connectBot(token)
            // The busy flag is cleared before the result is handled, on success and on failure
            // alike.
            _state.update { it.copy(connectingBot = false) }
            result
                .onSuccess { connected ->
                    // The bot just connected becomes the selected one, which refresh then keeps.
                    _state.update { it.copy(tokenInput = "", selectedBotId = connected.id) }
                    // refresh only launches a load and returns, and the notify that follows sets
                    // the message after refresh has run its synchronous clear.
                    refresh()
                    notify("@${connected.bot_username ?: "your bot"} connected. Now add it to a channel as an Admin.")
                }
                .onFailure { notifyError(it.message ?: "Telegram rejected that token.") }
        }
    }

    fun removeBot(botId: String) {
        viewModelScope.launch {
            // No busy guard here, so each tap sends its own delete request.
            repository.deleteBot(botId)
                .onSuccess {
                    // Clearing the selection lets refresh choose the first remaining bot.
                    _state.update { it.copy(selectedBotId = null) }
                    refresh()
                    notify("Bot removed.")
                }
                .onFailure { notifyError(it.message ?: "Couldn't remove that bot.") }
        }
    }

    // ─── Link a channel ────────────────────────────────────────────────────
    fun onChannelChange(value: String) = _state.update { it.copy(channelInput = value) }
    fun selectBot(botId: String) = _state.update { it.copy(selectedBotId = botId) }

    fun addChannel() {
        val identifier = _state.value.channelInput.trim()
        // Without a selected bot the add stops before the identifier is checked.
        val botId = _state.value.selectedBot?.id ?: run { notifyError("Connect a bot first."); return }
        if (identifier.isBlank()) { notifyError("Enter the channel @username, its t.me link, or its numeric chat id."); return }
        // Placed after validation, like the guard in connectBot.
        if (_state.value.addingChannel) return
        _state.update { it.copy(addingChannel = true) }
        viewModelScope.launch {
            val result = repository.addChannel(botId, identifier)
            _state.update { it.copy(addingChannel = false) }
            result
                .onSuccess { added ->
                    _state.update { it.copy(channelInput = "") }
                    refresh()
                    notify("${added.channel_title ?: added.channel_username ?: "Channel"} linked.")
                }
                .onFailure { notifyError(it.message ?: "Telegram wouldn't accept that channel.") }
        }
    }

    // ─── Per-channel actions ───────────────────────────────────────────────
    fun verifyChannel(channelId: String) {
        // A set of ids lets different channels be checked in parallel while blocking a repeat for
        // the same channel.
        if (channelId in _state.value.verifyingChannelIds) return
        _state.update { it.copy(verifyingChannelIds = it.verifyingChannelIds + channelId) }
        viewModelScope.launch {
            val result = repository.verifyChannel(channelId)
            // The id is removed before the result is handled, so a failure also frees the channel.
            _state.update { it.copy(verifyingChannelIds = it.verifyingChannelIds - channelId) }
            result
                .onSuccess { v ->
                    if (v.verified == true) notify("Bot still has post rights in this channel.")
                    else notifyError(v.reason ?: "The bot can no longer post in this channel.")
                    // The lists reload after either verdict. The message was already set, and
                    // refresh keeps it unless the stage is LOAD_FAILED at that moment.
                    refresh()
                }
                .onFailure { notifyError(it.message ?: "Couldn't re-check this channel.") }
        }
    }

    fun testPing(channelId: String) {
        if (channelId in _state.value.pingingChannelIds) return
        _state.update { it.copy(pingingChannelIds = it.pingingChannelIds + channelId) }
        viewModelScope.launch {
            val result = repository.testPing(channelId)
            _state.update { it.copy(pingingChannelIds = it.pingingChannelIds - channelId) }
            result
                .onSuccess { r ->
                    notify(if (r.message_id != null) "Message delivered to your channel ✓" else "Telegram accepted the message.")
                }
                .onFailure { notifyError(it.message ?: "Telegram refused to send the test message.") }
        }
    }

    fun setChannelSync(channelId: String, enabled: Boolean) {
        if (channelId in _state.value.togglingChannelIds) return
        _state.update { it.copy(togglingChannelIds = it.togglingChannelIds + channelId) }
        viewModelScope.launch {
            // The returned value, not the requested one, becomes the channel's sync flag.
            val result = repository.toggleSync(channelId, enabled)
            _state.update { it.copy(togglingChannelIds = it.togglingChannelIds - channelId) }
            // Only the matching channel is patched in place, and no refresh follows.
            result
                .onSuccess { now ->
                    _state.update { s ->
                        s.copy(
                            channels = s.channels.map { c ->
                                if (c.id == channelId) c.copy(isSynced = now) else c
                            },
                        )
                    }
                }
                .onFailure { notifyError(it.message ?: "Couldn't change sync for this channel.") }
        }
    }

    fun removeChannel(channelId: String) {
        if (channelId in _state.value.removingChannelIds) return
        _state.update { it.copy(removingChannelIds = it.removingChannelIds + channelId) }
        viewModelScope.launch {
            val result = repository.deleteChannel(channelId)
            _state.update { it.copy(removingChannelIds = it.removingChannelIds - channelId) }
            result
                .onSuccess { refresh(); notify("Channel unlinked.") }
                .onFailure { notifyError(it.message ?: "Couldn't remove that channel.") }
        }
    }
}
