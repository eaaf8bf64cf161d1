/*
 * Holds the state of one desk's chat and drives every action on it. Construction starts the first
 * load, the mention list, the blocked-user stream and a socket subscription. Every change goes
 * through _state.update on one immutable UiState, with the newest message first: socket and sent
 * messages are prepended and older pages appended, and each merge is deduplicated by id. Text
 * sends add a local echo at once, which can fail and be retried. Other sends add the server's copy
 * only on success. Results the screen should announce go out once through events, and leaving the
 * desk's socket room happens in onCleared.
 */
package `in`.evrivik.app.presentation.screens.community

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import `in`.evrivik.app.data.api.IdeaService
import `in`.evrivik.app.data.api.MarketService
import `in`.evrivik.app.data.api.StockService
import `in`.evrivik.app.data.models.FeedMessage
import `in`.evrivik.app.data.models.MessageReaction
import `in`.evrivik.app.data.models.OpenPosition
import `in`.evrivik.app.data.models.ScanDefinition
import `in`.evrivik.app.data.models.StockOption
import `in`.evrivik.app.data.repository.CommunityCatalog
import `in`.evrivik.app.data.repository.CommunityRepository
import `in`.evrivik.app.data.repository.InstrumentDirectory
import `in`.evrivik.app.data.repository.ModerationRepository
import `in`.evrivik.app.data.repository.ScreenerRepository
import `in`.evrivik.app.data.socket.SocketManager
import `in`.evrivik.app.domain.fund.isDeskAdmin
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** The state of one desk's chat feed. */
typealias ChatFeedUiState = ChatFeedViewModel.UiState

/**
 * One desk's chat: the feed (paged, live over the socket, with the demo messages of
 * [CommunityCatalog] when it can't load), sending text with a reply quote, images, polls and
 * market cards, reactions, votes, threads, studies, reports and blocks, and the desk watchlist.
 */
@HiltViewModel
class ChatFeedViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    internal val repository: CommunityRepository,
    private val socketManager: SocketManager,
    private val instrumentDirectory: InstrumentDirectory,
    private val marketService: MarketService,
    private val ideaService: IdeaService,
    private val stockService: StockService,
    private val moderationRepository: ModerationRepository,
    private val screenerRepository: ScreenerRepository,
) : ViewModel() {

    /** The desk's id or handle, as the route gave it. */
    internal val fundId: String = savedStateHandle.get<String>("fundId").orEmpty()

    /** A symbol of the desk watchlist with its last quote. */
    data class DeskScrip(
        val symbol: String,
        val name: String = "",
        val ltp: Double? = null,
        val changePct: Double? = null,
    )

    /** A one-shot message; with [actionMessageId] it offers to retry sending that message. */
    data class ChatEvent(val message: String, val actionMessageId: String? = null)

    /**
     * One immutable snapshot of the screen. Fields are replaced through copy inside _state.update,
     * and messages run newest first. isLoading starts true, so the first frame shows loading
     * before load() runs.
     */
    data class UiState(
        val messages: List<FeedMessage> = emptyList(),
        val isLoading: Boolean = true,
        val isLoadingMore: Boolean = false,
        val hasMore: Boolean = false,
        val cursor: String? = null,
        val error: String? = null,
        val isSending: Boolean = false,
        val isUploadingImage: Boolean = false,
        val fundName: String = "",
        val expertName: String = "",
        val isOwner: Boolean = false,
        val chatMode: String = "PUBLIC",
        val currentUserId: String = "",
        val currentUserName: String = "",
        val currentUserHandle: String = "",
        val activePositions: List<OpenPosition> = emptyList(),
        val activeTrades: Int = 0,
        val totalReturnPct: Double = 0.0,
        val isPositivePnl: Boolean = true,
        val replyToMessage: FeedMessage? = null,
        /** Ideas the user tracks, and those whose tracking request is in flight. */
        val mirroredIdeaIds: Set<String> = emptySet(),
        val mirroringIdeaIds: Set<String> = emptySet(),
        val blockedUserIds: Set<String> = emptySet(),
        val threadParent: FeedMessage? = null,
        val threadReplies: List<FeedMessage> = emptyList(),
        val threadCursor: String? = null,
        val isThreadLoading: Boolean = false,
        val isThreadSending: Boolean = false,
        val threadError: String? = null,
        val scans: List<ScanDefinition> = emptyList(),
        val scansLoading: Boolean = false,
        val sendingMarketCardKind: String? = null,
        val marketCardError: String? = null,
        val deskWatchlist: List<DeskScrip> = emptyList(),
        val watchlistResults: List<DeskScrip> = emptyList(),
    )

    /**
     * The name is seeded from the catalog, so the title shows before the summary arrives; load()
     * keeps it when the summary name is blank.
     */
    internal val _state = MutableStateFlow(UiState(fundName = CommunityCatalog.getKnownFundChannel(fundId).name))
    val state: StateFlow<UiState> = _state.asStateFlow()

    /**
     * No replay. Events emitted while nobody collects are lost, and with a slow collector up to 8
     * wait in the buffer while tryEmit drops any beyond that.
     */
    private val _events = MutableSharedFlow<ChatEvent>(extraBufferCapacity = 8)
    val events: SharedFlow<ChatEvent> = _events.asSharedFlow()

    /** The pinned messages of the feed. */
    val pinnedMessages: Flow<List<FeedMessage>> = PinnedMessagesFlow(state)

    /**
     * Filled once at start, or left empty if the directory load throws. searchWatchlist reuses it
     * as a cache.
     */
    private val _mentionStocks = MutableStateFlow<List<StockOption>>(emptyList())
    /** The instruments that can be mentioned with `@` in the composer. */
    val mentionStocks: StateFlow<List<StockOption>> = _mentionStocks.asStateFlow()

    /**
     * Increments for each echo, so two sends within the same millisecond still get different local
     * ids.
     */
    private var localIds = 0

    init {
        load()
        // A failure of the directory load leaves the list empty instead of failing the view model.
        viewModelScope.launch { _mentionStocks.value = runCatching { instrumentDirectory.load() }.getOrDefault(emptyList()) }
        viewModelScope.launch {
            // Blocks made anywhere come back through this stream, which is how blockUser's effect
            // reaches the state.
            moderationRepository.blockedUserIds.collect { ids -> _state.update { it.copy(blockedUserIds = ids) } }
        }
        // New messages of this desk arrive over the socket; a known id is not added twice.
        runCatching {
            // The socket setup is wrapped as a whole, so a throw here is swallowed and the chat
            // still works from the REST loads.
            socketManager.connect()
            socketManager.joinFund(fundId)
            socketManager.onNewMessage { json ->
                repository.parseSocketMessage(json.toString())
                    ?.takeIf { it.fundId.isBlank() || it.fundId == fundId || it.fundId == _state.value.messagesFundId() }
                    ?.let { msg -> _state.update { s -> s.copy(messages = (listOf(msg) + s.messages).distinctBy { it.id }) } }
            }
        }
    }

    /**
     * Empty when no messages are loaded.
     */
    private fun UiState.messagesFundId(): String = messages.firstOrNull()?.fundId.orEmpty()

    /** Loads the user, the desk summary and the first page of messages, then marks them read. */
    fun load() {
        // Without a desk id nothing is requested; the screen gets an error and stops loading.
        if (fundId.isBlank()) {
            _state.update { it.copy(isLoading = false, error = "No desk specified") }
            return
        }
        // A reload clears the old error before the new requests start.
        _state.update { it.copy(isLoading = true, error = null) }
        viewModelScope.launch {
            // A null user leaves the id, name and handle empty. isOwner then depends on what
            // isDeskAdmin does with a null id.
            val user = repository.getCurrentUser()
            _state.update {
                it.copy(currentUserId = user?.id.orEmpty(), currentUserName = user?.name.orEmpty(), currentUserHandle = user?.handle.orEmpty())
            }
            // A failed summary is skipped, and the earlier name, positions and totals stay as they
            // were.
            repository.getFundSummary(fundId).onSuccess { summary ->
                _state.update {
                    it.copy(
                        fundName = summary.fundName.ifBlank { it.fundName },
                        expertName = summary.expertName,
                        isOwner = isDeskAdmin(summary, user?.id, CommunityCatalog.getKnownFundChannel(fundId).expertId),
                        chatMode = summary.chatMode,
                        activePositions = summary.openPositions,
                        activeTrades = summary.activeTrades,
                        totalReturnPct = summary.totalReturnPct,
                        isPositivePnl = summary.totalReturnPct >= 0,
                    )
                }
            }
            // Runs after the summary in the same coroutine, so a page and its watchlist never come
            // before the positions.
            repository.getMessages(fundId)
                .onSuccess { page ->
                    _state.update { it.copy(messages = page.messages, hasMore = page.hasMore, cursor = page.cursor, isLoading = false) }
                    // The newest message is first, so it is the one marked read; an empty page
                    // marks only the channel.
                    page.messages.firstOrNull()?.let { repository.markRead(fundId, it.id) }
                    repository.markChannelAsRead(fundId)
                }
                .onFailure { e ->
                    val demo = CommunityCatalog.getFallbackMessages(fundId)
                    // The demo messages take the place of a failed load. An error is set only when
                    // the catalog has none for this desk.
                    _state.update { it.copy(messages = demo, isLoading = false, error = if (demo.isEmpty()) e.message ?: "Couldn't load the chat" else null) }
                }
            // Rebuilds the watchlist from the instrument names of the current positions, with one
            // entry per exact name. Symbols added by hand are replaced on every load.
            _state.update { s -> s.copy(deskWatchlist = s.activePositions.map { DeskScrip(it.instrumentName) }.distinctBy { it.symbol }) }
            refreshWatchlistQuotes()
        }
    }

    /** Loads the next older page. */
    fun loadMore() {
        // The guard reads a single snapshot, so a second call while a page is loading, or after
        // the last page, does nothing.
        val s = _state.value
        if (!s.hasMore || s.isLoadingMore) return
        _state.update { it.copy(isLoadingMore = true) }
        viewModelScope.launch {
            // Uses the cursor from that snapshot; the older page is appended after the loaded
            // ones, and overlapping ids keep their first copy.
            repository.getMessages(fundId, s.cursor)
                .onSuccess { page ->
                    _state.update { it.copy(messages = (it.messages + page.messages).distinctBy { m -> m.id }, hasMore = page.hasMore, cursor = page.cursor, isLoadingMore = false) }
                }
                .onFailure { e -> _state.update { it.copy(isLoadingMore = false) }; _events.tryEmit(ChatEvent(e.message ?: "Couldn't load older messages")) }
        }
    }

    /**
     * Passing null clears the reply target.
     */
    fun setReplyTo(message: FeedMessage?) = _state.update { it.copy(replyToMessage = message) }

    /** Posts [text] quoting the reply target, shown at once as a local echo that the server's copy replaces. */
    fun sendMessage(text: String) {
        if (text.isBlank()) return
        // Gives ids such as "local_<millis>_0". The echo keeps this id until the server's copy
        // takes its place.
        val localId = "local_${System.currentTimeMillis()}_${localIds++}"
        val s = _state.value
        val echo = FeedMessage(
            id = localId, fundId = fundId, authorId = s.currentUserId.ifBlank { "me" },
            authorName = s.currentUserName.ifBlank { "You" }, text = text, replyToId = s.replyToMessage?.id,
            replyToPreview = s.replyToMessage?.let { it.text ?: it.pollQuestion ?: "Attachment" }?.take(80),
            replyToAuthor = s.replyToMessage?.authorName, sendStatus = "SENDING",
        )
        // Captured before the update below clears replyToMessage, so the post still quotes it.
        val reply = s.replyToMessage
        // The echo goes on top at once, and the composer's reply target is cleared in the same
        // update.
        _state.update { it.copy(messages = listOf(echo) + it.messages, isSending = true, replyToMessage = null) }
        viewModelScope.launch { postTextMessage(text, reply, localId) }
    }

    /** Marks the local echo [localId] as failed and offers a retry. */
    internal fun markSendFailed(localId: String, error: String?) {
        // Only the matching echo becomes FAILED. isSending is cleared for the whole screen.
        _state.update { s -> s.copy(isSending = false, messages = s.messages.map { if (it.id == localId) it.copy(sendStatus = "FAILED") else it }) }
        // Carrying the local id lets the screen offer a retry that calls retrySend with it.
        _events.tryEmit(ChatEvent(error ?: "Message not sent", actionMessageId = localId))
    }

    /** Sends a failed local echo again. */
    fun retrySend(messageId: String) {
        // Only a message that is both found and FAILED is sent again; any other id or status is
        // ignored.
        val failed = _state.value.messages.firstOrNull { it.id == messageId && it.sendStatus == "FAILED" } ?: return
        // The quoted message is looked up among the loaded messages. If it is not loaded, the
        // retry goes out with a null reply.
        val reply = _state.value.messages.firstOrNull { it.id == failed.replyToId }
        // The same local id is kept, so the echo stays in place while it is sending again.
        _state.update { s -> s.copy(isSending = true, messages = s.messages.map { if (it.id == messageId) it.copy(sendStatus = "SENDING") else it }) }
        viewModelScope.launch { postTextMessage(failed.text.orEmpty(), reply, messageId) }
    }

    /** Uploads an image and posts it with [text] as its caption. */
    fun sendImageMessage(imageBytes: ByteArray, mimeType: String, text: String) {
        _state.update { it.copy(isUploadingImage = true) }
        viewModelScope.launch {
            // Only PNG and WebP keep their own extension; every other type is named .jpg.
            val ext = when (mimeType) { "image/png" -> "png"; "image/webp" -> "webp"; else -> "jpg" }
            repository.uploadImage(imageBytes, "chat_${System.currentTimeMillis()}.$ext")
                .onSuccess { url ->
                    repository.sendMessage(fundId, text, "IMAGE", mapOf("type" to "IMAGE", "imageUrl" to url, "text" to text.ifBlank { null }))
                        .onSuccess { created -> _state.update { it.copy(messages = (listOf(created) + it.messages).distinctBy { m -> m.id }) } }
                        .onFailure { e -> _events.tryEmit(ChatEvent(e.message ?: "Image not sent")) }
                }
                .onFailure { e -> _events.tryEmit(ChatEvent(e.message ?: "Image upload failed")) }
            // The flag clears after both the upload and the send have finished, whether they
            // succeeded or failed.
            _state.update { it.copy(isUploadingImage = false) }
        }
    }

    /** Posts a poll; [durationHours] null leaves it open. */
    fun sendPoll(question: String, options: List<String>, allowMultiple: Boolean, durationHours: Double?) {
        // The end time is an ISO-8601 instant string; 1.5 hours adds 5400 seconds. With no
        // duration the body carries a null pollEndsAt.
        val endsAt = durationHours?.let { java.time.Instant.now().plusSeconds((it * 3600).toLong()).toString() }
        val body = mapOf(
            "type" to "POLL", "text" to question, "pollQuestion" to question,
            "pollOptions" to options.map { mapOf("text" to it, "votes" to 0) },
            "pollType" to if (allowMultiple) "MULTIPLE" else "SINGLE", "pollEndsAt" to endsAt,
        )
        viewModelScope.launch {
            // No echo or busy flag here: the poll appears only when the server returns it, and a
            // failure only emits an event.
            repository.sendMessage(fundId, question, "POLL", body)
                .onSuccess { created -> _state.update { it.copy(messages = (listOf(created) + it.messages).distinctBy { m -> m.id }) } }
                .onFailure { e -> _events.tryEmit(ChatEvent(e.message ?: "Poll not sent")) }
        }
    }

    /** Toggles the user's [emoji] reaction at once, then tells the server. */
    fun reactToMessage(messageId: String, emoji: String) {
        // The toggle shows at once. A failed server call below emits an event but leaves the local
        // toggle in place.
        _state.update { s ->
            s.copy(messages = s.messages.map { m -> if (m.id == messageId) m.copy(reactions = toggleReaction(m.reactions, emoji)) else m })
        }
        viewModelScope.launch {
            repository.reactToMessage(messageId, emoji).onFailure { e -> _events.tryEmit(ChatEvent(e.message ?: "Reaction not saved")) }
        }
    }

    /**
     * Three cases. An emoji not yet present is added with count 1. If the user has already
     * reacted, the count drops by one, and a reaction reaching 0 is removed, so 2 becomes 1 and 1
     * disappears. Otherwise the count rises by one and hasReacted is set.
     */
    private fun toggleReaction(reactions: List<MessageReaction>, emoji: String): List<MessageReaction> {
        val current = reactions.firstOrNull { it.emoji == emoji }
        return when {
            current == null -> reactions + MessageReaction(emoji, 1, true)
            current.hasReacted -> reactions.mapNotNull { if (it.emoji == emoji) it.copy(count = it.count - 1, hasReacted = false).takeIf { r -> r.count > 0 } else it }
            else -> reactions.map { if (it.emoji == emoji) it.copy(count = it.count + 1, hasReacted = true) else it }
        }
    }

    /** Votes [optionIndex] in the poll [messageId]; the message comes back with the new counts. */
    fun vote(messageId: String, optionIndex: Int) {
        // Counts change only from the server's reply. A null updated message leaves the state as
        // it was.
        viewModelScope.launch {
            repository.votePoll(messageId, optionIndex)
                .onSuccess { updated -> updated?.let { u -> _state.update { s -> s.copy(messages = s.messages.map { if (it.id == messageId) u else it }) } } }
                .onFailure { e -> _events.tryEmit(ChatEvent(e.message ?: "Vote not saved")) }
        }
    }

    /** Opens the thread of [message] and loads its replies. */
    fun openThread(message: FeedMessage) {
        // Clears the replies, cursor and error of any earlier thread before loading, so the first
        // page starts fresh.
        _state.update { it.copy(threadParent = message, threadReplies = emptyList(), threadCursor = null, threadError = null) }
        loadReplies()
    }

    /**
     * threadError and isThreadSending are kept here; openThread clears the error the next time.
     */
    fun closeThread() = _state.update { it.copy(threadParent = null, threadReplies = emptyList(), threadCursor = null, isThreadLoading = false) }

    /** Loads the (next page of) replies of the open thread. */
    fun loadReplies() {
        // Does nothing without an open thread or while a page is already loading.
        val parent = _state.value.threadParent ?: return
        if (_state.value.isThreadLoading) return
        _state.update { it.copy(isThreadLoading = true) }
        viewModelScope.launch {
            // The cursor is read when the request starts: null gets the first page, and later
            // calls continue from the saved cursor.
            repository.getReplies(parent.id, cursor = _state.value.threadCursor)
                .onSuccess { (replies, cursor) ->
                    _state.update { if (it.threadParent?.id != parent.id) it else it.copy(threadReplies = (it.threadReplies + replies).distinctBy { r -> r.id }, threadCursor = cursor, isThreadLoading = false) }
                }
                .onFailure { e -> _state.update { if (it.threadParent?.id != parent.id) it else it.copy(isThreadLoading = false, threadError = e.message ?: "Couldn't load replies") } }
        }
    }

    /** Posts [text] as a reply in the open thread. */
    fun sendReply(text: String) {
        val parent = _state.value.threadParent ?: return
        // Blank text and a second send while one is in flight are ignored.
        if (text.isBlank() || _state.value.isThreadSending) return
        _state.update { it.copy(isThreadSending = true) }
        viewModelScope.launch {
            repository.postReply(parent.id, text)
                .onSuccess { reply ->
                    _state.update { s ->
                        s.copy(
                            threadReplies = s.threadReplies + reply, isThreadSending = false,
                            messages = s.messages.map { if (it.id == parent.id) it.copy(repliesCount = it.repliesCount + 1) else it },
                        )
                    }
                }
                .onFailure { e -> _state.update { it.copy(isThreadSending = false, threadError = e.message ?: "Reply not sent") } }
        }
    }

    /** Tracks the study of an idea message. */
    fun mirrorIdea(message: FeedMessage) {
        // The linked idea id is used when present, and the message's own id otherwise.
        val ideaId = message.linkedIdeaId ?: message.id
        // Ideas already tracked, or with a request in flight, are skipped, so repeated taps send
        // one request.
        if (ideaId in _state.value.mirroringIdeaIds || ideaId in _state.value.mirroredIdeaIds) return
        _state.update { it.copy(mirroringIdeaIds = it.mirroringIdeaIds + ideaId) }
        viewModelScope.launch {
            repository.mirrorIdea(ideaId)
                .onSuccess { _state.update { it.copy(mirroredIdeaIds = it.mirroredIdeaIds + ideaId) }; _events.tryEmit(ChatEvent("Tracking ${message.instrumentName ?: "this study"}")) }
                .onFailure { e -> _events.tryEmit(ChatEvent(e.message ?: "Couldn't track this study")) }
            // The in-flight mark is removed after either outcome, so a failed idea can be tried
            // again.
            _state.update { it.copy(mirroringIdeaIds = it.mirroringIdeaIds - ideaId) }
        }
    }

    /** Closes a study of this desk, through the idea service when the repository call fails. */
    fun closeIdea(ideaId: String) {
        viewModelScope.launch {
            // The idea service is called only when the repository call fails, and an exception
            // from it counts as not closed.
            val closed = repository.closeIdea(ideaId).isSuccess || runCatching { ideaService.closeIdea(ideaId).isSuccessful }.getOrDefault(false)
            _events.tryEmit(ChatEvent(if (closed) "Study closed" else "Couldn't close the study"))
            // A successful close reloads everything, which refreshes the summary, positions and
            // watchlist.
            if (closed) load()
        }
    }

    /** Reports [message] for [reason]: true when filed, false when it was reported already. */
    suspend fun report(message: FeedMessage, reason: String, details: String?): Result<Boolean> =
        moderationRepository.report("MESSAGE", message.id, reason, details)

    /** Hides the author of [message] from this device's feeds. */
    fun blockUser(message: FeedMessage) {
        // The state is not changed here; the new id comes in through the blockedUserIds collection
        // set up in init.
        viewModelScope.launch { moderationRepository.blockUser(message.authorId) }
    }

    /** Loads the scans a screener card can be sent from. */
    fun loadScans() {
        // A second call while scans are loading is ignored. A failure ends with an empty scan
        // list.
        if (_state.value.scansLoading) return
        _state.update { it.copy(scansLoading = true) }
        viewModelScope.launch {
            val scans = screenerRepository.getScans().getOrDefault(emptyList())
            _state.update { it.copy(scans = scans, scansLoading = false) }
        }
    }

    /** Posts a market card of [kind] (movers, FII/DII, screener results or heatmap). */
    fun sendMarketCard(kind: String, scanId: String?, view: String?, indexSlug: String?) {
        // Only one card can be sent at a time. The kind is stored so the screen can show which
        // card is sending.
        if (_state.value.sendingMarketCardKind != null) return
        _state.update { it.copy(sendingMarketCardKind = kind, marketCardError = null) }
        viewModelScope.launch {
            repository.sendMarketCard(fundId, kind, scanId, view, indexSlug)
                .onSuccess { created -> _state.update { it.copy(sendingMarketCardKind = null, messages = (listOf(created) + it.messages).distinctBy { m -> m.id }) } }
                .onFailure { e -> _state.update { it.copy(sendingMarketCardKind = null, marketCardError = e.message ?: "Card not sent") } }
        }
    }

    /**
     * Clears the error without touching any card that is sending.
     */
    fun dismissMarketCardError() = _state.update { it.copy(marketCardError = null) }

    /** Instruments matching [query] for the watchlist search. */
    fun searchWatchlist(query: String) {
        viewModelScope.launch {
            // Reuses the mention list when it is loaded and reads the directory again when it is
            // empty, which gives an empty list if that throws.
            val all = _mentionStocks.value.ifEmpty { runCatching { instrumentDirectory.load() }.getOrDefault(emptyList()) }
            // A blank query clears the results. At most 12 matches are returned. Each call runs on
            // its own, so whichever finishes last sets the results.
            val found = if (query.isBlank()) emptyList() else instrumentDirectory.matches(all, query, limit = 12)
            _state.update { it.copy(watchlistResults = found.map { o -> DeskScrip(o.symbol, o.name, o.price, o.changePct) }) }
        }
    }

    /** Follows [scrip] and adds it to the desk watchlist. */
    fun addToWatchlist(scrip: DeskScrip) {
        viewModelScope.launch {
            // The follow request's result and any exception are ignored; the symbol joins the desk
            // watchlist either way.
            runCatching { stockService.addToWatchlist(scrip.symbol) }
            // Deduplicated ignoring case, keeping the earlier entry: adding "tcs" while "TCS" is
            // listed leaves "TCS".
            _state.update { it.copy(deskWatchlist = (it.deskWatchlist + scrip).distinctBy { s -> s.symbol.uppercase() }) }
            refreshWatchlistQuotes()
        }
    }

    /** Unfollows [scrip] and removes it from the desk watchlist. */
    fun removeFromWatchlist(scrip: DeskScrip) {
        viewModelScope.launch {
            runCatching { stockService.removeFromWatchlist(scrip.symbol) }
            // Removal matches the symbol exactly, including case.
            _state.update { it.copy(deskWatchlist = it.deskWatchlist.filterNot { s -> s.symbol == scrip.symbol }) }
        }
    }

    private suspend fun refreshWatchlistQuotes() {
        // Blank symbols are left out, and an empty watchlist makes no request.
        val symbols = _state.value.deskWatchlist.map { it.symbol }.filter { it.isNotBlank() }
        if (symbols.isEmpty()) return
        // Asks for all symbols in one comma-joined call, such as "TCS,INFY". A failure or a
        // missing body gives no rows, so the quotes stay as they were.
        val rows = runCatching { stockService.getQuotes(symbols.joinToString(",")).body()?.data }.getOrNull().orEmpty()
            .associateBy { it.symbol.uppercase() }
        _state.update { s ->
            s.copy(deskWatchlist = s.deskWatchlist.map { d -> rows[d.symbol.uppercase()]?.let { d.copy(ltp = it.ltp, changePct = it.changePct) } ?: d })
        }
    }

    override fun onCleared() {
        // Leaving the desk's socket room is wrapped, so an error here cannot block clearing the
        // view model.
        runCatching { socketManager.leaveFund(fundId) }
        super.onCleared()
    }
}
