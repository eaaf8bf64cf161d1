/*
 * Drives desk features end to end from the Home screen, including channels, the chat feed, the
 * composers, moderation, desk info, trade orders, the admin controls and settings. Every test
 * first seeds the backend store through desk, say or read, all of which hold the store's lock. It
 * then acts through the UI and asserts twice: once on what the screen shows, and once by polling
 * the store until the action's effect lands there.
 */
package `in`.evrivik.app.presentation.screens.community

import android.os.Looper
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextInputSelection
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.text.TextRange
import backend.Doc
import backend.doc
import `in`.evrivik.app.AppTest
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Date
import java.util.Locale

/** Issue 10: desk channels, the desk chat, desk info and desk settings, driven from Home (jobs H1-H17). */
class CommunityJobsTest : AppTest() {
    /**
     * This is a getter, so each use reads backend.store again instead of keeping a reference.
     */
    private val store get() = backend.store

    /** A desk the test puts in the stand-in, owned by [owner] and else followed by the demo account; returns its id. */
    private fun desk(name: String, owner: String = "usr_demo", vararg fields: Pair<String, Any?>): String = synchronized(store) {
        // The defaults come first and `putAll` applies the name, the owner and the extra pairs
        // over them, so later pairs override earlier ones.
        val f = store.fundDefaults().apply { putAll(doc("name" to name, "expertId" to owner, *fields)) }
        store.funds[f["id"] as String] = f
        // For a desk that another user owns, a follow row is added for usr_demo, so the demo
        // account follows that desk. Its id is derived from the desk name, so two desks with the
        // same name would share one follow id.
        if (owner != "usr_demo") store.follows += doc("id" to "flw_$name", "fundId" to f["id"], "userId" to "usr_demo", "confirmedCapital" to 10000.0, "joinedAt" to "2026-01-01T00:00:00Z")
        f["id"] as String
    }

    /** A message by [author] in the desk's chat, as the stand-in posts it; returns its id. */
    private fun say(fundId: String, text: String, author: String = "usr_expert", vararg fields: Pair<String, Any?>): String = synchronized(store) {
        // getValue throws if the author is not a known user. The store builds the stored message,
        // and its id is returned so tests can refer to it as a parent or poll target.
        store.postMessage(fundId, store.users.getValue(author), doc("type" to "COMMENT", "text" to text, *fields))["id"] as String
    }

    /**
     * Runs the block under the same lock as the other helpers and returns the block's value.
     */
    private fun <T> read(block: () -> T): T = synchronized(store) { block() }

    /** Waits until the stand-in holds what [check] looks for. */
    private fun waitForStandIn(check: () -> Boolean) = rule.waitUntil(15_000) { read(check) }

    /** Home's Overview → "Community Buzz" → See All. */
    private fun openCommunity() {
        launchSignedIn()
        tap("Later")
        swipeUpTo("Community Buzz")
        // The matcher narrows "See All" to the one next to the "Community Buzz" heading. It is
        // scrolled into view before the tap.
        rule.onNode(hasText("See All") and hasAnySibling(hasText("Community Buzz"))).performScrollTo().performClick()
        waitFor("Discover desks")
    }

    /** The community list → the desk's row → its chat. */
    private fun openChat(name: String) {
        // Tapping the desk's row opens its chat, and the "Desk info" entry confirms that the chat
        // screen has appeared.
        openCommunity()
        tap(name)
        waitFor("Desk info")
    }

    /**
     * Waits for the text and then long-presses its first match, which opens the message's action
     * menu.
     */
    private fun longPress(text: String) {
        waitFor(text)
        rule.onAllNodes(hasText(text)).onFirst().performTouchInput { longClick() }
    }

    /**
     * With no `into`, the text goes to the last editable field on screen. Otherwise it goes to the
     * editable field that shows that label text.
     */
    private fun type(text: String, into: String? = null) =
        (if (into == null) rule.onAllNodes(hasSetTextAction()).onLast() else rule.onNode(hasSetTextAction() and hasText(into))).performTextInput(text)

    @Test
    fun myDeskChannelsListTheStandInsDesksWithTheirLastMessage() {
        val id = desk("Channel Alpha Desk", "usr_expert")
        say(id, "Gap-up watch on banks")
        openCommunity()
        waitFor("Channel Alpha Desk")
        waitFor("Gap-up watch on banks", substring = true)
    }

    @Test
    fun chatFeedShowsTheDesksMessagesAndOnesArrivingLive() {
        val id = desk("Live Feed Desk", "usr_expert", "chatMode" to "PRIVATE")
        // A second user is created and stored, so the feed has a follower besides the owner.
        val other = read { store.userDefaults("Ravi Menon", "ravimenon").also { store.users[it["id"] as String] = it }["id"] as String }
        val first = say(id, "Opening bell notes")
        // The FII/DII card carries a net value of -247.89, which the feed is expected to show as
        // "Net -₹247.89 crore".
        say(id, "Flows", "usr_expert", "type" to "FII_DII", "cardData" to doc("fii" to doc("net" to -247.89)))
        say(id, "Ravi asks the manager privately", other)
        openChat("Live Feed Desk")
        waitFor("Opening bell notes")
        waitFor("Net -₹247.89 crore")
        // Sent until the chat's socket has joined the desk's room; each round is numbered. Neither a thread reply nor
        // another follower's post on a PRIVATE desk reaches this feed, though both go out before the update that shows.
        var sent = 0
        // Each round sends three posts, advances the main looper by 300 ms so that delivered
        // events are processed, and stops once any "Midday update" text is on screen.
        rule.waitUntil(15_000) {
            say(id, "A reply in the thread #${++sent}", "usr_expert", "parentId" to first)
            say(id, "Ravi asks again #$sent", other)
            say(id, "Midday update arrives live #$sent")
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
            rule.onAllNodes(hasText("Midday update arrives live #", substring = true)).fetchSemanticsNodes().isNotEmpty()
        }
        // If either the thread replies or the other follower's posts had reached the feed, they
        // would already be visible, because each round sends them before its midday update.
        assertTrue(rule.onAllNodes(hasText("Ravi asks", substring = true) or hasText("A reply in the thread", substring = true)).fetchSemanticsNodes().isEmpty())
    }

    @Test
    fun anArticleInTheFeedShowsItsReadingTimeInWords() {
        val id = desk("Article Feed Desk", "usr_expert")
        // The body repeats a five-word sentence 80 times under a markdown heading, which gives
        // about 400 words in all.
        say(id, "# Week ahead\n" + "Banks lead while metals lag. ".repeat(80))
        openChat("Article Feed Desk")
        waitFor("2 min read")
    }

    @Test
    fun postingATextQuotingAReplyReachesTheFeedAndTheStandIn() {
        val id = desk("Reply Quote Desk")
        val parent = say(id, "Which stop do you use?")
        openChat("Reply Quote Desk")
        longPress("Which stop do you use?")
        tap("Reply")
        tap("Open Chat Composer")
        type("Below the 20-day low")
        tap("Send")
        waitFor("Below the 20-day low")
        // The posted text has to carry the quoted message's id as replyToId, not as parentId.
        waitForStandIn { store.messages.values.any { it["text"] == "Below the 20-day low" && it["replyToId"] == parent } }
    }

    @Test
    fun threadReplyAppearsInItsThreadAndOnTheStandIn() {
        val id = desk("Thread Desk")
        val parent = say(id, "Thoughts on the budget?")
        openChat("Thread Desk")
        longPress("Thoughts on the budget?")
        tap("Open thread")
        type("Capex names look strong")
        tap("Send reply")
        waitFor("Capex names look strong")
        // A thread reply is linked through parentId, unlike the quoted reply in the previous test.
        waitForStandIn { store.messages.values.any { it["parentId"] == parent && it["text"] == "Capex names look strong" } }
    }

    @Test
    fun reactingToAMessageStoresTheEmojiOnTheStandIn() {
        val id = desk("React Desk")
        val m = say(id, "Target hit on TCS")
        openChat("React Desk")
        longPress("Target hit on TCS")
        tap("React 👍")
        // Reactions are stored as a map from user id to emoji.
        waitForStandIn { (store.messages.getValue(m)["reactions"] as Doc)["usr_demo"] == "👍" }
    }

    @Test
    fun votingInAPollRecordsTheVoteAndShowsTheCount() {
        val id = desk("Poll Vote Desk")
        // The options have ids "0" and "1", and the votes map starts out empty.
        val poll = say(id, "Nifty above 25k by Friday?", "usr_expert", "type" to "POLL", "pollQuestion" to "Nifty above 25k by Friday?",
            "pollOptions" to listOf(doc("id" to "0", "text" to "Yes, above", "label" to "Yes, above"), doc("id" to "1", "text" to "No, below", "label" to "No, below")),
            "pollVotes" to doc())
        openChat("Poll Vote Desk")
        tap("No, below")
        tap("Submit vote")
        waitFor("Vote recorded")
        // Choosing the second option stores the Int 1 under the demo account's id.
        waitForStandIn { (store.messages.getValue(poll)["pollVotes"] as Doc)["usr_demo"] == 1 }
        waitFor("1 vote", substring = true)
    }

    @Test
    fun composingAPollPostsItToTheDesk() {
        val id = desk("Poll Compose Desk")
        openChat("Poll Compose Desk")
        tap("Open Chat Composer")
        tap("Poll")
        waitFor("Option 2")
        // The fields are picked by their position among the editable fields on screen: index 1 is
        // the question, and indexes 3 and 4 are the two options.
        val fields = rule.onAllNodes(hasSetTextAction())
        fields[1].performTextInput("Which sector leads next week?")
        fields[3].performTextInput("Banks")
        fields[4].performTextInput("IT")
        tap("Post")
        waitFor("Which sector leads next week?", substring = true)
        waitForStandIn { store.messages.values.any { it["fundId"] == id && it["type"] == "POLL" && (it["pollOptions"] as List<*>).size == 2 } }
    }

    @OptIn(ExperimentalTestApi::class)
    @Test
    fun richComposerPostsANumberedListAndKeepsAHeadingOnItsLine() {
        val id = openRichComposer("Rich List Desk")
        type("Buy zone")
        tap("List styles")
        tap("Numbered")
        type("\n")
        type("Stop below")
        // Enter on the empty item leaves the list; the next line becomes a heading.
        type("\n")
        type("\n")
        type("Risk")
        tap("Aa")
        tap("Heading")
        // Enter at the end of "Stop below", right before the heading line.
        rule.onAllNodes(hasSetTextAction()).onLast().performTextInputSelection(TextRange("Buy zone\nStop below".length))
        type("\n")
        type("Trail")
        tap("Send broadcast")
        // The expected broadcast holds three numbered items, with "Trail" inserted as item 3,
        // followed by the heading line.
        waitForStandIn { store.messages.values.any { it["fundId"] == id && it["text"] == "1. Buy zone\n2. Stop below\n3. Trail\n# Risk" } }
    }

    @Test
    fun richComposerKeepsTheStylesOfADraftThatStartsWithAHeading() {
        val id = desk("Rich Draft Desk")
        openChat("Rich Draft Desk")
        tap("Open Chat Composer")
        type("# Plan\n**Buy** the dip")
        tap("Expand to rich editor")
        waitFor("New broadcast")
        tap("Send broadcast")
        // The stored text has a blank line after the heading, which the heading and bold styles
        // bring through the rich editor.
        waitForStandIn { store.messages.values.any { it["fundId"] == id && it["text"] == "# Plan\n\n**Buy** the dip" } }
    }

    @Test
    fun richComposerInsertsTheDatePickersDefaultDayAndFirstTimeSlot() {
        val id = openRichComposer("Rich Date Desk")
        tap("Aa")
        tap("Insert date")
        waitFor("Inserts a highlighted date chip at the cursor")
        rule.onAllNodes(hasText("Add date")).onLast().performClick()
        tap("Send broadcast")
        // The picker starts on today and on the first time slot.
        val chip = "📅 ${SimpleDateFormat("d MMM", Locale.ENGLISH).format(Date())} · 9:15 AM"
        // The stored text is trimmed before the comparison, so surrounding whitespace added around
        // the chip does not matter.
        waitForStandIn { store.messages.values.any { it["fundId"] == id && (it["text"] as String?)?.trim() == chip } }
    }

    /** A desk of the demo account's own, its chat's composer expanded to the rich editor; returns the desk's id. */
    private fun openRichComposer(name: String): String {
        val id = desk(name)
        openChat(name)
        tap("Open Chat Composer")
        tap("Expand to rich editor")
        waitFor("New broadcast")
        return id
    }

    @Test
    fun ownerSendsAMarketCardToTheDesk() {
        val id = desk("Market Card Desk")
        openChat("Market Card Desk")
        tap("Open Chat Composer")
        tap("Attach")
        tap("Market card")
        tap("SEND")
        waitForStandIn { store.messages.values.any { it["fundId"] == id && it["cardData"] != null } }
    }

    /** The report dialog holds a text field: Robolectric never idles that wider than 320dp (robolectric#8460). */
    @Config(qualifiers = "w320dp-h891dp")
    @Test
    fun reportingAMessageFilesAReportAndBlockingHidesItsAuthor() {
        val id = desk("Moderation Desk")
        val m = say(id, "Guaranteed 10x returns, DM me")
        openChat("Moderation Desk")
        longPress("Guaranteed 10x returns, DM me")
        tap("Report message")
        tap("Report")
        // A report row filed by usr_demo must point at this message.
        waitForStandIn { store.rows("reports", "usr_demo").any { it["targetId"] == m } }
        longPress("Guaranteed 10x returns, DM me")
        // The block action is labelled with the message author's display name.
        tap("Block Asha Rao")
        tap("Block")
        // Once the author is blocked, the message has to disappear from the feed.
        rule.waitUntil(15_000) { rule.onAllNodes(hasText("Guaranteed 10x returns, DM me")).fetchSemanticsNodes().isEmpty() }
    }

    @Test
    fun deskInfoShowsTheDesksSummaryAndCharter() {
        // The desk carries a tagline and one audience rule, and the rule text is matched as a
        // substring.
        desk("Info Page Desk", "usr_expert", "followerInstructions" to doc("tagline" to "Mean reversion in mid caps", "audienceRules" to listOf("RULE:Exit on a close below the 50-day average")))
        openChat("Info Page Desk")
        tap("Desk info")
        waitFor("by Asha Rao")
        swipeUpTo("Exit on a close below the 50-day average", substring = true)
    }

    @Test
    fun aiAuditReportIsRefusedOnAFreeAccount() {
        desk("Audit Desk")
        openChat("Audit Desk")
        tap("Desk info")
        tap("Admin controls")
        tap("Generate AI Audit Report")
        waitFor("AI insights and AI scans are a Premium feature.")
        // A second refusal while the first one shows closes the sheet too.
        tap("Admin controls")
        tap("Generate AI Audit Report")
        // The admin sheet must close, since its generate button is no longer on screen.
        waitGone("Generate AI Audit Report")
    }

    @Test
    fun ownerPublishesATradeOrderAsADeskStudy() {
        val id = desk("Order Desk")
        openChat("Order Desk")
        // Quantity is left at its default of 1, and the direction stays at the default BUY.
        tap("Trade Order")
        rule.onNode(hasSetTextAction() and hasText("Instrument")).performTextInput("RELIANCE")
        rule.onNode(hasSetTextAction() and hasText("Entry")).performTextInput("2980")
        rule.onNode(hasSetTextAction() and hasText("Target")).performTextInput("3100")
        rule.onNode(hasSetTextAction() and hasText("Stop-loss")).performTextInput("2900")
        // With BUY selected, the publish button reads as the upside variant.
        tap("Publish upside study")
        // The target is stored as the Double 3100.0.
        waitForStandIn { store.ideas.values.any { it["fundId"] == id && it["instrumentName"] == "RELIANCE" && it["targetPrice"] == 3100.0 } }
        waitFor("BUY RELIANCE", substring = true)
    }

    @Test
    fun sellFromTheDeskWatchlistOpensADownsideStudyForThatSymbol() {
        val id = desk("Watch Sell Desk")
        read {
            // An open BUY study on SBIN is seeded for the demo account's desk before the chat
            // opens.
            store.ideas["idea_watch_sell"] = doc("id" to "idea_watch_sell", "fundId" to id, "expertId" to "usr_demo", "instrumentName" to "SBIN", "symbol" to "SBIN",
                "direction" to "BUY", "entryPrice" to 800.0, "targetPrice" to 840.0, "slPrice" to 780.0, "quantity" to 2, "qty" to 2, "status" to "OPEN", "createdAt" to "2026-01-01T00:00:00Z")
        }
        openChat("Watch Sell Desk")
        tap("Watchlist")
        waitFor("Desk watchlist")
        tap("SBIN")
        // Sell opens the order sheet with SELL already chosen. The prices that follow put the
        // target below the entry and the stop-loss above it.
        tap("Sell")
        waitFor("New desk study")
        rule.onNode(hasSetTextAction() and hasText("Entry")).performTextInput("810")
        rule.onNode(hasSetTextAction() and hasText("Target")).performTextInput("770")
        rule.onNode(hasSetTextAction() and hasText("Stop-loss")).performTextInput("830")
        tap("Publish downside study")
        waitForStandIn { store.ideas.values.any { it["fundId"] == id && it["instrumentName"] == "SBIN" && it["direction"] == "SELL" } }
    }

    @Test
    fun ownerClosesAStudyFromTheContractsBook() {
        val id = desk("Close Study Desk")
        val idea = read {
            doc("id" to "idea_close_test", "fundId" to id, "expertId" to "usr_demo", "instrumentName" to "RELIANCE", "symbol" to "RELIANCE", "direction" to "BUY",
                "entryPrice" to 2950.0, "targetPrice" to 3100.0, "slPrice" to 2900.0, "quantity" to 2, "qty" to 2, "status" to "OPEN", "createdAt" to "2026-01-01T00:00:00Z")
                .also { store.ideas[it["id"] as String] = it }["id"] as String
        }
        openChat("Close Study Desk")
        tap("Desk info")
        tap("Contracts")
        // Exit sets the position for confirmation, and Confirm calls exitTrade, which should mark
        // the study CLOSED.
        tap("Exit")
        tap("Confirm")
        waitForStandIn { store.ideas.getValue(idea)["status"] == "CLOSED" }
    }

    @Test
    fun ownerPausesTheDeskFromItsAdminControls() {
        val id = desk("Pause Desk")
        openChat("Pause Desk")
        tap("Desk info")
        tap("Admin controls")
        // Pausing should store the status PAUSED on the desk.
        tap("Pause Strategy Desk")
        waitForStandIn { store.funds.getValue(id)["status"] == "PAUSED" }
    }

    @Test
    fun ownerTurnsTheChatOffInSettingsAndANonOwnerGetsNoSettings() {
        // The first desk is owned by another user and followed by the demo account. The second is
        // the demo account's own.
        desk("Followed Desk", "usr_expert")
        val id = desk("Chat Mode Desk")
        openChat("Followed Desk")
        tap("Desk info")
        waitFor("by Asha Rao")
        // The non-owner's info page must have no control described as "Desk settings".
        assertTrue(rule.onAllNodes(hasContentDescription("Desk settings")).fetchSemanticsNodes().isEmpty())
        // The two Backs lead from desk info to the chat and then to the community list.
        tap("Back")
        tap("Back")
        tap("Chat Mode Desk")
        tap("Desk info")
        tap("Desk settings")
        tap("Off")
        tap("Save")
        waitForStandIn { store.funds.getValue(id)["chatMode"] == "OFF" }
    }

    @Test
    fun ownerSavesTheAutoBroadcastSchedule() {
        val id = desk("Broadcast Desk")
        openSettings("Broadcast Desk")
        swipeUpTo("Save schedule")
        // The switch carries no text, so it is found by position: it is the toggle whose vertical
        // centre lies within 40 px of the centre of the "Daily FII / DII card" label.
        val row = rule.onNode(hasText("Daily FII / DII card")).fetchSemanticsNode().boundsInRoot.center.y
        val switches = rule.onAllNodes(isToggleable())
        switches[switches.fetchSemanticsNodes().indexOfFirst { kotlin.math.abs(it.boundsInRoot.center.y - row) < 40f }].performClick()
        tap("Save schedule")
        // The schedule is stored per desk, and fiiDii is a nested map with an enabled flag.
        waitForStandIn { (store.table("autoBroadcast")[id]?.get("fiiDii") as Map<*, *>?)?.get("enabled") == true }
    }

    @Test
    fun ownerBindsATelegramChannelToTheDesk() {
        val id = desk("Telegram Bind Desk")
        read {
            // A valid bot and a verified channel owned by the demo account are seeded, so the
            // settings screen has a channel to connect.
            val bot = store.add("bots", doc("userId" to "usr_demo", "token" to "1:bind", "botUsername" to "bindtest_bot", "isValid" to true, "createdAt" to "2026-01-01T00:00:00Z"))
            store.add("channels", doc("userId" to "usr_demo", "botId" to bot["id"], "channelTitle" to "Bind Test Channel", "channelUsername" to "bindtestchannel",
                "telegramChannelId" to "-1001234", "isSynced" to true, "status" to "VERIFIED", "createdAt" to "2026-01-01T00:00:00Z"))
        }
        openSettings("Telegram Bind Desk")
        swipeUpTo("Bind Test Channel")
        tap("Connect")
        // Connecting must add a binding row that carries this desk's id.
        waitForStandIn { store.table("bindings").values.any { it["fundId"] == id } }
        waitFor("Posting from this desk")
    }

    /** The owner's way in: chat → desk info → Desk settings. */
    private fun openSettings(name: String) {
        // "Everyone sees it" is the text that signals the settings screen has loaded.
        openChat(name)
        tap("Desk info")
        tap("Desk settings")
        waitFor("Everyone sees it")
    }
}
