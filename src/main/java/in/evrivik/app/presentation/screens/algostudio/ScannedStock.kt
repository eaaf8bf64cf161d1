/*
 * Holds one scanned stock: price, percent change, a volume multiplier kept as text, trigger time,
 * signal type and sparkline points.
 */
package `in`.evrivik.app.presentation.screens.algostudio

data class ScannedStock(
    val symbol: String,
    val name: String,
    val price: Double,
    val changePct: Double,
    val volumeMultiplier: String,
    val triggerTime: String,
    val signalType: String,
    val sparkline: List<Float>,
)
