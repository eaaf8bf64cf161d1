/*
 * Defines the close icon lambda for cancelling the follow-fund warning, kept as a top-level val.
 */
package `in`.evrivik.app.presentation.screens.funds

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import `in`.evrivik.app.presentation.theme.textSub

/**
 * Same Close icon as clearSearchIcon, but 20dp and announced as "Cancel".
 */
internal val followFundWarningCancelIcon: @Composable () -> Unit = { Icon(Icons.Outlined.Close, "Cancel", Modifier.size(20.dp), textSub) }
