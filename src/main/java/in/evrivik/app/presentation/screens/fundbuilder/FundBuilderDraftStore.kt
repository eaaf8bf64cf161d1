package `in`.evrivik.app.presentation.screens.fundbuilder

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.google.gson.Gson
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.first

/**
 * Persists the custom fund wizard draft as JSON in Preferences DataStore.
 */
@Singleton
class FundBuilderDraftStore @Inject constructor(
    @ApplicationContext private val context: Context
) {
    private val gson = Gson()
    /**
     * Renaming this key orphans drafts saved under the old name, and load then returns null.
     */
    private val key = stringPreferencesKey("draft_v1")

    // Transient fields are reset on restore and the state is marked as restored.
    suspend fun load(): FundBuilderState? = runCatching {
        // A missing or blank value means there is no draft, and read or parse failures also end in
        // null.
        val json = context.fundDraftDataStore.data.first()[key].orEmpty()
        // The safe call covers Gson returning null for a JSON null literal.
        if (json.isBlank()) null else gson.fromJson(json, FundBuilderState::class.java)?.copy(
            publishError = null,
            isPublishing = false,
            nameCheckInFlight = false,
            draftPersisted = true
        )
    }.getOrNull()

    // Transient fields are cleared before the snapshot is written.
    suspend fun save(state: FundBuilderState): Boolean = runCatching {
        // Any write failure returns false rather than throwing.
        context.fundDraftDataStore.edit { prefs ->
            prefs[key] = gson.toJson(state.copy(isPublishing = false, publishError = null))
        }
        true
    }.getOrElse { false }

    suspend fun clear() {
        // Failures are ignored, so an old draft may still load afterwards.
        runCatching { context.fundDraftDataStore.edit { prefs -> prefs.remove(key) } }
    }
}
