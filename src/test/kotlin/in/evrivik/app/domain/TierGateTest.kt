/*
 * Checks TierGate for a user with the default tier and for a copy marked premium. Count limits
 * block once the user's current count reaches them. Free capital resets must fall within 50,000 to
 * 1,000,000 inclusive. AI features are for premium users only.
 */
package `in`.evrivik.app.domain

import `in`.evrivik.app.data.models.User
import `in`.evrivik.app.domain.auth.GateResult
import `in`.evrivik.app.domain.auth.TierGate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The free-tier limits of [TierGate]: each count limit, the reset range and the AI gate. */
class TierGateTest {
    /**
     * The tier is left at its default, which these tests treat as free.
     */
    private val free = User(id = "u1", name = "Asha", handle = "asha")
    private val premium = free.copy(tier = "premium")

    @Test
    fun countLimitsBlockAtTheLimitForFreeAccountsOnly() {
        // The count is what the user already has: 2 funds pass while 3 blocks, so a free user ends
        // up with at most 3.
        assertEquals(GateResult.Allowed, TierGate.checkFundCreation(free, 2))
        assertTrue(TierGate.checkFundCreation(free, 3) is GateResult.Blocked)
        // The follow limit works the same way: 4 passes and 5 blocks.
        assertEquals(GateResult.Allowed, TierGate.checkFundFollow(free, 4))
        assertTrue(TierGate.checkFundFollow(free, 5) is GateResult.Blocked)
        // 10 alerts block a free user, while premium passes even at 500.
        assertTrue(TierGate.checkAlertCreation(free, 10) is GateResult.Blocked)
        assertEquals(GateResult.Allowed, TierGate.checkAlertCreation(premium, 500))
    }

    @Test
    fun capitalResetRangeIsInclusiveForFreeAccounts() {
        assertEquals(GateResult.Allowed, TierGate.checkCapitalReset(free, 50_000.0))
        assertEquals(GateResult.Allowed, TierGate.checkCapitalReset(free, 1_000_000.0))
        assertTrue(TierGate.checkCapitalReset(free, 49_999.0) is GateResult.Blocked)
        assertTrue(TierGate.checkCapitalReset(free, 1_000_001.0) is GateResult.Blocked)
        // Premium skips the range entirely, so even 10 is allowed.
        assertEquals(GateResult.Allowed, TierGate.checkCapitalReset(premium, 10.0))
    }

    @Test
    fun aiAccessIsPremiumOnly() {
        // A null user, as when signed out, is blocked.
        assertTrue(TierGate.checkAIAccess(null) is GateResult.Blocked)
        assertTrue(TierGate.checkScreenerAIScan(free) is GateResult.Blocked)
        assertEquals(GateResult.Allowed, TierGate.checkAIAccess(premium))
    }
}
