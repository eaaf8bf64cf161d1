/*
 * Supplies the fixed onboarding option catalogs, each entry a stored value with a label and
 * optional description, plus helpers that normalize, format and check input. Drafts refer to
 * entries by value, so these strings must keep the case that ProfileDraft.from produces. withSaved
 * lets saved values outside the catalog still be shown.
 */
package `in`.evrivik.app.domain.onboarding

import java.math.BigDecimal
import java.math.RoundingMode

object ProfileFields {
    const val MIN_CAPITAL = 1_000.0

    /**
     * Inclusive upper bound checked by validCapital, with MIN_CAPITAL as the lower bound.
     */
    const val MAX_CAPITAL = 9.999999999999E12

    val styles = listOf(
        ProfileOption("intraday", "Intraday", "Within a market session"),
        ProfileOption("swing", "Swing", "Across several days"),
        ProfileOption("scalping", "Scalping", "Short, frequent studies"),
        ProfileOption("positional", "Positional", "Across weeks or longer"),
        ProfileOption("algo", "Algo / Quant", "Rule-based research"),
        ProfileOption("short_term", "Short horizon", "Flexible short-term studies"),
    )

    val experience = listOf(
        ProfileOption("BEGINNER", "Beginner", "Less than 1 year"),
        ProfileOption("INTERMEDIATE", "Intermediate", "1–3 years"),
        ProfileOption("ADVANCED", "Advanced", "3–7 years"),
        ProfileOption("EXPERT", "Experienced", "7+ years"),
    )

    val markets = listOf(
        ProfileOption("nse_equity_cash", "NSE cash equity"),
        ProfileOption("bse_equity_cash", "BSE cash equity"),
        ProfileOption("nse_equity_futures", "Equity futures"),
        ProfileOption("nse_equity_options", "Equity options"),
        ProfileOption("index_futures", "Index futures"),
        ProfileOption("index_options", "Index options"),
    )

    val sectors = listOf(
        ProfileOption("banking", "Banking & finance"),
        ProfileOption("it", "Technology"),
        ProfileOption("pharma", "Pharma"),
        ProfileOption("auto", "Auto & EV"),
        ProfileOption("fmcg", "FMCG"),
        ProfileOption("realty", "Real estate"),
        ProfileOption("energy", "Energy"),
        ProfileOption("metals", "Metals"),
        ProfileOption("defence", "Defence"),
        ProfileOption("infra", "Infrastructure"),
    )

    val sources = listOf(
        ProfileOption("technical", "Technical analysis"),
        ProfileOption("fundamental", "Fundamental research"),
        ProfileOption("news", "News & events"),
        ProfileOption("own", "Own research"),
        ProfileOption("options_flow", "Options flow / OI"),
        ProfileOption("copy", "Observing desks"),
    )

    val risk = listOf(
        ProfileOption("conservative", "Conservative", "Prefer smaller simulated swings"),
        ProfileOption("moderate", "Moderate", "Comfortable with some variation"),
        ProfileOption("aggressive", "Aggressive", "Comfortable with larger simulated swings"),
    )

    /**
     * "SCALPER" in any case becomes "scalping"; anything else is lowercased, e.g. "SWING" becomes
     * "swing".
     */
    fun normalizeStyle(value: String): String =
        if (value.equals("SCALPER", ignoreCase = true)) "scalping" else value.lowercase()

    /**
     * BigDecimal.valueOf uses the double's string form, so 1234.565 rounds HALF_UP to 1234.57.
     * toPlainString avoids exponent notation, and with scale 2 it always contains a dot, so
     * parts[1] exists. Only the whole-number part goes through CapitalRules.formatInr.
     */
    fun formatCapital(amount: Double): String {
        val paise = BigDecimal.valueOf(amount)
            .setScale(2, RoundingMode.HALF_UP)
            .toPlainString()
        val parts = paise.split('.')
        return CapitalRules.formatInr(parts[0].toDouble()) + "." + parts[1]
    }

    fun validCapital(input: String): Boolean {
        val amount = input.toDoubleOrNull() ?: return false
        // The regex admits only plain digits with at most two decimals, so "1e5" and "-2000" fail
        // even though they parse. "999.99" passes the regex but fails the range.
        return input.matches(Regex("^\\d+(\\.\\d{1,2})?$")) &&
            amount.isFinite() &&
            amount in MIN_CAPITAL..MAX_CAPITAL
    }

    /**
     * Catalog entries come first, then each distinct saved value not in the catalog. Each such
     * value is labelled with underscores turned into spaces, e.g. "mid_cap" becomes "mid cap".
     */
    fun withSaved(
        options: List<ProfileOption>,
        saved: List<String>,
    ): List<ProfileOption> = options + saved
        .filter { value -> options.none { it.value == value } }
        .distinct()
        .map { ProfileOption(it, it.replace('_', ' '), "Previously saved") }
}
