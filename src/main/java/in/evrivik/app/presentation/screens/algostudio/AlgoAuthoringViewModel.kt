/*
 * Drives the algo studio screen. It loads the strategy catalogue and the user's strategy library,
 * holds the open strategy document, and saves or validates that document through the authoring
 * API. All screen state flows through one StateFlow of AlgoAuthoringState. Edit, undo, redo, open
 * and create all end in publish, which mirrors the draft into SavedStateHandle so a restored view
 * model can bring it back. The top-level helpers build and read the Gson trees that make up a
 * document.
 */
package `in`.evrivik.app.presentation.screens.algostudio

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.UUID
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import retrofit2.HttpException
import retrofit2.Retrofit

/**
 * Returns the fallback when the key is absent or holds JSON null. A number member comes back as
 * its text, so a member holding 2 reads as "2".
 */
fun JsonObject.text(key: String, fallback: String = ""): String =
    get(key)?.takeIf { !it.isJsonNull }?.asString ?: fallback

/** [text] called as a plain function, as the studio's screen reads its rows. */
fun text(o: JsonObject, key: String): String = o.text(key)

/**
 * An empty object when the key is absent. Gson throws if the member is present but not an object.
 */
fun JsonObject.obj(key: String): JsonObject =
    getAsJsonObject(key) ?: JsonObject()

/** An empty array when the key is absent. */
fun JsonObject.array(key: String): JsonArray =
    getAsJsonArray(key) ?: JsonArray()

/**
 * Adds each pair in order. Objects and arrays go in as elements, numbers and booleans as
 * primitives, and null as JSON null. Anything else goes in as its toString text. A repeated key
 * keeps its last value.
 */
fun json(vararg pairs: Pair<String, Any?>): JsonObject {
    val o = JsonObject()
    for ((key, value) in pairs) {
        when (value) {
            is JsonObject, is JsonArray -> o.add(key, value as JsonElement)
            is Number -> o.addProperty(key, value)
            is Boolean -> o.addProperty(key, value)
            else -> o.addProperty(key, value?.toString())
        }
    }
    return o
}

fun stringArray(values: List<String>): JsonArray = JsonArray().also { a ->
    values.forEach { a.add(it) }
}

// A fresh group node with a new id.
fun studioGroup(): JsonObject = json(
    "kind" to "group", "id" to UUID.randomUUID().toString(), "match" to "all",
    "children" to JsonArray(),
)

/**
 * Builds a new blank document with default setup, protection and sizing values. Entry and exit
 * each get their own group object with its own random id, so two documents built here share no
 * nodes.
 */
fun newStudioJson(): JsonObject = json(
    "format" to "evrivik.algo",
    "schemaVersion" to 2,
    "name" to "",
    "description" to "",
    "setup" to json(
        "segment" to "EQUITY_CASH", "exchange" to "NSE", "direction" to "BUY",
        "holding" to "intraday", "timeframe" to "5m",
        "symbols" to JsonArray(),
        "selection" to "individual",
        "groups" to JsonArray(), "sectors" to JsonArray(), "categories" to JsonArray(),
        "entryFrom" to "09:15", "entryUntil" to "15:00", "closeAt" to "15:15",
        "weekdays" to JsonArray().also { a -> (1..5).forEach { a.add(it) } },
        "contracts" to json(
            "expiry" to "near", "optionType" to "CE", "strike" to "ATM", "offset" to 0,
        ),
    ),
    "entry" to studioGroup(),
    "exit" to studioGroup(),
    "protection" to json("stopPct" to 1, "targetR" to 2, "trailingPct" to 0),
    "sizing" to json(
        "mode" to "risk", "capital" to 100000, "riskPct" to 1, "amount" to 20000,
        "quantity" to 1, "maxOpen" to 3, "maxDailyEntries" to 5, "dailyLoss" to 3000,
    ),
)

@HiltViewModel
class AlgoAuthoringViewModel @Inject constructor(
    retrofit: Retrofit,
    private val saved: SavedStateHandle,
) : ViewModel() {
    private val api = retrofit.create(AlgoAuthoringApi::class.java)
    private val mutable = MutableStateFlow(AlgoAuthoringState())
    val state: StateFlow<AlgoAuthoringState> = mutable.asStateFlow()
    // These hold the undo and redo history, with the newest entry last. Both hold deep copies, so
    // later changes to the live document leave the history intact.
    private val past = ArrayDeque<JsonObject>()
    private val future = ArrayDeque<JsonObject>()
    // Loading starts as soon as the view model is created. The default state already reports
    // loading, so the screen shows that before the first request returns.
    init { load() }

    // Fetches the catalogue and the first library page at the same time inside coroutineScope. If
    // either request fails, the other is cancelled and the catch block reports a single error. A
    // saved draft that no longer parses is dropped, so the document comes back as null rather than
    // failing the load.
    fun load(): Job = viewModelScope.launch {
        mutable.value = mutable.value.copy(loading = true, error = null)
        try {
            coroutineScope {
                val catalogue = async { api.catalogue() }
                val library = async { api.library() }
                val loadedCatalogue = catalogue.await()
                val loadedLibrary = library.await()
                val restored = saved.get<String>(DraftKey)
                    ?.let { runCatching { JsonParser.parseString(it).asJsonObject }.getOrNull() }
                mutable.value = mutable.value.copy(
                    loading = false,
                    catalogue = loadedCatalogue,
                    strategies = loadedLibrary.data,
                    nextCursor = loadedLibrary.nextCursor,
                    document = restored,
                    savedId = saved[IdKey],
                )
            }
        } catch (throwable: Exception) {
            // Cancellation is rethrown so the coroutine stops, instead of being shown to the user
            // as a connection error.
            if (throwable is CancellationException) throw throwable
            mutable.value = mutable.value.copy(loading = false, error = message(throwable))
        }
    }

    fun loadUniverse(): Job = viewModelScope.launch {
        try {
            mutable.value = mutable.value.copy(universe = api.universe().instruments)
        } catch (throwable: Exception) {
            if (throwable is CancellationException) throw throwable
            mutable.value = mutable.value.copy(error = message(throwable))
        }
    }

    // Only the most recent underlyings request may update the state.
    private var underlyingRequest = 0
    // Each call takes a new request number. A response only lands if no later call has started.
    // For example, calls 1 and 2 both in flight: when call 1 answers last, 1 differs from 2 and
    // its list is dropped.
    fun loadUnderlyings(segment: String, exchange: String): Job = viewModelScope.launch {
        underlyingRequest += 1
        val request = underlyingRequest
        mutable.value = mutable.value.copy(underlyings = emptyList(), loadingUnderlyings = true)
        try {
            val loaded = api.underlyings(segment, exchange).instruments
            if (request == underlyingRequest) mutable.value = mutable.value.copy(underlyings = loaded, loadingUnderlyings = false)
        } catch (throwable: Exception) {
            if (throwable is CancellationException) throw throwable
            if (request == underlyingRequest) mutable.value = mutable.value.copy(error = message(throwable), loadingUnderlyings = false)
        }
    }

    // Does nothing when there is no cursor. Otherwise it appends the next page after the rows
    // already loaded and replaces the cursor with the one that page returns.
    fun more(): Job = viewModelScope.launch {
        val cursor = mutable.value.nextCursor ?: return@launch
        try {
            val additional = api.library(cursor)
            mutable.value = mutable.value.copy(
                strategies = mutable.value.strategies + additional.data,
                nextCursor = additional.nextCursor,
            )
        } catch (throwable: Exception) {
            if (throwable is CancellationException) throw throwable
            mutable.value = mutable.value.copy(error = message(throwable))
        }
    }

    // Every document change passes through here. It stores the JSON text for restoring, clears the
    // notice and any validation report that no longer matches, and recomputes canUndo and canRedo
    // from the two stacks.
    private fun publish(document: JsonObject) {
        saved[DraftKey] = document.toString()
        mutable.value = mutable.value.copy(
            document = document, notice = null, validation = null,
            canUndo = past.isNotEmpty(), canRedo = future.isNotEmpty(),
        )
    }

    // Only a document that differs from the current one is recorded, and recording it clears the
    // redo stack. History is capped at 30 entries: on the 31st distinct edit the oldest entry is
    // dropped, so the count stays at 30.
    fun edit(document: JsonObject) {
        mutable.value.document?.takeIf { it != document }?.let {
            if (past.size >= 30) past.removeFirst()
            past.addLast(it.deepCopy())
            future.clear()
        }
        publish(document)
    }

    // Blocked while a save or validation is running. The current document moves onto the redo
    // stack before the previous one is shown.
    fun undo() {
        if (past.isEmpty() || mutable.value.busy) return
        mutable.value.document?.let { future.addLast(it.deepCopy()) }
        publish(past.removeLast())
    }

    fun redo() {
        if (future.isEmpty() || mutable.value.busy) return
        mutable.value.document?.let { past.addLast(it.deepCopy()) }
        publish(future.removeLast())
    }

    // Only an object ruleJson whose format is "evrivik.algo" is opened. Anything else sets the
    // error and leaves the open document as it was. History is cleared, and a deep copy is
    // published so edits never alter the row in the strategy list.
    fun open(row: JsonObject) {
        val document = row["ruleJson"]?.takeIf { it.isJsonObject }?.asJsonObject
        if (document == null || document.text("format") != "evrivik.algo") {
            mutable.value = mutable.value.copy(
                error = "This previous-format strategy is preserved. Its grouping needs review before conversion.",
            )
            return
        }
        val restoredId = row.text("id")
        saved[IdKey] = restoredId
        past.clear(); future.clear()
        mutable.value = mutable.value.copy(savedId = restoredId, error = null)
        publish(document.deepCopy())
    }

    // Clears the saved id, so the next save creates a new draft instead of updating the last one.
    fun create(document: JsonObject) {
        saved[IdKey] = null
        past.clear(); future.clear()
        mutable.value = mutable.value.copy(savedId = null)
        publish(document)
    }

    // Closes the document in the screen but leaves the stored draft in place, so hasDraft stays
    // true and resume can reopen it.
    fun library() {
        mutable.value = mutable.value.copy(document = null, validation = null)
    }

    // Goes through edit, so a different document that is already open becomes an undo step.
    fun resume() {
        val draft = saved.get<String>(DraftKey)?.let { JsonParser.parseString(it).asJsonObject } ?: return
        edit(draft)
    }

    fun hasDraft() = saved.get<String>(DraftKey) != null

    // Returns early when there is no document or work is already in flight. A deep copy is sent so
    // edits made during the request cannot change what is saved.
    fun save(): Job = viewModelScope.launch {
        val current = mutable.value
        val document = current.document?.deepCopy() ?: return@launch
        if (current.busy) return@launch
        mutable.value = current.copy(busy = true, error = null)
        try {
            val response = current.savedId?.let { api.update(it, document) } ?: api.create(document)
            val id = response.text("id")
            saved[IdKey] = id
            mutable.value = mutable.value.copy(savedId = id, busy = false, notice = "Draft saved to your account.")
            // The draft is already saved at this point. A failed list refresh therefore only
            // changes the notice and keeps the new id.
            try {
                val loaded = api.library()
                mutable.value = mutable.value.copy(strategies = loaded.data, nextCursor = loaded.nextCursor)
            } catch (throwable: Exception) {
                if (throwable is CancellationException) throw throwable
                mutable.value = mutable.value.copy(
                    notice = "Draft saved. The strategy list could not refresh; reopen the library to retry.",
                )
            }
        } catch (throwable: Exception) {
            if (throwable is CancellationException) throw throwable
            mutable.value = mutable.value.copy(busy = false, error = message(throwable))
        }
    }

    // The report is kept only if the document is unchanged when the response arrives. Gson
    // compares the trees by content, so any edit made in between discards the result.
    fun validate(): Job = viewModelScope.launch {
        val document = mutable.value.document?.deepCopy() ?: return@launch
        if (mutable.value.busy) return@launch
        mutable.value = mutable.value.copy(busy = true, error = null)
        try {
            val result = api.validate(document)
            mutable.value = mutable.value.copy(
                busy = false,
                validation = result.takeIf { document == mutable.value.document },
            )
        } catch (throwable: Exception) {
            if (throwable is CancellationException) throw throwable
            mutable.value = mutable.value.copy(busy = false, error = message(throwable))
        }
    }

    // Without an HTTP response it returns the connection text. With one, it joins up to three
    // diagnostic messages from the error body, falls back to its "error" field, then to the status
    // code. For example, a 409 with an unreadable body gives "The request failed (409)."
    private fun message(e: Exception): String {
        if (e !is HttpException) return "Could not reach Algo Studio. Check the connection and retry."
        val fallback = "The request failed (${e.code()})."
        return runCatching {
            val body = JsonParser.parseString(e.response()?.errorBody()?.string() ?: "{}").asJsonObject
            body.getAsJsonArray("diagnostics")?.map { it.asJsonObject.text("message") }
                ?.take(3)?.joinToString(" ")?.ifBlank { null }
                ?: body.text("error")?.ifBlank { null } ?: fallback
        }.getOrDefault(fallback)
    }

    // These keys hold the draft's JSON text and the id of its saved copy in SavedStateHandle.
    companion object { private const val DraftKey = "studio_document"; private const val IdKey = "studio_saved_id" }
}
