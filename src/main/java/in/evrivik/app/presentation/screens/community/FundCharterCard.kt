/*
 * Draws a charter card from a FundCharter: after the header, up to six optional text blocks and a
 * tinted warning row are emitted in a fixed order, each guarded by a null or emptiness check on
 * its own field. FundCharterCard owns the colour palette and passes the primary and secondary text
 * colours down to CharterBlock, which draws a small monospace caption above whatever content
 * lambda it is given. List-valued fields go through CharterBullet, one row per item, with the dot
 * colour chosen by the caller to set the list's tone. The helpers hold no state; everything they
 * show comes from their arguments.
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
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Gavel
import androidx.compose.material.icons.outlined.Warning
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import `in`.evrivik.app.domain.fund.FundCharter
import `in`.evrivik.app.presentation.theme.jetBrainsMono
import `in`.evrivik.app.presentation.theme.plusJakartaSans

/**
 * Renders the fund's published rules and methodology as a structured card.
 *
 * Reads from [FundCharter]; each block is shown only when the charter has
 * content for it.
 *
 * Hidden entirely when [FundCharter.isEmpty] is true.
 */
@Composable
fun FundCharterCard(charter: FundCharter) {
    // Returning here, before FundSectionCard is called, means not even the card frame or the
    // header is emitted for an empty charter.
    if (charter.isEmpty) return

    // Opaque ARGB literals; textPrimary and textSecondary are threaded into the helpers so every
    // block shares one palette, while warnText and warnBg are used only by the disclosure row.
    val textPrimary  = Color(0xFF1E293B)
    val textSecondary = Color(0xFF94A3B8)
    val warnText  = Color(0xFF92703C)
    val warnBg    = Color(0xFFFDF6EC)
    val warnBorder = Color(0xFFF0DFC0)

    // Blocks appear in the order of the statements below, so reordering these statements reorders
    // the card.
    FundSectionCard {
        // ── Header ────────────────────────────────────────────────────────────
        SectionHeader(
            icon    = Icons.Outlined.Gavel,
            title   = "Fund Charter",
            eyebrow = "PUBLISHED RULES",
            tint    = Color(0xFF00B386)
        )

        // Ten dp separate the header from the first visible block, or from the disclosure row when
        // no block has content.
        Spacer(Modifier.height(10.dp))

        // ── HOW THIS DESK TRADES ─────────────────────────────────────────────
        charter.methodology?.let { methodology ->
            CharterBlock("HOW THIS DESK TRADES", textPrimary, textSecondary) {
                // Only null skips this block: an empty methodology string still draws the caption,
                // with blank text beneath it.
                Text(
                    methodology,
                    style = TextStyle(
                        fontFamily = plusJakartaSans,
                        fontSize   = 12.sp,
                        color      = textPrimary,
                        lineHeight = 16.sp
                    )
                )
            }
        }

        // ── WHO THIS IS FOR ──────────────────────────────────────────────────
        // Uses FundCharter.audience.
        if (charter.audience.isNotEmpty()) {
            CharterBlock("WHO THIS IS FOR", textPrimary, textSecondary) {
                // Each entry becomes its own bullet row; green dots set these apart from the rose
                // dots under NOT SUITABLE FOR.
                charter.audience.forEach { item ->
                    CharterBullet(item, Color(0xFF00B386), textPrimary)
                }
            }
        }

        // ── NOT SUITABLE FOR ─────────────────────────────────────────────────
        // Uses FundCharter.notFor.
        if (charter.notFor.isNotEmpty()) {
            CharterBlock("NOT SUITABLE FOR", textPrimary, textSecondary) {
                charter.notFor.forEach { item ->
                    CharterBullet(item, Color(0xFFE11D48), textPrimary)
                }
            }
        }

        // ── RULES ────────────────────────────────────────────────────────────
        // Uses FundCharter.rules.
        if (charter.rules.isNotEmpty()) {
            CharterBlock("RULES", textPrimary, textSecondary) {
                // Rules get the grey secondary colour for their dots, so they read as neutral next
                // to the green and rose lists.
                charter.rules.forEach { rule ->
                    CharterBullet(rule, textSecondary, textPrimary)
                }
            }
        }

        // ── INSTRUCTIONS ─────────────────────────────────────────────────────
        // Uses charter.whoShouldNotFollow, distinct from the structured notFor bullets.
        charter.whoShouldNotFollow?.let { notFollow ->
            CharterBlock("INSTRUCTIONS", textPrimary, textSecondary) {
                // As with the methodology, a non-null but empty string still yields the
                // INSTRUCTIONS caption.
                Text(
                    notFollow,
                    style = TextStyle(
                        fontFamily = plusJakartaSans,
                        fontSize   = 12.sp,
                        color      = textPrimary,
                        lineHeight = 16.sp
                    )
                )
            }
        }

        // ── MARKETS COVERED ──────────────────────────────────────────────────
        if (charter.markets.isNotEmpty()) {
            CharterBlock("MARKETS COVERED", textPrimary, textSecondary) {
                // Items are joined into one wrapping line rather than bullets, e.g. ["NSE", "BSE"]
                // becomes "NSE · BSE"; a single market shows with no separator.
                Text(
                    charter.markets.joinToString(" · "),
                    style = TextStyle(
                        fontFamily = plusJakartaSans,
                        fontSize   = 12.sp,
                        color      = textPrimary,
                        lineHeight = 16.sp
                    )
                )
            }
        }

        // ── RISK DISCLOSURE ──────────────────────────────────────────────────
        // Uses charter.customWarning.
        charter.customWarning?.let { warning ->
            Spacer(Modifier.height(4.dp))

            // clip comes before background so the fill takes the 7dp rounded corners, and padding
            // comes after so the 10dp inset sits inside the tinted area. With the 4dp spacer above
            // plus the previous block's 12dp bottom padding, the row sits 16dp below that block's
            // content.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(7.dp))
                    .background(warnBg)
                    .padding(10.dp),
                verticalAlignment = Alignment.Top
            ) {
                // Decorative only, with a null description, so accessibility services rely on the
                // RISK DISCLOSURE text that follows.
                Icon(
                    imageVector        = Icons.Outlined.Warning,
                    contentDescription = null,
                    tint               = Color(0xFFD97706),
                    modifier           = Modifier.size(14.dp)
                )
                Spacer(Modifier.width(7.dp))
                Column {
                    Text(
                        "RISK DISCLOSURE",
                        style = TextStyle(
                            fontFamily    = jetBrainsMono,
                            fontWeight    = FontWeight.Bold,
                            fontSize      = 9.sp,
                            color         = warnText,
                            letterSpacing = 0.4.sp
                        )
                    )
                    Spacer(Modifier.height(3.dp))
                    // Slightly smaller than the 12sp block text, but it keeps the same 16sp line
                    // height.
                    Text(
                        warning,
                        style = TextStyle(
                            fontFamily = plusJakartaSans,
                            fontSize   = 11.5.sp,
                            color      = textPrimary,
                            lineHeight = 16.sp
                        )
                    )
                }
            }
        }
    }
}

// ── Block shell with 9sp section header ──────────────────────────────────────

@Composable
private fun CharterBlock(
    title: String,
    textPrimary: Color,
    textSecondary: Color,
    content: @Composable () -> Unit
) {
    // The 12dp bottom padding is the only spacing between consecutive blocks, so every block,
    // including the last, ends with that gap.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 12.dp)
    ) {
        // Caption styling matches the RISK DISCLOSURE label except for colour: bold 9sp monospace
        // with 0.4sp tracking.
        Text(
            title,
            style = TextStyle(
                fontFamily    = jetBrainsMono,
                fontWeight    = FontWeight.Bold,
                fontSize      = 9.sp,
                color         = textSecondary,
                letterSpacing = 0.4.sp
            )
        )
        Spacer(Modifier.height(6.dp))
        // The caller's content is emitted 6dp below the caption inside this Column, so several
        // children, such as bullet rows, stack vertically.
        content()
    }
}

// ── Bullet helper: small dot followed by text ────────────────────────────────

@Composable
private fun CharterBullet(text: String, dotColor: Color, textColor: Color) {
    // Top alignment keeps the dot beside the first line when the text wraps onto several lines.
    Row(
        modifier = Modifier.padding(bottom = 5.dp),
        verticalAlignment = Alignment.Top
    ) {
        // The 5dp top offset centres the 5dp dot at 7.5dp, close to the middle of the first 16sp
        // line, which is 8dp at the default font scale.
        Box(
            modifier = Modifier
                .padding(top = 5.dp)
                .size(5.dp)
                .clip(CircleShape)
                .background(dotColor)
        )
        Spacer(Modifier.width(8.dp))
        Text(
            text,
            style = TextStyle(
                fontFamily = plusJakartaSans,
                fontSize   = 12.sp,
                color      = textColor,
                lineHeight = 16.sp
            )
        )
    }
}
