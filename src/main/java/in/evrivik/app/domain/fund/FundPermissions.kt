/*
 * Turns a viewer's role toward a fund into a fixed set of boolean flags, so callers can decide
 * what to enable or prompt by reading flags instead of matching on the role. A role is resolved
 * first, for example by FundViewerRole.resolve, and then passed to fromRole. Each role always
 * yields the same flags: neither the fund nor a follower's capital changes them. As a data class,
 * two results with the same flags compare equal, and no state is kept between calls.
 */
package `in`.evrivik.app.domain.fund

/**
 * Immutable set of boolean permission flags for a [FundViewerRole].
 *
 * Naming convention:
 *   can*     → action the viewer CAN perform
 *   show*    → UI prompt that should be surfaced (login / upgrade CTA)
 *
 * This class carries NO Compose or Android dependency.
 */
data class FundPermissions(
    val canPostIdea: Boolean,
    val canCloseTrade: Boolean,
    val canMirrorTrade: Boolean,
    val canStopMirror: Boolean,
    val canFollowFund: Boolean,
    val canUnfollowFund: Boolean,
    val canManageFund: Boolean,
    val canPauseFund: Boolean,
    val canCloseFund: Boolean,
    val canBroadcast: Boolean,
    val canEditFund: Boolean,
    val canViewWalletSummary: Boolean,
    val canViewFollowerList: Boolean,
    val canAccessChat: Boolean,
    val canViewFullAnalytics: Boolean,
    val showLoginPrompt: Boolean,
    val showUpgradePrompt: Boolean,
) {
    /**
     * The companion holds only the factory, so the whole role-to-flag table lives in one place
     * that callers reach without an instance.
     */
    companion object {

        /**
         * The when is an expression over a sealed class, so it needs no else branch, and adding a
         * FundViewerRole subclass fails compilation until a branch is added here. Unauthenticated
         * and Visitor differ only in showLoginPrompt, and both keep canFollowFund. Follower swaps
         * follow for unfollow and gains mirror, stop-mirror and chat. Owner gets every management,
         * broadcast, wallet, follower-list and analytics flag but no follow or mirror flag.
         * showUpgradePrompt is false in every branch. Follower(fund, 5000.0) and Follower(fund,
         * 0.0) give equal results because allocatedCapital is never read.
         */
        fun fromRole(role: FundViewerRole): FundPermissions = when (role) {

            is FundViewerRole.Unauthenticated -> FundPermissions(
                canPostIdea            = false,
                canCloseTrade          = false,
                canMirrorTrade         = false,
                canStopMirror          = false,
                canFollowFund          = true,
                canUnfollowFund        = false,
                canManageFund          = false,
                canPauseFund           = false,
                canCloseFund           = false,
                canBroadcast           = false,
                canEditFund            = false,
                canViewWalletSummary   = false,
                canViewFollowerList    = false,
                canAccessChat          = false,
                canViewFullAnalytics   = false,
                showLoginPrompt        = true,
                showUpgradePrompt      = false,
            )

            is FundViewerRole.Visitor -> FundPermissions(
                canPostIdea            = false,
                canCloseTrade          = false,
                canMirrorTrade         = false,
                canStopMirror          = false,
                canFollowFund          = true,
                canUnfollowFund        = false,
                canManageFund          = false,
                canPauseFund           = false,
                canCloseFund           = false,
                canBroadcast           = false,
                canEditFund            = false,
                canViewWalletSummary   = false,
                canViewFollowerList    = false,
                canAccessChat          = false,
                canViewFullAnalytics   = false,
                showLoginPrompt        = false,
                showUpgradePrompt      = false,
            )

            is FundViewerRole.Follower -> FundPermissions(
                canPostIdea            = false,
                canCloseTrade          = false,
                canMirrorTrade         = true,
                canStopMirror          = true,
                canFollowFund          = false,  // already following
                canUnfollowFund        = true,
                canManageFund          = false,
                canPauseFund           = false,
                canCloseFund           = false,
                canBroadcast           = false,
                canEditFund            = false,
                canViewWalletSummary   = false,
                canViewFollowerList    = false,
                canAccessChat          = true,
                canViewFullAnalytics   = false,
                showLoginPrompt        = false,
                showUpgradePrompt      = false,
            )

            is FundViewerRole.Owner -> FundPermissions(
                canPostIdea            = true,
                canCloseTrade          = true,
                canMirrorTrade         = false,
                canStopMirror          = false,
                canFollowFund          = false,
                canUnfollowFund        = false,
                canManageFund          = true,
                canPauseFund           = true,
                canCloseFund           = true,
                canBroadcast           = true,
                canEditFund            = true,
                canViewWalletSummary   = true,
                canViewFollowerList    = true,
                canAccessChat          = true,
                canViewFullAnalytics   = true,
                showLoginPrompt        = false,
                showUpgradePrompt      = false,
            )
        }
    }
}
