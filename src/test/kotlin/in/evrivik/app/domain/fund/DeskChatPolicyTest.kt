/*
 * Checks deskChatPolicy. The owner can always send, while a follower's ability to send depends on
 * the chat mode and on whether chat is enabled for followers.
 */
package `in`.evrivik.app.domain.fund

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** Who may write on a desk's chat under each chat mode. */
class DeskChatPolicyTest {

    @Test
    fun managerAlwaysSendsEvenWhenChatIsOff() {
        assertEquals(DeskChatPolicy(canSend = true, reason = null), deskChatPolicy(isOwner = true, chatMode = "OFF"))
    }

    @Test
    fun followersFollowTheMode() {
        // Padding and case are ignored, so " off " behaves as OFF.
        val off = deskChatPolicy(isOwner = false, chatMode = " off ")
        assertFalse(off.canSend)
        assertEquals(DeskChatPolicy.PAUSED_REASON, off.reason)
        val private = deskChatPolicy(isOwner = false, chatMode = "PRIVATE")
        assertTrue(private.canSend && private.isPrivateToManager)
        // An unknown mode lets followers send, and their messages are not private to the manager.
        val unknown = deskChatPolicy(isOwner = false, chatMode = "whatever")
        assertTrue(unknown.canSend && !unknown.isPrivateToManager)
        // With the chat mode left out, disabling follower chat is enough on its own to block
        // sending.
        assertFalse(deskChatPolicy(isOwner = false, chatEnabledForFollowers = false).canSend)
    }
}
