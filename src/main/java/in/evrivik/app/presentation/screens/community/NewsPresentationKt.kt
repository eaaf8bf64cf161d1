/*
 * Turns a FeedMessage into a NewsPresentation. Each text field is cleaned and given uniform line
 * endings. When headline or body fields are missing, they fall back to the message text. The raw
 * impact value maps to a label and a tone, and the creation time is formatted in the device's
 * zone.
 */
@file:JvmName("NewsPresentationKt")

package `in`.evrivik.app.presentation.screens.community

import `in`.evrivik.app.data.models.FeedMessage
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * CRLF and lone CR become \n, so lineSequence and the "$headline\n" prefix check below see one
 * separator style.
 */
private fun newsPresentationText(s: String?): String =
    s.cleanChatText().replace("\r\n", "\n").replace('\r', '\n')

fun newsPresentation(message: FeedMessage): NewsPresentation {
    val content = newsPresentationText(message.text)
    val headline = newsPresentationText(message.newsHeadline)
        .ifEmpty { content.lineSequence().firstOrNull { it.isNotBlank() }?.trim().orEmpty() }
    val newsBody = newsPresentationText(message.newsBody).ifEmpty { content }
    // Example: headline "Rates cut" with body "Rates cut\nRBI moved" gives the body "RBI moved". A
    // body equal to the headline becomes empty.
    val body = if (newsBody == headline) "" else if (headline.isNotEmpty() && newsBody.startsWith("$headline\n")) {
        newsBody.removePrefix(headline).trim()
    } else newsBody
    val hasContent = headline.isNotEmpty() || body.isNotEmpty()
    // A missing impact counts as NEUTRAL. Any unrecognized value gives no label or tone, and so
    // does a message with no content.
    val impact = when (newsPresentationText(message.newsImpact).uppercase().ifEmpty { "NEUTRAL" }) {
        "BULLISH" -> "Upside context" to NewsTone.UPSIDE
        "CRITICAL" -> "Critical update" to NewsTone.CRITICAL
        "NEUTRAL" -> "Neutral context" to NewsTone.NEUTRAL
        "BEARISH" -> "Downside context" to NewsTone.DOWNSIDE
        else -> null
    }.takeIf { hasContent }
    // A null or unparseable createdAt yields "Time unavailable".
    val time = runCatching {
        OffsetDateTime.parse(message.createdAt).atZoneSameInstant(ZoneId.systemDefault())
            .format(DateTimeFormatter.ofPattern("d MMM, hh:mm a", Locale("en", "IN")))
    }.getOrNull() ?: "Time unavailable"
    return NewsPresentation(
        headline = headline.ifEmpty { if (hasContent) "News update" else "News details unavailable" },
        body = body,
        impact = impact?.first,
        tone = impact?.second,
        time = time,
        hasContent = hasContent,
    )
}
