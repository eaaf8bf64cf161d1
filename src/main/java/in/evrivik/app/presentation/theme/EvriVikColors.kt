package `in`.evrivik.app.presentation.theme

import androidx.compose.ui.graphics.Color

// ════════════════════════════════════════════════════════════
//  MIN TRADAY — COLOR PALETTE
//
//  RULE: UI components import from this object — never raw Color(0xFF...)
//  RULE: To swap theme → only edit this file, zero component files
// ════════════════════════════════════════════════════════════

object EvriVikColors {

    // ── Surfaces ──────────────────────────────────────────────
    /** App background */
    val BgPage       = Color(0xFFEDEFF2)
    /** Card surfaces — pure white */
    val BgSurface    = Color(0xFFFFFFFF)
    /** Hover / selected fills */
    val BgSubtle     = Color(0xFFECEEF2)
    /** Recessed areas */
    val BgSunken     = Color(0xFFE2E5EA)

    // ── Borders & Strokes ────────────────────────────────────
    val StrokeSoft   = Color(0xFFD5D9E0)
    val StrokeMid    = Color(0xFFCBD0D8)
    /**
     * Literal copy, not derived, so editing BluePrimary leaves this stroke on the old hue.
     */
    val StrokeBlue   = Color(0x3300B386)   // BluePrimary at ~20% alpha

    // ── Shadow tints ─────────────────────────────────────────
    val ShadowAmbient = Color(0x0F1B2430)
    /**
     * Same RGB as ShadowAmbient. The alphas 0x0F (15/255, about 6%) and 0x2E (46/255, about 18%)
     * are the only difference.
     */
    val ShadowSpot    = Color(0x2E1B2430)

    // ── Primary Palette ──────────────────────────────────────
    val BluePrimary  = Color(0xFF00B386)
    val BlueLight    = Color(0xFFE6F7F3)
    val BlueDark     = Color(0xFF008765)
    val BlueMid      = Color(0xFF05C293)

    // ── Green Palette (profit / bull signals) ────────────────
    val GreenBull    = Color(0xFF16A34A)
    val GreenSurface = Color(0xFFF0FDF4)
    val GreenDeep    = Color(0xFF15803D)

    // ── Red Palette (loss / bear signals) ────────────────────
    val RedBear      = Color(0xFFEF4444)
    val RedSurface   = Color(0xFFFEF2F2)
    val RedDeep      = Color(0xFFDC2626)

    // ── Amber / Warning ──────────────────────────────────────
    val AmberWarn    = Color(0xFFD97706)
    val AmberSurface = Color(0xFFFFFBEB)

    // ── Purple (AI / Intelligence) ───────────────────────────
    val PurpleIntel  = Color(0xFF8B5CF6)
    val PurpleSurface = Color(0xFFF5F3FF)
    val PurpleMid    = Color(0xFFA78BFA)

    // ── Cyan (broadcast mode pills) ───────────────────────────
    val CyanSurface     = Color(0xFF0891B2)
    val CyanPillSurface = Color(0xFFECFEFF)

    // ── Gold (Expert / Premium) ───────────────────────────────
    val GoldPremium  = Color(0xFFD97706)   // same as AmberWarn
    /**
     * These repeat the amber literals rather than reference them, so gold and warning look
     * identical until one pair is edited.
     */
    val GoldSurface  = Color(0xFFFFFBEB)   // same as AmberSurface

    // ── Text Hierarchy ────────────────────────────────────────
    val TextPrimary  = Color(0xFF1C1917)
    val TextSub      = Color(0xFF57534E)
    val TextMuted    = Color(0xFFA8A29E)
    val TextDisabled = Color(0xFFD6D3D1)
    val TextOnBlue   = Color(0xFFFFFFFF)   // pure white

    // ── Score Ring System ─────────────────────────────────────
    val ExpertRing   = Color(0xFF8B5CF6)   // same as PurpleIntel
    /**
     * ExpertRing and ModRing are literal copies, so changing PurpleIntel or GreenBull does not
     * move them.
     */
    val ModRing      = Color(0xFF16A34A)   // same as GreenBull
    /**
     * ChartFillTop and ChartFillBot in Color.kt reuse this RGB as literals.
     */
    val TraderRing   = Color(0xFF0D9373)

    /** Lower-case name some screens use for [BluePrimary]. */
    @get:JvmName("bluePrimary")
    val bluePrimary  = BluePrimary
}
