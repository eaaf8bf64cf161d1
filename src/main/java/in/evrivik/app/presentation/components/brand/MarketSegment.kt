/*
 * Pairs a measured path with a LogoChannel and a colour.
 */
package `in`.evrivik.app.presentation.components.brand

import android.graphics.PathMeasure

internal data class MarketSegment(val measure: PathMeasure, val draw: LogoChannel, val color: Int)
