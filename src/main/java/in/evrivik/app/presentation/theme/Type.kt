/*
 * Defines the app's font families and text styles. Four families are downloaded at runtime through
 * the Google Play services font provider, and two are bundled as font resources. A Material3
 * Typography sets every role it names to Plus Jakarta Sans, and roles it leaves out keep
 * Material's defaults. Aliases such as Syne and InterFontFamily resolve to that same family, so
 * screens using those names render in Plus Jakarta Sans without any edits. PriceTextStyles adds
 * monospaced styles for prices.
 */
package `in`.evrivik.app.presentation.theme

import androidx.compose.material3.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.googlefonts.GoogleFont
import androidx.compose.ui.text.googlefonts.Font
import androidx.compose.ui.unit.sp

import `in`.evrivik.app.R

/**
 * The authority and package point at the Google Play services font provider. The certificate array
 * is used to check that provider's signature before any font is fetched.
 */
val fontProvider = GoogleFont.Provider(
    providerAuthority = "com.google.android.gms.fonts",
    providerPackage   = "com.google.android.gms",
    certificates      = R.array.com_google_android_gms_fonts_certs
)

// ── Plus Jakarta Sans — ALL UI text ──────────────────────────────────────────
val PlusJakartaSansFont = GoogleFont("Plus Jakarta Sans")
/**
 * Declares weights W400 through W800. A style that asks for a weight not listed here gets the
 * closest declared weight through Compose's font matching.
 */
val PlusJakartaSans = FontFamily(
    Font(googleFont = PlusJakartaSansFont, fontProvider = fontProvider, weight = FontWeight.W400),
    Font(googleFont = PlusJakartaSansFont, fontProvider = fontProvider, weight = FontWeight.W500),
    Font(googleFont = PlusJakartaSansFont, fontProvider = fontProvider, weight = FontWeight.W600),
    Font(googleFont = PlusJakartaSansFont, fontProvider = fontProvider, weight = FontWeight.W700),
    Font(googleFont = PlusJakartaSansFont, fontProvider = fontProvider, weight = FontWeight.W800),
)

// Aliases so every screen using Syne gets Plus Jakarta Sans
val SyneFont = PlusJakartaSansFont
/**
 * Both aliases are the same objects as the Plus Jakarta Sans values, so a change to
 * PlusJakartaSans reaches every screen that uses Syne.
 */
val Syne     = PlusJakartaSans

// ── JetBrains Mono ───────────────────────────────────────────────────────────
val JetBrainsMonoFont = GoogleFont("JetBrains Mono")
/**
 * A monospaced family that PriceTextStyles uses so digits keep equal widths.
 */
val JetBrainsMono = FontFamily(
    Font(googleFont = JetBrainsMonoFont, fontProvider = fontProvider, weight = FontWeight.W400),
    Font(googleFont = JetBrainsMonoFont, fontProvider = fontProvider, weight = FontWeight.W500),
    Font(googleFont = JetBrainsMonoFont, fontProvider = fontProvider, weight = FontWeight.W600),
    Font(googleFont = JetBrainsMonoFont, fontProvider = fontProvider, weight = FontWeight.W700),
    Font(googleFont = JetBrainsMonoFont, fontProvider = fontProvider, weight = FontWeight.W800),
)

// ── Nunito ───────────────────────────────────────────────────────────────────
val NunitoFont = GoogleFont("Nunito")
/**
 * Uses the same provider and the same five weights as the other downloadable families.
 */
val Nunito = FontFamily(
    Font(googleFont = NunitoFont, fontProvider = fontProvider, weight = FontWeight.W400),
    Font(googleFont = NunitoFont, fontProvider = fontProvider, weight = FontWeight.W500),
    Font(googleFont = NunitoFont, fontProvider = fontProvider, weight = FontWeight.W600),
    Font(googleFont = NunitoFont, fontProvider = fontProvider, weight = FontWeight.W700),
    Font(googleFont = NunitoFont, fontProvider = fontProvider, weight = FontWeight.W800),
)

// ── Outfit ───────────────────────────────────────────────────────────────────
val OutfitFont = GoogleFont("Outfit")
/**
 * Uses the same provider and the same five weights as the other downloadable families.
 */
val Outfit = FontFamily(
    Font(googleFont = OutfitFont, fontProvider = fontProvider, weight = FontWeight.W400),
    Font(googleFont = OutfitFont, fontProvider = fontProvider, weight = FontWeight.W500),
    Font(googleFont = OutfitFont, fontProvider = fontProvider, weight = FontWeight.W600),
    Font(googleFont = OutfitFont, fontProvider = fontProvider, weight = FontWeight.W700),
    Font(googleFont = OutfitFont, fontProvider = fontProvider, weight = FontWeight.W800),
)

// ── Bundled fonts ────────────────────────────────────────────────────────────
val Prata = FontFamily(Font(R.font.prata_regular, FontWeight.Normal))
/**
 * Loaded from bundled resources, so no download is needed. It has three weights: Normal (400),
 * Medium (500) and Bold (700). A request for W600 resolves to one of these.
 */
val GoogleSans = FontFamily(
    Font(R.font.googlesans_regular, FontWeight.Normal),
    Font(R.font.googlesans_medium,  FontWeight.Medium),
    Font(R.font.googlesans_bold,    FontWeight.Bold),
)

/**
 * Top-level vals in a file are set up in declaration order. Each alias here refers only to a value
 * declared above it, so none of them reads an unset value.
 */
val SyneFamily          = Syne
/**
 * This chain runs InterFontFamily to PlusJakartaSansFamily to SyneFamily to Syne to
 * PlusJakartaSans, and every link is the same FontFamily.
 */
val PlusJakartaSansFamily = SyneFamily
val JetBrainsMonoFamily = JetBrainsMono
/**
 * Text styled with the Inter name renders in Plus Jakarta Sans.
 */
val InterFontFamily = PlusJakartaSansFamily

// Named aliases
val NunitoFamily  = Nunito
/**
 * These are plain renames. They point at the same FontFamily objects as the values above.
 */
val OutfitFamily  = Outfit
val PrataFamily   = Prata
val GoogleSansFamily = GoogleSans

// ── Material3 Typography ─────────────────────────────────────────────────────
val EvriVikTypography = Typography(

    displayLarge = TextStyle(
        fontSize = 26.sp, fontWeight = FontWeight.W700, letterSpacing = (-0.3).sp,
        fontFamily = PlusJakartaSans, lineHeight = 32.sp
    ),
    displayMedium = TextStyle(
        fontSize = 22.sp, fontWeight = FontWeight.W600,
        fontFamily = PlusJakartaSans, lineHeight = 28.sp
    ),

    headlineLarge = TextStyle(
        fontSize = 20.sp, fontWeight = FontWeight.W600,
        fontFamily = PlusJakartaSans, lineHeight = 26.sp
    ),
    headlineMedium = TextStyle(
        fontSize = 17.sp, fontWeight = FontWeight.W600,
        fontFamily = PlusJakartaSans, lineHeight = 22.sp
    ),

    titleLarge = TextStyle(
        fontSize = 15.sp, fontWeight = FontWeight.W600,
        fontFamily = PlusJakartaSans, lineHeight = 20.sp
    ),
    titleMedium = TextStyle(
        fontSize = 14.sp, fontWeight = FontWeight.W500,
        fontFamily = PlusJakartaSans, lineHeight = 19.sp
    ),

    bodyLarge = TextStyle(
        fontSize = 14.sp, fontWeight = FontWeight.W400,
        fontFamily = PlusJakartaSans, lineHeight = 20.sp
    ),
    bodyMedium = TextStyle(
        fontSize = 13.sp, fontWeight = FontWeight.W400,
        fontFamily = PlusJakartaSans, lineHeight = 18.sp
    ),
    bodySmall = TextStyle(
        fontSize = 12.sp, fontWeight = FontWeight.W400,
        fontFamily = PlusJakartaSans, lineHeight = 16.sp
    ),

    labelLarge = TextStyle(
        fontSize = 11.sp, fontWeight = FontWeight.W500, letterSpacing = 0.2.sp,
        fontFamily = PlusJakartaSans, lineHeight = 14.sp
    ),
    labelSmall = TextStyle(
        fontSize = 9.sp, fontWeight = FontWeight.W500, letterSpacing = 0.3.sp,
        fontFamily = PlusJakartaSans, lineHeight = 12.sp
    ),
)

// Numeric styles
/** Price figures in JetBrains Mono, so digits line up in columns. */
object PriceTextStyles {
    // Every digit in a monospaced font has the same advance width, so prices such as 1,299 and
    // 8,888 line up in a column. The four sizes step from 11 through 14 and 20 to 28 sp. Each line
    // height is 3 to 6 sp larger than its font size.
    val micro = TextStyle(fontFamily = JetBrainsMono, fontWeight = FontWeight.W500, fontSize = 11.sp, lineHeight = 14.sp)
    val mid   = TextStyle(fontFamily = JetBrainsMono, fontWeight = FontWeight.W600, fontSize = 14.sp, lineHeight = 18.sp)
    val large = TextStyle(fontFamily = JetBrainsMono, fontWeight = FontWeight.W700, fontSize = 20.sp, lineHeight = 26.sp)
    val hero  = TextStyle(fontFamily = JetBrainsMono, fontWeight = FontWeight.W700, fontSize = 28.sp, lineHeight = 34.sp)
}

/**
 * PriceTextStyle maps to mid (14 sp, W600), not to micro.
 */
val PriceTextStyle  = PriceTextStyles.mid
val PriceLargeStyle = PriceTextStyles.large
val PriceHeroStyle  = PriceTextStyles.hero
