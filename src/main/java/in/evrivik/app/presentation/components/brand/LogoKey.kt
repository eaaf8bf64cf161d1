/*
 * One keyframe: its time, its channel values and its easing curve.
 */
package `in`.evrivik.app.presentation.components.brand

import androidx.compose.animation.core.CubicBezierEasing

internal class LogoKey(val time: Float, val values: FloatArray, val easing: CubicBezierEasing)
