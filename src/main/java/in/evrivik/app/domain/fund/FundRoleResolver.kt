package `in`.evrivik.app.domain.fund

import `in`.evrivik.app.data.models.StrategyFund
import `in`.evrivik.app.domain.auth.AuthManager

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Resolver: given the current authenticated user and a fund, returns
 * the appropriate [FundViewerRole] and [FundPermissions].
 */
@Singleton
class FundRoleResolver @Inject constructor(
    private val authManager: AuthManager,
) {
    /**
     * Resolve the role for the current viewer.
     *
     * @param fund               the loaded fund model
     * @param allocatedCapital   the viewer's mirror capital if they are a Follower (0.0 otherwise)
     */
    fun resolve(fund: StrategyFund, allocatedCapital: Double = 0.0): FundViewerRole {
        // The user is read once per call, so the returned role does not change on a later login or
        // logout. Call again then. A null user gives Unauthenticated.
        val user = authManager.currentUser.value
        return FundViewerRole.resolve(fund, currentUserId = user?.id, allocatedCapital)
    }

    /**
     * Compose the permission set for the current viewer.
     * Shorthand for `FundPermissions.fromRole(resolve(fund, allocatedCapital))`.
     */
    fun resolvePermissions(fund: StrategyFund, allocatedCapital: Double = 0.0): FundPermissions =
        FundPermissions.fromRole(resolve(fund, allocatedCapital))

    /**
     * Use this when the role is already known. It reads no auth state.
     */
    fun resolvePermissions(role: FundViewerRole): FundPermissions =
        FundPermissions.fromRole(role)
}
