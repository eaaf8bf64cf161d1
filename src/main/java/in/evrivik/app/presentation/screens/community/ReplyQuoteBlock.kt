/*
 * Renders a compact quote of the message being replied to, with a header row and a body that
 * varies by message kind. ReplyQuoteBlock computes an accent color and an optional chip label once
 * through accentColor and kindLabel. It draws the author line and chip, then hands the body to one
 * of the per-kind quote composables, with plain preview text as the fallback. A deleted target
 * replaces the whole body with a fixed placeholder. legacyReplyTarget turns a bare preview and
 * author pair into a TEXT ReplyTarget so this same block can draw it.
 */
package `in`.evrivik.app.presentation.screens.community

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Reply
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import coil.compose.AsyncImage

import `in`.evrivik.app.data.models.MessageType
import `in`.evrivik.app.data.models.ReplyTarget
import `in`.evrivik.app.data.models.ReplyTargetIdea
import `in`.evrivik.app.data.models.ReplyTargetNews
import `in`.evrivik.app.data.models.ReplyTargetPoll
import `in`.evrivik.app.presentation.theme.amberWarn
import `in`.evrivik.app.presentation.theme.bgSubtle
import `in`.evrivik.app.presentation.theme.bluePrimary
import `in`.evrivik.app.presentation.theme.greenBull
import `in`.evrivik.app.presentation.theme.jetBrainsMono
import `in`.evrivik.app.presentation.theme.plusJakartaSans
import `in`.evrivik.app.presentation.theme.redBear
import `in`.evrivik.app.presentation.theme.textMuted
import `in`.evrivik.app.presentation.theme.textPrimary
import `in`.evrivik.app.presentation.theme.textSub

import java.util.Locale

/**
 * body is optional extra text drawn in bluePrimary under the quote. A null or blank body hides
 * that row, and a deleted target hides it too. accent and kindLabel are computed once and shared
 * by the header bar and the chip, so both always show the same tone.
 */
@Composable
fun ReplyQuoteBlock(
    replyTo: ReplyTarget,
    modifier: Modifier = Modifier,
    body: String? = null,
) {
    val accent = accentColor(replyTo)
    val kindLabel = kindLabel(replyTo)

    Column(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(6.dp))
            .background(bgSubtle)
            .padding(horizontal = 8.dp, vertical = 6.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The thin bar takes the accent color, so an IDEA with direction "long" gets a green
            // bar and a NEWS target gets an amber one.
            Box(
                modifier = Modifier
                    .width(2.5.dp)
                    .height(14.dp)
                    .clip(RoundedCornerShape(2.dp))
                    .background(accent),
            )
            Spacer(Modifier.width(6.dp))
            Icon(
                imageVector = Icons.Outlined.Reply,
                contentDescription = null,
                tint = textSub,
                modifier = Modifier.size(11.dp),
            )
            Spacer(Modifier.width(4.dp))
            // A null or whitespace-only authorName gives "Replying to a message", and a name X
            // gives "Replying to X".
            val authorLine = replyTo.authorName
                ?.takeIf { it.isNotBlank() }
                ?.let { "Replying to $it" }
                ?: "Replying to a message"
            // weight(1f) gives the author line only the width left after the icon and chip are
            // measured. A long name is ellipsized instead of pushing the chip out of the row.
            Text(
                text = authorLine,
                color = textSub,
                style = TextStyle(fontFamily = plusJakartaSans, fontSize = 10.sp),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                modifier = Modifier.weight(1f),
            )
            // kindLabel returns null for kinds it does not list, such as TEXT, so plain text
            // replies show no chip at all.
            if (kindLabel != null) {
                Spacer(Modifier.width(6.dp))
                KindChip(label = kindLabel, color = accent)
            }
        }

        Spacer(Modifier.height(5.dp))

        // isDeleted is checked before kind, so a deleted idea, poll or photo never shows its
        // payload, and the body row is skipped as well.
        if (replyTo.isDeleted) {
            Text(
                text = "Deleted message",
                color = textMuted,
                style = TextStyle(
                    fontFamily = plusJakartaSans,
                    fontStyle = FontStyle.Italic,
                    fontSize = 11.5.sp,
                ),
                maxLines = 1,
            )
        } else {
            // Kinds without a dedicated quote, including every alert kind and DISCUSSION, show
            // only the preview text here, though their accent and chip still differ.
            when (replyTo.kind) {
                MessageType.IDEA -> IdeaQuote(replyTo)
                MessageType.POLL -> PollQuote(replyTo)
                MessageType.NEWS -> NewsQuote(replyTo)
                MessageType.IMAGE -> ImageQuote(replyTo)
                else -> TextQuote(replyTo.preview)
            }

            if (!body.isNullOrBlank()) {
                Spacer(Modifier.height(6.dp))
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Box(
                        modifier = Modifier
                            .size(5.dp)
                            .clip(RoundedCornerShape(3.dp))
                            .background(bluePrimary),
                    )
                    Spacer(Modifier.width(5.dp))
                    Text(
                        text = body,
                        color = bluePrimary,
                        style = TextStyle(fontFamily = plusJakartaSans, fontSize = 10.sp),
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                    )
                }
            }
        }
    }
}

/**
 * Plain preview, capped at two lines with an ellipsis.
 */
@Composable
private fun TextQuote(preview: String) {
    Text(
        text = preview,
        color = textSub,
        style = TextStyle(fontFamily = plusJakartaSans, fontSize = 11.5.sp, lineHeight = 15.sp),
        maxLines = 2,
        overflow = TextOverflow.Ellipsis,
    )
}

@Composable
private fun IdeaQuote(replyTo: ReplyTarget) {
    // When idea is null, the symbol slot falls back to preview and every price shows "—".
    val idea = replyTo.idea
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Text(
            text = idea?.symbol ?: replyTo.preview,
            color = textPrimary,
            style = TextStyle(
                fontFamily = jetBrainsMono,
                fontWeight = FontWeight.W700,
                fontSize = 11.5.sp,
            ),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
        // For entry 250.0, target 275.5 and a null stop loss, fmtPrice yields "E ₹250 · T ₹275.50
        // · SL —".
        Text(
            text = "E ${fmtPrice(idea?.entryPrice)} · T ${fmtPrice(idea?.targetPrice)} · SL ${fmtPrice(idea?.slPrice)}",
            color = textSub,
            style = TextStyle(fontFamily = jetBrainsMono, fontSize = 10.sp),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
    }
}

@Composable
private fun PollQuote(replyTo: ReplyTarget) {
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        Text(
            text = replyTo.poll?.question ?: replyTo.preview,
            color = textSub,
            style = TextStyle(fontFamily = plusJakartaSans, fontSize = 11.5.sp, lineHeight = 15.sp),
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
        )
        // The count line appears only when poll and optionCount are present and positive, so zero
        // or a negative count hides it. A count of 1 uses the singular form.
        replyTo.poll?.optionCount?.takeIf { it > 0 }?.let { count ->
            Spacer(Modifier.height(2.dp))
            Text(
                text = if (count == 1) "1 option" else "$count options",
                color = textMuted,
                style = TextStyle(fontFamily = jetBrainsMono, fontSize = 10.sp),
            )
        }
    }
}

@Composable
private fun NewsQuote(replyTo: ReplyTarget) {
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        Text(
            text = replyTo.news?.headline ?: replyTo.preview,
            color = textPrimary,
            style = TextStyle(fontFamily = plusJakartaSans, fontSize = 11.5.sp, lineHeight = 15.sp),
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
        )
        // listOfNotNull drops missing or blank parts, so the separator appears only between two
        // present values. A source X with impact "high" gives "X · high impact", and impact alone
        // gives "high impact".
        val meta = listOfNotNull(
            replyTo.news?.source?.takeIf { it.isNotBlank() },
            replyTo.news?.impact?.takeIf { it.isNotBlank() }?.let { "$it impact" },
        ).joinToString(" · ")
        // When both parts are absent, meta is empty and neither the spacer nor the line is drawn.
        if (meta.isNotEmpty()) {
            Spacer(Modifier.height(2.dp))
            Text(
                text = meta,
                color = textMuted,
                style = TextStyle(fontFamily = plusJakartaSans, fontSize = 10.sp),
                maxLines = 1,
            )
        }
    }
}

@Composable
private fun ImageQuote(replyTo: ReplyTarget) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // The tinted 30dp square stays visible as a placeholder when imageUrl is missing or blank.
        // The Box's rounded clip also shapes the image drawn inside it.
        Box(
            modifier = Modifier
                .size(30.dp)
                .clip(RoundedCornerShape(4.dp))
                .background(textMuted.copy(alpha = 0.25f)),
        ) {
            replyTo.imageUrl?.takeIf { it.isNotBlank() }?.let { url ->
                AsyncImage(
                    model = url,
                    contentDescription = null,
                    contentScale = ContentScale.Crop,
                    modifier = Modifier.fillMaxWidth(),
                )
            }
        }
        Spacer(Modifier.width(8.dp))
        Text(
            text = replyTo.preview.ifBlank { "Photo" },
            color = textSub,
            style = TextStyle(fontFamily = plusJakartaSans, fontSize = 11.sp),
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
        )
    }
}

/**
 * Draws the label in full color on a 12% alpha tint of the same color, so each accent gives a
 * matching chip.
 */
@Composable
private fun KindChip(label: String, color: Color) {
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(4.dp))
            .background(color.copy(alpha = 0.12f))
            .padding(horizontal = 5.dp, vertical = 1.dp),
    ) {
        Text(
            text = label,
            color = color,
            style = TextStyle(
                fontFamily = plusJakartaSans,
                fontWeight = FontWeight.W700,
                fontSize = 9.sp,
                letterSpacing = 0.3.sp,
            ),
        )
    }
}

/**
 * direction is upper-cased with Locale.US, so "buy", "Long" and "SHORT" all match whatever the
 * device locale. A missing or unrecognized direction falls back to bluePrimary.
 */
private fun accentColor(replyTo: ReplyTarget): Color = when (replyTo.kind) {
    MessageType.IDEA -> when (replyTo.idea?.direction?.uppercase(Locale.US)) {
        "BUY", "LONG" -> greenBull
        "SELL", "SHORT" -> redBear
        else -> bluePrimary
    }
    MessageType.POLL -> textSub
    MessageType.NEWS -> amberWarn
    MessageType.IMAGE -> textMuted
    // Tracker alerts: pick a tone by signal.
    MessageType.TARGET_HIT_ALERT -> greenBull
    MessageType.SL_HIT_ALERT -> redBear
    // These four alert kinds share the amber tone; only target and stop-loss hits get green or
    // red.
    MessageType.NEAR_SL_ALERT,
    MessageType.ACTIVATED_ALERT,
    MessageType.CLOSED_ALERT,
    MessageType.INSTANT_ALERT -> amberWarn
    else -> bluePrimary
}

/**
 * For IDEA, the chip shows the upper-cased direction, and a null or blank direction gives "TRADE".
 * Any kind not listed returns null, which suppresses the chip in ReplyQuoteBlock.
 */
private fun kindLabel(replyTo: ReplyTarget): String? = when (replyTo.kind) {
    MessageType.IDEA -> replyTo.idea?.direction?.uppercase(Locale.US)?.takeIf { it.isNotBlank() } ?: "TRADE"
    MessageType.POLL -> "POLL"
    MessageType.NEWS -> "NEWS"
    MessageType.IMAGE -> "PHOTO"
    MessageType.TARGET_HIT_ALERT -> "TARGET HIT"
    MessageType.SL_HIT_ALERT -> "SL HIT"
    MessageType.NEAR_SL_ALERT -> "NEAR SL"
    MessageType.ACTIVATED_ALERT -> "ACTIVATED"
    MessageType.CLOSED_ALERT -> "CLOSED"
    MessageType.INSTANT_ALERT -> "ALERT"
    MessageType.DISCUSSION -> "DISCUSSION"
    else -> null
}

/**
 * Prices with no fractional part and magnitude under 1,000,000,000 print without decimals. All
 * others print with two decimals, using Locale.US so the decimal mark is a dot. Examples: 1500.0
 * gives "₹1500", 99.5 gives "₹99.50", 2.0E9 gives "₹2000000000.00", and null gives "—".
 */
private fun fmtPrice(v: Double?): String {
    if (v == null) return "—"
    // toLong truncates toward zero, so comparing its double back to v tests whether v has a
    // fractional part.
    val whole = v.toLong()
    return if (v == whole.toDouble() && kotlin.math.abs(v) < 1_000_000_000) {
        "₹$whole"
    } else {
        "₹${"%.2f".format(java.util.Locale.US, v)}"
    }
}

/**
 * Build a lightweight ReplyTarget from the legacy preview/author pair.
 * Returns null when the preview is missing or blank.
 */
fun legacyReplyTarget(preview: String?, author: String?): ReplyTarget? {
    // A null or blank preview yields no target, so callers show no quote. author passes through as
    // is and may be null, in which case the header uses its generic fallback text.
    if (preview.isNullOrBlank()) return null
    return ReplyTarget(kind = MessageType.TEXT, authorName = author, preview = preview)
}
