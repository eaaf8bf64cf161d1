package `in`.evrivik.app.domain.fund

import `in`.evrivik.app.data.models.StrategyFund

/**
 * Represents the role of a viewer relative to a specific fund.
 *
 * Resolution order (checked first → last):
 *   Unauthenticated → Owner → Follower → Visitor
 */
sealed class FundViewerRole {

    /** No login session is active. */
    object Unauthenticated : FundViewerRole()

    /**
     * The logged-in user owns this fund.
     * Grants write access: post ideas, close trades, manage fund lifecycle.
     */
    data class Owner(val fund: StrategyFund) : FundViewerRole()

    /**
     * The user has followed this fund.
     * [allocatedCapital] is the capital they committed to the fund.
     */
    data class Follower(
        val fund: StrategyFund,
        val allocatedCapital: Double = 0.0,
    ) : FundViewerRole()

    /**
     * Logged-in user with no follow relationship to this fund.
     */
    data class Visitor(val fund: StrategyFund) : FundViewerRole()

    companion object {
        /**
         * Resolve the [FundViewerRole] for the given [fund] and optional [currentUserId].
         *
         * Matching logic:
         *   1. currentUserId blank/null  → Unauthenticated
         *   2. fund.isOwner or fund.expertId == userId → Owner
         *   3. fund.expert?.id == userId → Owner (nested expert object)
         *   4. StrategyFund.isFollowing == true → Follower
         *   5. otherwise                 → Visitor
         */
        fun resolve(
            fund: StrategyFund,
            currentUserId: String?,
            allocatedCapital: Double = 0.0,
        ): FundViewerRole {
            // This check runs first, so a null, empty or whitespace-only id gives Unauthenticated
            // even when fund.isOwner or fund.isFollowing is true.
            if (currentUserId.isNullOrBlank()) return Unauthenticated
            return when {
                // Owner is checked before Follower, so an owner whose fund is also marked as
                // followed still gets Owner. Any one of the three tests is enough, and a null
                // expert just fails the last one.
                fund.isOwner || fund.expertId == currentUserId || fund.expert?.id == currentUserId ->
                    Owner(fund)
                // allocatedCapital is kept only for this role and is not checked. All other roles
                // drop it.
                fund.isFollowing ->
                    Follower(fund, allocatedCapital = allocatedCapital)
                else ->
                    Visitor(fund)
            }
        }
    }
}
