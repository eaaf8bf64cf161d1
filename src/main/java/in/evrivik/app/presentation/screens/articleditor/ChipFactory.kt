/*
 * Builds Chip values for stocks and dates, working out each chip's display label when the chip is
 * created, and turns a chip back into a bracketed plain-text token. Labels use short formats.
 * Tokens use the full-year date and re-parse the ISO strings stored on the chip. Every formatter
 * and String.format call uses Locale.ENGLISH, so month names, AM/PM and digit grouping don't
 * depend on the device locale.
 */
package `in`.evrivik.app.presentation.screens.articleditor

import java.time.LocalDate
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import java.util.Locale

/** Builds chips, their display labels and the plain-text tokens they expand to. */
object ChipFactory {

    /**
     * Used only in tokens, so 2025-04-17 becomes "17 Apr 2025".
     */
    private val DATE_FULL = DateTimeFormatter.ofPattern("d MMM yyyy", Locale.ENGLISH)
    private val DATE_SHORT = DateTimeFormatter.ofPattern("d MMM", Locale.ENGLISH)
    /**
     * 12-hour clock with AM/PM, so 14:30 formats as "2:30 PM".
     */
    private val TIME_SHORT = DateTimeFormatter.ofPattern("h:mm a", Locale.ENGLISH)

    /** "DRREDDY" or "DRREDDY 1,234.50" or "DRREDDY 1,234.50 +2.34%" */
    fun stockLabel(symbol: String, price: Double?, changePct: Double?): String = when {
        price == null -> symbol
        // %,.2f groups thousands and keeps two decimals, so 1234.5 becomes "1,234.50".
        changePct == null -> "$symbol ${String.format(Locale.ENGLISH, "%,.2f", price)}"
        else -> {
            // %+ forces a sign, so 1.25 gives "+1.25%" and -0.5 gives "-0.50%". A change is shown
            // only when price is also present.
            val pctStr = String.format(Locale.ENGLISH, "%+.2f%%", changePct)
            "$symbol ${String.format(Locale.ENGLISH, "%,.2f", price)} $pctStr"
        }
    }

    /** "📅 17 Apr" or "📅 17 Apr · 2:30 PM". */
    fun dateChipLabel(date: LocalDate, time: LocalTime?): String {
        val d = date.format(DATE_SHORT)
        return if (time == null) "📅 $d" else "📅 $d · ${time.format(TIME_SHORT)}"
    }

    fun stock(code: Char, symbol: String, price: Double?, changePct: Double?, companyName: String?): Chip =
        Chip(
            code = code,
            kind = ChipKind.STOCK,
            label = stockLabel(symbol, price, changePct),
            symbol = symbol,
            price = price,
            changePct = changePct,
            companyName = companyName,
        )

    /**
     * LocalDate.toString gives yyyy-MM-dd; tokenFor parses these strings back.
     */
    fun date(code: Char, date: LocalDate, time: LocalTime?): Chip =
        Chip(
            code = code,
            kind = ChipKind.DATE,
            label = dateChipLabel(date, time),
            dateIso = date.toString(),
            timeIso = time?.toString(),
        )

    /**
     * Formats the plain-text token a chip expands to.
     * STOCK: `[Stock: DRREDDY | 1,234.50 | +1.25% | Dr Reddys Laboratories Ltd]`
     * DATE: `[Date: 17 Apr 2025, 2:30 PM]` or `[Date: 17 Apr 2025]`
     */
    fun tokenFor(chip: Chip): String = when (chip.kind) {
        ChipKind.STOCK -> {
            // Missing numbers become "-", so the token always keeps its four pipe-separated
            // fields.
            val price = chip.price?.let { String.format(Locale.ENGLISH, "%,.2f", it) } ?: "-"
            val pct = chip.changePct?.let { String.format(Locale.ENGLISH, "%+.2f%%", it) } ?: "-"
            val sym = chip.symbol ?: chip.label
            val name = chip.companyName ?: ""
            "[Stock: $sym | $price | $pct | $name]"
        }
        ChipKind.DATE -> {
            // A string that fails to parse gives null instead of throwing. An unreadable date then
            // falls back to the raw dateIso text, and an unreadable time is dropped.
            val d = chip.dateIso?.let { runCatching { LocalDate.parse(it) }.getOrNull() }
            val t = chip.timeIso?.let { runCatching { LocalTime.parse(it) }.getOrNull() }
            val dateStr = d?.format(DATE_FULL) ?: chip.dateIso ?: ""
            val timeStr = t?.format(TIME_SHORT) ?: ""
            // The comma and time are added only when a time was parsed.
            if (timeStr.isNotEmpty()) "[Date: $dateStr, $timeStr]" else "[Date: $dateStr]"
        }
    }
}
