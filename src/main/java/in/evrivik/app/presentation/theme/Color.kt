package `in`.evrivik.app.presentation.theme

import androidx.compose.ui.graphics.Color

// ════════════════════════════════════════════════════════════
//  MIN TRADAY — Color System
//  All palettes isolated in EvriVikColors (EvriVikColors.kt)
//  This file only surfaces into Material3 tokens.
// ════════════════════════════════════════════════════════════

// ── Surfaces ─────────────────────────────────────────────────
val BgPage     = EvriVikColors.BgPage
val BgSurface  = EvriVikColors.BgSurface
val BgSubtle   = EvriVikColors.BgSubtle
val BgSunken   = EvriVikColors.BgSunken
val StrokeSoft = EvriVikColors.StrokeSoft
val StrokeMid  = EvriVikColors.StrokeMid
val StrokeBlue = EvriVikColors.StrokeBlue
val ShadowAmbient = EvriVikColors.ShadowAmbient
val ShadowSpot    = EvriVikColors.ShadowSpot

// ── Primary Palette ───────────────────────────────────────────
val BluePrimary = EvriVikColors.BluePrimary
val BlueLight   = EvriVikColors.BlueLight
val BlueDark    = EvriVikColors.BlueDark
val BlueMid     = EvriVikColors.BlueMid

// ── Green Palette — Profit signals ───────────────────────────
val GreenBull    = EvriVikColors.GreenBull
/**
 * Alias of GreenBull rather than its own color, so any edit to GreenBull also moves profit text.
 */
val GreenProfit  = EvriVikColors.GreenBull
val GreenSurface = EvriVikColors.GreenSurface
val GreenDeep    = EvriVikColors.GreenDeep

// ── Red Palette — Loss / Bear signals ────────────────────────
val RedBear    = EvriVikColors.RedBear
/**
 * Alias of RedBear, so loss and bear signals always share one value.
 */
val RedLoss    = EvriVikColors.RedBear
val RedSurface = EvriVikColors.RedSurface
val RedDeep    = EvriVikColors.RedDeep

// ── Amber — Warning ──────────────────────────────────────────
val AmberWarn    = EvriVikColors.AmberWarn
val AmberSurface = EvriVikColors.AmberSurface

// ── Purple — AI Intelligence ──────────────────────────────────
val PurpleIntel   = EvriVikColors.PurpleIntel
val PurpleSurface = EvriVikColors.PurpleSurface
val PurpleMid     = EvriVikColors.PurpleMid

// ── Gold — Expert premium ─────────────────────────────────────
val GoldPremium = EvriVikColors.GoldPremium
val GoldSurface = EvriVikColors.GoldSurface

// ── Text ──────────────────────────────────────────────────────
val TextPrimary  = EvriVikColors.TextPrimary
val TextSub      = EvriVikColors.TextSub
val TextMuted    = EvriVikColors.TextMuted
val TextDisabled = EvriVikColors.TextDisabled
val TextOnBlue   = EvriVikColors.TextOnBlue
/**
 * Points at TextOnBlue, so text on dark and on blue backgrounds is the same white.
 */
val TextOnDark   = EvriVikColors.TextOnBlue

// ── Expert Score System ────────────────────────────────────────
val ExpertRing = EvriVikColors.ExpertRing
val ModRing    = EvriVikColors.ModRing
val TraderRing = EvriVikColors.TraderRing

// ── Material3 Token Aliases ───────────────────────────────────
val PrimaryBlue        = BluePrimary
val PrimaryBlueDark    = BlueDark
val PrimaryBlueLight   = BlueLight
val SuccessGreen       = GreenProfit
val SuccessGreenLight  = GreenSurface
/**
 * Raw literal outside EvriVikColors. Swapping the palette leaves this border and DangerRedBorder
 * unchanged.
 */
val SuccessGreenBorder = Color(0xFFDCFCE7)
val DangerRed          = RedLoss
val DangerRedLight     = RedSurface
val DangerRedBorder    = Color(0xFFFEE2E2)
val WarningAmber       = AmberWarn
val WarningAmberLight  = AmberSurface
val NeutralSlate       = TextSub

// ── Semantic Aliases (old names → new palette) ────────────────
val BackgroundLight       = BgPage
val SurfaceLight          = BgSurface
val BorderLight           = StrokeSoft
val TextPrimaryLight      = TextPrimary
/**
 * Resolves through NeutralSlate to TextSub.
 */
val TextSecondaryLight    = NeutralSlate
val GoldAccent            = GoldPremium
val OrangeAccent          = WarningAmber

// ── Purple palette (mapped to PurpleIntel family) ─────────────
val PurpleXP      = PurpleIntel
val PurpleXPLight = PurpleMid

// ── Chart Aliases ─────────────────────────────────────────────
val ChartLine    = PrimaryBlue
/**
 * Same RGB as TraderRing, not ChartLine. Alpha 0x38 is 56/255, about 22%. ChartFillBot keeps that
 * RGB at alpha 0, so a gradient between the two fades only opacity.
 */
val ChartFillTop = Color(0x380D9373)
val ChartFillBot = Color(0x000D9373)

// ── Cyan ──────────────────────────────────────────────────────
val CyanSurface     = EvriVikColors.CyanSurface
val CyanPillSurface = EvriVikColors.CyanPillSurface

// ── Other names screens use for the tokens above ──────────────
val TextSecondary  = TextSecondaryLight
val BgElevated     = BgSurface
val BgSurface2     = BgSubtle
val BorderSubtle   = BorderLight
val GreenLight     = GreenSurface
val GreenPrimary   = GreenBull
