/*
 * Immutable row of one symbol's sector, price and changes; oiTotal stays a String, unlike the
 * Double figures.
 */
package `in`.evrivik.app.presentation.screens.markets

data class FnoBuildUpItem(
    val symbol: String,
    val sector: String,
    val price: Double,
    val changePct: Double,
    val oiTotal: String,
    val oiChangePct: Double,
    val signal: String,
)
