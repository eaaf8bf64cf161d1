/*
 * Holds the editable onboarding profile and turns it into checked, change-only updates. from()
 * builds a normalized draft from a stored User. fields() renders the draft as a map, and patch()
 * diffs two rendered maps. errors() reports messages under the same keys that fields() uses.
 */
package `in`.evrivik.app.domain.onboarding

import `in`.evrivik.app.data.models.User

/**
 * Every property has a blank default, so ProfileDraft() is an empty form; only avatarStorageKey
 * can be null.
 */
data class ProfileDraft(
    val name: String = "",
    val handle: String = "",
    val bio: String = "",
    val avatarUrl: String = "",
    val avatarStorageKey: String? = null,
    val experienceLevel: String = "",
    val tradingStyles: List<String> = emptyList(),
    val marketSegments: List<String> = emptyList(),
    val favoriteSectors: List<String> = emptyList(),
    val trustSources: List<String> = emptyList(),
    val traderBehaviour: String = "",
    val riskProfile: String = "",
) {
    /**
     * Name, handle, bio and traderBehaviour are trimmed here, so " ab " and "ab" give equal
     * entries and patch() ignores that edit. The linked map keeps the declared key order.
     */
    fun fields(): Map<String, Any?> = linkedMapOf(
        "name" to name.trim(),
        "handle" to handle.trim(),
        "bio" to bio.trim(),
        "avatarUrl" to avatarUrl,
        "avatarStorageKey" to avatarStorageKey,
        "experienceLevel" to experienceLevel,
        "tradingStyles" to tradingStyles,
        "marketSegments" to marketSegments,
        "favoriteSectors" to favoriteSectors,
        "trustSources" to trustSources,
        "traderBehaviour" to traderBehaviour.trim(),
        "riskProfile" to riskProfile,
    )

    // Only the fields whose value differs from the baseline, null values included.
    fun patch(baseline: ProfileDraft): Map<String, Any?> = fields()
        .filter { (key, value) -> baseline.fields()[key] != value }

    /**
     * An empty map means the draft passes. The keys match the fields() names, so each message can
     * be tied to its input.
     */
    fun errors(): Map<String, String> {
        val found = mutableMapOf<String, String>()
        if (name.trim().length !in 2..100) found["name"] = "Use 2–100 characters for your display name."
        if (!handle.trim().matches(Regex("^[a-z0-9_]{3,24}$"))) {
            found["handle"] = "Use 3–24 lowercase letters, numbers or underscores."
        }
        // Unlike name and handle, bio and traderBehaviour are measured before trimming.
        if (bio.length > OnboardingRules.BIO_MAX) found["bio"] = "Keep your bio within 300 characters."
        if (experienceLevel.isBlank()) found["experienceLevel"] = "Choose your experience level."
        if (tradingStyles.isEmpty()) found["tradingStyles"] = "Choose at least one study style."
        if (riskProfile.isBlank()) found["riskProfile"] = "Choose a simulation-risk preference."
        if (traderBehaviour.length > 500) found["traderBehaviour"] = "Keep your approach within 500 characters."
        return found
    }

    companion object {
        /**
         * Case is normalized to match the ProfileFields catalog values: experience is uppercased,
         * risk is lowercased and styles go through normalizeStyle. That runs before distinct(), so
         * "SCALPER" and "scalping" collapse into one entry.
         */
        fun from(user: User): ProfileDraft = ProfileDraft(
            name = user.name.orEmpty(),
            handle = user.handle.orEmpty(),
            bio = user.bio.orEmpty(),
            avatarUrl = user.avatarUrl.orEmpty(),
            avatarStorageKey = user.avatarStorageKey,
            experienceLevel = user.experienceLevel.orEmpty().uppercase(),
            tradingStyles = user.tradingStyles.orEmpty().map { ProfileFields.normalizeStyle(it) }.distinct(),
            marketSegments = user.marketSegments.orEmpty().distinct(),
            favoriteSectors = user.favoriteSectors.orEmpty().distinct(),
            trustSources = user.trustSources.orEmpty().distinct(),
            traderBehaviour = user.traderBehaviour.orEmpty(),
            riskProfile = user.riskProfile.orEmpty().lowercase(),
        )
    }
}
