package `in`.evrivik.app.presentation.screens.articleditor

/**
 * Immutable state for one inline chip, usually built via [ChipFactory].
 * [code] is a Private-Use-Area char between [ChipRegistry.CODE_START] and
 * [ChipRegistry.CODE_END].
 *
 * For STOCK: [symbol] + [price] + [changePct] + [companyName] populated.
 * For DATE: [dateIso] (yyyy-MM-dd) + [timeIso] (ISO time, nullable) populated
 * as strings.
 */
data class Chip(
    val code: Char,
    val kind: ChipKind,
    val label: String,
    val symbol: String? = null,
    val price: Double? = null,
    val changePct: Double? = null,
    val companyName: String? = null,
    val dateIso: String? = null,
    val timeIso: String? = null,
)
