/*
 * Drives a multi-step profile form. It loads the signed-in user, keeps an editable draft beside
 * the loaded baseline, checks fields step by step, uploads a profile photo and saves changes.
 * Every change goes through the single _state flow, and each action copies the current value
 * rather than changing it in place. save sends only the difference from the baseline. When setup
 * is true and no capital exists, it then sets up virtual capital, hands the user to auth and
 * refreshes the account.
 */
package `in`.evrivik.app.presentation.screens.profile

import android.content.Context
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import `in`.evrivik.app.data.api.UserService
import `in`.evrivik.app.data.api.WalletService
import `in`.evrivik.app.data.models.User
import `in`.evrivik.app.data.repository.PortfolioAccountRepository
import `in`.evrivik.app.domain.auth.AuthManager
import `in`.evrivik.app.domain.onboarding.ProfileDraft
import `in`.evrivik.app.domain.onboarding.ProfileFields
import java.io.ByteArrayOutputStream
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import retrofit2.Retrofit

@HiltViewModel
class ProfileFormViewModel @Inject constructor(
    private val users: UserService,
    private val wallet: WalletService,
    private val account: PortfolioAccountRepository,
    private val auth: AuthManager,
    retrofit: Retrofit,
) : ViewModel() {

    private val _state = MutableStateFlow(ProfileFormState())
    val state: StateFlow<ProfileFormState> = _state.asStateFlow()
    /**
     * Photo uploads use their own Retrofit interface, built from the injected instance.
     */
    private val photos = retrofit.create(ProfilePhotoApi::class.java)
    /**
     * Set by load and by a successful profile update; uploadPhoto needs its id, so an upload
     * cannot happen before a load succeeds.
     */
    private var user: User? = null

    init {
        load()
    }

    fun load() {
        viewModelScope.launch {
            _state.value = _state.value.copy(loading = true, loadError = null)
            try {
                val response = users.getMe()
                val loaded = response.body()
                // A successful status with an empty body is treated the same as an error response.
                if (!response.isSuccessful || loaded == null) {
                    throw IllegalStateException(failure(response))
                }
                user = loaded
                val baseline = ProfileDraft.from(loaded)
                // Builds a fresh state instead of copying, so step, errors, capital input and
                // flags from before the reload are reset; draft and baseline start equal, meaning
                // nothing is unsaved.
                _state.value = ProfileFormState(
                    draft = baseline,
                    baseline = baseline,
                    existingCapital = loaded.virtualCapital,
                    loading = false,
                )
            } catch (e: Exception) {
                // Cancellation is rethrown so the coroutine stops normally instead of showing up
                // as a load error.
                if (e is kotlinx.coroutines.CancellationException) throw e
                _state.value = _state.value.copy(
                    loading = false,
                    loadError = e.message ?: "Your profile could not be loaded. Retry.",
                )
            }
        }
    }

    fun edit(transform: (ProfileDraft) -> ProfileDraft) {
        val current = _state.value
        // Edits are dropped while a save or upload is running, so the draft being sent cannot
        // change underneath it.
        if (current.saving || current.uploading) return
        // Any edit clears messages and the saved flag, since they described the previous draft.
        _state.value = current.copy(draft = transform(current.draft), error = null, errors = emptyMap(), saved = false)
    }

    fun capital(value: String) {
        // Grouping commas are stripped, so typing 1,25,000 stores 125000 for the capital check in
        // save.
        _state.value = _state.value.copy(capitalInput = value.replace(",", ""), error = null, errors = emptyMap())
    }

    fun back() {
        val current = _state.value
        if (!current.saving) _state.value = current.copy(step = (current.step - 1).coerceAtLeast(0), errors = emptyMap())
    }

    fun review() {
        _state.value = _state.value.copy(step = 0)
    }

    fun discard() {
        // Restores the last loaded or saved values; the current step is kept.
        _state.value = _state.value.copy(draft = _state.value.baseline, errors = emptyMap(), error = null)
    }

    fun advance() {
        val current = _state.value
        // Step 0 checks the identity fields and any later step checks the trading fields, so
        // capital is never checked here.
        val fields = if (current.step == 0) setOf("name", "handle", "bio") else {
            setOf("experienceLevel", "tradingStyles", "riskProfile", "traderBehaviour")
        }
        val errors = current.draft.errors().filterKeys { it in fields }
        // Only this step's errors block moving on: at step 0 with just a riskProfile error, the
        // step becomes 1; with a bio error it stays at 0.
        _state.value = current.copy(errors = errors, step = if (errors.isEmpty()) current.step + 1 else current.step)
    }

    fun removePhoto() {
        // Goes through edit, so it is ignored during a save or upload and only changes the draft
        // until save runs.
        edit { it.copy(avatarUrl = "", avatarStorageKey = null) }
    }

    fun uploadPhoto(context: Context, uri: Uri) {
        val current = _state.value
        if (current.saving || current.uploading) return
        viewModelScope.launch {
            _state.value = _state.value.copy(uploading = true, error = null)
            try {
                val type = context.contentResolver.getType(uri)
                // A null type also fails this check, which is why type can be asserted non-null
                // when the part is built.
                if (type !in setOf("image/jpeg", "image/png", "image/webp")) {
                    throw IllegalArgumentException("Choose a JPG, PNG or WebP photo.")
                }
                val bytes = withContext(Dispatchers.IO) {
                    context.contentResolver.openInputStream(uri)?.use { input ->
                        val output = ByteArrayOutputStream()
                        val buffer = ByteArray(8192)
                        // Stop reading once the 10MB limit has been passed; the size check below rejects it.
                        while (output.size() <= 10_485_760) {
                            val count = input.read(buffer)
                            if (count < 0) break
                            output.write(buffer, 0, count)
                        }
                        output.toByteArray()
                    }
                } ?: throw IllegalStateException("The selected photo could not be read.")
                // Exactly 10_485_760 bytes is still accepted; anything the loop read past that is
                // rejected.
                if (bytes.size > 10_485_760) {
                    throw IllegalArgumentException("Choose a photo smaller than 10MB.")
                }
                val userId = user?.id ?: throw IllegalStateException("Reload your profile and retry.")
                val extension = when (type) {
                    "image/png" -> "png"
                    "image/webp" -> "webp"
                    else -> "jpg"
                }
                val part = MultipartBody.Part.createFormData(
                    "file", "profile.$extension", bytes.toRequestBody(type!!.toMediaType()),
                )
                val response = photos.upload(
                    part,
                    "profiles".toRequestBody("text/plain".toMediaType()),
                    userId.toRequestBody("text/plain".toMediaType()),
                )
                val imageUrl = response.body()?.data?.imageUrl
                val storageKey = response.body()?.data?.storageKey
                // The URL and the storage key must both be present, since the draft stores them
                // together.
                if (!response.isSuccessful || imageUrl.isNullOrBlank() || storageKey.isNullOrBlank()) {
                    throw IllegalStateException(failure(response))
                }
                // State is read again after the request so changes made meanwhile are kept; the
                // photo lives only in the draft until save.
                val currentAfterUpload = _state.value
                _state.value = currentAfterUpload.copy(
                    draft = currentAfterUpload.draft.copy(avatarUrl = imageUrl, avatarStorageKey = storageKey),
                    uploading = false,
                    saved = false,
                )
            } catch (e: Exception) {
                if (e is kotlinx.coroutines.CancellationException) throw e
                _state.value = _state.value.copy(error = e.message ?: "Photo upload failed. Retry.", uploading = false)
            }
        }
    }

    fun save(setup: Boolean) {
        val current = _state.value
        if (current.saving || current.uploading) return
        val errors = current.draft.errors().toMutableMap()
        // Capital is required only during setup, when there is no positive balance yet.
        if (setup && current.existingCapital <= 0 && !ProfileFields.validCapital(current.capitalInput)) {
            errors["capital"] = "Enter at least ₹1,000, with up to 2 decimal places, within the supported balance limit."
        }
        if (errors.isNotEmpty()) {
            // Jumps to the page of the first error. Draft errors keep their order and capital is
            // added last, so {riskProfile, capital} lands on step 1 and a lone capital error on
            // step 2.
            _state.value = current.copy(
                errors = errors,
                step = when (errors.keys.first()) { "name", "handle", "bio" -> 0; "capital" -> 2; else -> 1 },
            )
            return
        }
        viewModelScope.launch {
            var profileSaved = false
            _state.value = _state.value.copy(saving = true, error = null, saved = false)
            try {
                val patch = current.draft.patch(current.baseline)
                // An empty patch means nothing changed, so no update request is sent.
                if (patch.isNotEmpty()) {
                    val response = users.updateMe(patch)
                    val updated = response.body()
                    if (!response.isSuccessful || updated == null) {
                        // A 409 marks the handle as taken and returns to step 0. It still throws,
                        // so saving is cleared and error is set.
                        if (response.code() == 409) _state.value = _state.value.copy(errors = mapOf("handle" to "That username is already taken. Try another."), step = 0)
                        throw IllegalStateException(failure(response))
                    }
                    user = updated
                    val baseline = ProfileDraft.from(updated)
                    // The server's reply becomes the new baseline, so a later save compares
                    // against saved values.
                    _state.value = _state.value.copy(draft = baseline, baseline = baseline)
                }
                // Marks the profile as stored, so a later capital failure is reported with the
                // saved-profile prefix.
                profileSaved = true
                if (setup && _state.value.existingCapital <= 0) {
                    val response = wallet.initializeCapital(mapOf("amount" to current.capitalInput.toDouble()))
                    val body = response.body()
                    // Success needs a true success flag and a finite, positive new balance.
                    if (!response.isSuccessful || body?.success != true || !body.newBalance.isFinite() || body.newBalance <= 0) {
                        val raw = response.errorBody()?.string().orEmpty()
                        val existing = runCatching { JSONObject(raw) }.getOrNull()
                        // A 409 with code USE_RESET_FLOW and a finite, positive balance means
                        // credits already exist; that balance is kept and a notice is shown
                        // instead of failing.
                        if (response.code() != 409 || existing?.optString("code") != "USE_RESET_FLOW" ||
                            !existing.optDouble("balance", Double.NaN).isFinite() || existing.optDouble("balance") <= 0) {
                            throw IllegalStateException(errorText(raw))
                        }
                        _state.value = _state.value.copy(
                            existingCapital = existing.optDouble("balance"),
                            notice = "Your virtual credits were already set. Your existing balance was kept.",
                        )
                    } else _state.value = _state.value.copy(existingCapital = body.newBalance)
                }
                // Auth receives the user with the confirmed balance, whether it is new or already
                // existed.
                user?.let { auth.adoptUser(it.copy(virtualCapital = _state.value.existingCapital)) }
                // Waiting on the refresh job keeps complete from being set before the account
                // reload finishes.
                if (setup) account.refresh().join()
                _state.value = _state.value.copy(saving = false, complete = setup, saved = true)
            } catch (e: Exception) {
                if (e is kotlinx.coroutines.CancellationException) throw e
                val prefix = if (profileSaved && setup) "Your profile is saved, but virtual credits are not confirmed. " else ""
                _state.value = _state.value.copy(saving = false, error = prefix + (e.message ?: "Check your connection and retry."))
            }
        }
    }

    private fun failure(response: retrofit2.Response<*>) = errorText(response.errorBody()?.string().orEmpty())

    /**
     * Returns the body's error field; an empty body, a body that is not JSON, or one without that
     * field falls back to the general message.
     */
    private fun errorText(raw: String) = runCatching { JSONObject(raw).getString("error") }
        .getOrDefault("Your changes could not be confirmed. Check your connection and retry.")
}
