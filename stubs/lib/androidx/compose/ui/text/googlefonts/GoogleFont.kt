/*
 * Plain stand-in for androidx.compose.ui:ui-text-google-fonts (no registry here serves it).
 * Downloadable fonts need Google Play services' font provider on a device; this stand-in asks no
 * provider and serves the font copies the app ships in res/font under the names googlesans_regular,
 * googlesans_medium and googlesans_bold, picked by weight. Only the members the app calls.
 */
package androidx.compose.ui.text.googlefonts

import android.content.Context
import android.graphics.Typeface
import androidx.annotation.ArrayRes
import androidx.compose.ui.text.font.AndroidFont
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontLoadingStrategy
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.core.content.res.ResourcesCompat

/** A font family by its Google Fonts name. */
class GoogleFont(val name: String, val bestEffort: Boolean = true) {
    /** The font provider; kept as given, nothing is fetched from it. */
    class Provider(
        val providerAuthority: String,
        val providerPackage: String,
        @ArrayRes val certificates: Int,
    )
}

/** A [Font] of [googleFont] at [weight], served from the app's res/font. */
fun Font(
    googleFont: GoogleFont,
    fontProvider: GoogleFont.Provider,
    weight: FontWeight = FontWeight.W400,
    style: FontStyle = FontStyle.Normal,
): Font = ShippedFont(googleFont, weight, style)

/**
 * This stub loads blocking from bundled resources on first use, while the library's Google font
 * loads asynchronously through the provider. Here style never picks a file, so only weight chooses
 * between the three faces.
 */
private class ShippedFont(
    val googleFont: GoogleFont,
    override val weight: FontWeight,
    override val style: FontStyle,
) : AndroidFont(FontLoadingStrategy.Blocking, ShippedFontLoader) {
    override fun toString() = "ShippedFont(${googleFont.name}, $weight, $style)"
}

private object ShippedFontLoader : AndroidFont.TypefaceLoader {
    override fun loadBlocking(context: Context, font: AndroidFont): Typeface? {
        val file = when {
            font.weight >= FontWeight.W600 -> "googlesans_bold"
            font.weight >= FontWeight.W500 -> "googlesans_medium"
            else -> "googlesans_regular"
        }
        val id = context.resources.getIdentifier(file, "font", context.packageName)
        return if (id == 0) null else ResourcesCompat.getFont(context, id)
    }

    override suspend fun awaitLoad(context: Context, font: AndroidFont): Typeface? = loadBlocking(context, font)
}
