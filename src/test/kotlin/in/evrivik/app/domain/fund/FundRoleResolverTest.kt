/*
 * Checks FundRoleResolver's permissions for one desk as the viewer changes: signed out, the desk's
 * owner, a follower and a visitor. The viewer comes from a real AuthManager whose user is set
 * directly with adoptUser, so its service is never reached. Each test gets its own instance, so a
 * user adopted in one test is absent from the others.
 */
package `in`.evrivik.app.domain.fund

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.franmontiel.persistentcookiejar.PersistentCookieJar
import `in`.evrivik.app.data.api.AuthService
import `in`.evrivik.app.data.models.StrategyFund
import `in`.evrivik.app.data.models.User
import `in`.evrivik.app.data.socket.SocketManager
import `in`.evrivik.app.domain.auth.AuthManager
import `in`.evrivik.app.util.CredentialStore
import okhttp3.OkHttpClient
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit

/** Desk permissions as [FundRoleResolver] gives them for the signed-in viewer. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FundRoleResolverTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val authManager = AuthManager(
        // Never called: the user is adopted directly.
        Retrofit.Builder().baseUrl("http://localhost/").build().create(AuthService::class.java),
        PersistentCookieJar(context),
        CredentialStore(context),
        SocketManager(OkHttpClient()),
    )
    /**
     * The resolver reads the viewer from the same authManager that the tests adopt users into.
     */
    private val resolver = FundRoleResolver(authManager)
    /**
     * The desk belongs to expert id lead.
     */
    private val desk = StrategyFund(id = "f1", expertId = "lead", name = "Alpha Desk")

    @Test
    fun signedOutViewerIsAskedToSignInEvenOnAFollowedDesk() {
        // The desk is marked followed, yet a signed-out viewer is still prompted to sign in and
        // offered follow, with neither chat nor mirroring.
        val p = resolver.resolvePermissions(desk.copy(isFollowing = true))
        assertTrue(p.showLoginPrompt && p.canFollowFund)
        assertFalse(p.canAccessChat || p.canMirrorTrade)
    }

    @Test
    fun ownerByExpertIdOrNestedExpertManagesButCannotFollow() {
        authManager.adoptUser(User(id = "lead", name = "Lead", handle = "lead"))
        // Ownership is recognised either by expertId or, when that is blank, by the nested
        // expert's id.
        for (fund in listOf(desk, desk.copy(expertId = "", expert = User(id = "lead", name = "Lead", handle = "lead")))) {
            val p = resolver.resolvePermissions(fund.copy(isFollowing = true))
            assertTrue(p.canPostIdea && p.canCloseTrade && p.canManageFund && p.canViewWalletSummary)
            // An owner can neither follow nor mirror their own desk.
            assertFalse(p.canFollowFund || p.canMirrorTrade || p.showLoginPrompt)
        }
    }

    @Test
    fun followerMirrorsAndChatsWhileAVisitorMayOnlyFollow() {
        authManager.adoptUser(User(id = "u2", name = "Asha", handle = "asha"))
        // A follower with 25,000 allocated may mirror, unfollow and chat, but may not post ideas.
        val follower = resolver.resolvePermissions(desk.copy(isFollowing = true), allocatedCapital = 25_000.0)
        assertTrue(follower.canMirrorTrade && follower.canUnfollowFund && follower.canAccessChat)
        assertFalse(follower.canPostIdea || follower.canFollowFund)
        // The same user on the desk, not following and with no capital allocated.
        val visitor = resolver.resolvePermissions(desk)
        assertTrue(visitor.canFollowFund)
        assertFalse(visitor.canAccessChat || visitor.canUnfollowFund || visitor.showLoginPrompt)
    }
}
