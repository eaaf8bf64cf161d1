/*
 * Robolectric Compose tests of the Telegram hub, the news and trending feeds, the AI assistant and
 * the leaderboard. They run through AppTest's helpers and check the backend's store after each UI
 * action. Every read or write of the store goes through read, which locks the store, and
 * waitForStandIn polls under the same lock until the backend reaches the expected state. Rows are
 * seeded before launch, bots and channels for the demo account and traders for the leaderboard.
 * After each test, the demo account is set back to FREE.
 */
package `in`.evrivik.app.presentation.screens.telegram

import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import backend.doc
import backend.now
import backend.num
import `in`.evrivik.app.AppTest
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import kotlin.math.abs

/** Issue 13: Telegram, news, trending, the AI assistant and the leaderboard (jobs M1-M3, N1-N3, Q1, R1), with T3 following a trader from it. */
class FeedsJobsTest : AppTest() {
    /**
     * A getter, so that every use reads backend.store afresh.
     */
    private val store get() = backend.store
    /**
     * A token in the shape the app accepts, unlike the 12345:short typed first.
     */
    private val token = "700100200:AAHtestTokenForTheStandIn_0123456789"

    /**
     * Locks the store's monitor, so a test reads or changes tables without overlapping other code
     * that locks the same object.
     */
    private fun <T> read(block: () -> T): T = synchronized(store) { block() }

    /** The demo account is FREE again after a test that made it PREMIUM. */
    @After fun free() = read { store.users.getValue("usr_demo")["tier"] = "FREE" }
    /**
     * Polls for up to 15 s, taking the lock on every check.
     */
    private fun waitForStandIn(check: () -> Boolean) = rule.waitUntil(15_000) { read(check) }

    /**
     * Types into the first text field on the screen.
     */
    private fun type(text: String) = rule.onAllNodes(hasSetTextAction()).onFirst().performTextInput(text)

    /** A bot of the demo account in the stand-in, with one channel when [channel] is given. */
    private fun bot(name: String, channel: String? = null, status: String = "VERIFIED") = read {
        // Adds a valid bot row for usr_demo. When channel is given, it also adds a channel row and
        // returns that row's id; otherwise it returns the bot's id.
        val b = store.add("bots", doc("userId" to "usr_demo", "token" to "1:$name", "botUsername" to name, "isValid" to true, "lastValidatedAt" to now(), "createdAt" to now()))
        channel?.let {
            // The channel id is -100 followed by the absolute value of the name's hash, so the
            // same name always gives the same id. status applies to this channel row.
            store.add("channels", doc("userId" to "usr_demo", "botId" to b["id"], "channelTitle" to it, "channelUsername" to it, "telegramChannelId" to "-100${abs(it.hashCode())}",
                "isSynced" to false, "status" to status, "createdAt" to now()))["id"] as String
        } ?: b["id"] as String
    }

    /** The stand-in's instrument names, biggest move first: the order of its news and trending posts. */
    private fun movers() = read { backend.market.quotes().sortedByDescending { abs(it["changePct"].num()) }.map { it["name"] as String } }

    /** Home, with the update sheet put away. */
    private fun home() = launchSignedIn().also { tap("Later") }

    /** Home → avatar → menu → My profile → "Telegram Channel Sync". */
    private fun openTelegram() {
        // Opens the hub from My profile rather than from the avatar's menu.
        home()
        tap("DT")
        tap("My profile")
        swipeUpTo("Telegram Channel Sync")
        tap("Telegram Channel Sync")
        waitFor("Guided setup")
    }

    @Test
    fun aPastedBotTokenIsConnectedAndListedAndABadOneShowsTheError() {
        // An earlier bot is seeded, so the hub lists one before any token is pasted.
        bot("earlierdesk_bot")
        home()
        openFromMenu("Telegram")
        // Bots that load after "I have my token" move the flow on to its channel step.
        read { store.table("bots").values.filter { it["userId"] == "usr_demo" }.map { it["botUsername"] } }.forEach { waitFor("@$it", substring = true) }
        tap("Guided setup")
        tap("I have my token")
        // This text fails the token check and shows the error.
        type("12345:short")
        tap("Connect Bot")
        waitFor("That is not a bot token", substring = true)
        // The text is replaced rather than appended, so the valid token is not joined to the bad
        // one.
        rule.onAllNodes(hasSetTextAction()).onFirst().performTextReplacement(token)
        tap("Connect Bot")
        // Waits until the backend holds a bot with the pasted token.
        waitForStandIn { store.table("bots").values.any { it["token"] == token } }
        waitFor("Step 3 of 3")
        // The bot is expected to be named after the token's number before the colon.
        waitFor("Add bot700100200_bot as an administrator", substring = true)
        tap("Back")
        waitFor("@bot700100200_bot", substring = true)
    }

    @Test
    fun aChannelIsLinkedToTheBotVerifiedAndPinged() {
        bot("deskalerts_bot")
        openTelegram()
        waitFor("@deskalerts_bot")
        // The field is found by its placeholder text.
        rule.onNode(hasSetTextAction() and hasText("@yourchannel  or  -1001234567890")).performTextInput("@swingnotes")
        tap("Verify Channel")
        // The channel was typed as @swingnotes, but it is stored by username without the @.
        waitForStandIn { store.table("channels").values.any { it["channelUsername"] == "swingnotes" } }
        tap("Send test")
        waitFor("Message delivered to your channel ✓")
        tap("Verify")
        // Verify must change the stored channel's status to VERIFIED.
        waitForStandIn { store.table("channels").values.any { it["channelUsername"] == "swingnotes" && it["status"] == "VERIFIED" } }
    }

    @Test
    fun botsAndChannelsAreManagedFromTheHub() {
        // Returns the channel's id, which is the row the checks below look up.
        val channel = bot("hubmanage_bot", channel = "hubchannel")
        openTelegram()
        waitFor("hubchannel")
        // The first toggle on the hub turns on sync for the seeded channel.
        rule.onAllNodes(isToggleable()).onFirst().performClick()
        waitForStandIn { store.table("channels")[channel]?.get("isSynced") == true }
        // The last Remove is taken to be the channel's, and tapping it must delete the channel
        // row.
        rule.onAllNodes(hasText("Remove")).onLast().performClick()
        waitForStandIn { store.table("channels")[channel] == null }
        // The hub's reload after the unlink keeps the action's message.
        rule.waitUntil(15_000) { rule.onAllNodes(hasText("hubchannel")).fetchSemanticsNodes().isEmpty() && rule.onAllNodes(hasText("@hubmanage_bot")).fetchSemanticsNodes().isNotEmpty() }
        rule.onNode(hasText("Channel unlinked.")).assertExists()
        // Taps the bot's Remove, then the last Remove node on screen, after which the bot must be
        // gone from the demo account's rows.
        tap("Remove")
        rule.onAllNodes(hasText("Remove")).onLast().performClick()
        waitForStandIn { store.rows("bots", "usr_demo").none { it["botUsername"] == "hubmanage_bot" } }
    }

    @Test
    fun newsFeedShowsTheStandInsStoriesAndPagesInASecondPage() {
        // The names are read before launch. The first name must show at once, and reaching the
        // last one needs scrolling into a second page.
        val names = movers()
        home()
        openFromMenu("News")
        waitFor(names.first(), substring = true)
        swipeUpTo(names.last(), substring = true)
    }

    @Test
    fun trendingFeedListsTheStandInsPostsAndPagesOnScroll() {
        val names = movers()
        home()
        tap("News")
        // The See All whose sibling is the Market News heading opens the trending list.
        rule.onNode(hasText("See All") and hasAnySibling(hasText("Market News"))).performClick()
        waitFor(names.first(), substring = true)
        swipeUpTo(names.last(), substring = true)
    }

    @Test
    fun aTrendingPostOpensByItsId() {
        // The biggest mover's post is the one tapped, and its text must mention its previous
        // close.
        val top = read { backend.market.quotes().maxBy { abs(it["changePct"].num()) } }
        home()
        tap("News")
        tap("${top["name"]}", substring = true)
        waitFor("from its previous close of", substring = true)
    }

    @Test
    fun aiAssistantAnswersAQuestion() {
        // On a FREE account, each of the three entry points must show the Premium notice.
        val free = home()
        tap("AI Analysis")
        waitFor("AI insights and AI scans are a Premium feature.")
        tap("OK")
        tap("AI Studies")
        tap("See All")
        waitFor("AI insights and AI scans are a Premium feature.")
        tap("OK")
        openFromMenu("AI assistant")
        waitFor("AI insights and AI scans are a Premium feature.")
        // Closes the free session, makes the account PREMIUM and relaunches, so the assistant
        // opens. The @After puts the tier back.
        free.close()
        read { store.users.getValue("usr_demo")["tier"] = "PREMIUM" }
        launch()
        tap("AI Analysis")
        waitFor("AI Study Assistant")
        type("How should I size my risk?")
        tap("Send")
        waitFor("position sizing is the main risk lever", substring = true)
    }

    @Test
    fun leaderboardRanksTheStandInsTradersWhoseProfileIsFollowedThenUnfollowed() {
        read {
            // Seeds three traders with 100, 200 and 300 XP, each the expert of a fund named after
            // them.
            for ((name, handle, xp) in listOf(Triple("Ravi Menon", "ravimenon", 100), Triple("Meera Iyer", "meeraiyer", 200), Triple("Kabir Shah", "kabirshah", 300))) {
                store.users["usr_$handle"] = store.userDefaults(name, handle).apply { this["id"] = "usr_$handle"; this["xpPoints"] = xp }
                store.funds["fnd_$handle"] = store.fundDefaults().apply { putAll(doc("id" to "fnd_$handle", "name" to "$name Desk", "expertId" to "usr_$handle")) }
            }
        }
        home()
        openFromMenu("Leaderboard")
        waitFor("@ravimenon", substring = true)
        // Ranked by XP: the podium reads #2 · #1 · #3 from the left.
        val x = { h: String -> rule.onNode(hasText(h)).fetchSemanticsNode().boundsInRoot.center.x }
        // Kabir Shah (300 XP) is #1 in the middle, Meera Iyer (200) is #2 on the left and Ravi
        // Menon (100) is #3 on the right, so their x centres must rise in that order.
        assertTrue(x("@meeraiyer") < x("@kabirshah") && x("@kabirshah") < x("@ravimenon"))
        tap("@kabirshah", substring = true)
        waitFor("Kabir Shah", substring = true)
        tap("Follow")
        // The node must be clickable, so the check is on the button and not on other Following
        // text.
        val following = hasText("Following") and hasClickAction()
        rule.waitUntil(15_000) { read { "usr_demo" to "usr_kabirshah" in store.userFollows } && rule.onAllNodes(following).fetchSemanticsNodes().isNotEmpty() }
        rule.onNode(following).performClick()
        // After unfollowing, the demo account must have no follow rows left.
        waitForStandIn { store.userFollows.none { it.first == "usr_demo" } }
    }
}
