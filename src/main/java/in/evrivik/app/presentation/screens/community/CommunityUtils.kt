/*
 * Formatting and chat helpers for the community screens. They cover rupee amounts in Indian lakh
 * and crore notation, percentages, counts, and relative or calendar dates read from ISO-style
 * timestamps. They also cover role badges and shrinking an image for upload. The date helpers
 * catch their own parse errors and fall back to an empty string or the raw input. Timestamps with
 * a time part are read as UTC, while plain dates use the device's default zone.
 */
package `in`.evrivik.app.presentation.screens.community

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.compose.ui.graphics.Color
import `in`.evrivik.app.data.models.FeedMessage
import java.io.ByteArrayOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

// ─── Format Helpers ───────────────────────────────────────────────────────────

fun formatINR(amount: Double, decimals: Int = 0): String {
  // NaN and infinite amounts are shown as "₹0" instead of being formatted.
  if (amount.isNaN() || amount.isInfinite()) return "₹0"
  val abs = Math.abs(amount)
  val sign = if (amount < 0) "-" else ""

  return when {
    // Crore and lakh tiers always show one decimal and ignore decimals, e.g. 25,000,000 → "₹2.5Cr"
    // and 250,000 → "₹2.5L"; this String.format uses the default locale.
    abs >= 10_000_000 -> "$sign₹${String.format("%.1f", abs / 10_000_000)}Cr"
    abs >= 100_000 -> "$sign₹${String.format("%.1f", abs / 100_000)}L"
    abs >= 1_000 -> {
      val intPart = abs.toLong().toString()
      // Indian comma format last 3, then every 2
      val formatted =
          buildString {
            val s = intPart
            val len = s.length
            for (i in s.indices) {
              // A comma goes before the last three digits, then every two digits further left,
              // e.g. "45678" → "45,678".
              if (i > 0 && (len - i) == 3) append(",")
              else if (i > 0 && (len - i) > 3 && (len - i - 3) % 2 == 0) append(",")
              append(s[i])
            }
          }
      val decimalPart = if (decimals > 0) abs - abs.toLong() else 0.0
      val decimalStr =
          if (decimals > 0) String.format("%." + decimals + "f", decimalPart).substring(1) else ""
      "$sign₹$formatted$decimalStr"
    }
    else -> "$sign₹${String.format("%." + decimals + "f", abs)}"
  }
}

fun formatPct(pct: Double, decimals: Int = 2): String {
  // Zero gets "+", and negatives keep the "-" that String.format prints, e.g. 3.456 → "+3.46%".
  val sign = if (pct >= 0) "+" else ""
  return "$sign${String.format("%." + decimals + "f", pct)}%"
}

fun formatTimeAgo(isoTimeString: String): String {

  if (isoTimeString.isBlank()) return ""

  return try {
    val normalized = isoTimeString

    // Patterns are tried in order, and the first one that parses wins: millis with a literal Z,
    // then seconds with Z, then a numeric offset, which overrides the UTC zone.
    val formats =
        listOf(
            "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
            "yyyy-MM-dd'T'HH:mm:ss'Z'",
            "yyyy-MM-dd'T'HH:mm:ssXXX",
        )

    var date: Date? = null

    for (pattern in formats) {
      try {
        val sdf = SimpleDateFormat(pattern, Locale.US)
        sdf.timeZone = TimeZone.getTimeZone("UTC")
        date = sdf.parse(normalized)
        // parse throws on a mismatch, which is swallowed so the next pattern is tried.
        if (date != null) break
      } catch (_: Exception) {}
    }

    if (date == null) return ""

    // A future timestamp gives a negative difference and so reads "now".
    val diffMillis = System.currentTimeMillis() - date.time

    val seconds = diffMillis / 1000
    val minutes = seconds / 60
    val hours = minutes / 60
    val days = hours / 24

    // Each unit is truncated, e.g. 150 s → minutes 2 → "2m"; seven days or older shows month and
    // day in the device zone.
    when {
      seconds < 60 -> "now"
      minutes < 60 -> "${minutes}m"
      hours < 24 -> "${hours}h"
      days < 7 -> "${days}d"
      else -> {
        val formatter = SimpleDateFormat("MMM d", Locale.US)
        formatter.format(date)
      }
    }
  } catch (_: Exception) {
    ""
  }
}

fun getDayLabel(isoDate: String): String {
  return try {
    val d =
        SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(isoDate)
            ?: return ""

    // "E" gives the short English weekday of the date, read in the device zone.
    SimpleDateFormat("E", Locale.US).format(d)
  } catch (_: Exception) {
    ""
  }
}

fun getDateSeparatorLabel(isoDate: String): String {
  return try {
    val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.US)
    // Only the first 10 characters are parsed, so full timestamps are accepted as well.
    val d = sdf.parse(isoDate.take(10)) ?: return isoDate.take(10)
    // Reparsing today's formatted date gives local midnight, and yesterday is 24 hours before it;
    // comparing formatted strings lets any time of day match.
    val today = sdf.parse(sdf.format(Date())) ?: return ""
    val yesterday = Date(today.time - 86_400_000)
    when {
      sdf.format(d) == sdf.format(today) -> "Today"
      sdf.format(d) == sdf.format(yesterday) -> "Yesterday"
      else -> SimpleDateFormat("MMM d", Locale.US).format(d)
    }
  } catch (_: Exception) {
    ""
  }
}

fun formatCompactINR(amount: Double): String =
    when {
      // Zero and negatives show a dash, e.g. 2,500 → "₹2.5K"; Locale.US keeps a dot decimal,
      // unlike formatINR.
      amount <= 0 -> "—"
      amount >= 10_000_000 -> "₹${String.format(Locale.US, "%.1f", amount / 10_000_000)}Cr"
      amount >= 100_000 -> "₹${String.format(Locale.US, "%.1f", amount / 100_000)}L"
      amount >= 1_000 -> "₹${String.format(Locale.US, "%.1f", amount / 1_000)}K"
      else -> "₹${String.format(Locale.US, "%.0f", amount)}"
    }

fun formatCount(count: Int): String =
    when {
      // e.g. 1,500 → "1.5k" and 2,300,000 → "2.3M"; negatives print as is.
      count >= 1_000_000 -> "${String.format(Locale.US, "%.1f", count / 1_000_000.0)}M"
      count >= 1_000 -> "${String.format(Locale.US, "%.1f", count / 1_000.0)}k"
      else -> "$count"
    }

fun formatShortDate(isoTimestamp: String): String {
  // Everything from the first dot on is dropped, so timestamps with or without millis parse alike;
  // the output is a two-digit day and an uppercase month abbreviation.
  val ts = isoTimestamp.substringBefore(".").takeIf { it.isNotBlank() } ?: return ""
  return try {
    val parser =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).apply {
          timeZone = TimeZone.getTimeZone("UTC")
        }
    val date = parser.parse(ts) ?: return ""
    SimpleDateFormat("dd MMM", Locale.US).format(date).uppercase(Locale.US)
  } catch (_: Exception) {
    ""
  }
}

// ─── Chat Helpers ─────────────────────────────────────────────────────────────

/** Chat text as shown: null becomes "", zero-width characters and surrounding blanks go. */
fun String?.cleanChatText(): String = orEmpty().replace("\u200B", "").replace("\uFEFF", "").trim()

/**
 * A separate JVM name is needed because this function and the extension above would both compile
 * to cleanChatText(String).
 */
@JvmName("cleanChatTextOf")
fun cleanChatText(text: String?): String = text.cleanChatText()

/** The local time of an ISO timestamp, as "hh:mm a"; anything else is shown as given. */
fun formatChatTime(isoTimestamp: String): String =
    pollTime(isoTimestamp)
        ?: runCatching {
              val parser =
                  SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).apply {
                    timeZone = TimeZone.getTimeZone("UTC")
                  }
              // If pollTime gives null, the first 19 characters are parsed as UTC, which strips
              // millis and zone, and shown in the device zone; !! turns a null parse into a
              // failure that returns the input unchanged.
              SimpleDateFormat("hh:mm a", Locale.US).format(parser.parse(isoTimestamp.take(19))!!)
            }
            .getOrDefault(isoTimestamp)

/** An article: a post whose text starts with a "# " title line. */
fun isArticleMessage(message: FeedMessage): Boolean =
    message.text.orEmpty().trimStart().startsWith("# ")

/** The badge text of an author role. */
fun chatRoleLabel(role: String?): String =
    when (role?.uppercase()) {
      "EXPERT", "OWNER", "ADMIN" -> "Desk Lead"
      "MODERATOR", "CO_ADMIN" -> "Moderator"
      "SYSTEM", "BOT" -> "Desk Bot"
      else -> "Member"
    }

/** The colour of an author role's badge and name. */
fun chatRoleColor(role: String?): Color =
    when (role?.uppercase()) {
      "EXPERT", "OWNER", "ADMIN" -> Color(0xFF00B386)
      "MODERATOR", "CO_ADMIN" -> Color(0xFF7C3AED)
      "SYSTEM", "BOT" -> Color(0xFF0284C7)
      else -> Color(0xFF475569)
    }

/**
 * The image at [uri] as JPEG bytes, scaled to at most 1600 px on its long side, with its MIME
 * type; null when it can't be read.
 */
fun compressForUpload(context: Context, uri: Uri): Pair<ByteArray, String>? =
    runCatching {
          val source =
              context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
                  ?: return null
          // The scale is computed from the long side, e.g. 4000×3000 → 0.4 → 1600×1200; smaller
          // images are left unscaled.
          val scale = 1600f / maxOf(source.width, source.height)
          val bitmap =
              if (scale < 1f)
                  Bitmap.createScaledBitmap(
                      source, (source.width * scale).toInt(), (source.height * scale).toInt(), true)
              else source
          val out = ByteArrayOutputStream()
          // JPEG quality is 85.
          bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out)
          out.toByteArray() to "image/jpeg"
        }
        .getOrNull()
