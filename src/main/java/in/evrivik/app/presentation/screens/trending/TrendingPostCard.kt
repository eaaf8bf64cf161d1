/*
 * Draws one Trending feed post as a Compose card: a Surface holds an avatar beside a content
 * column, and the card's click handling and press-scale effect share one interaction source. The
 * content column stacks a header line, an optional BREAKING tag, then either a statement quote
 * beside a purple bar or a title with an optional summary, an optional image, chips for sentiment,
 * category and symbols, and an engagement row. The compact flag lowers line limits, heights and
 * how many symbols are shown. The bordered flag switches between a rounded, framed tile and a flat
 * row closed by a bottom divider. Private helpers draw the avatar, badge, chips and counters, and
 * formatCount shortens large numbers.
 */
package `in`.evrivik.app.presentation.screens.trending

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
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
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.BarChart
import androidx.compose.material.icons.outlined.BookmarkBorder
import androidx.compose.material.icons.outlined.ChatBubbleOutline
import androidx.compose.material.icons.outlined.Check
import androidx.compose.material.icons.outlined.FavoriteBorder
import androidx.compose.material.icons.outlined.IosShare
import androidx.compose.material.icons.outlined.MoreHoriz
import androidx.compose.material.icons.outlined.Repeat
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import `in`.evrivik.app.presentation.components.pressScale
import `in`.evrivik.app.presentation.theme.bgSubtle
import `in`.evrivik.app.presentation.theme.bgSurface
import `in`.evrivik.app.presentation.theme.bluePrimary
import `in`.evrivik.app.presentation.theme.blueLight
import `in`.evrivik.app.presentation.theme.greenBull
import `in`.evrivik.app.presentation.theme.greenSurface
import `in`.evrivik.app.presentation.theme.jetBrainsMono
import `in`.evrivik.app.presentation.theme.evriVikTypography
import `in`.evrivik.app.presentation.theme.plusJakartaSans
import `in`.evrivik.app.presentation.theme.purpleIntel
import `in`.evrivik.app.presentation.theme.redBear
import `in`.evrivik.app.presentation.theme.redSurface
import `in`.evrivik.app.presentation.theme.strokeSoft
import `in`.evrivik.app.presentation.theme.textMuted
import `in`.evrivik.app.presentation.theme.textPrimary
import `in`.evrivik.app.presentation.theme.textSub
import java.util.Locale

/**
 * One post row in the Trending feed.
 *
 *   [avatar]  Name  [verified] @handle · time  [...]
 *             [BREAKING] (if isBreaking)
 *             body text (ellipsized)
 *             tags: [BULLISH] [Stock] $AAPL
 *             comments · reposts · likes · views · bookmark · share
 */
@Composable
fun TrendingPostCard(
    post: TrendingPostUi,
    modifier: Modifier = Modifier,
    compact: Boolean = false,
    bordered: Boolean = false,
    onClick: (() -> Unit)? = null,
    onSymbolClick: ((String) -> Unit)? = null,
) {
    // remember keeps one MutableInteractionSource across recompositions, so pressScale receives
    // the same source whose presses clickable reports; with indication set to null, no ripple is
    // drawn alongside it.
    val interactionSource = remember { androidx.compose.foundation.interaction.MutableInteractionSource() }
    // Bordered cards get 10dp rounded corners and a half-alpha stroke, while unbordered cards stay
    // rectangular with no border and rely on the divider drawn at the bottom of the column.
    val shape = if (bordered) RoundedCornerShape(10.dp) else androidx.compose.ui.graphics.RectangleShape
    val cardBorder = if (bordered) androidx.compose.foundation.BorderStroke(0.75.dp, strokeSoft.copy(alpha = 0.5f)) else null
    // Clicks are enabled only when onClick is non-null; the empty lambda only fills the non-null
    // parameter and cannot run, because the click is disabled in that case.
    Surface(
        modifier = modifier
            .fillMaxWidth()
            .pressScale(interactionSource)
            .clickable(interactionSource = interactionSource, indication = null, enabled = onClick != null, onClick = onClick ?: {}),
        shape = shape,
        color = bgSurface,
        border = cardBorder,
    ) {
        Column(modifier = Modifier.fillMaxWidth()) {
            Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 14.dp, vertical = 10.dp), verticalAlignment = Alignment.Top) {
                // At 38dp the avatar is at least 30dp, so SourceAvatar uses its larger font sizes.
                SourceAvatar(post.authorInitials, Color(post.authorColor), 38.dp)
                Spacer(Modifier.width(10.dp))
                // weight(1f) gives this column all the row width left after the 38dp avatar and
                // the 10dp gap.
                Column(modifier = Modifier.weight(1f)) {
                    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                        Text(
                            post.authorName,
                            style = evriVikTypography.titleMedium.copy(fontSize = 13.5.sp, fontWeight = FontWeight.W700, fontFamily = plusJakartaSans),
                            color = textPrimary,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis,
                        )
                        Spacer(Modifier.width(4.dp))
                        BadgeCheck(Color(post.badge.argb))
                        Spacer(Modifier.width(4.dp))
                        // Blank parts are dropped before joining, so no dangling separator
                        // appears: handle "@desk" with time "" gives "@desk", and if both are
                        // blank the text is empty.
                        val metaLine = listOf(post.authorHandle, post.timeAgo).filter { it.isNotBlank() }.joinToString(" · ")
                        // Only this text has a weight in the header row, so it absorbs the
                        // remaining width and is ellipsized first, which keeps the More icon
                        // pinned to the right edge.
                        Text(
                            metaLine,
                            style = evriVikTypography.labelSmall.copy(fontSize = 11.sp, fontFamily = plusJakartaSans),
                            color = textMuted,
                            modifier = Modifier.weight(1f),
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis,
                        )
                        // The icon has no content description and no click handler, so it only
                        // marks where a menu would sit.
                        Icon(Icons.Outlined.MoreHoriz, contentDescription = null, modifier = Modifier.size(16.dp), tint = textMuted)
                    }
                    if (post.isBreaking) {
                        Spacer(Modifier.height(4.dp))
                        Box(modifier = Modifier.clip(RoundedCornerShape(3.dp)).background(redBear).padding(horizontal = 5.dp, vertical = 1.5.dp)) {
                            Text(
                                "BREAKING",
                                style = evriVikTypography.labelSmall.copy(fontSize = 7.5.sp, fontWeight = FontWeight.W800, fontFamily = plusJakartaSans, letterSpacing = 0.5.sp),
                                color = Color.White,
                            )
                        }
                    }
                    Spacer(Modifier.height(4.dp))
                    // STATEMENT posts show only the summary, as a quote, and never the title; the
                    // bar is a fixed 44dp or 58dp tall, whatever the quote's length.
                    if (post.kind == TrendingKind.STATEMENT) {
                        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.Top) {
                            Box(
                                modifier = Modifier
                                    .width(2.5.dp)
                                    .height(if (compact) 44.dp else 58.dp)
                                    .clip(RoundedCornerShape(2.dp))
                                    .background(purpleIntel),
                            )
                            Spacer(Modifier.width(8.dp))
                            Text(
                                post.summary,
                                style = evriVikTypography.bodyMedium.copy(fontSize = 12.5.sp, fontWeight = FontWeight.W400, fontFamily = plusJakartaSans, lineHeight = 17.5.sp),
                                color = textPrimary,
                                maxLines = if (compact) 3 else 5,
                                overflow = TextOverflow.Ellipsis,
                            )
                        }
                    } else {
                        Text(
                            post.title,
                            style = evriVikTypography.titleMedium.copy(fontSize = 13.sp, fontWeight = FontWeight.W600, fontFamily = plusJakartaSans, lineHeight = 17.5.sp),
                            color = textPrimary,
                            maxLines = if (compact) 2 else 3,
                            overflow = TextOverflow.Ellipsis,
                        )
                        // The summary is shown under the title only when it has visible text and
                        // is not identical to the title, so the same string never appears twice.
                        if (post.summary.isNotBlank() && post.summary != post.title) {
                            Spacer(Modifier.height(2.dp))
                            Text(
                                post.summary,
                                style = evriVikTypography.bodyMedium.copy(fontSize = 12.sp, fontFamily = plusJakartaSans, lineHeight = 16.5.sp),
                                color = textSub,
                                maxLines = if (compact) 2 else 3,
                                overflow = TextOverflow.Ellipsis,
                            )
                        }
                    }
                    // The image block, including its spacer, is composed only when imageUrl is
                    // non-null; it is 90dp tall in compact mode and 150dp otherwise, with clipping
                    // at 10dp corners.
                    post.imageUrl?.let { imageUrl ->
                        Spacer(Modifier.height(8.dp))
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(if (compact) 90.dp else 150.dp)
                                .clip(RoundedCornerShape(10.dp))
                                .background(bgSubtle)
                                .border(1.dp, strokeSoft, RoundedCornerShape(10.dp)),
                        ) {
                            // Coil loads the URL asynchronously, and Crop fills the clipped box
                            // without letterboxing; the description falls back to "News image"
                            // when there is no caption.
                            AsyncImage(
                                model = imageUrl,
                                contentDescription = post.imageCaption ?: "News image",
                                contentScale = ContentScale.Crop,
                                modifier = Modifier.fillMaxWidth(),
                            )
                        }
                    }
                    Spacer(Modifier.height(6.dp))
                    Row(horizontalArrangement = Arrangement.spacedBy(5.dp), verticalAlignment = Alignment.CenterVertically) {
                        SentimentChip(post.sentiment)
                        CategoryChip(post.category.label)
                        // Compact cards show one symbol and full cards show at most two; any
                        // further relatedSymbols are not shown.
                        post.relatedSymbols.take(if (compact) 1 else 2).forEach { sym ->
                            Box(
                                modifier = Modifier
                                    .clip(RoundedCornerShape(4.dp))
                                    .background(blueLight)
                                    .clickable(enabled = onSymbolClick != null, onClick = { onSymbolClick?.invoke(sym) })
                                    .padding(horizontal = 6.dp, vertical = 2.dp),
                            ) {
                                // The doubled dollar sign prints one literal "$" before the
                                // symbol, so "AAPL" renders as "$AAPL".
                                Text("$$sym", style = evriVikTypography.labelSmall.copy(fontSize = 9.sp, fontWeight = FontWeight.W700, fontFamily = jetBrainsMono), color = bluePrimary)
                            }
                        }
                    }
                    Spacer(Modifier.height(8.dp))
                    // SpaceBetween spreads the four counters and two icons evenly across the full
                    // width.
                    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
                        EngagementItem(Icons.Outlined.ChatBubbleOutline, formatCount(post.comments))
                        EngagementItem(Icons.Outlined.Repeat, formatCount(post.reposts))
                        EngagementItem(Icons.Outlined.FavoriteBorder, formatCount(post.likes))
                        // Views arrive as an already formatted string, so they bypass formatCount
                        // and go in through fallback instead of text.
                        EngagementItem(Icons.Outlined.BarChart, null, fallback = post.views)
                        // Bookmark and Share are plain icons here, with descriptions for
                        // accessibility but no click handling.
                        Icon(Icons.Outlined.BookmarkBorder, contentDescription = "Bookmark", modifier = Modifier.size(15.dp), tint = textMuted)
                        Icon(Icons.Outlined.IosShare, contentDescription = "Share", modifier = Modifier.size(15.dp), tint = textMuted)
                    }
                }
            }
            // Only draw the thin bottom divider for unbordered cards.
            // Bordered tiles already frame themselves.
            if (!bordered) {
                HorizontalDivider(thickness = 0.5.dp, color = strokeSoft)
            }
        }
    }
}

@Composable
private fun SourceAvatar(initials: String, color: Color, size: androidx.compose.ui.unit.Dp) {
    Box(
        modifier = Modifier.size(size).clip(CircleShape).background(color),
        contentAlignment = Alignment.Center,
    ) {
        // Initials longer than two characters count as compact; at 30dp or larger, "ABC" gets
        // 10.5sp and "AB" gets 12sp, and below 30dp every length gets 7sp.
        val compact = initials.length > 2
        Text(
            initials,
            style = evriVikTypography.labelSmall.copy(
                fontSize = if (size >= 30.dp) (if (compact) 10.5.sp else 12.sp) else 7.sp,
                fontWeight = FontWeight.W800,
                fontFamily = plusJakartaSans,
            ),
            color = Color.White,
        )
    }
}

@Composable
private fun BadgeCheck(color: Color) {
    // A 12dp circle in the post's badge color holds a 7dp white check, and it is announced as
    // "Verified".
    Box(
        modifier = Modifier.size(12.dp).clip(CircleShape).background(color),
        contentAlignment = Alignment.Center,
    ) {
        Icon(Icons.Outlined.Check, contentDescription = "Verified", modifier = Modifier.size(7.dp), tint = Color.White)
    }
}

@Composable
private fun SentimentChip(sentiment: TrendingSentiment) {
    // The when is exhaustive over the three sentiments, so adding an enum constant fails to
    // compile until a color pair is chosen for it; each pair is background first, then text color.
    val (bg, fg) = when (sentiment) {
        TrendingSentiment.BULLISH -> greenSurface to greenBull
        TrendingSentiment.BEARISH -> redSurface to redBear
        TrendingSentiment.NEUTRAL -> bgSubtle to textSub
    }
    Box(
        modifier = Modifier.clip(RoundedCornerShape(4.dp)).background(bg).padding(horizontal = 5.dp, vertical = 2.dp),
    ) {
        // The chip's text is the enum's own label, drawn in the foreground color picked above.
        Text(
            sentiment.label,
            style = evriVikTypography.labelSmall.copy(fontSize = 9.sp, fontWeight = FontWeight.W700, fontFamily = plusJakartaSans),
            color = fg,
        )
    }
}

@Composable
private fun CategoryChip(label: String) {
    // Same shape and padding as the sentiment chip but always neutral in color, so category never
    // signals direction.
    Box(
        modifier = Modifier.clip(RoundedCornerShape(4.dp)).background(bgSubtle).padding(horizontal = 5.dp, vertical = 2.dp),
    ) {
        Text(
            label,
            style = evriVikTypography.labelSmall.copy(fontSize = 9.sp, fontWeight = FontWeight.W600, fontFamily = plusJakartaSans),
            color = textSub,
        )
    }
}

@Composable
private fun EngagementItem(icon: androidx.compose.ui.graphics.vector.ImageVector, text: String? = null, fallback: String? = null) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Icon(icon, contentDescription = null, modifier = Modifier.size(14.dp), tint = textMuted)
        Spacer(Modifier.width(3.dp))
        // text takes precedence over fallback, and when both are null the icon still renders
        // beside an empty label.
        Text(
            text ?: fallback ?: "",
            style = evriVikTypography.labelSmall.copy(fontSize = 9.5.sp, fontWeight = FontWeight.W500, fontFamily = jetBrainsMono),
            color = textMuted,
        )
    }
}

/**
 * Counts are shortened to one decimal with Locale.US, so the separator is always a dot: 1_500
 * gives "1.5K", 1_240_000 gives "1.2M", and 999 stays "999". Values below 1_000, including
 * negatives such as -5000, take the else branch and print as plain integers.
 */
private fun formatCount(n: Int): String = when {
    n >= 1_000_000 -> "%.1fM".format(Locale.US, n / 1_000_000.0)
    n >= 1_000 -> "%.1fK".format(Locale.US, n / 1_000.0)
    else -> n.toString()
}
