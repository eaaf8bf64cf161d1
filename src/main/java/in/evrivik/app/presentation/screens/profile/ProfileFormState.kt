/*
 * Holds the profile form's UI state: the draft being edited, the loaded baseline it is compared
 * against, flags for loading, saving and uploading, and per-field error messages.
 */
package `in`.evrivik.app.presentation.screens.profile

import `in`.evrivik.app.domain.onboarding.ProfileDraft

data class ProfileFormState(
    val draft: ProfileDraft = ProfileDraft(),
    /** [dirty] flips when [draft] diverges from this. */
    val baseline: ProfileDraft = ProfileDraft(),
    val loading: Boolean = true,
    val loadError: String? = null,
    val error: String? = null,
    val errors: Map<String, String> = emptyMap(),
    val saving: Boolean = false,
    val uploading: Boolean = false,
    val step: Int = 0,
    /** Capital field text, kept separate from [draft]. */
    val capitalInput: String = "",
    val existingCapital: Double = 0.0,
    val complete: Boolean = false,
    val saved: Boolean = false,
    val notice: String? = null,
) {
    /**
     * Recomputed on every read from draft.patch(baseline); a non-empty patch means there are
     * unsaved edits.
     */
    val dirty: Boolean get() = !draft.patch(baseline).isEmpty()
}
