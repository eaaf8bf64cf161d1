/*
 * Provides the shared Compose building blocks for the auth screens, all drawn from one palette and
 * one shared corner shape so every screen looks the same. AuthCanvas is the outer scrolling frame
 * that avoids the system bars and keyboard, and the header, pill, card, fields, buttons, banner,
 * divider and badge stack inside its Column. FinTechTextField and the buttons hold no form data:
 * the caller owns values, errors and loading flags and passes them back in on every recomposition.
 * AuthFocusScroll wraps a field so that, once focused, it asks scrollable ancestors such as
 * AuthCanvas's vertical scroll to keep it on screen as the keyboard opens.
 */
package `in`.evrivik.app.presentation.screens.auth.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.outlined.ErrorOutline
import androidx.compose.material.icons.outlined.Shield
import androidx.compose.material.icons.outlined.Visibility
import androidx.compose.material.icons.outlined.VisibilityOff
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import `in`.evrivik.app.presentation.components.brand.EvrivikBrand
import `in`.evrivik.app.presentation.components.pressScale
import `in`.evrivik.app.presentation.theme.BgSubtle
import `in`.evrivik.app.presentation.theme.BgSurface
import `in`.evrivik.app.presentation.theme.BlueDark
import `in`.evrivik.app.presentation.theme.BlueLight
import `in`.evrivik.app.presentation.theme.BluePrimary
import `in`.evrivik.app.presentation.theme.JetBrainsMono
import `in`.evrivik.app.presentation.theme.EvriVikShapes
import `in`.evrivik.app.presentation.theme.PlusJakartaSans
import `in`.evrivik.app.presentation.theme.RedBear
import `in`.evrivik.app.presentation.theme.RedSurface
import `in`.evrivik.app.presentation.theme.StrokeSoft
import `in`.evrivik.app.presentation.theme.Syne
import `in`.evrivik.app.presentation.theme.TextMuted
import `in`.evrivik.app.presentation.theme.TextPrimary
import `in`.evrivik.app.presentation.theme.TextSub

// ══════════════════ PALETTE ═════════════════════════════════════════
// Auth colours mapped onto the ui/theme palette.
val AuthEmerald = BluePrimary
/**
 * Auth names are aliases for theme colours, so changing the theme palette changes every auth
 * screen with no edits here.
 */
val AuthEmeraldDark = BlueDark
val AuthEmeraldLight = BlueLight
val AuthNavy = TextPrimary
val AuthSlate = TextSub

// shape
private val AuthCardShape = EvriVikShapes.large // form card
/**
 * One corner radius shared by the text field border, both buttons, the error banner and the trust
 * badge, so all of them stay aligned when it changes.
 */
private val AuthControlShape = RoundedCornerShape(14.dp) // field / button corners
private val AuthMicroShape = RoundedCornerShape(6.dp) // small chip

/**
 * The caller's content runs in ColumnScope, so it can use weight and align directly.
 * horizontalPadding is a plain Int turned into dp, so the default 20 becomes 20.dp on each side.
 */
@Composable
fun AuthCanvas(
    modifier: Modifier = Modifier,
    scrollable: Boolean = true,
    horizontalPadding: Int = 20,
    content: @Composable ColumnScope.() -> Unit
) {
    // full-screen canvas inset for the status bar, navigation bar and keyboard
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(BgSurface)
            .statusBarsPadding()
            .navigationBarsPadding()
            .imePadding()
    ) {
        // When scrollable is false, the content is clipped to the visible space instead of
        // scrolling. Screens that rely on AuthFocusScroll need the default true so there is
        // something to scroll.
        val scrollMod = if (scrollable) Modifier.verticalScroll(rememberScrollState()) else Modifier
        // Scrolling is applied before the padding, so the 12.dp top and bottom padding scrolls
        // with the content instead of staying fixed at the edges.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .then(scrollMod)
                .padding(horizontal = horizontalPadding.dp, vertical = 12.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            content = content
        )
    }
}

/**
 * Both slots are optional. With neither one present, the row shows only a 1.dp spacer at its fixed
 * 44.dp height, which still reserves the vertical space.
 */
@Composable
fun AuthTopBar(
    onBack: (() -> Unit)? = null,
    modifier: Modifier = Modifier,
    trailing: (@Composable () -> Unit)? = null
) {
    // SpaceBetween pushes the first child to the start and the last child to the end. This only
    // works when there are two children, which is why the else branch adds a spacer.
    Row(
        modifier = modifier.fillMaxWidth().height(44.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        // Without the spacer, a lone trailing slot would be the first child and would sit on the
        // left.
        if (onBack != null) {
            IconButton(
                onClick = onBack,
                modifier = Modifier
                    .size(44.dp)
                    .clip(CircleShape)
                    .background(BgSurface)
                    .border(1.dp, StrokeSoft, CircleShape)
            ) {
                // The auto-mirrored arrow flips in right-to-left layouts. The "Back" text is the
                // content description read by accessibility services.
                Icon(Icons.AutoMirrored.Filled.ArrowBack, "Back", tint = AuthNavy, modifier = Modifier.size(18.dp))
            }
        } else {
            // keep trailing right-aligned even when back is absent
            Spacer(Modifier.size(1.dp))
        }
        // Trailing content is drawn after the back button or spacer, so SpaceBetween places it at
        // the right edge.
        trailing?.invoke()
    }
}

/**
 * With showPaper false, only the centred title and subtitle are drawn, with 6.dp between them.
 */
@Composable
fun AuthHeader(
    title: String,
    subtitle: String,
    modifier: Modifier = Modifier,
    showPaper: Boolean = true
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The brand mark and the paper-trading pill appear together, followed by 14.dp of space
        // before the title.
        if (showPaper) {
            EvrivikBrand(
                modifier = Modifier.size(width = 220.dp, height = 42.dp)
            )

            Spacer(Modifier.height(20.dp))

            AuthPill("PAPER TRADING · NO REAL MONEY")

            Spacer(Modifier.height(14.dp))
        }

        // Negative letter spacing at 30.sp tightens the display font. The lineHeight of 36.sp
        // gives space to titles that wrap onto two centred lines.
        Text(
            title,
            style = TextStyle(
                fontFamily = Syne,
                fontWeight = FontWeight.W700,
                fontSize = 30.sp,
                letterSpacing = (-0.4).sp,
                color = AuthNavy,
                lineHeight = 36.sp
            ),
            textAlign = TextAlign.Center
        )

        Spacer(Modifier.height(6.dp))

        Text(
            subtitle,
            style = TextStyle(
                fontFamily = PlusJakartaSans,
                fontSize = 13.5.sp,
                color = AuthSlate,
                lineHeight = 20.sp
            ),
            textAlign = TextAlign.Center,
            modifier = Modifier.padding(horizontal = 8.dp)
        )
    }
}

/**
 * By default this uses the light primary fill, dark primary text and dot, and a 25% primary
 * border. Callers can override all three colours, for example to show a red status.
 */
@Composable
fun AuthPill(
    text: String,
    modifier: Modifier = Modifier,
    background: Color = AuthEmeraldLight,
    contentColor: Color = AuthEmeraldDark,
    borderColor: Color = AuthEmerald.copy(alpha = 0.25f)
) {
    // fully rounded pill
    val pillShape = RoundedCornerShape(100.dp)
    // The 100.dp corner radius is larger than half the pill's height, so the ends come out fully
    // round. The clip comes before the background and border so both follow that shape.
    Row(
        modifier = modifier
            .clip(pillShape)
            .background(background)
            .border(1.dp, borderColor, pillShape)
            .padding(horizontal = 10.dp, vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // A 5.dp dot drawn in contentColor acts as a status marker and matches the text colour.
        Box(
            Modifier
                .size(5.dp)
                .clip(CircleShape)
                .background(contentColor)
        )
        Spacer(Modifier.width(6.dp))
        Text(
            text,
            style = TextStyle(
                fontFamily = PlusJakartaSans,
                fontWeight = FontWeight.W700,
                fontSize = 8.5.sp,
                letterSpacing = 0.7.sp,
                color = contentColor
            )
        )
    }
}

/**
 * The 22.dp card shape and the translucent fill are set here, not taken from AuthCardShape. The
 * 18.dp inner padding applies to everything the caller places in the column.
 */
@Composable
fun AuthCardContainer(
    modifier: Modifier = Modifier,
    content: @Composable ColumnScope.() -> Unit
) {
    // The fill is the light primary colour at 25% alpha, and the border is the primary colour at
    // 12% alpha, so the card tints whatever background sits behind it.
    Surface(
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(22.dp),
        color = AuthEmeraldLight.copy(alpha = 0.25f),
        border = androidx.compose.foundation.BorderStroke(
            1.dp,
            AuthEmerald.copy(alpha = 0.12f)
        )
    ) {
        Column(
            modifier = Modifier.padding(18.dp),
            horizontalAlignment = Alignment.Start,
            content = content
        )
    }
}

/**
 * This is a controlled field: the text shown is always the caller's value, and edits, including
 * the clear button, only reach the screen through onValueChange.
 */
@Composable
fun FinTechTextField(
    value: String,
    onValueChange: (String) -> Unit,
    label: String,
    placeholder: String,
    modifier: Modifier = Modifier,
    leadingIcon: ImageVector? = null,
    suffix: String? = null,
    isPassword: Boolean = false,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    singleLine: Boolean = true,
    enabled: Boolean = true,
    isError: Boolean = false,
    errorMessage: String? = null,
    helperText: String? = null,
    isOptional: Boolean = false,
    autoCapitalise: Boolean = false
) {
    // Whether the password is shown is local, remembered state. It starts hidden and resets to
    // hidden whenever the field leaves the composition.
    var passwordVisible by remember { mutableStateOf(false) }
    // The same source is handed to BasicTextField, so focus changes inside the text field reach
    // isFocused here.
    val interactionSource = remember { MutableInteractionSource() }
    val isFocused by interactionSource.collectIsFocusedAsState()

    // Error takes priority over focus, and focus over idle. The border colour fades over 180 ms
    // instead of changing at once.
    val containerColor by animateColorAsState(
        targetValue = if (isError) RedBear else if (isFocused) AuthEmerald else StrokeSoft,
        animationSpec = tween(180),
        label = "borderColor"
    )
    // The icon tint uses the same priority as the border, but its idle colour is muted text
    // instead of the stroke colour.
    val iconColor by animateColorAsState(
        targetValue = if (isError) RedBear else if (isFocused) AuthEmerald else TextMuted,
        animationSpec = tween(180),
        label = "iconTint"
    )

    Column(
        modifier = modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 2.dp, bottom = 6.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                label,
                style = TextStyle(
                    fontFamily = PlusJakartaSans,
                    fontWeight = FontWeight.W600,
                    fontSize = 11.5.sp,
                    color = if (isFocused) AuthEmerald else AuthSlate
                )
            )
            // The OPTIONAL tag is only a visual hint, placed at the right end of the label row by
            // SpaceBetween. It does not affect validation.
            if (isOptional) {
                Text(
                    "OPTIONAL",
                    style = TextStyle(
                        fontFamily = PlusJakartaSans,
                        fontWeight = FontWeight.W700,
                        fontSize = 8.5.sp,
                        letterSpacing = 0.5.sp,
                        color = TextMuted
                    )
                )
            }
        }

        // The box is fixed at 56.dp tall, so multi-line text with singleLine false stays inside
        // that height. The border grows to 1.5.dp on focus or error.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(56.dp)
                .clip(AuthControlShape)
                .border(
                    if (isFocused || isError) 1.5.dp else 1.dp,
                    containerColor,
                    AuthControlShape
                )
                .padding(horizontal = 12.dp),
            contentAlignment = Alignment.CenterStart
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                if (leadingIcon != null) {
                    Icon(leadingIcon, null, modifier = Modifier.size(16.dp), tint = iconColor)
                    Spacer(Modifier.width(10.dp))
                }
                // The suffix is drawn at the start of the field, before the input, followed by a
                // thin 1.dp × 18.dp divider. When a suffix is present, both the placeholder and
                // the input switch to the monospace font.
                if (suffix != null) {
                    Text(
                        suffix,
                        style = TextStyle(
                            fontFamily = JetBrainsMono,
                            fontWeight = FontWeight.W700,
                            fontSize = 13.sp,
                            color = AuthNavy
                        )
                    )
                    Spacer(Modifier.width(6.dp))
                    Box(Modifier.width(1.dp).height(18.dp).background(StrokeSoft))
                    Spacer(Modifier.width(8.dp))
                }
                // The weight gives the input all the width left after the leading icon, the suffix
                // and the trailing 48.dp button.
                Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.CenterStart) {
                    // The placeholder is drawn underneath the BasicTextField in the same box and
                    // disappears as soon as the value is non-empty. The two text styles must use
                    // the same font and size so they line up.
                    if (value.isEmpty()) {
                        Text(
                            placeholder,
                            style = TextStyle(
                                fontFamily = if (suffix != null) JetBrainsMono else PlusJakartaSans,
                                fontSize = 14.sp,
                                color = TextMuted
                            )
                        )
                    }
                    // autoCapitalise replaces only the capitalization in the caller's
                    // keyboardOptions with Sentences and keeps the rest of their options. Password
                    // masking is applied only while isPassword is true and the eye toggle is off.
                    BasicTextField(
                        value = value,
                        onValueChange = onValueChange,
                        modifier = Modifier.fillMaxWidth(),
                        enabled = enabled,
                        textStyle = TextStyle(
                            fontFamily = if (suffix != null) JetBrainsMono else PlusJakartaSans,
                            fontWeight = FontWeight.W600,
                            fontSize = 14.sp,
                            color = AuthNavy
                        ),
                        keyboardOptions = if (autoCapitalise) keyboardOptions.copy(capitalization = KeyboardCapitalization.Sentences) else keyboardOptions,
                        keyboardActions = keyboardActions,
                        singleLine = singleLine,
                        visualTransformation = if (isPassword && !passwordVisible) PasswordVisualTransformation() else VisualTransformation.None,
                        interactionSource = interactionSource,
                        cursorBrush = SolidColor(AuthEmerald)
                    )
                }
                // Password fields always show the eye toggle and never the clear button. Other
                // fields show a clear button only while focused and non-empty.
                if (isPassword) {
                    IconButton(
                        onClick = { passwordVisible = !passwordVisible },
                        modifier = Modifier.size(48.dp)
                    ) {
                        Icon(
                            if (passwordVisible) Icons.Outlined.Visibility else Icons.Outlined.VisibilityOff,
                            if (passwordVisible) "Hide password" else "Show password",
                            modifier = Modifier.size(18.dp),
                            tint = if (passwordVisible) AuthEmerald else TextMuted
                        )
                    }
                } else if (value.isNotEmpty() && isFocused) {
                    // Clearing sends an empty string through the caller's onValueChange. If the
                    // caller ignores it, the text stays.
                    IconButton(onClick = { onValueChange("") }, modifier = Modifier.size(48.dp)) {
                        Icon(Icons.Default.Close, "Clear field", modifier = Modifier.size(16.dp), tint = TextMuted)
                    }
                }
            }
        }

        // The error line animates in only when isError is true and the message is not blank. If
        // isError is true with a blank message, the border turns red but no text appears, and the
        // helper text is hidden as well.
        AnimatedVisibility(visible = isError && !errorMessage.isNullOrBlank()) {
            Text(
                errorMessage ?: "",
                modifier = Modifier.padding(start = 4.dp, top = 5.dp),
                style = TextStyle(
                    fontFamily = PlusJakartaSans,
                    fontWeight = FontWeight.W500,
                    fontSize = 11.sp,
                    color = RedBear
                )
            )
        }
        // Helper text shows only when there is no error, so the error and helper lines never
        // appear together.
        if (!isError && !helperText.isNullOrBlank()) {
            Text(
                helperText,
                modifier = Modifier.padding(start = 4.dp, top = 5.dp),
                style = TextStyle(
                    fontFamily = PlusJakartaSans,
                    fontSize = 11.sp,
                    color = TextMuted
                )
            )
        }
    }
}

/**
 * isLoading disables the button and swaps the label for a spinner, which blocks repeat taps while
 * a request is running.
 */
@Composable
fun PrimaryActionButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    isLoading: Boolean = false,
    icon: ImageVector? = null
) {
    val haptic = LocalHapticFeedback.current
    // This interaction source is remembered across recompositions so pressScale receives the same
    // instance each time.
    val press = remember { MutableInteractionSource() }
    // The haptic is triggered before the caller's onClick runs, and only for taps that reach an
    // enabled button.
    Button(
        onClick = {
            haptic.performHapticFeedback(HapticFeedbackType.LongPress)
            onClick()
        },
        enabled = enabled && !isLoading,
        modifier = modifier
            .fillMaxWidth()
            .height(56.dp)
            .pressScale(press),
        shape = AuthControlShape,
        colors = ButtonDefaults.buttonColors(
            containerColor = AuthEmerald,
            contentColor = Color.White,
            disabledContainerColor = BgSubtle,
            disabledContentColor = TextMuted
        ),
        elevation = ButtonDefaults.buttonElevation(
            defaultElevation = 0.dp,
            pressedElevation = 0.dp
        ),
        contentPadding = PaddingValues(0.dp)
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center
        ) {
            // While loading, the icon and text are not drawn, so the button keeps its 56.dp height
            // but shows only the 16.dp white spinner.
            if (isLoading) {
                CircularProgressIndicator(
                    modifier = Modifier.size(16.dp),
                    strokeWidth = 2.dp,
                    color = Color.White
                )
            } else {
                if (icon != null) {
                    Icon(icon, null, modifier = Modifier.size(17.dp))
                    Spacer(Modifier.width(8.dp))
                }
                // The text colour is chosen from enabled, not from the combined
                // enabled-and-not-loading state. This makes no difference while loading, because
                // the text is not drawn then.
                Text(
                    text,
                    style = TextStyle(
                        fontFamily = PlusJakartaSans,
                        fontWeight = FontWeight.W700,
                        fontSize = 14.sp,
                        letterSpacing = 0.2.sp
                    ),
                    color = if (enabled) Color.White else TextMuted
                )
            }
        }
    }
}

/**
 * This button has no enabled or loading parameters, so every tap triggers the haptic and calls
 * onClick.
 */
@Composable
fun SecondaryActionButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    icon: ImageVector? = null
) {
    val haptic = LocalHapticFeedback.current
    val press = remember { MutableInteractionSource() }
    // The clip comes before the clickable so the touch area matches the rounded shape. clickable
    // sends its presses into press, the same source given to pressScale, and indication null turns
    // off the ripple.
    Surface(
        modifier = modifier
            .fillMaxWidth()
            .height(48.dp)
            .clip(AuthControlShape)
            .pressScale(press)
            .clickable(
                interactionSource = press,
                indication = null,
                onClick = {
                    haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                    onClick()
                }
            ),
        shape = AuthControlShape,
        color = BgSurface,
        border = androidx.compose.foundation.BorderStroke(1.dp, StrokeSoft)
    ) {
        Row(
            modifier = Modifier.fillMaxSize(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center
        ) {
            if (icon != null) {
                Icon(icon, null, modifier = Modifier.size(17.dp), tint = AuthEmerald)
                Spacer(Modifier.width(8.dp))
            }
            Text(
                text,
                style = TextStyle(
                    fontFamily = PlusJakartaSans,
                    fontWeight = FontWeight.W600,
                    fontSize = 13.sp,
                    color = AuthNavy
                )
            )
        }
    }
}

/**
 * By default, visibility comes from the message, so a null or blank message hides the banner. If a
 * caller passes visible = true with a null message, the fallback text appears instead.
 */
@Composable
fun AuthErrorBanner(
    message: String?,
    modifier: Modifier = Modifier,
    visible: Boolean = !message.isNullOrBlank()
) {
    // The caller's modifier is applied to the inner row, not to AnimatedVisibility, so it only
    // takes effect while the banner is shown. The 10.dp top padding sits outside the clipped
    // background.
    AnimatedVisibility(visible = visible) {
        Row(
            modifier = modifier
                .fillMaxWidth()
                .padding(top = 10.dp)
                .clip(AuthControlShape)
                .background(RedSurface)
                .border(1.dp, RedBear.copy(alpha = 0.30f), AuthControlShape)
                .padding(horizontal = 12.dp, vertical = 10.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Icon(
                Icons.Outlined.ErrorOutline,
                null,
                modifier = Modifier.size(15.dp),
                tint = RedBear
            )
            Spacer(Modifier.width(8.dp))
            // A blank but non-null message is shown as-is if visible is forced true. Only null
            // falls back to the generic text.
            Text(
                text = message ?: "Something went wrong",
                style = TextStyle(
                    fontFamily = PlusJakartaSans,
                    fontWeight = FontWeight.W500,
                    fontSize = 11.5.sp,
                    color = RedBear,
                    lineHeight = 16.sp
                )
            )
        }
    }
}

/**
 * The label sits between two 1.dp lines that use matching weights.
 */
@Composable
fun AuthDivider(label: String, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // Each line has weight 1f, so the two lines share the leftover width equally. For example,
        // a 300.dp row with a 40.dp label plus 20.dp of padding leaves 240.dp, giving 120.dp per
        // line.
        Box(Modifier.weight(1f).height(1.dp).background(StrokeSoft))
        Text(
            label,
            modifier = Modifier.padding(horizontal = 10.dp),
            style = TextStyle(
                fontFamily = PlusJakartaSans,
                fontWeight = FontWeight.W700,
                fontSize = 9.sp,
                letterSpacing = 0.8.sp,
                color = TextMuted
            )
        )
        Box(Modifier.weight(1f).height(1.dp).background(StrokeSoft))
    }
}

/**
 * The text is a fixed string with no parameters, so changing the disclaimer means editing this
 * composable.
 */
@Composable
fun SEBITrustBadge(modifier: Modifier = Modifier) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clip(AuthControlShape)
            .background(BgSurface)
            .border(1.dp, StrokeSoft, AuthControlShape)
            .padding(horizontal = 11.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Icon(
            Icons.Outlined.Shield,
            null,
            modifier = Modifier.size(14.dp),
            tint = TextMuted
        )
        Spacer(Modifier.width(7.dp))
        Text(
            text = "Paper trading simulator. No real money, no broker account, no order is ever placed. Not SEBI registered.",
            style = TextStyle(
                fontFamily = PlusJakartaSans,
                fontSize = 9.sp,
                lineHeight = 13.sp,
                color = AuthSlate
            )
        )
    }
}

/** keeps a focused field visible above the keyboard automatically. */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun AuthFocusScroll(
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit
) {
    // One requester is remembered per wrapper and attached to the box below, so bringIntoView asks
    // the parent layouts to reveal this whole box.
    val relocator = remember { BringIntoViewRequester() }
    // This stores hasFocus, which is true when this box or any field inside it is focused.
    var focused by remember { androidx.compose.runtime.mutableStateOf(false) }
    // This is the keyboard's bottom inset in pixels. It is read during composition, so every
    // change in the keyboard's height recomposes this wrapper with a new value.
    val ime = WindowInsets.ime.getBottom(LocalDensity.current)
    // The effect is keyed on both focus and keyboard inset, so each inset change while focused
    // restarts it and scrolls again, following the keyboard as it opens. When focus leaves, the
    // effect restarts and does nothing.
    LaunchedEffect(focused, ime) {
        if (focused) relocator.bringIntoView()
    }
    // The requester is attached before onFocusChanged so both act on the same box. Content is
    // drawn at the top-left with no extra sizing.
    Box(
        modifier = modifier
            .bringIntoViewRequester(relocator)
            .onFocusChanged { focused = it.hasFocus },
        contentAlignment = Alignment.TopStart
    ) {
        content()
    }
}
