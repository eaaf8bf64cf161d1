package `in`.evrivik.app.presentation.theme

// Lower-case names of the theme tokens, the names most screens import. They live in their own file
// because `bgPage` and `BgPage` in one file would both compile to getBgPage().

// ── Colours (Color.kt) ────────────────────────────────────────
val bgPage             = BgPage
val bgSurface          = BgSurface
val bgSubtle           = BgSubtle
val bgSunken           = BgSunken
val bgSurface2         = BgSurface2
val strokeSoft         = StrokeSoft
val strokeBlue         = StrokeBlue
val bluePrimary        = BluePrimary
val blueLight          = BlueLight
val blueDark           = BlueDark
val blue               = BluePrimary
val primaryBlue        = PrimaryBlue
val greenBull          = GreenBull
val greenProfit        = GreenProfit
val greenSurface       = GreenSurface
val greenDeep          = GreenDeep
val successGreen       = SuccessGreen
/** Same value the screens' own `emerald` locals hold: [BluePrimary]. */
val emerald            = BluePrimary
val redBear            = RedBear
val redLoss            = RedLoss
val redSurface         = RedSurface
val redDeep            = RedDeep
val dangerRed          = DangerRed
val amberWarn          = AmberWarn
val amberSurface       = AmberSurface
val warningAmber       = WarningAmber
val warningAmberLight  = WarningAmberLight
val purpleIntel        = PurpleIntel
val purpleSurface      = PurpleSurface
val accentPurple       = PurpleIntel
val accentTeal         = TraderRing
val accentWarm         = AmberWarn
val tierPro            = GoldPremium
val textPrimary        = TextPrimary
val textPrimaryLight   = TextPrimaryLight
val textSub            = TextSub
val textSecondary      = TextSecondary
val textSecondaryLight = TextSecondaryLight
val textMuted          = TextMuted
val textDim            = TextMuted
val textHint           = TextMuted
val textDisabled       = TextDisabled
val textOnBlue         = TextOnBlue
val white              = TextOnBlue

// ── Fonts and typography (Type.kt) ────────────────────────────
val plusJakartaSans       = PlusJakartaSans
val plusJakartaSansFamily = PlusJakartaSansFamily
val syne                  = Syne
val jetBrainsMono         = JetBrainsMono
val jetBrainsMonoFamily   = JetBrainsMonoFamily
val interFontFamily       = InterFontFamily
val evriVikTypography     = EvriVikTypography

// ── Shapes (Shape.kt) ─────────────────────────────────────────
val cardShape   = CardShape
val buttonShape = ButtonShape
val evriVikShapes = EvriVikShapes
