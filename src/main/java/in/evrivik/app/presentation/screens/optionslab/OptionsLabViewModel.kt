/*
 * Simulates an options strategy workbench on synthetic prices: a fixed implied-volatility skew
 * feeds a Black-Scholes pricer, which prices the option chain, each strategy leg, payoff curves,
 * Greeks, stress scenarios and preset statistics. All screen state lives in one immutable
 * OptionsLabUiState held by a MutableStateFlow, and every mutator replaces it with a copy, through
 * update or by direct assignment. Read-side helpers such as analyze, stressGrid, marketPulse and
 * presetStats take a snapshot of the current value and compute from it without writing back.
 * Preset legs are stored as integer offsets from the at-the-money strike and become concrete
 * strikes only when loaded or sampled. One-shot user messages travel through lastEvent, set by
 * push and cleared by consumeEvent.
 */
package `in`.evrivik.app.presentation.screens.optionslab

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.exp
import kotlin.math.ln
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sqrt

/**
 * The injected constructor takes no arguments, so Hilt needs no bindings to create this ViewModel.
 */
@HiltViewModel
class OptionsLabViewModel @Inject constructor() : ViewModel() {

    /**
     * Seeded with a chain for the NIFTY figures listed in INSTRUMENTS (spot 23897.7, ATM 23900,
     * step 50). Every other field keeps OptionsLabUiState's defaults until setInstrument runs.
     */
    private val _uiState = MutableStateFlow(OptionsLabUiState(chain = buildChain(23897.7, 23900, 50)))
    val uiState: StateFlow<OptionsLabUiState> = _uiState.asStateFlow()
    /**
     * Built once per instance. thumbPayoff, presetStats and loadPreset turn each preset's relative
     * LegSpecs into concrete strikes at call time.
     */
    val presets = buildPresets()

    // ── Pricing helpers ──────────────────────────────────────────────────
    /** Standard normal CDF via [erf]. */
    private fun nd(x: Double): Double {
        // Maps through erf at x/√2, so nd(0) is 0.5 and nd(-x) equals 1 - nd(x), within the
        // approximation error of erf.
        return 0.5 * (1.0 + erf(x / sqrt(2.0)))
    }
    /**
     * Standard normal density. At x = 0 it is 1/√(2π) ≈ 0.3989, and it drives gamma, vega and the
     * first theta term in greeks.
     */
    private fun pdf(x: Double) = exp(-(x * x) / 2.0) / sqrt(2.0 * PI)
    /**
     * Polynomial in t = 1/(1 + p·|x|), times exp(-x²), evaluated on |x| with the sign restored
     * afterwards, so erf stays odd. At x = 0, t is 1 and the five coefficients sum to within about
     * 1e-9 of one, so erf(0) comes out within about 1e-9 of zero.
     */
    private fun erf(x: Double): Double {
        val sign = if (x < 0) -1.0 else 1.0; val ax = abs(x)
        val p = 0.3275911; val a1 = 0.254829592; val a2 = -0.284496736
        val a3 = 1.421413741; val a4 = -1.453152027; val a5 = 1.061405429
        val t = 1.0 / (1.0 + p * ax)
        // Horner form of the polynomial. The exp(-ax·ax) factor makes y approach 1 quickly as |x|
        // grows.
        val y = 1.0 - ((((a5 * t + a4) * t + a3) * t + a2) * t + a1) * t * exp(-ax * ax)
        return sign * y
    }

    /** Per-strike IV approximation (skew) with ATM ≈ 10.2 — purely synthetic. */
    fun ivFor(strike: Int, isCall: Boolean, atm: Int = 23900): Double {
        // Distance from ATM is measured in units of 250 points whatever the instrument's strike
        // step, so for NIFTY one unit is five 50-point strikes.
        val dist = ((strike - atm).toDouble()) / 250.0
        // Calls gain 0.9 vol points per unit on either side. Puts gain 1.2 per unit plus a flat
        // 0.8 below ATM, which gives the downside skew. Example: a 23650 put at ATM 23900 has dist
        // -1, so skew = 1.2 + 0.8 = 2.0.
        val skew = if (isCall) abs(dist) * 0.9 else abs(dist) * 1.2 + (if (dist < 0) 0.8 else 0.0)
        var iv = 10.2 + skew
        // Per-strike jitter from the strike itself: strike·31 mod 17 lies in 0..16, so n runs from
        // -0.40 to +0.40 in 0.05 steps and a strike always gets the same nudge. Example: a 24150
        // call at ATM 23900 has 748650 % 17 = 4, so n = -0.20 and IV = 10.2 + 0.9 - 0.2 = 10.9.
        val n = ((abs(strike * 31) % 17) - 8) * 0.05
        iv += n
        // The clamp keeps every returned IV between 8 and 22. That keeps sig strictly positive for
        // the d1 division in bsPrice and greeks.
        return iv.coerceIn(8.0, 22.0)
    }

    fun bsPrice(spot: Double, strike: Int, years: Double, ivPct: Double, isCall: Boolean): Double {
        val k = strike.toDouble()
        // Below 0.0004 years (about 0.15 days) the option is priced at intrinsic value. stressGrid
        // passes exactly 0.0004 to get expiry values, and any time under the cutoff avoids
        // dividing by a near-zero sig·√T.
        if (years <= 0.0004) return max(0.0, if (isCall) spot - k else k - spot)
        val sig = ivPct / 100.0; val sq = sqrt(years)
        // Black-Scholes d1 with the continuous rate RATE and no dividend yield. Spot and strike
        // must be positive for ln to be finite.
        val d1 = (ln(spot / k) + (RATE + sig * sig / 2.0) * years) / (sig * sq)
        val d2 = d1 - sig * sq; val disc = exp(-RATE * years)
        // Puts use the N(-d) form directly rather than being derived from the call. Example: spot
        // 23897.7, strike 23900, 4 days and IV 10.2 give d1 ≈ 0.063 and d2 ≈ 0.052, so the call
        // comes to roughly 110 points.
        return if (isCall) spot * nd(d1) - k * disc * nd(d2)
        else k * disc * nd(-d2) - spot * nd(-d1)
    }

    /**
     * Values are per one unit of the option: delta and gamma per spot point, thetaDay per calendar
     * day, and vega per one IV percentage point.
     */
    data class Greeks(val delta: Double, val gamma: Double, val thetaDay: Double, val vega: Double)

    fun greeks(spot: Double, strike: Int, years: Double, ivPct: Double, isCall: Boolean): Greeks {
        val sig = ivPct / 100.0; val k = strike.toDouble()
        /**
         * Uses the same expiry cutoff as bsPrice. Delta becomes a step: 1 for a call only when
         * spot is strictly above strike, -1 for a put only when spot is strictly below. Exactly at
         * the strike both deltas are 0, and gamma, theta and vega are zero.
         */
        if (years <= 0.0004) {
            val d = if (isCall) (if (spot > k) 1.0 else 0.0) else (if (spot < k) -1.0 else 0.0)
            return Greeks(d, 0.0, 0.0, 0.0)
        }
        val sq = sqrt(years)
        val d1 = (ln(spot / k) + (RATE + sig * sig / 2.0) * years) / (sig * sq)
        val d2 = d1 - sig * sq
        val nd1 = nd(d1); val pd1 = pdf(d1)
        val gamma = pd1 / (spot * sig * sq)
        /**
         * Dividing by 100 turns vega into the value change per one vol point, matching ivPct being
         * given in percent.
         */
        val vega = spot * pd1 * sq / 100.0
        /**
         * Annualised Black-Scholes theta divided by 365, so thetaDay is per calendar day. The next
         * step subtracts the discounted-strike rate term for calls and adds it for puts.
         */
        var theta = -(spot * pd1 * sig) / (2.0 * sq) / 365.0
        theta = if (isCall) theta - RATE * k * exp(-RATE * years) * nd(d2) / 365.0
        else theta + RATE * k * exp(-RATE * years) * nd(-d2) / 365.0
        /**
         * Put delta is N(d1) - 1, so it lies between -1 and 0.
         */
        val delta = if (isCall) nd1 else nd1 - 1.0
        return Greeks(delta, gamma, theta, vega)
    }

    /**
     * Payoff at expiry for one unit when the underlying is at `at`. It is used for every expiry
     * curve and for the current-intrinsic figures in analyze.
     */
    fun intrinsic(strike: Int, at: Double, isCall: Boolean): Double {
        val k = strike.toDouble()
        return if (isCall) max(0.0, at - k) else max(0.0, k - at)
    }

    private fun buildChain(spot: Double, atm: Int, step: Int = 50): List<ChainRow> {
        val rows = ArrayList<ChainRow>()
        // A non-positive step falls back to 50, so the while loop always advances.
        val s = if (step > 0) step else 50
        // The chain runs from 9 steps below to 10 steps above the centre, 20 rows inclusive. With
        // step 50 and ATM 23900 that is 23450 to 24400.
        val center = atm; val lo = center - s * 9; val hi = center + s * 10
        var X = lo
        while (X <= hi) {
            val ivC = ivFor(X, isCall = true, atm = atm); val ivP = ivFor(X, isCall = false, atm = atm)
            // Chain LTPs always use the nearest expiry, EXPIRY_DTE[0] = 4 days, whatever expiry is
            // selected.
            val ceL = bsPrice(spot, X, EXPIRY_DTE[0] / 365.0, ivC, true)
            val peL = bsPrice(spot, X, EXPIRY_DTE[0] / 365.0, ivP, false)
            // Moneyness in units of max(100, 4·step): 200 points for a 50 step, 400 for a 100
            // step.
            val m = (X - atm) / max(100.0, (s * 4).toDouble())
            // Synthetic open interest is a Gaussian bump above ATM for calls (peak at m = 1.2) and
            // a larger one below ATM for puts (peak at m = -1.4). A fixed per-strike modulo jitter
            // is added, and the total is scaled by 100000. Example: at ATM m = 0, so the call bump
            // is 46·exp(-1.44/2.2) ≈ 23.9.
            val ceOi = (18 + 46 * exp(-((m - 1.2) * (m - 1.2)) / 2.2) + (abs(X * 7) % 23)) * 100000.0
            val peOi = (22 + 118 * exp(-((m + 1.4) * (m + 1.4)) / 2.2) + (abs(X * 13) % 19)) * 100000.0
            rows.add(ChainRow(X, ceL, peL, ceOi, peOi, ivC, ivP))
            X += s
        }
        return rows
    }

    /**
     * expiryIdx is clamped into EXPIRY_DTE's range. IV always uses the current state's ATM, while
     * the caller may override spot.
     */
    fun ltpFor(strike: Int, isCall: Boolean, expiryIdx: Int, spot: Double = _uiState.value.spot): Double {
        val dte = EXPIRY_DTE[expiryIdx.coerceIn(0, EXPIRY_DTE.lastIndex)] / 365.0
        return bsPrice(spot, strike, dte, ivFor(strike, isCall, _uiState.value.atm), isCall)
    }

    // ── Analytics engine ─────────────────────────────────────────────────
    fun analyze(state: OptionsLabUiState = _uiState.value): OlAnalytics? {
        val legs = state.legs
        // No legs means no analytics. tradeAll treats the null result as nothing to trade.
        if (legs.isEmpty()) return null
        val mult = state.multiplier.toDouble(); val lot = state.lotSize.toDouble()
        // The clamp to 0..3 matches the four EXPIRY_DTE entries. Every leg is priced on this
        // state-wide expiry, not on the leg's own expiryIdx.
        val fullDte = EXPIRY_DTE[state.expiryIdx.coerceIn(0, 3)]
        // The date slider removes whole days from expiry, with a floor of 0.05 days. Since
        // 0.05/365 is below bsPrice's 0.0004-year cutoff, any remainder under about 0.15 days
        // makes marks and Greeks take their expiry form. Example: 4 DTE with slider 3 leaves 1
        // day; with slider 4 it leaves 0.05.
        val dteNow = max(0.05, fullDte - state.dateSlider.toDouble())
        // tYears is the full time to expiry, used for entry prices and the σ bands. dteNow is used
        // for Greeks and marks.
        val tYears = fullDte / 365.0
        // target is the spot the user drags to. It picks projectedPnl and centres the P&L table.
        val target = state.spot + state.targetShift

        // Each leg view carries the entry LTP at full expiry and Greeks at dteNow. The Greeks are
        // signed by side and multiplied by qty, but not by lot size or multiplier. decay7 is seven
        // days of the current theta, not a re-pricing.
        val entry = legs.map { leg ->
            val iv = ivFor(leg.strike, leg.type == OptType.CE, state.atm)
            val ltp = bsPrice(state.spot, leg.strike, tYears, iv, leg.type == OptType.CE)
            val g = greeks(state.spot, leg.strike, dteNow / 365.0, iv, leg.type == OptType.CE)
            val sign = if (leg.side == LegSide.BUY) 1.0 else -1.0
            OlLegView(
                leg = leg, ltp = ltp,
                delta = g.delta * sign * leg.qty, gamma = g.gamma * sign * leg.qty,
                thetaDay = g.thetaDay * sign * leg.qty, vega = g.vega * sign * leg.qty,
                decay7 = g.thetaDay * 7.0 * sign * leg.qty
            )
        }
        // A positive netPremium is a net debit and a negative one a net credit, in option points
        // per unit. premiumCash converts it with lot size and multiplier. Example: selling one
        // NIFTY leg at 100 with lot 50 and multiplier 1 gives -100 and -5000.
        val netPremium = entry.sumOf { (if (it.leg.side == LegSide.BUY) 1.0 else -1.0) * it.ltp * it.leg.qty }
        val premiumCash = netPremium * lot * mult

        // The grid extends at least 1200 points, or 24 strike steps, beyond both the leg strikes
        // and the target. It is sampled every half step, never finer than 10 points. Example: legs
        // at 23900 with target 23897.7 give samples 22697 to 25097 in steps of 25, which is 97
        // points.
        val pad = max(1200, state.strikeStep * 24)
        val minK = legs.minOf { it.strike }; val maxK = legs.maxOf { it.strike }
        val lo = min(minK, target.toInt()) - pad; val hi = max(maxK, target.toInt()) + pad
        val step = max(10, state.strikeStep / 2)
        val payoff = ArrayList<PayoffPoint>()
        var S = lo
        while (S <= hi) {
            val sAt = S.toDouble()
            var expiryVal = 0.0; var ivsVal = 0.0
            legs.forEach { leg ->
                val sgn = if (leg.side == LegSide.BUY) 1.0 else -1.0
                // Expiry P&L per leg is intrinsic value at the sampled spot minus today's entry
                // price.
                val entryP = bsPrice(state.spot, leg.strike, tYears, ivFor(leg.strike, leg.type == OptType.CE, state.atm), leg.type == OptType.CE)
                expiryVal += sgn * (intrinsic(leg.strike, sAt, leg.type == OptType.CE) - entryP) * leg.qty
                // mkBefore is the same entry price as entryP. mkAt re-prices the leg at the
                // sampled spot with dteNow remaining, so ivsVal is the mark-to-market P&L on the
                // slider date.
                val mkBefore = bsPrice(state.spot, leg.strike, tYears, ivFor(leg.strike, leg.type == OptType.CE, state.atm), leg.type == OptType.CE)
                val mkAt = bsPrice(sAt, leg.strike, dteNow / 365.0, ivFor(leg.strike, leg.type == OptType.CE, state.atm), leg.type == OptType.CE)
                ivsVal += sgn * (mkAt - mkBefore) * leg.qty
            }
            // Both P&L series are converted to cash with lot size and multiplier before they are
            // stored.
            payoff.add(PayoffPoint(sAt, expiryVal * lot * mult, ivsVal * lot * mult))
            S += step
        }

        val expPnls = payoff.map { it.expiryPnl }
        val maxPnl = expPnls.maxOrNull(); val minPnl = expPnls.minOrNull()
        val endI = payoff.size - 1
        // Profit is flagged unlimited when the last sample is within 1 of the maximum and rose
        // more than 500 over the last three samples. The mirrored test on the left edge flags
        // unlimited loss. The pad gives at least 48 samples on each side, so indices endI - 3 and
        // 3 always exist.
        val unlimitedUp = expPnls[endI] >= (maxPnl ?: 0.0) - 1 && payoff[endI].expiryPnl - payoff[endI - 3].expiryPnl > 500
        val unlimitedDown = expPnls[0] <= (minPnl ?: 0.0) + 1 && payoff[3].expiryPnl - payoff[0].expiryPnl > 500

        val breakeven = ArrayList<Double>()
        for (i in 1 until payoff.size) {
            val a = payoff[i - 1].expiryPnl; val b = payoff[i].expiryPnl
            // A sign change between neighbouring samples counts as a breakeven. A sample exactly
            // at zero is recorded once, at its own spot, on the step that leaves it for a nonzero
            // value.
            if ((a <= 0 && b > 0) || (a >= 0 && b < 0)) {
                // Linear interpolation between the two samples. Example: -300 at 23800 and +200 at
                // 23825 give f = 0.6, so the breakeven is 23815.
                val f = abs(a) / (abs(a) + abs(b)).coerceAtLeast(0.001)
                breakeven.add(payoff[i - 1].strike + (payoff[i].strike - payoff[i - 1].strike) * f)
            }
        }
        // The average leg IV, floored at 8, sets one standard deviation for the whole strategy as
        // IV·spot·√T. Example: IV 10.2, spot 23897.7 and 4 days give about 255 points.
        val avgIv = entry.map { ivFor(it.leg.strike, it.leg.type == OptType.CE, state.atm) }.average().coerceAtLeast(8.0)
        val oneSd = (avgIv / 100.0) * state.spot * sqrt(tYears)
        var posMass = 0.0; var totalMass = 0.0
        // Takes 61 expiry samples across ±2σ, each i/15 σ from spot. The weight exp(-i²/450) is
        // the normal density exp(-z²/2) at z = i/15. The share of weight with positive P&L becomes
        // pop.
        for (i in -30..30) {
            val sAt = state.spot + i * oneSd / 15.0; val w = exp(-(i * i) / 450.0)
            var pnl = 0.0
            legs.forEach { leg ->
                val sgn = if (leg.side == LegSide.BUY) 1.0 else -1.0
                val entryP = bsPrice(state.spot, leg.strike, tYears, ivFor(leg.strike, leg.type == OptType.CE, state.atm), leg.type == OptType.CE)
                pnl += sgn * (intrinsic(leg.strike, sAt, leg.type == OptType.CE) - entryP) * leg.qty
            }
            totalMass += w
            if (pnl * lot * mult > 0) posMass += w
        }
        val chanceOfProfit = if (totalMass > 0) posMass / totalMass else 0.0

        // Reward-to-risk is sampled max profit over max loss, capped at 99. It is null when the
        // curve has no profit or no loss below -1.
        val capitalUsed = if (minPnl != null && minPnl < -1 && maxPnl != null && maxPnl > 0)
            min(99.0, maxPnl / (-minPnl)) else null

        // Capital management figures.
        var intrinsicVal = 0.0
        // Intrinsic value of all legs at today's spot, signed by side. Only its positive part is
        // reported as intrinsic.
        legs.forEach { l -> intrinsicVal += (if (l.side == LegSide.BUY) 1.0 else -1.0) * intrinsic(l.strike, state.spot, l.type == OptType.CE) * l.qty }
        val intrinsicPnl = intrinsicVal * lot * mult
        val expirePnl = max(0.0, intrinsicPnl)
        // Premium in cash beyond any positive intrinsic, floored at zero, is reported as
        // timeValue.
        val lossIfWorthless = max(0.0, abs(premiumCash) - max(0.0, intrinsicPnl))
        val shorts = legs.count { it.side == LegSide.SELL }
        // Margin is the absolute premium plus a flat 1400 points per short leg, whatever its qty,
        // in cash by lot size and multiplier. Example: one short NIFTY leg at 100 points, lot 50,
        // multiplier 1 gives 5000 + 70000 = 75000, and funds add 4% for 78000.
        val maxLoss = abs(premiumCash) + shorts * (1400.0 * lot) * mult
        val maxCapital = maxLoss * 1.04

        val oneSigmaPrice = oneSd
        val twoSigmaPrice = 2 * oneSd
        // The σ bands are centred on the forward, spot·e^(RATE·T), rather than on spot.
        val fwd = state.spot * exp(RATE * tYears)

        return OlAnalytics(
            entry, netPremium, premiumCash, payoff,
            maxProfit = maxPnl?.takeIf { it > 0 },
            maxProfitUnlimited = unlimitedUp,
            maxLoss = minPnl?.takeIf { it < 0 },
            maxLossUnlimited = unlimitedDown,
            breakevens = breakeven,
            pop = chanceOfProfit,
            rewardRisk = capitalUsed,
            intrinsic = expirePnl, timeValue = lossIfWorthless, margin = maxLoss, funds = maxCapital,
            totDelta = entry.sumOf { it.delta }, totGamma = entry.sumOf { it.gamma },
            totTheta = entry.sumOf { it.thetaDay }, totVega = entry.sumOf { it.vega },
            totDecay = entry.sumOf { it.decay7 },
            sdPoints1 = oneSigmaPrice, sdPoints2 = twoSigmaPrice,
            sd1Low = fwd - oneSigmaPrice, sd1High = fwd + oneSigmaPrice,
            sd2Low = fwd - twoSigmaPrice, sd2High = fwd + twoSigmaPrice,
            projectedPnl = payoff.minByOrNull { abs(it.strike - target) }?.targetPnl ?: 0.0,
            plTable = run {
                // The P&L table has 15 rows, seven strike steps on each side of the target rounded
                // down to a strike multiple. Each row takes its P&L from the nearest payoff
                // sample. Example: target 23897.7 with step 50 gives centre 23850 and rows 23500
                // to 24200.
                val step0 = state.strikeStep
                val center = ((target / step0).toInt()) * step0
                val span = step0 * 7
                val lo0 = center - span; val hi0 = center + span
                // Checked after the division above. A zero or negative strikeStep makes analyze
                // throw IllegalArgumentException here.
                require(step0 > 0) { "Step must be positive, was: $step0." }
                val out = mutableListOf<PlTableRow>()
                var k = lo0
                while (k <= hi0) {
                    // payoff always holds samples by this point, so nearest-sample lookup finds a
                    // value.
                    val p = payoff.minByOrNull { abs(it.strike - k) } ?: break
                    // Each row holds the percentage change from spot, both P&L series, and a flag
                    // for the strike within half a step of target. step0 / 2 is integer division,
                    // so a 25 step uses 12. In the example above only 23900 is flagged, 2.3 points
                    // from target.
                    out.add(PlTableRow(k, (k - state.spot) / state.spot * 100.0, p.targetPnl, p.expiryPnl, abs(k - target) < step0 / 2))
                    k += step0
                }
                out
            },
            daysToExpiry = dteNow
        )
    }

    /** Sampled payoff curve for a preset's default relative legs. */
    fun thumbPayoff(preset: StrategyPreset): List<Double> {
        // Unscaled thumbnail curve around the ATM strike: per unit quantity, with no lot size or
        // multiplier, and with entry prices taken at ATM rather than at spot.
        val s = _uiState.value; val atm = s.atm; val base = atm.toDouble()
        // Preset offsets are multiplied by 200 points for BANKNIFTY and SENSEX and by 100
        // otherwise, independent of the instrument's strikeStep. loadPreset and presetStats use
        // the same mapping.
        val unit = if (s.instrument == "BANKNIFTY" || s.instrument == "SENSEX") 200 else 100
        val legs = preset.legs.map { t -> OlLeg(1L, t.side, t.type, atm + t.strikeStep * unit, t.qty, if (t.farExpiry) 1 else 0) }
        // Far-expiry legs take their entry price from EXPIRY_DTE[1] (11 days), the rest from the
        // 4-day expiry. At every sample all legs are still valued at intrinsic.
        val tFar = EXPIRY_DTE[1] / 365.0
        val span = if (s.instrument == "BANKNIFTY" || s.instrument == "SENSEX") 2400 else 1200
        // span / 20 gives 41 samples from -span to +span: 60-point steps for ±1200 and 120-point
        // steps for ±2400.
        val step = span / 20
        val out = ArrayList<Double>()
        var S = -span
        while (S <= span) {
            val sAt = base + S
            var v = 0.0
            legs.forEach { l ->
                val sgn = if (l.side == LegSide.BUY) 1.0 else -1.0
                val tY = (if (l.expiryIdx == 1) tFar else EXPIRY_DTE[0] / 365.0)
                val entryP = bsPrice(base, l.strike, tY, ivFor(l.strike, l.type == OptType.CE, atm), l.type == OptType.CE)
                v += sgn * (intrinsic(l.strike, sAt, l.type == OptType.CE) - entryP) * l.qty
            }
            out.add(v); S += step
        }
        return out
    }

    fun strategyChart(): Pair<List<Double>, List<Double>> {
        // The seed restarts on every call, so the same 42-point series comes back each time.
        var seed = 991
        val price = ArrayList<Double>(); val ivLine = ArrayList<Double>()
        // Linear congruential generator on Int. The product wraps on overflow and the mask keeps
        // seed non-negative, so each draw is (seed % 1000)/1000, in 0.000..0.999.
        val rnd = { seed = (seed * 1103515245 + 12345) and 0x7fffffff; (seed % 1000) / 1000.0 }
        var p = 23680.0; var ivv = -46.0
        // Draws average about 0.5 against the 0.44 offset, so price drifts upward. The second
        // series follows its own noise plus 0.004 per point of price above 23680, clamped to
        // -78..-6.
        repeat(42) { p += (rnd() - 0.44) * 95; price.add(p); ivv += (rnd() - 0.5) * 14 + (p - 23680.0) * 0.004; ivLine.add(ivv.coerceIn(-78.0, -6.0)) }
        // The first element is the IV-like line and the second is the price path.
        return Pair(ivLine, price)
    }

    // ── State mutators ───────────────────────────────────────────────────
    private fun push(msg: String) = _uiState.update { it.copy(lastEvent = msg) }
    /**
     * lastEvent holds at most one message. Each push overwrites the previous one, so a message not
     * consumed before the next push is lost.
     */
    fun consumeEvent() = _uiState.update { it.copy(lastEvent = null) }

    fun setInstrument(name: String) {
        // An unknown name leaves state untouched and pushes nothing.
        val cfg = INSTRUMENTS[name] ?: return
        // ATM is spot rounded down to the strike step. BANKNIFTY 51840.2 on a 100 step gives
        // 51800; MIDCPNIFTY 12240.8 on a 25 step gives 12225.
        val atm = ((cfg.spot / cfg.strikeStep).toInt()) * cfg.strikeStep
        _uiState.update {
            // Switching instrument rebuilds the chain and drops all legs, adjustment counters,
            // target and slider. expiryIdx, multiplier, positions and drafts are kept.
            it.copy(
                instrument = name, spot = cfg.spot, atm = atm, lotSize = cfg.lotSize, strikeStep = cfg.strikeStep,
                chain = buildChain(cfg.spot, atm, cfg.strikeStep),
                shiftApplied = 0, widthApplied = 0, hedgeApplied = 0, strategyName = null, legs = emptyList(),
                targetShift = 0, dateSlider = 0
            )
        }
        push("$name loaded · Lot Size ${cfg.lotSize}")
    }

    /**
     * Each index setter clamps to its label list, so an out-of-range index lands on the first or
     * last entry.
     */
    fun setTab(i: Int) = _uiState.update { it.copy(activeTab = i.coerceIn(0, MAIN_TABS.lastIndex)) }
    fun setEditorSubTab(i: Int) = _uiState.update { it.copy(editorSubTab = i.coerceIn(0, EDITOR_SUB_TABS.lastIndex)) }
    fun setSentiment(i: Int) = _uiState.update { it.copy(sentiment = i.coerceIn(0, SENTIMENTS.lastIndex)) }
    fun setExpiry(i: Int) = _uiState.update { it.copy(expiryIdx = i.coerceIn(0, EXPIRIES.lastIndex)) }
    fun dismissTip() = _uiState.update { it.copy(showSwipeTip = false) }

    fun loadPreset(preset: StrategyPreset) {
        // A nanoTime base plus the leg index gives each new leg its own id within the preset.
        // removeLeg, flipLegSide and the other per-leg edits find legs by this id.
        val id0 = System.nanoTime()
        val s = _uiState.value
        val unit = if (s.instrument == "BANKNIFTY" || s.instrument == "SENSEX") 200 else 100
        // Offsets become strikes around the state's ATM, and far-expiry specs get expiryIdx 1.
        // Example: Bull Call Spread on NIFTY at ATM 23900 gives BUY 23900 CE and SELL 24000 CE.
        val legs = preset.legs.mapIndexed { i, t ->
            OlLeg(id0 + i, t.side, t.type, s.atm + t.strikeStep * unit, t.qty, if (t.farExpiry) 1 else 0)
        }
        // Loading also returns to the first tab and the nearest expiry, and clears every
        // adjustment counter, the target and the slider.
        _uiState.update {
            it.copy(
                strategyName = preset.name, legs = legs, activeTab = 0, expiryIdx = 0,
                shiftApplied = 0, widthApplied = 0, hedgeApplied = 0, targetShift = 0, dateSlider = 0
            )
        }
        push("${preset.name} loaded · ${legs.size} leg${if (legs.size == 1) "" else "s"}")
    }

    fun clearTrades() {
        // Positions, drafts, instrument and multiplier survive. Only the working legs and their
        // adjustments are reset.
        _uiState.update {
            it.copy(
                legs = emptyList(), strategyName = null, shiftApplied = 0, widthApplied = 0,
                hedgeApplied = 0, targetShift = 0, dateSlider = 0
            )
        }
        push("Trades cleared")
    }

    /**
     * Only posts the message; chain and prices stay as they are.
     */
    fun resetPrices() { push("Prices refreshed") }

    /**
     * An unknown id leaves the list as it is. The strategy name is cleared only when the last leg
     * goes, and no event is pushed.
     */
    fun removeLeg(id: Long) = _uiState.update { s ->
        val legs = s.legs.filterNot { it.id == id }
        s.copy(legs = legs, strategyName = if (legs.isEmpty()) null else s.strategyName)
    }

    fun addLeg(side: LegSide, type: OptType, strike: Int, qty: Int = 1) {
        // A new leg takes the currently selected expiry index. The first manual leg names the
        // strategy Custom Strategy, and later legs keep any existing name.
        val leg = OlLeg(System.nanoTime(), side, type, strike, qty, _uiState.value.expiryIdx)
        _uiState.update { it.copy(legs = it.legs + leg, strategyName = it.strategyName ?: "Custom Strategy") }
        push("Added ${if (side == LegSide.BUY) "BUY" else "SELL"} $qty × $strike ${type.name}")
    }

    /**
     * Toggles BUY and SELL on the matching leg only, leaving strike and quantity unchanged.
     */
    fun flipLegSide(id: Long) = _uiState.update { s ->
        s.copy(legs = s.legs.map { if (it.id == id) it.copy(side = if (it.side == LegSide.BUY) LegSide.SELL else LegSide.BUY) else it })
    }

    /**
     * dir counts strike steps, not points: dir = -2 with step 50 moves the strike down 100. The
     * move is not added to shiftApplied.
     */
    fun shiftLegStrike(id: Long, dir: Int) = _uiState.update { s ->
        val st = s.strikeStep
        s.copy(legs = s.legs.map { if (it.id == id) it.copy(strike = it.strike + dir * st) else it })
    }

    /**
     * Quantity stays in 1..50, while adjustHedge below uses 1..10.
     */
    fun adjustLegQty(id: Long, dir: Int) = _uiState.update { s ->
        s.copy(legs = s.legs.map { if (it.id == id) it.copy(qty = (it.qty + dir).coerceIn(1, 50)) else it })
    }

    /**
     * The multiplier is kept in 1..5 and scales the cash figures in analyze and stressGrid.
     */
    fun setMultiplier(m: Int) = _uiState.update { it.copy(multiplier = m.coerceIn(1, 5)) }
    fun setManualPnl(v: Int) = _uiState.update { it.copy(manualPnl = v.coerceIn(-9999, 9999)) }
    fun toggleManualPnl() = _uiState.update { it.copy(manualPnlOn = !it.manualPnlOn) }

    fun setTargetShift(points: Int) {
        // The target offset from spot is limited to ±2000 points.
        _uiState.update { it.copy(targetShift = points.coerceIn(-2000, 2000)) }
    }

    fun setDate(days: Int) {
        // The slider runs from 0 to the selected expiry's whole days, for example 0..11 for the
        // second expiry.
        val fullDte = EXPIRY_DTE[_uiState.value.expiryIdx].toInt()
        _uiState.update { it.copy(dateSlider = days.coerceIn(0, fullDte)) }
    }

    // ── Adjust ───────────────────────────────────────────────────────────
    fun shiftStrikes(dir: Int) {
        // Moves every leg by dir strike steps and keeps a running total in shiftApplied. With no
        // legs it does nothing.
        val st = _uiState.value; if (st.legs.isEmpty()) return
        val step = st.strikeStep
        _uiState.update { s ->
            s.copy(shiftApplied = s.shiftApplied + dir * step,
                   legs = s.legs.map { it.copy(strike = it.strike + dir * step) })
        }
    }

    fun widenSpread(dir: Int) {
        // Needs at least two legs. The lowest-strike leg moves down and the highest moves up by
        // one step per dir, so dir = 1 widens the spread and -1 narrows it. On equal strikes the
        // stable sort picks the first and last leg in list order.
        val st = _uiState.value; if (st.legs.size < 2) return
        val step = st.strikeStep
        val sorted = st.legs.sortedWith(compareBy { it.strike })
        val lo = sorted.first(); val hi = sorted.last()
        _uiState.update { s ->
            s.copy(widthApplied = s.widthApplied + dir * step, legs = s.legs.map {
                // Legs are matched by id, so middle legs that share a strike with an end leg are
                // left unchanged.
                when (it.id) { lo.id -> it.copy(strike = it.strike - dir * step); hi.id -> it.copy(strike = it.strike + dir * step); else -> it }
            })
        }
    }

    fun adjustHedge(dir: Int) {
        val st = _uiState.value; if (st.legs.size < 2) return
        // Targets the leg farthest from ATM, the first one on ties, and changes its quantity
        // within 1..10. hedgeApplied still counts dir when the clamp blocks the change.
        val far = st.legs.maxByOrNull { abs(it.strike - st.atm) } ?: return
        _uiState.update { s ->
            s.copy(hedgeApplied = s.hedgeApplied + dir, legs = s.legs.map { if (it.id == far.id) it.copy(qty = (it.qty + dir).coerceIn(1, 10)) else it })
        }
    }

    // ── Save / trade ─────────────────────────────────────────────────────
    fun addToDrafts() {
        // Drafts are prepended, so the newest comes first, and keep the legs with their current
        // ids.
        val s = _uiState.value; if (s.legs.isEmpty()) return
        val draft = OlDraft(System.nanoTime(), s.strategyName ?: "Custom Strategy", s.legs, "just now")
        _uiState.update { it.copy(drafts = listOf(draft) + it.drafts) }
        push("Saved to Draft Portfolios ✓")
    }

    fun tradeAll() {
        val s = _uiState.value; if (s.legs.isEmpty()) return
        // Records the net premium in option points at the moment of trading, with the current
        // multiplier. It then clears the working legs but leaves instrument and expiry as they
        // are.
        val a = analyze(s) ?: return
        val pos = OlPosition(System.nanoTime(), s.strategyName ?: "Custom Strategy", s.legs, a.netPremium, s.multiplier, "just now")
        _uiState.update { it.copy(positions = listOf(pos) + it.positions, legs = emptyList(), strategyName = null, targetShift = 0, dateSlider = 0) }
        push("Paper trade placed · ${s.legs.size} legs")
    }

    fun exitPosition(id: Long) {
        // A missing id returns without any change or message.
        val pos = _uiState.value.positions.firstOrNull { it.id == id } ?: return
        _uiState.update { it.copy(positions = it.positions.filterNot { p -> p.id == id }) }
        push("${pos.name} exited")
    }

    fun analyzePosition(id: Long) {
        val pos = _uiState.value.positions.firstOrNull { it.id == id } ?: return
        // Puts a position's legs back in the editor with its name and multiplier. The position
        // itself stays in the list.
        _uiState.update { it.copy(legs = pos.legs, strategyName = pos.name, multiplier = pos.mult, activeTab = 0, targetShift = 0, dateSlider = 0) }
    }

    /** Approximate live P&L of a saved position at its current TTE & spot. */
    fun positionPnl(pos: OlPosition): Double {
        // Both values read spot and ATM from the current state. The summed signed differences are
        // scaled by the current lotSize, which follows the selected instrument, and by the
        // multiplier stored with the position.
        val s = _uiState.value
        // Entries and live marks are both priced at each leg's own expiry.
        var v = 0.0
        pos.legs.forEach { l ->
            val sgn = if (l.side == LegSide.BUY) 1.0 else -1.0
            val entryP = bsPrice(s.spot, l.strike, EXPIRY_DTE[l.expiryIdx.coerceIn(0, 3)] / 365.0, ivFor(l.strike, l.type == OptType.CE, s.atm), l.type == OptType.CE)
            val live = ltpFor(l.strike, l.type == OptType.CE, l.expiryIdx, s.spot)
            v += sgn * (live - entryP) * l.qty
        }
        return v * s.lotSize * pos.mult
    }

    fun marketPulse(): MarketPulse {
        val s = _uiState.value
        // An empty chain yields a neutral pulse, with put-call ratio 1 and max pain at ATM.
        val atmRow = s.chain.minByOrNull { abs(it.strike - s.atm) } ?: return MarketPulse(0.0, 1.0, s.atm, 0.0, 0.0, 0.0)
        // The put-call ratio is total put OI over total call OI, or 1.0 when there is no call OI.
        val callOi = s.chain.sumOf { it.ceOi }; val putOi = s.chain.sumOf { it.peOi }
        // Max pain approximation: strike minimising total option-chain pain.
        var maxPain = s.atm; var best = Double.MAX_VALUE
        // For each candidate expiry strike c, pain adds call OI times (c minus strike) for strikes
        // below c and put OI times (strike minus c) for strikes above. The strict < keeps the
        // lowest strike on ties. With 20 chain rows this is 400 terms.
        s.chain.forEach { c ->
            val pain = s.chain.sumOf { r -> r.ceOi * max(0, c.strike - r.strike) + r.peOi * max(0, r.strike - c.strike) }
            if (pain < best) { best = pain; maxPain = c.strike }
        }
        // IV is the average of call and put IV on the row nearest ATM, and DTE follows the
        // selected expiry.
        return MarketPulse((atmRow.ceIv + atmRow.peIv) / 2.0, if (callOi > 0) putOi / callOi else 1.0, maxPain, callOi, putOi, EXPIRY_DTE[s.expiryIdx])
    }

    fun presetStats(preset: StrategyPreset): PresetStats {
        val s = _uiState.value
        // The thumbnail curve supplies the slopes and the breakeven count. Max, min and pop come
        // from a separate spot-centred sampling below.
        val payoff = thumbPayoff(preset)
        val unit = if (s.instrument == "BANKNIFTY" || s.instrument == "SENSEX") 200 else 100
        // Uses the same offset-to-strike mapping as thumbPayoff, but here every leg is priced on
        // the 4-day expiry, far-expiry ones included.
        val legs = preset.legs.map { t -> OlLeg(1L, t.side, t.type, s.atm + t.strikeStep * unit, t.qty, if (t.farExpiry) 1 else 0) }
        // σ is a flat 10% of spot, not the legs' IV. NIFTY spot 23897.7 over 4 days gives one SD
        // of about 250 points.
        val dte = EXPIRY_DTE[0]; val sig = s.spot * 0.10
        val years = dte / 365.0
        val oneSd = sig * sqrt(years)
        // Signed sum of per-unit entry prices. A negative total means the preset collects a net
        // credit.
        var net = 0.0
        legs.forEach { l ->
            val sgn = if (l.side == LegSide.BUY) 1.0 else -1.0
            net += sgn * bsPrice(s.spot, l.strike, years, ivFor(l.strike, l.type == OptType.CE, s.atm), l.type == OptType.CE) * l.qty
        }
        // Chance of profit: probability-weighted share over ±2σ (normal density).
        var maxP = Double.NEGATIVE_INFINITY; var minP = Double.MAX_VALUE
        var pos = 0.0; var total = 0.0
        var i = -20
        // Takes 41 samples over ±2σ in tenths of σ, weighted by exp(-i²/200), the normal density
        // at z = i/10. Max and min P&L are taken only inside this range, scaled by lot size
        // without the multiplier.
        while (i <= 20) {
            val sAt = s.spot + i * oneSd / 10.0
            var v = 0.0
            legs.forEach { l ->
                val sgn = if (l.side == LegSide.BUY) 1.0 else -1.0
                val entryP = bsPrice(s.spot, l.strike, years, ivFor(l.strike, l.type == OptType.CE, s.atm), l.type == OptType.CE)
                v += sgn * (intrinsic(l.strike, sAt, l.type == OptType.CE) - entryP) * l.qty
            }
            val pnl = v * s.lotSize
            maxP = max(maxP, pnl); minP = min(minP, pnl)
            val w = exp(-(i * i) / 200.0)
            total += w; if (pnl > 0) pos += w
            i += 1
        }
        val end = payoff.last(); val start = payoff.first()
        // The slopes come from the unscaled thumbPayoff over three samples, which is 180 or 360
        // spot points. Scaled by lotSize, they are compared with 800 below.
        val upSlope = end - payoff[payoff.size - 4]; val downSlope = payoff[3] - start
        // Breakevens = crossings in the sampled curve.
        var crossings = 0
        // Counts sign changes on the thumbnail curve, with the same zero-sample rule as the
        // breakevens in analyze.
        for (j in 1 until payoff.size) if ((payoff[j - 1] <= 0 && payoff[j] > 0) || (payoff[j - 1] >= 0 && payoff[j] < 0)) crossings++
        val premAbs = abs(net) * s.lotSize
        // The margin estimate mirrors analyze but leaves out the multiplier. Example: a lot-50
        // short straddle collecting 200 points gives 10000 + 2·70000 = 150000.
        val margin = premAbs + legs.count { it.side == LegSide.SELL } * (s.lotSize * 1400.0)
        // With NIFTY lot 50, profit counts as unlimited when the curve ends positive and rose more
        // than 16 per unit over its last 180 points.
        return PresetStats(
            payoff,
            maxProfit = maxP.takeIf { it > 0 }, profitUnlimited = end > 0 && upSlope * s.lotSize > 800,
            maxLoss = minP.takeIf { it < 0 }, lossUnlimited = start < 0 && downSlope * s.lotSize > 800,
            pop = if (total > 0) pos / total else 0.0,
            capital = margin, isCredit = net < 0, breakevenCount = crossings
        )
    }

    /** Stress grid: 7 spot shocks × 3 time points → projected P&L. */
    fun stressGrid(): List<StressCell> {
        val s = _uiState.value; val legs = s.legs
        // An empty leg list gives an empty grid.
        if (legs.isEmpty()) return emptyList()
        // All legs use the selected expiry, both for the entry price and for re-pricing.
        val fullDte = EXPIRY_DTE[s.expiryIdx]; val tE = fullDte / 365.0
        // The cash scale includes the multiplier, unlike presetStats.
        val scale = s.multiplier.toDouble() * s.lotSize
        // Shocks are whole-percent moves of spot, not σ multiples, despite the name sig below. For
        // example +1 on spot 23897.7 gives 24136.677.
        val shocks = listOf(-3, -2, -1, 0, 1, 2, 3)
        return shocks.map { sig ->
            val sAt = s.spot * (1 + sig / 100.0)
            // Entry is always priced at today's spot with full expiry. Only the shocked spot and
            // the remaining time tRem vary.
            fun pnlAt(tRem: Double): Double {
                var v = 0.0
                legs.forEach { l ->
                    val sgn = if (l.side == LegSide.BUY) 1.0 else -1.0
                    val entryP = bsPrice(s.spot, l.strike, tE, ivFor(l.strike, l.type == OptType.CE, s.atm), l.type == OptType.CE)
                    v += sgn * (bsPrice(sAt, l.strike, tRem, ivFor(l.strike, l.type == OptType.CE, s.atm), l.type == OptType.CE) - entryP) * l.qty
                }
                return v * scale
            }
            // The three columns are time left after the slider, half of that, and 0.0004 years,
            // which lands on bsPrice's intrinsic cutoff. Example: 4 DTE with slider 0 gives 4
            // days, 2 days and expiry. Both live columns floor at 0.05 days.
            StressCell(
                sig,
                pnlAt(max(0.05, fullDte - s.dateSlider) / 365.0),
                pnlAt(max(0.05, (fullDte - s.dateSlider) / 2.0) / 365.0),
                pnlAt(0.0004)
            )
        }
    }

    /**
     * Mode indices are clamped to fixed ranges (0..3 and 0..2) rather than to a label list.
     */
    fun setStrikesMode(i: Int) = _uiState.update { it.copy(strikesMode = i.coerceIn(0, 3)) }
    fun setChainDataMode(i: Int) = _uiState.update { it.copy(chainDataMode = i.coerceIn(0, 2)) }
    fun toggleChainSide() = _uiState.update { it.copy(chainSide = if (it.chainSide == LegSide.BUY) LegSide.SELL else LegSide.BUY) }

    /** Closes the learn detail first, then the learn screen; false when nothing was open. */
    fun back(): Boolean {
        val s = _uiState.value
        // Assigns the copy directly instead of through update. Returning true tells the caller the
        // back press was consumed.
        if (s.learnPreset != null) { _uiState.value = s.copy(learnPreset = null); return true }
        if (s.learnOpen) { _uiState.value = s.copy(learnOpen = false); return true }
        return false
    }

    fun openLearn() = _uiState.update { it.copy(learnOpen = true) }
    fun openLearnDetail(preset: StrategyPreset) = _uiState.update { it.copy(learnPreset = preset) }
    /**
     * Loads the open learn detail's preset into the editor. learnPreset and learnOpen are left as
     * they are.
     */
    fun loadFromLearn() { _uiState.value.learnPreset?.let { loadPreset(it) } }
    fun setRiskFilter(i: Int) = _uiState.update { it.copy(riskFilter = i.coerceIn(0, 3)) }

    /**
     * Restores a draft's legs and name without resetting multiplier, target, slider or adjustment
     * counters.
     */
    fun loadDraft(draft: OlDraft) = _uiState.update {
        it.copy(strategyName = draft.name, legs = draft.legs, activeTab = 0, editorSubTab = 0)
    }

    fun toggleInvert() = _uiState.update { it.copy(invertChart = !it.invertChart) }
    fun togglePnlByLot() = _uiState.update { it.copy(pnlByLot = !it.pnlByLot) }
    fun toggleGreeksByLot() = _uiState.update { it.copy(greeksByLot = !it.greeksByLot) }

    companion object {
        const val LOT_SIZE = 50
        const val DEFAULT_LOT_SIZE = 50
        /**
         * Continuous annual rate of 6.5%, used in d1, discounting, theta and the forward.
         */
        const val RATE = 0.065
        const val STEP = 250
        const val ATM_STRIKE = 23900

        val EXPIRIES = listOf("08 Sep", "15 Sep", "22 Sep", "29 Sep")
        /**
         * Days to expiry by index, parallel to EXPIRIES. The clamps of expiry indices to 0..3 rely
         * on these four entries.
         */
        val EXPIRY_DTE = listOf(4.0, 11.0, 18.0, 25.0)
        val SENTIMENTS = listOf("Bullish", "Bearish", "Neutral", "Others")
        val MAIN_TABS = listOf("Editor", "Summary", "Payoff", "P&L", "Greeks", "Chart")
        val EDITOR_SUB_TABS = listOf("Editor", "Ready-Made", "Positions", "Saved", "Drafts")

        /**
         * setInstrument reads spot, lot size and strike step from these entries. BANKNIFTY and
         * SENSEX are the names that the 200-point preset mapping checks for.
         */
        val INSTRUMENTS: Map<String, InstrumentConfig> = mapOf(
            // Expiry menus per instrument.
            "NIFTY" to InstrumentConfig("NIFTY", 23897.7, 23900, DEFAULT_LOT_SIZE, 50,
                listOf("08 Sep", "15 Sep", "22 Sep", "29 Sep")),
            "BANKNIFTY" to InstrumentConfig("BANKNIFTY", 51840.2, 51800, 15, 100,
                listOf("11 Sep", "18 Sep", "25 Sep", "02 Oct")),
            "FINNIFTY" to InstrumentConfig("FINNIFTY", 23450.5, 23450, 25, 50,
                listOf("10 Sep", "17 Sep", "24 Sep", "01 Oct")),
            "MIDCPNIFTY" to InstrumentConfig("MIDCPNIFTY", 12240.8, 12250, 50, 25,
                listOf("09 Sep", "16 Sep", "23 Sep", "30 Sep")),
            "SENSEX" to InstrumentConfig("SENSEX", 79420.0, 79400, 10, 100,
                listOf("13 Sep", "20 Sep", "27 Sep", "04 Oct")),
        )

        private fun buildPresets(): List<StrategyPreset> {
            val B = LegSide.BUY; val S = LegSide.SELL
            val CE = OptType.CE; val PE = OptType.PE
            // Each LegSpec's strike offset counts preset units of 100 or 200 points, so 1 is one
            // unit above ATM and -2 is two below. The numeric third argument sorts the presets
            // into four blocks, 0 to 3.
            return listOf(
                StrategyPreset("buy_call", "Buy Call", 0, listOf(LegSpec(B, CE, 0))),
                StrategyPreset("sell_put", "Sell Put", 0, listOf(LegSpec(S, PE, 0))),
                StrategyPreset("bull_call", "Bull Call Spread", 0, listOf(LegSpec(B, CE, 0), LegSpec(S, CE, 1))),
                StrategyPreset("bull_put", "Bull Put Spread", 0, listOf(LegSpec(S, PE, 0), LegSpec(B, PE, -1))),
                StrategyPreset("call_ratio_back", "Call Ratio Back Spread", 0, listOf(LegSpec(S, CE, 0), LegSpec(B, CE, 2, 2))),
                StrategyPreset("calendar_calls", "Long Calendar with Calls", 0, listOf(LegSpec(S, CE, 0), LegSpec(B, CE, 0, farExpiry = true))),
                StrategyPreset("bull_condor", "Bull Condor", 0, listOf(LegSpec(B, CE, 1), LegSpec(S, CE, 2), LegSpec(S, CE, 3), LegSpec(B, CE, 4))),
                StrategyPreset("bull_butterfly", "Bull Butterfly", 0, listOf(LegSpec(B, CE, 0), LegSpec(S, CE, 1, 2), LegSpec(B, CE, 2))),
                StrategyPreset("range_forward", "Range Forward", 0, listOf(LegSpec(B, CE, 1), LegSpec(S, PE, 1)), true),
                StrategyPreset("long_synth", "Long Synthetic Future", 0, listOf(LegSpec(B, CE, 0), LegSpec(S, PE, 0))),

                StrategyPreset("buy_put", "Buy Put", 1, listOf(LegSpec(B, PE, 0))),
                StrategyPreset("sell_call", "Sell Call", 1, listOf(LegSpec(S, CE, 0))),
                StrategyPreset("bear_call", "Bear Call Spread", 1, listOf(LegSpec(S, CE, 0), LegSpec(B, CE, 1))),
                StrategyPreset("bear_put", "Bear Put Spread", 1, listOf(LegSpec(B, PE, 0), LegSpec(S, PE, -1))),
                StrategyPreset("put_ratio_back", "Put Ratio Back Spread", 1, listOf(LegSpec(S, PE, 0), LegSpec(B, PE, -2, 2))),
                StrategyPreset("calendar_puts", "Long Calendar with Puts", 1, listOf(LegSpec(S, PE, 0), LegSpec(B, PE, 0, farExpiry = true))),
                StrategyPreset("bear_condor", "Bear Condor", 1, listOf(LegSpec(B, PE, 1), LegSpec(S, PE, 2), LegSpec(S, PE, 3), LegSpec(B, PE, 4))),
                StrategyPreset("bear_butterfly", "Bear Butterfly", 1, listOf(LegSpec(B, PE, 0), LegSpec(S, PE, -1, 2), LegSpec(B, PE, -2))),
                StrategyPreset("risk_reversal", "Risk Reversal", 1, listOf(LegSpec(S, PE, 0), LegSpec(B, CE, 1))),
                StrategyPreset("sell_future", "Sell Future", 1, listOf(LegSpec(S, CE, 4), LegSpec(B, PE, -4))),
                StrategyPreset("short_synth", "Short Synthetic Future", 1, listOf(LegSpec(S, CE, 0), LegSpec(B, PE, 0))),

                StrategyPreset("short_straddle", "Short Straddle", 2, listOf(LegSpec(S, CE, 0), LegSpec(S, PE, 0))),
                StrategyPreset("iron_butterfly", "Iron Butterfly", 2, listOf(LegSpec(S, CE, 0), LegSpec(S, PE, 0), LegSpec(B, CE, 2), LegSpec(B, PE, -2))),
                StrategyPreset("short_strangle", "Short Strangle", 2, listOf(LegSpec(S, CE, 1), LegSpec(S, PE, -1))),
                StrategyPreset("short_iron_condor", "Short Iron Condor", 2, listOf(LegSpec(S, CE, 1), LegSpec(B, CE, 2), LegSpec(S, PE, -1), LegSpec(B, PE, -2))),
                StrategyPreset("batman", "Batman", 2, listOf(LegSpec(S, CE, 0, 2), LegSpec(S, PE, 0), LegSpec(B, PE, -2))),
                StrategyPreset("double_plateau", "Double Plateau", 2, listOf(LegSpec(S, CE, 1), LegSpec(B, CE, 3), LegSpec(S, PE, -1), LegSpec(B, PE, -3))),
                StrategyPreset("jade_lizard", "Jade Lizard", 2, listOf(LegSpec(S, PE, -1), LegSpec(S, CE, 1), LegSpec(B, CE, 2))),
                StrategyPreset("rev_jade_lizard", "Reverse Jade Lizard", 2, listOf(LegSpec(S, CE, 1), LegSpec(S, PE, -1), LegSpec(B, PE, -2))),

                StrategyPreset("call_ratio", "Call Ratio Spread", 3, listOf(LegSpec(B, CE, 0), LegSpec(S, CE, 1, 2))),
                StrategyPreset("put_ratio", "Put Ratio Spread", 3, listOf(LegSpec(B, PE, 0), LegSpec(S, PE, -1, 2))),
                StrategyPreset("long_straddle", "Long Straddle", 3, listOf(LegSpec(B, CE, 0), LegSpec(B, PE, 0))),
                StrategyPreset("long_iron_bf", "Long Iron Butterfly", 3, listOf(LegSpec(B, CE, 0), LegSpec(B, PE, 0), LegSpec(S, CE, 2), LegSpec(S, PE, -2))),
                StrategyPreset("long_strangle", "Long Strangle", 3, listOf(LegSpec(B, CE, 1), LegSpec(B, PE, -1))),
                StrategyPreset("long_iron_condor", "Long Iron Condor", 3, listOf(LegSpec(B, CE, 1), LegSpec(S, CE, 2), LegSpec(B, PE, -1), LegSpec(S, PE, -2))),
                StrategyPreset("strap", "Strap", 3, listOf(LegSpec(B, CE, 0, 2), LegSpec(B, PE, 0))),
                StrategyPreset("strip", "Strip", 3, listOf(LegSpec(B, CE, 0), LegSpec(B, PE, 0, 2))),
            )
        }
    }
}
