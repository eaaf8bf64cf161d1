/*
 * Turns loosely typed maps, such as decoded JSON, into feed message models, including polls,
 * reactions, reply previews and market cards. `parse` is the entry point. It hands nested maps to
 * the private card, row, heatmap and reply-target parsers. All of these read through the lenient
 * helpers at the bottom, which turn missing or mistyped values into null, zero, empty or false
 * instead of failing a cast. `applyOptimisticReaction` works separately, on reaction lists that
 * have already been parsed, to toggle the viewer's reaction locally. The object holds no state, so
 * calls need no order.
 */
package `in`.evrivik.app.data.mapper

import `in`.evrivik.app.data.models.FeedMessage
import `in`.evrivik.app.data.models.FlowFigures
import `in`.evrivik.app.data.models.FlowSession
import `in`.evrivik.app.data.models.HeatmapCoverage
import `in`.evrivik.app.data.models.HeatmapGroupData
import `in`.evrivik.app.data.models.HeatmapMoverData
import `in`.evrivik.app.data.models.MarketCardData
import `in`.evrivik.app.data.models.MessageReaction
import `in`.evrivik.app.data.models.MessageType
import `in`.evrivik.app.data.models.MoverRowData
import `in`.evrivik.app.data.models.PollOption
import `in`.evrivik.app.data.models.ReplyTarget
import `in`.evrivik.app.data.models.ReplyTargetIdea
import `in`.evrivik.app.data.models.ReplyTargetNews
import `in`.evrivik.app.data.models.ReplyTargetPoll
import `in`.evrivik.app.data.models.ScreenerRowData

object CommunityMessageMapper {

    /**
     * `viewerId` decides which poll vote and which reactions belong to the current user; a null
     * `viewerId` leaves both unmarked. `localPollVote` overrides the server's record. For example,
     * a local vote of 2 marks option 2 even when `pollVotes` stores 0 for this viewer.
     */
    fun parse(m: Map<*, *>, viewerId: String?, localPollVote: Int? = null): FeedMessage {
        val author = m["author"] as? Map<*, *>
        val id = safeStr(m, "id")
        val pollVotes = m["pollVotes"] as? Map<*, *>
        // `pollVotes` maps a user id to the option index they chose; a stored 1.0 becomes index 1
        // through `toInt`.
        val serverPollVote = viewerId?.let { pollVotes?.get(it) as? Number }?.toInt()
        val votedIndex = localPollVote ?: serverPollVote

        val rawPollOptions = mapRows(m, "pollOptions")
        // The total includes every option, and an option without a numeric "votes" value counts as
        // 0. This total is the denominator for any percentage the server did not send.
        val totalVotes = rawPollOptions.sumOf { safeInt(it, "votes") }
        val pollOptions = rawPollOptions.mapIndexed { index, map ->
            val votesCount = safeInt(map, "votes")
            // A blank id falls back to "idx_<index>", and a blank text falls back to "label". A
            // server percentage wins; otherwise the share is computed, so 3 votes out of 12 gives
            // 25.0. A total of 0 yields 0.0, which avoids dividing by zero.
            PollOption(
                id = safeStr(map, "id").ifBlank { "idx_$index" },
                text = safeStr(map, "text").ifBlank { safeStr(map, "label") },
                votes = votesCount,
                percentage = (map["percentage"] as? Number)?.toDouble()
                    ?: if (totalVotes > 0) (votesCount * 100.0 / totalVotes) else 0.0,
                hasVoted = votedIndex == index || safeBool(map, "hasVoted")
            )
        }

        // A missing type is read as "TEXT".
        val typeStr = m["type"] as? String ?: "TEXT"
        // "COMMENT" is shown as plain text. Any other name that isn't a `MessageType` constant
        // also becomes TEXT, because `valueOf` throws on unknown names and `runCatching` absorbs
        // that.
        val mappedType = if (typeStr == "COMMENT") {
            MessageType.TEXT
        } else {
            runCatching { MessageType.valueOf(typeStr) }.getOrDefault(MessageType.TEXT)
        }

        // Reactions arrive as userId -> emoji; grouped per emoji, most used first.
        val rawReactions = m["reactions"] as? Map<*, *>
        // Entries whose emoji is not a non-blank string are dropped. For example, {u1:👍, u2:👍,
        // u3:🔥} becomes 👍 with count 2 and 🔥 with count 1. Ties keep the order in which each emoji
        // was first seen, because `groupBy` preserves key order and the sort is stable.
        val reactionCounts = rawReactions?.entries
            ?.mapNotNull { (userId, emoji) ->
                val emojiStr = (emoji as? String)?.takeIf { it.isNotBlank() } ?: return@mapNotNull null
                // A user id that isn't a string stays in the group as null. It still adds to the
                // count but can never match `viewerId`.
                emojiStr to userId as? String
            }
            ?.groupBy({ it.first }, { it.second })
            ?.map { (emoji, userIds) ->
                MessageReaction(
                    emoji = emoji,
                    count = userIds.size,
                    hasReacted = viewerId != null && userIds.contains(viewerId)
                )
            }
            ?.sortedByDescending { it.count }
            ?: emptyList()

        val fundId = safeStr(m, "fundId")
        // Values from the nested "author" map take precedence. Each field falls back to the flat
        // key separately when the nested value is missing or not a string.
        val authorId = author?.get("id") as? String ?: safeStr(m, "authorId")
        val authorName = author?.get("name") as? String ?: safeStr(m, "authorName")
        // The role defaults to MEMBER when no author role is given.
        val role = author?.get("role") as? String ?: "MEMBER"
        val replyToTyped = m["replyTo"] as? Map<*, *>
        val replyTo = parseReplyTarget(replyToTyped)

        // Several fields accept alternate key names, and the first non-null raw value wins. For
        // the price fields the chain picks the raw value before `studyNumber` runs, so a present
        // but non-numeric "linkedEntryPrice" gives null without trying "entryPrice". The reply
        // count comes from "commentsCount".
        return FeedMessage(
            id = id,
            fundId = fundId,
            authorId = authorId,
            authorName = authorName,
            authorAvatarUrl = author?.get("avatarUrl") as? String,
            authorRole = role,
            type = mappedType,
            text = (m["text"] as? String) ?: (m["content"] as? String),
            imageUrl = m["imageUrl"] as? String,
            imageCaption = m["imageCaption"] as? String,
            replyToId = m["replyToId"] as? String,
            replyToPreview = m["replyToPreview"] as? String,
            replyToAuthor = m["replyToAuthor"] as? String,
            replyTo = replyTo,
            repliesCount = safeInt(m, "commentsCount"),
            cardData = parseMarketCardData(m["cardData"] as? Map<*, *>),
            pollQuestion = m["pollQuestion"] as? String,
            pollOptions = pollOptions,
            pollType = m["pollType"] as? String,
            pollEndsAt = m["pollEndsAt"] as? String,
            newsHeadline = m["newsHeadline"] as? String,
            newsBody = m["newsBody"] as? String,
            newsSourceUrl = (m["newsSourceUrl"] as? String) ?: (m["newsSource"] as? String),
            newsImpact = (m["newsImpact"] as? String) ?: "NEUTRAL",
            linkedIdeaId = (m["linkedIdeaId"] as? String) ?: (m["ideaId"] as? String),
            instrumentName = (m["instrumentName"] as? String) ?: (m["instrument"] as? String),
            ideaDirection = m["direction"] as? String,
            entryPrice = studyNumber(m["linkedEntryPrice"] ?: m["entryPrice"] ?: m["ideaEntryPrice"]),
            targetPrice = studyNumber(m["linkedTargetPrice"] ?: m["targetPrice"] ?: m["ideaTargetPrice"]),
            slPrice = studyNumber(m["linkedSlPrice"] ?: m["slPrice"] ?: m["ideaSlPrice"]),
            ideaStatus = (m["ideaStatus"] as? String) ?: (m["status"] as? String),
            livePnl = studyNumber(m["livePnl"]),
            livePnlPct = studyNumber(m["livePnlPct"]),
            currentPrice = studyNumber(m["currentPrice"]),
            ideaPositionQty = studyNumber(m["ideaPositionQty"]),
            ideaQty = studyNumber(m["ideaQty"]),
            ideaLots = studyNumber(m["ideaLots"]),
            ideaMarginRequired = studyNumber(m["ideaMarginRequired"]),
            ideaTags = (m["ideaTags"] as? List<*>)?.filterIsInstance<String>() ?: emptyList(),
            ideaReasoningNote = m["ideaReasoningNote"] as? String,
            ideaAnalysisText = (m["ideaAnalysisText"] as? String) ?: (m["analysis"] as? String),
            ideaActivatedAt = m["ideaActivatedAt"] as? String,
            ideaHasActivated = m["ideaStatus"] == "ACTIVATED" || !(m["ideaActivatedAt"] as? String).isNullOrBlank(),
            linkedClosedAt = m["linkedClosedAt"] as? String,
            linkedTargetHitAt = m["linkedTargetHitAt"] as? String,
            linkedSlHitAt = m["linkedSlHitAt"] as? String,
            rrRatio = studyNumber(m["rrRatio"]),
            mirrors = studyNumber(m["ideaMirrorCount"] ?: m["mirrors"])?.toInt(),
            createdAt = safeStr(m, "createdAt"),
            reactions = reactionCounts,
            isPinned = safeBool(m, "isPinned"),
            isDeleted = safeBool(m, "isDeleted")
        )
    }

    /**
     * A missing or non-list value gives an empty list, and elements that are not maps are skipped.
     */
    private fun mapRows(map: Map<*, *>, key: String): List<Map<*, *>> =
        (map[key] as? List<*>)?.filterIsInstance<Map<*, *>>().orEmpty()

    /**
     * Returns null when the key is absent or not a map. Each of buy, sell and net is otherwise
     * null on its own when it isn't numeric.
     */
    private fun flowFigures(map: Map<*, *>, key: String): FlowFigures? {
        val m = map[key] as? Map<*, *> ?: return null
        return FlowFigures(
            buy = studyNumber(m["buy"]),
            sell = studyNumber(m["sell"]),
            net = studyNumber(m["net"])
        )
    }

    /**
     * Every card field is read from the same map, whatever the card's kind, so fields the payload
     * lacks stay null or become empty lists. A null input gives no card at all. Sessions without a
     * date get an empty string, and "stale" defaults to false.
     */
    private fun parseMarketCardData(raw: Map<*, *>?): MarketCardData? {
        raw ?: return null
        return MarketCardData(
            kind = raw["kind"] as? String,
            asOf = raw["asOf"] as? String,
            source = raw["source"] as? String,
            note = raw["note"] as? String,
            gainers = mapRows(raw, "gainers").map { parseMoverRow(it) },
            losers = mapRows(raw, "losers").map { parseMoverRow(it) },
            sessionDate = raw["sessionDate"] as? String,
            ageDays = (raw["ageDays"] as? Number)?.toInt(),
            fii = flowFigures(raw, "fii"),
            dii = flowFigures(raw, "dii"),
            sessions = mapRows(raw, "sessions").map { s ->
                FlowSession(
                    date = s["date"] as? String ?: "",
                    fiiNet = studyNumber(s["fiiNet"]),
                    diiNet = studyNumber(s["diiNet"])
                )
            },
            scanId = raw["scanId"] as? String,
            scanName = raw["scanName"] as? String,
            category = raw["category"] as? String,
            description = raw["description"] as? String,
            total = (raw["total"] as? Number)?.toInt(),
            rows = mapRows(raw, "rows").map { parseScreenerRow(it) },
            view = raw["view"] as? String,
            sourceCode = raw["sourceCode"] as? String,
            marketStatus = raw["marketStatus"] as? String,
            marketStatusLabel = raw["marketStatusLabel"] as? String,
            stale = safeBool(raw, "stale"),
            dataAgeSeconds = (raw["dataAgeSeconds"] as? Number)?.toInt(),
            coverage = (raw["coverage"] as? Map<*, *>)?.let { cov ->
                HeatmapCoverage(
                    priced = (cov["priced"] as? Number)?.toInt(),
                    total = (cov["total"] as? Number)?.toInt()
                )
            },
            sectors = mapRows(raw, "sectors").map { parseHeatmapGroup(it) },
            indices = mapRows(raw, "indices").map { parseHeatmapGroup(it) },
            trigger = raw["trigger"] as? String,
            outcome = raw["outcome"] as? String,
            openedAt = raw["openedAt"] as? String,
            heldForMinutes = (raw["heldForMinutes"] as? Number)?.toInt(),
            deskName = raw["deskName"] as? String,
            fundId = raw["fundId"] as? String,
            symbol = raw["symbol"] as? String,
            direction = raw["direction"] as? String,
            entryPrice = studyNumber(raw["entryPrice"]),
            exitPrice = studyNumber(raw["exitPrice"]),
            targetPrice = studyNumber(raw["targetPrice"]),
            slPrice = studyNumber(raw["slPrice"]),
            qty = (raw["qty"] as? Number)?.toInt(),
            lots = (raw["lots"] as? Number)?.toInt(),
            pnl = studyNumber(raw["pnl"]),
            pnlPct = studyNumber(raw["pnlPct"]),
            closedAt = raw["closedAt"] as? String,
            ideaId = raw["ideaId"] as? String
        )
    }

    /**
     * The symbol defaults to an empty string so rows always carry one. Prices accept numeric
     * strings through `studyNumber`.
     */
    private fun parseMoverRow(raw: Map<*, *>) = MoverRowData(
        symbol = raw["symbol"] as? String ?: "",
        name = raw["name"] as? String,
        sector = raw["sector"] as? String,
        ltp = studyNumber(raw["ltp"]),
        changePct = studyNumber(raw["changePct"])
    )

    /**
     * This matches the mover row and adds "bias" and "strength". A fractional strength is
     * truncated toward zero by `toInt`.
     */
    private fun parseScreenerRow(raw: Map<*, *>) = ScreenerRowData(
        symbol = raw["symbol"] as? String ?: "",
        name = raw["name"] as? String,
        sector = raw["sector"] as? String,
        ltp = studyNumber(raw["ltp"]),
        changePct = studyNumber(raw["changePct"]),
        bias = raw["bias"] as? String,
        strength = (raw["strength"] as? Number)?.toInt()
    )

    /**
     * The label falls back to "indexSymbol" and then to an empty string. Unlike card-level counts,
     * the breadth counts here default to 0 instead of null.
     */
    private fun parseHeatmapGroup(raw: Map<*, *>): HeatmapGroupData {
        val slug = raw["slug"] as? String ?: ""
        val label = raw["label"] as? String ?: raw["indexSymbol"] as? String ?: ""
        val indexSymbol = raw["indexSymbol"] as? String
        val ltp = studyNumber(raw["ltp"])
        val change = studyNumber(raw["change"])
        val changePct = studyNumber(raw["changePct"])
        // A boxed Int is taken directly. Any other `Number` is truncated, so 4.7 becomes 4 and a
        // Long 5 becomes 5. Strings and missing values give 0.
        val advancers = raw["advancers"] as? Int ?: (raw["advancers"] as? Number)?.toInt() ?: 0
        val decliners = raw["decliners"] as? Int ?: (raw["decliners"] as? Number)?.toInt() ?: 0
        val unchanged = raw["unchanged"] as? Int ?: (raw["unchanged"] as? Number)?.toInt() ?: 0
        val priced = raw["priced"] as? Int ?: (raw["priced"] as? Number)?.toInt() ?: 0
        val total = raw["total"] as? Int ?: (raw["total"] as? Number)?.toInt() ?: 0
        val gainers = mapRows(raw, "gainers").map { parseHeatmapMover(it) }
        val losers = mapRows(raw, "losers").map { parseHeatmapMover(it) }

        return HeatmapGroupData(
            slug = slug,
            label = label,
            indexSymbol = indexSymbol,
            ltp = ltp,
            change = change,
            changePct = changePct,
            advancers = advancers,
            decliners = decliners,
            unchanged = unchanged,
            priced = priced,
            total = total,
            gainers = gainers,
            losers = losers
        )
    }

    /**
     * Entries come from a group's "gainers" and "losers" lists. A missing symbol becomes an empty
     * string.
     */
    private fun parseHeatmapMover(raw: Map<*, *>): HeatmapMoverData {
        val symbol = raw["symbol"] as? String ?: ""
        val name = raw["name"] as? String
        val ltp = studyNumber(raw["ltp"])
        val change = studyNumber(raw["change"])
        val changePct = studyNumber(raw["changePct"])

        return HeatmapMoverData(
            symbol = symbol,
            name = name,
            ltp = ltp,
            change = change,
            changePct = changePct
        )
    }

    /**
     * A null map means the message is not a reply. The kind follows the same rules as the message
     * type: missing, "COMMENT" and unknown names all become TEXT, while "rawKind" is kept
     * untouched.
     */
    private fun parseReplyTarget(raw: Map<*, *>?): ReplyTarget? {
        if (raw == null) return null
        val kindRaw = raw["kind"] as? String
        val type = when {
            kindRaw == null -> MessageType.TEXT
            kindRaw == "COMMENT" -> MessageType.TEXT
            else -> runCatching { MessageType.valueOf(kindRaw) }.getOrDefault(MessageType.TEXT)
        }

        val ideaObj = raw["idea"] as? Map<*, *>
        val pollObj = raw["poll"] as? Map<*, *>
        val newsObj = raw["news"] as? Map<*, *>

        return ReplyTarget(
            id = raw["id"] as? String ?: "",
            kind = type,
            rawKind = raw["rawKind"] as? String,
            authorName = raw["authorName"] as? String,
            preview = raw["preview"] as? String ?: "",
            isDeleted = raw["isDeleted"] as? Boolean ?: false,
            imageUrl = raw["imageUrl"] as? String,
            idea = ideaObj?.let {
                // These prices accept only `Number` values, so a numeric string gives null here,
                // whereas `studyNumber` would parse it.
                ReplyTargetIdea(
                    symbol = it["symbol"] as? String,
                    direction = it["direction"] as? String,
                    entryPrice = (it["entryPrice"] as? Number)?.toDouble(),
                    targetPrice = (it["targetPrice"] as? Number)?.toDouble(),
                    slPrice = (it["slPrice"] as? Number)?.toDouble()
                )
            },
            poll = pollObj?.let {
                // `optionCount` is truncated by `toInt` and is null when absent.
                ReplyTargetPoll(
                    question = it["question"] as? String,
                    optionCount = (it["optionCount"] as? Number)?.toInt()
                )
            },
            news = newsObj?.let {
                // Headline, source and impact are copied as strings with no defaults.
                ReplyTargetNews(
                    headline = it["headline"] as? String,
                    source = it["source"] as? String,
                    impact = it["impact"] as? String
                )
            }
        )
    }

    /**
     * Treats the viewer as holding at most one reaction. Tapping the emoji they already chose
     * removes it. Tapping another emoji moves their reaction: [👍 2 (mine), 🔥 1] becomes [👍 1, 🔥 2
     * (mine)]. Any count that would reach 0 drops the entry.
     */
    fun applyOptimisticReaction(
        reactions: List<MessageReaction>,
        emoji: String
    ): List<MessageReaction> {
        // This is false when the emoji isn't in the list yet, so the tap is treated as adding.
        val hadReacted = reactions.find { it.emoji == emoji }?.hasReacted == true
        var updated = reactions.mapNotNull { reaction ->
            when {
                reaction.emoji == emoji -> if (!hadReacted) {
                    reaction.copy(count = reaction.count + 1, hasReacted = true)
                } else {
                    val nextCount = reaction.count - 1
                    if (nextCount > 0) reaction.copy(count = nextCount, hasReacted = false) else null
                }

                // This branch removes the viewer's earlier reaction on a different emoji, so the
                // move does not count them twice.
                reaction.hasReacted -> {
                    val nextCount = reaction.count - 1
                    if (nextCount > 0) reaction.copy(count = nextCount, hasReacted = false) else null
                }

                else -> reaction
            }
        }

        // A brand-new emoji is appended at the end with count 1. The list is not re-sorted, so it
        // keeps the order the user sees.
        if (!hadReacted && updated.none { it.emoji == emoji }) {
            updated = updated + MessageReaction(emoji = emoji, count = 1, hasReacted = true)
        }
        return updated
    }

    private fun studyNumber(value: Any?): Double? {
        val number = when (value) {
            is Number -> value.toDouble()
            is String -> value.toDoubleOrNull()
            else -> null
        }
        return number?.takeIf { it.isFinite() }
    }

    /**
     * Strings are not parsed here, and fractions are truncated: 2.9 gives 2. A missing key gives
     * 0.
     */
    private fun safeInt(map: Map<*, *>, key: String): Int = (map[key] as? Number)?.toInt() ?: 0
    /**
     * A non-string or missing value gives an empty string instead of null.
     */
    private fun safeStr(map: Map<*, *>, key: String): String = map[key] as? String ?: ""
    /**
     * Only a real Boolean `true` counts; the string "true" reads as false.
     */
    private fun safeBool(map: Map<*, *>, key: String): Boolean = map[key] as? Boolean ?: false
}
