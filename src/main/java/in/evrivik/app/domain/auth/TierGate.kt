package `in`.evrivik.app.domain.auth

import `in`.evrivik.app.data.models.User

/**
 * Client-side tier checks that give instant UX feedback for free accounts.
 */
object TierGate {

    // ── Free-tier capacity limits ──────

    /** Strategy desks a free user may OWN. */
    const val FREE_MAX_FUNDS_OWNED = 3

    /** Desks a free user may FOLLOW. */
    const val FREE_MAX_FUNDS_FOLLOWED = 5

    /** Maximum price-alert count for free tier. */
    const val FREE_MAX_ALERTS = 10

    /**
     * Capital reset range for free users.
     * Free: ₹50K – ₹10 lakh. Premium: unlimited.
     */
    const val FREE_RESET_MIN = 50_000.0
    /**
     * Bounds are inclusive: 50,000 and 1,000,000 (₹10 lakh) both pass, since only < and > block.
     */
    const val FREE_RESET_MAX = 1_000_000.0

    // ── Premium status helper ───────────────────────────────────────────

    fun isPremium(user: User?): Boolean =
        user?.tier.equals("PREMIUM", ignoreCase = true)

    // ── Gate check functions ────────────────────────────────────────────

    /**
     * Check if user can create another fund.
     * Premium: unlimited.
     * Free: max 3 funds.
     */
    fun checkFundCreation(user: User?, currentFundCount: Int): GateResult {
        // A null user or null tier is not premium; the tier match ignores case, so "premium" also
        // counts.
        if (isPremium(user)) return GateResult.Allowed
        // The count is before the new desk: 0–2 owned is allowed, 3 owned blocks the fourth.
        return if (currentFundCount < FREE_MAX_FUNDS_OWNED) {
            GateResult.Allowed
        } else {
            GateResult.Blocked(
                "Free accounts can own up to $FREE_MAX_FUNDS_OWNED strategy desks. " +
                    "Upgrade to Premium for unlimited desks.",
            )
        }
    }

    /**
     * Check if user can follow another fund.
     * Premium: unlimited.
     * Free: max 5 followed funds.
     */
    fun checkFundFollow(user: User?, currentFollowCount: Int): GateResult {
        if (isPremium(user)) return GateResult.Allowed
        // With 4 followed a fifth is allowed; at 5 the next follow is blocked.
        return if (currentFollowCount < FREE_MAX_FUNDS_FOLLOWED) {
            GateResult.Allowed
        } else {
            GateResult.Blocked(
                "Free accounts can follow up to $FREE_MAX_FUNDS_FOLLOWED desks. " +
                    "Upgrade to Premium to follow unlimited desks.",
            )
        }
    }

    /**
     * Check if the capital amount is within the allowed range.
     * Free: ₹50K – ₹10 lakh. Premium: any amount.
     */
    fun checkCapitalReset(user: User?, amount: Double): GateResult {
        // Premium users skip the range entirely, whatever the amount.
        if (isPremium(user)) return GateResult.Allowed
        return when {
            // This message omits the upgrade text, but both Blocked results keep the default
            // upgradePrompt = true.
            amount < FREE_RESET_MIN ->
                GateResult.Blocked(
                    "Free accounts reset between ₹50,000 and ₹10,00,000.",
                )
            amount > FREE_RESET_MAX ->
                GateResult.Blocked(
                    "Free accounts reset between ₹50,000 and ₹10,00,000. " +
                        "Upgrade to Premium for unlimited capital.",
                )
            else -> GateResult.Allowed
        }
    }

    /**
     * Check if user can access AI features (AI insights, AI scan).
     * Premium only.
     */
    fun checkAIAccess(user: User?): GateResult {
        // A null user is always blocked here.
        return if (isPremium(user)) {
            GateResult.Allowed
        } else {
            GateResult.Blocked(
                "AI insights and AI scans are a Premium feature.",
            )
        }
    }

    /**
     * Check if user can create another price alert.
     * Premium: unlimited.
     * Free: max 10 alerts.
     */
    fun checkAlertCreation(user: User?, currentAlertCount: Int): GateResult {
        if (isPremium(user)) return GateResult.Allowed
        // With 9 alerts a tenth is allowed; at 10 the next is blocked.
        return if (currentAlertCount < FREE_MAX_ALERTS) {
            GateResult.Allowed
        } else {
            GateResult.Blocked(
                "Free accounts can keep $FREE_MAX_ALERTS price alerts. " +
                    "Upgrade to Premium for unlimited alerts.",
            )
        }
    }

    /**
     * Check if user can run an AI scan on screener stocks.
     * Premium only.
     */
    fun checkScreenerAIScan(user: User?): GateResult = checkAIAccess(user)
}
