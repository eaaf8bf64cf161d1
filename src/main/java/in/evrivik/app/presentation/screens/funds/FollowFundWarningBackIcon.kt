/*
 * Defines the back-arrow icon lambda for the follow-fund warning, kept as a top-level val so it is
 * built once.
 */
package `in`.evrivik.app.presentation.screens.funds

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import `in`.evrivik.app.presentation.theme.textPrimary

/**
 * The auto-mirrored arrow flips to point the other way in right-to-left layouts. It is 22dp with
 * textPrimary tint.
 */
internal val followFundWarningBackIcon: @Composable () -> Unit = { Icon(Icons.AutoMirrored.Outlined.ArrowBack, "Back", Modifier.size(22.dp), textPrimary) }
