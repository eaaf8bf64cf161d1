/*
 * A fillable logo path with its green and red colour variants.
 */
package `in`.evrivik.app.presentation.components.brand

import android.graphics.Path

internal data class LogoRegion(val path: Path, val green: Int, val red: Int)
