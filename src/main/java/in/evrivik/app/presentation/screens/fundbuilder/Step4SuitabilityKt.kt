/*
 * Renders a fund-setup form that collects who the fund suits: follower experience, a loss cap,
 * trading windows, execution mode, free-text rules, audience exclusions and a "who should not
 * follow" warning, plus a read-only audience summary. Every control reads its value from the
 * passed-in FundBuilderState and writes back only through viewModel.update, giving it a lambda
 * that returns a modified copy of the current state. The draft text of a new rule is the only
 * state held locally. SelectableRow is the shared tappable tile behind the single-choice lists,
 * the multi-choice windows and the exclusion toggles.
 */
package `in`.evrivik.app.presentation.screens.fundbuilder

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.CheckCircle
import androidx.compose.material.icons.outlined.Close
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import `in`.evrivik.app.domain.fund.AudienceToken
import `in`.evrivik.app.presentation.components.pressScale
import `in`.evrivik.app.presentation.theme.blueLight
import `in`.evrivik.app.presentation.theme.bluePrimary
import `in`.evrivik.app.presentation.theme.bgSubtle
import `in`.evrivik.app.presentation.theme.bgSurface
import `in`.evrivik.app.presentation.theme.jetBrainsMono
import `in`.evrivik.app.presentation.theme.evriVikTypography
import `in`.evrivik.app.presentation.theme.strokeSoft
import `in`.evrivik.app.presentation.theme.textMuted
import `in`.evrivik.app.presentation.theme.textOnBlue
import `in`.evrivik.app.presentation.theme.textPrimary

/**
 * Builds the whole form from state on each recomposition; taps never mutate state directly, they
 * hand viewModel.update a lambda that receives the latest state `s` and returns `s.copy(...)`.
 */
@Composable
fun Step4InvestorSuitability(
    state: FundBuilderState,
    viewModel: FundBuilderViewModel,
) {
    // The unsent rule draft lives only in this composable, not in FundBuilderState, so it is reset
    // to empty if the composable leaves composition, and it is cleared after each Add tap.
    var newRuleText by remember { mutableStateOf("") }
    // The same source is passed to both pressScale and the Button's interactionSource, so the
    // modifier observes the button's own press events.
    val addInteractionSource = remember { MutableInteractionSource() }

    // The first argument to staggerEntrance runs 0, 1, 1, 2, 3, 4 down the six sections, with 4 as
    // the second argument throughout.
    Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
        Column(modifier = Modifier.staggerEntrance(0, 4)) {
            SectionLabel("FOLLOWER EXPERIENCE")
            Spacer(Modifier.height(9.dp))
            Column(verticalArrangement = Arrangement.spacedBy(7.dp)) {
                // Each Triple is (stored id, title, subtitle); only the id reaches state, so
                // titles can change freely, but a stored targetExperience that matches no id here
                // leaves every row unselected.
                listOf(
                    Triple("beginner", "Beginner friendly", "Simple equity setups, wide stops, low-stress execution"),
                    Triple("intermediate", "Intermediate trader", "Standard sizing, needs basic options & delta awareness"),
                    Triple("advanced", "Advanced / pro scalper", "Fast-paced gamma scalps, tight stops, active monitoring"),
                ).forEach { (id, title, subtitle) ->
                    SelectableRow(
                        title = title,
                        subtitle = subtitle,
                        selected = state.targetExperience == id,
                        onClick = { viewModel.update { s -> s.copy(targetExperience = id) } },
                    )
                }
            }
        }

        Column(modifier = Modifier.staggerEntrance(1, 4)) {
            SectionLabel("FOLLOWER LOSS TOLERANCE")
            Spacer(Modifier.height(9.dp))
            Row(
                modifier = Modifier.horizontalScroll(rememberScrollState()),
                horizontalArrangement = Arrangement.spacedBy(6.dp),
                verticalAlignment = Alignment.Top,
            ) {
                // Caps are whole percentages stored as Int and matched by equality, so a stored
                // value such as 25 highlights no chip; the row scrolls sideways because five chips
                // can exceed the screen width.
                listOf(5, 10, 15, 20, 30).forEach { cap ->
                    PillChip(
                        text = "Max $cap% loss",
                        selected = state.lossCapacityPct == cap,
                        onClick = { viewModel.update { s -> s.copy(lossCapacityPct = cap) } },
                    )
                }
            }
        }

        // Unlike the single-choice sections, this list is multi-select: each row toggles its key
        // in state.tradingWindows.
        Column(modifier = Modifier.staggerEntrance(1, 4)) {
            SectionLabel("ACTIVE TRADING WINDOWS")
            Spacer(Modifier.height(9.dp))
            Column(verticalArrangement = Arrangement.spacedBy(7.dp)) {
                listOf(
                    Triple("opening", "Opening Bell · 9:15 – 10:30", "Range expansion, first-hour momentum"),
                    Triple("midday", "Mid-Day · 10:30 – 2:00", "VWAP trends and consolidation breaks"),
                    Triple("power-hour", "Power Hour · 2:00 – 3:30", "Expiry moves and closing auctions"),
                ).forEach { (key, title, subtitle) ->
                    val selected = state.tradingWindows.contains(key)
                    // `selected` is captured at composition, while the update lambda reads
                    // `s.tradingWindows` from the latest state when building `next`.
                    SelectableRow(
                        title = title,
                        subtitle = subtitle,
                        selected = selected,
                        onClick = {
                            viewModel.update { s ->
                                val next = if (selected) s.tradingWindows - key else s.tradingWindows + key
                                // At least one window always stays selected: deselecting the only
                                // one, e.g. ["opening"] minus "opening", gives an empty list that
                                // is replaced by ["opening"], so the tap changes nothing; adds
                                // append, so stored order follows tap order, not display order.
                                s.copy(tradingWindows = if (next.isEmpty()) listOf(key) else next)
                            }
                        },
                    )
                }
            }
        }

        // Mode ids are stored verbatim as upper-case strings and compared by equality, one mode at
        // a time.
        Column(modifier = Modifier.staggerEntrance(2, 4)) {
            SectionLabel("EXECUTION MODE")
            Spacer(Modifier.height(9.dp))
            Column(verticalArrangement = Arrangement.spacedBy(7.dp)) {
                listOf(
                    Triple("SEMI_ALGO", "Semi-algo discretionary", "You review and tap 1-tap dispatch. Qty & SL rails auto-size."),
                    Triple("FULLY_AUTO", "Fully automated webhook", "Instant API dispatch via Python SDK, sub-20ms mirror latency."),
                    Triple("MANUAL", "Manual review & approval", "Every copier confirms an explicit order prompt before routing."),
                ).forEach { (modeId, title, subtitle) ->
                    SelectableRow(
                        title = title,
                        subtitle = subtitle,
                        selected = state.executionMode == modeId,
                        onClick = { viewModel.update { s -> s.copy(executionMode = modeId) } },
                    )
                }
            }
        }

        // ── Audience fit ─────────────────────────────────────────
        Column(modifier = Modifier.staggerEntrance(3, 4)) {
            // Read-only section: nothing here writes to the view model.
            SectionLabel("AUDIENCE FIT")
            Spacer(Modifier.height(3.dp))
            Text(
                text = "Read straight from your mandate — this is what a follower sees on the fund page.",
                color = textMuted,
                style = evriVikTypography.bodySmall.copy(fontSize = 10.sp, lineHeight = 13.sp),
            )
            // The hint above and the summary below sit 3dp and 9dp from their neighbours, matching
            // the spacing used by the Rules header.
            Spacer(Modifier.height(9.dp))

            // The box is filled with blueLight at half alpha.
            Surface(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(8.dp),
                color = blueLight.copy(alpha = 0.5f),
            ) {
                Column(
                    modifier = Modifier.padding(13.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    // One check-marked row per string in state.audienceSummary, in list order;
                    // this screen only displays those lines, and an empty list leaves the tinted
                    // box showing just its padding.
                    state.audienceSummary.forEach { line ->
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            // contentDescription is null because the icon is decorative;
                            // accessibility services read only the text beside it.
                            Icon(
                                imageVector = Icons.Outlined.CheckCircle,
                                contentDescription = null,
                                modifier = Modifier.size(13.dp),
                                tint = bluePrimary,
                            )
                            Spacer(Modifier.width(7.dp))
                            Text(
                                text = line,
                                color = textPrimary,
                                style = evriVikTypography.bodySmall.copy(fontSize = 11.sp),
                            )
                        }
                    }
                }
            }
        }

        // ── Rules — custom rules, common exclusions, who-shouldn't-follow ──
        Column(modifier = Modifier.staggerEntrance(4, 4)) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The header row pairs the title with a count of added rules pushed to the far end
                // by SpaceBetween.
                Text(
                    text = "Rules",
                    color = textPrimary,
                    style = evriVikTypography.titleSmall.copy(
                        fontSize = 13.sp,
                        fontWeight = FontWeight.W700,
                    ),
                )
                // The count only appears once at least one rule exists, e.g. "2 added"; with none
                // the title stands alone.
                if (state.customRules.isNotEmpty()) {
                    Text(
                        text = "${state.customRules.size} added",
                        color = textMuted,
                        style = evriVikTypography.labelSmall.copy(
                            fontSize = 10.sp,
                            fontFamily = jetBrainsMono,
                        ),
                    )
                }
            }
            Spacer(Modifier.height(3.dp))
            // Caption under the Rules header, styled like the Audience fit caption.
            Text(
                text = "What you will and will not do, and who should sit this fund out. Published on the fund page.",
                color = textMuted,
                style = evriVikTypography.bodySmall.copy(fontSize = 10.sp, lineHeight = 13.sp),
            )
            Spacer(Modifier.height(9.dp))

            // ── Added rules ──────────────────────────────────────
            if (state.customRules.isNotEmpty()) {
                // Rules render in list order, one bordered row each, without keys, so rows are
                // matched by position when the list changes.
                Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
                    // Duplicates are blocked when adding, so each string here is unique and
                    // removal by value drops exactly that one rule.
                    state.customRules.forEach { rule ->
                        Surface(
                            modifier = Modifier.fillMaxWidth(),
                            shape = RoundedCornerShape(8.dp),
                            color = bgSurface,
                            border = BorderStroke(1.dp, strokeSoft),
                        ) {
                            Row(
                                modifier = Modifier.padding(start = 11.dp, top = 6.dp, end = 3.dp, bottom = 6.dp),
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                // Each added rule shows the same decorative check icon as the
                                // audience summary.
                                Icon(
                                    imageVector = Icons.Outlined.CheckCircle,
                                    contentDescription = null,
                                    modifier = Modifier.size(14.dp),
                                    tint = bluePrimary,
                                )
                                Spacer(Modifier.width(8.dp))
                                // weight(1f) gives the text all width left after the icon and
                                // close button, so long rules wrap instead of pushing the button
                                // off the row.
                                Text(
                                    text = rule,
                                    modifier = Modifier.weight(1f),
                                    color = textPrimary,
                                    style = evriVikTypography.bodySmall.copy(fontSize = 11.5.sp, lineHeight = 15.sp),
                                )
                                // Removal subtracts the rule by value from the latest
                                // `s.customRules` rather than by index, so it still hits the right
                                // entry if the list changed in between.
                                IconButton(
                                    onClick = {
                                        viewModel.update { s -> s.copy(customRules = s.customRules - rule) }
                                    },
                                    modifier = Modifier.size(30.dp),
                                ) {
                                    // This is the only icon with a content description, since the
                                    // button has no visible label.
                                    Icon(
                                        imageVector = Icons.Outlined.Close,
                                        contentDescription = "Remove rule",
                                        modifier = Modifier.size(14.dp),
                                        tint = textMuted,
                                    )
                                }
                            }
                        }
                    }
                }
                // The gap below the list is added only when rules exist, so an empty list leaves
                // no extra space above the input.
                Spacer(Modifier.height(9.dp))
            }

            // ── Add a rule ───────────────────────────────────────
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(7.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // An edit that would exceed MAX_RULE_LENGTH is dropped whole, not truncated: a
                // paste pushing the text past the limit leaves the previous draft unchanged.
                OutlinedTextField(
                    value = newRuleText,
                    onValueChange = { if (it.length <= MAX_RULE_LENGTH) newRuleText = it },
                    modifier = Modifier.weight(1f),
                    placeholder = { Text("Add a rule", color = textMuted) },
                    singleLine = true,
                    shape = RoundedCornerShape(8.dp),
                    colors = OutlinedTextFieldDefaults.colors(
                        focusedContainerColor = bgSurface,
                        unfocusedContainerColor = bgSurface,
                        focusedBorderColor = bluePrimary,
                        unfocusedBorderColor = strokeSoft,
                    ),
                )
                // Trimming means a whitespace-only draft such as "   " disables Add; the flag is
                // recomputed on every recomposition as the draft changes.
                val canAddRule = newRuleText.trim().isNotEmpty()
                Button(
                    onClick = {
                        val rule = newRuleText.trim()
                        if (rule.isNotEmpty()) {
                            // Duplicate check is exact and case-sensitive after trimming: "No
                            // overnight holds" and "no overnight holds" are both kept, while a
                            // repeat of an identical rule returns `s` unchanged.
                            viewModel.update { s ->
                                if (s.customRules.contains(rule)) s
                                else s.copy(customRules = s.customRules + rule)
                            }
                            // The draft is cleared even when the rule was a duplicate and nothing
                            // was added.
                            newRuleText = ""
                        }
                    },
                    modifier = Modifier.pressScale(addInteractionSource),
                    enabled = canAddRule,
                    shape = RoundedCornerShape(8.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = bluePrimary,
                        disabledContainerColor = bgSubtle,
                    ),
                    contentPadding = PaddingValues(horizontal = 14.dp, vertical = 12.dp),
                    interactionSource = addInteractionSource,
                ) {
                    // Text colour is switched by hand to match the button's disabled container, so
                    // the label turns muted whenever the draft is blank.
                    Text(
                        text = "Add",
                        color = if (canAddRule) textOnBlue else textMuted,
                        style = evriVikTypography.titleSmall.copy(fontWeight = FontWeight.SemiBold),
                    )
                }
            }

            // ── Common rules (audience exclusions) ───────────────
            Spacer(Modifier.height(12.dp))
            // Sub-heading in small monospace caps above the exclusion toggles.
            Text(
                text = "COMMON RULES",
                color = textMuted,
                style = evriVikTypography.labelSmall.copy(
                    fontSize = 9.sp,
                    fontFamily = jetBrainsMono,
                    letterSpacing = 0.5.sp,
                ),
            )
            Spacer(Modifier.height(7.dp))
            Column(verticalArrangement = Arrangement.spacedBy(7.dp)) {
                // Toggles follow AudienceToken.ordered; `token.token` is what gets stored, while
                // `label` with its first letter lower-cased builds the title, e.g. label
                // "Beginners" becomes "Not for beginners".
                AudienceToken.ordered.forEach { token ->
                    val selected = state.audienceExclusions.contains(token.token)
                    SelectableRow(
                        title = "Not for ${token.label.replaceFirstChar { it.lowercase() }}",
                        subtitle = null,
                        selected = selected,
                        onClick = {
                            viewModel.update { s ->
                                s.copy(
                                    audienceExclusions = if (selected) {
                                        // Removal applies only when the row was selected at
                                        // composition time.
                                        s.audienceExclusions - token.token
                                    } else {
                                        // Adding applies only when it was not selected.
                                        s.audienceExclusions + token.token
                                    },
                                )
                            }
                        },
                        compact = true,
                    )
                }
            }

            // ── Who should NOT follow ─────────────────────────────
            Spacer(Modifier.height(12.dp))
            // This field is backed by state itself, not a local draft, so every accepted keystroke
            // goes through viewModel.update; an edit longer than MAX_WARNING_LENGTH is rejected
            // whole, and the trailing counter shows the current length against that limit, e.g.
            // "42/<limit>".
            OutlinedTextField(
                value = state.whoShouldNotFollow,
                onValueChange = {
                    if (it.length <= MAX_WARNING_LENGTH) viewModel.update { s -> s.copy(whoShouldNotFollow = it) }
                },
                modifier = Modifier.fillMaxWidth(),
                label = { Text("Who should NOT follow") },
                placeholder = { Text("e.g. Passive investors uncomfortable with drawdowns", color = textMuted) },
                trailingIcon = {
                    Text(
                        text = "${state.whoShouldNotFollow.length}/$MAX_WARNING_LENGTH",
                        modifier = Modifier.padding(end = 12.dp),
                        color = textMuted,
                        style = evriVikTypography.labelSmall.copy(fontSize = 10.sp, fontFamily = jetBrainsMono),
                    )
                },
                maxLines = 3,
                minLines = 2,
                shape = RoundedCornerShape(8.dp),
                colors = OutlinedTextFieldDefaults.colors(
                    focusedContainerColor = bgSurface,
                    unfocusedContainerColor = bgSurface,
                    focusedBorderColor = bluePrimary,
                    unfocusedBorderColor = strokeSoft,
                ),
            )
        }
    }
}

/**
 * A full-width tappable tile whose border and background animate between selected and unselected;
 * the caller decides selection and supplies the click action, so the tile holds no selection state
 * of its own.
 */
@Composable
private fun SelectableRow(
    title: String,
    subtitle: String?,
    selected: Boolean,
    onClick: () -> Unit,
    compact: Boolean = false,
) {
    // One interaction source is shared by pressScale and clickable so both see the same press;
    // indication is null, so no ripple is drawn and feedback comes from pressScale and the colour
    // changes.
    val interactionSource = remember { MutableInteractionSource() }
    // Border and background colours each animate over 200ms when `selected` flips; the border
    // width in the Surface modifier switches between 1dp and 1.5dp without animation.
    val borderColor by animateColorAsState(
        targetValue = if (selected) bluePrimary else strokeSoft,
        animationSpec = tween(200),
        label = "selectRowBorder",
    )
    // Background colour moves between blueLight and bgSurface over the same 200ms.
    val bgColor by animateColorAsState(
        targetValue = if (selected) blueLight else bgSurface,
        animationSpec = tween(200),
        label = "selectRowBg",
    )
    // clip, border and Surface all use the same 8dp rounded shape so the border, fill and
    // clickable area line up at the corners.
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .pressScale(interactionSource)
            .clip(RoundedCornerShape(8.dp))
            .border(
                width = if (selected) 1.5.dp else 1.dp,
                color = borderColor,
                shape = RoundedCornerShape(8.dp),
            )
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = onClick,
            ),
        shape = RoundedCornerShape(8.dp),
        color = bgColor,
    ) {
        // Compact tiles, used for the exclusion toggles, use 11dp/7dp padding instead of
        // 13dp/11dp.
        Column(
            modifier = Modifier.padding(
                horizontal = if (compact) 11.dp else 13.dp,
                vertical = if (compact) 7.dp else 11.dp,
            ),
        ) {
            // The title is always shown; only the subtitle is optional.
            Text(
                text = title,
                color = textPrimary,
                style = evriVikTypography.titleSmall.copy(
                    fontSize = 12.5.sp,
                    fontWeight = FontWeight.W600,
                ),
            )
            // isNullOrEmpty treats null and "" alike, so in either case the spacer and the
            // subtitle text are both skipped and the tile shows only its title.
            if (!subtitle.isNullOrEmpty()) {
                Spacer(Modifier.height(2.dp))
                Text(
                    text = subtitle,
                    color = textMuted,
                    style = evriVikTypography.bodySmall.copy(fontSize = 10.sp, lineHeight = 13.sp),
                )
            }
        }
    }
}
