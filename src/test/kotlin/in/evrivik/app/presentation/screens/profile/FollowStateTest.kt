/*
 * Unit checks of FollowUiState's two steps around a follow tap. optimisticToggle flips
 * isFollowing, moves followerCount by one, marks the state pending and clears any old error before
 * the server answers. reconcile then takes each server value that is not null and ends the pending
 * state.
 */
package `in`.evrivik.app.presentation.screens.profile

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** The follow button's optimistic flip and its reconciliation with the server's answer. */
class FollowStateTest {

    @Test
    fun optimisticToggleFlipsCountsNeverBelowZeroAndMarksPending() {
        val followed = FollowUiState(handle = "asha", isFollowing = false, followerCount = 4, error = "old").optimisticToggle()
        assertTrue(followed.isFollowing)
        assertEquals(5, followed.followerCount)
        assertTrue(followed.isPending)
        assertNull(followed.error)
        // Unfollowing at a count of zero keeps zero rather than going to -1, and a count that is
        // not known (null) stays null.
        assertEquals(0, FollowUiState(isFollowing = true, followerCount = 0).optimisticToggle().followerCount)
        assertNull(FollowUiState(followerCount = null).optimisticToggle().followerCount)
    }

    @Test
    fun reconcileTakesServerValuesWhereGivenAndClearsPending() {
        val pending = FollowUiState(isFollowing = true, followerCount = 5, isPending = true)
        val fromServer = pending.reconcile(serverFollowing = false, serverCount = 3)
        assertFalse(fromServer.isFollowing)
        assertEquals(3, fromServer.followerCount)
        assertFalse(fromServer.isPending)
        // Null server values leave the optimistic values in place.
        val kept = pending.reconcile(serverFollowing = null, serverCount = null)
        assertTrue(kept.isFollowing)
        assertEquals(5, kept.followerCount)
    }
}
