/*
 * Shows the app-update bottom sheet and drives it from the update view model. AppUpdateHost starts
 * a non-manual update check each time its enabled flag turns true. On Android 13 and later it
 * first asks for the notification permission. It then collects the view model's UI state and
 * composes UpdateSheet only while that state's showSheet flag is set. UpdateSheet holds no state
 * of its own: it draws text, notes, progress, hints and buttons from the state's phase and fields,
 * and sends each user action back through callbacks that the host wires to view model methods.
 */
package `in`.evrivik.app.presentation.screens.update

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.SystemUpdate
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.LifecycleResumeEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.compose.runtime.LaunchedEffect
import `in`.evrivik.app.data.update.AppUpdateInfo
import `in`.evrivik.app.presentation.components.sheets.SheetActionButton
import `in`.evrivik.app.presentation.components.sheets.EvriVikBottomSheet
import `in`.evrivik.app.presentation.components.sheets.SheetButtonConfig
import `in`.evrivik.app.presentation.components.sheets.SheetButtonStyle
import `in`.evrivik.app.presentation.theme.amberSurface
import `in`.evrivik.app.presentation.theme.amberWarn
import `in`.evrivik.app.presentation.theme.bgSubtle
import `in`.evrivik.app.presentation.theme.blueLight
import `in`.evrivik.app.presentation.theme.bluePrimary
import `in`.evrivik.app.presentation.theme.plusJakartaSans
import `in`.evrivik.app.presentation.theme.redBear
import `in`.evrivik.app.presentation.theme.syne
import `in`.evrivik.app.presentation.theme.textMuted
import `in`.evrivik.app.presentation.theme.textPrimary
import `in`.evrivik.app.presentation.theme.textSub
import java.util.Locale

/**
 * Runs a silent update check whenever [enabled] becomes true and shows [UpdateSheet]
 * while the view model's state asks for it.
 */
@Composable
fun AppUpdateHost(enabled: Boolean, viewModel: UpdateViewModel = hiltViewModel()) {
  val context = LocalContext.current
  // The launcher has to be registered here during composition, since it cannot be created inside
  // the effect's coroutine. The empty callback ignores the user's answer, so the update check runs
  // whether or not the permission is granted.
  val notificationPermission =
      rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) {}

  // Silent check when enabled; on Android 13+ the notification permission is
  // requested first if it has not been granted.
  LaunchedEffect(enabled) {
    // The effect is keyed on enabled, so it runs again each time the flag changes. A run with
    // false does nothing, which leaves any state from an earlier check in place.
    if (!enabled) return@LaunchedEffect

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
        ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) !=
            PackageManager.PERMISSION_GRANTED
    ) {
      // launch only opens the system dialog and does not wait for the user's answer, so the check
      // below starts at once while the dialog may still be on screen.
      notificationPermission.launch(Manifest.permission.POST_NOTIFICATIONS)
    }
    // A false manual flag marks this as the automatic check, unlike the retry button, which passes
    // true.
    viewModel.check(manual = false)
  }

  val state by viewModel.uiState.collectAsStateWithLifecycle()
  // The early return is placed after the effect, so the check keeps running while the sheet is
  // hidden. Once showSheet becomes false, the whole sheet leaves composition.
  if (!state.showSheet) return

  UpdateSheet(
      state = state,
      onDismiss = viewModel::dismiss,
      onDownload = viewModel::download,
      onInstall = viewModel::install,
      onRetryCheck = { viewModel.check(manual = true) },
      onScreenResumed = viewModel::refreshInstallPermission,
  )
}

/**
 * Takes all data from state and reports every action through a callback, so it can render any
 * phase in isolation. Several buttons share onDismiss, so Later, Cancel and Close all end up in
 * the same handler.
 */
@Composable
internal fun UpdateSheet(
    state: UpdateUiState,
    onDismiss: () -> Unit,
    onDownload: () -> Unit,
    onInstall: () -> Unit,
    onRetryCheck: () -> Unit,
    onScreenResumed: () -> Unit,
) {
  // Re-check the install permission whenever the screen resumes, e.g. after
  // returning from the system settings screen.
  LifecycleResumeEffect(Unit) {
    // This also fires when the sheet first composes in an already resumed screen, not only after
    // returning from settings.
    onScreenResumed()
    // LifecycleResumeEffect requires the block to end with this cleanup. It is empty because there
    // is nothing to undo on pause.
    onPauseOrDispose {}
  }

  val info = state.info
  EvriVikBottomSheet(onDismiss = onDismiss) {
    // Icon
    Box(
        modifier =
            Modifier.size(56.dp)
                .clip(CircleShape)
                .background(blueLight)
                .align(Alignment.CenterHorizontally),
        contentAlignment = Alignment.Center,
    ) {
      Icon(
          imageVector = Icons.Outlined.SystemUpdate,
          contentDescription = null,
          tint = bluePrimary,
          modifier = Modifier.size(26.dp),
      )
    }
    Spacer(Modifier.height(14.dp))

    Text(
        text = titleFor(state),
        color = textPrimary,
        fontSize = 18.sp,
        fontWeight = FontWeight.SemiBold,
        fontFamily = syne,
        textAlign = TextAlign.Center,
        modifier = Modifier.fillMaxWidth(),
    )
    Spacer(Modifier.height(6.dp))
    Text(
        text = subtitleFor(state),
        color = textSub,
        fontSize = 13.sp,
        fontFamily = plusJakartaSans,
        textAlign = TextAlign.Center,
        lineHeight = 18.sp,
        modifier = Modifier.fillMaxWidth(),
    )

    // A null info, null notes and an empty list all hide the notes box, and notes are shown only
    // in the Available phase.
    if (state.phase == UpdatePhase.Available && !info?.notes.isNullOrEmpty()) {
      Spacer(Modifier.height(14.dp))
      Column(
          modifier =
              Modifier.fillMaxWidth()
                  .clip(RoundedCornerShape(10.dp))
                  .background(bgSubtle)
                  .heightIn(max = 210.dp)
                  .verticalScroll(rememberScrollState())
                  .padding(horizontal = 14.dp, vertical = 12.dp),
          verticalArrangement = Arrangement.spacedBy(6.dp),
      ) {
        // Only the first six notes are listed and the rest are dropped. The box is capped at 210dp
        // and scrolls if those six notes are taller than that.
        info?.notes.orEmpty().take(6).forEach { note ->
          Row(verticalAlignment = Alignment.Top) {
            Text(
                text = "•",
                color = textMuted,
                fontSize = 12.sp,
                fontFamily = plusJakartaSans,
            )
            Spacer(Modifier.width(8.dp))
            Text(
                text = note,
                color = textSub,
                fontSize = 12.sp,
                fontFamily = plusJakartaSans,
                lineHeight = 17.sp,
                modifier = Modifier.weight(1f),
            )
          }
        }
      }
    }

    if (state.phase == UpdatePhase.Downloading) {
      Spacer(Modifier.height(18.dp))
      // Passing progress as a lambda lets the bar read the current value each time it draws.
      LinearProgressIndicator(
          progress = { state.progress },
          color = bluePrimary,
          trackColor = bgSubtle,
          modifier =
              Modifier.fillMaxWidth().height(6.dp).clip(RoundedCornerShape(3.dp)),
      )
    }

    // The confirmation hint appears both before the download and after it, since the install step
    // follows either way.
    if (state.phase == UpdatePhase.Available || state.phase == UpdatePhase.ReadyToInstall) {
      Spacer(Modifier.height(14.dp))
      Text(
          text = "Android will ask you to confirm the install.",
          color = textMuted,
          fontSize = 10.5.sp,
          fontFamily = plusJakartaSans,
          textAlign = TextAlign.Center,
          lineHeight = 14.sp,
          modifier = Modifier.fillMaxWidth(),
      )
    }

    // This warning depends only on needsInstallPermission and not on the phase, so it can appear
    // alongside any of the button rows below.
    if (state.needsInstallPermission) {
      Spacer(Modifier.height(12.dp))
      Text(
          text =
              "Allow \u201cInstall unknown apps\u201d for evrivik in the screen that " +
                  "just opened, then come back and tap Install now.",
          color = amberWarn,
          fontSize = 11.sp,
          fontFamily = plusJakartaSans,
          lineHeight = 15.sp,
          modifier =
              Modifier.fillMaxWidth()
                  .clip(RoundedCornerShape(8.dp))
                  .background(amberSurface)
                  .padding(horizontal = 12.dp, vertical = 10.dp),
      )
    }

    // In the Failed phase the error text is left out, because the title, subtitle and Try again
    // button already cover that case.
    if (state.error != null && state.phase != UpdatePhase.Failed) {
      Spacer(Modifier.height(10.dp))
      Text(
          text = state.error,
          color = redBear,
          fontSize = 11.sp,
          fontFamily = plusJakartaSans,
          textAlign = TextAlign.Center,
          lineHeight = 15.sp,
          modifier = Modifier.fillMaxWidth(),
      )
    }

    Spacer(Modifier.height(20.dp))

    // The when covers every phase. Checking and Idle get no buttons, so in those phases only the
    // bottom sheet's own dismissal can close it.
    when (state.phase) {
      UpdatePhase.Available ->
          Row(
              modifier = Modifier.fillMaxWidth(),
              horizontalArrangement = Arrangement.spacedBy(10.dp),
              verticalAlignment = Alignment.Top,
          ) {
            SheetActionButton(
                config =
                    SheetButtonConfig(
                        label = "Later",
                        onClick = onDismiss,
                        style = SheetButtonStyle.OUTLINED,
                        color = textPrimary,
                    ),
                modifier = Modifier.weight(1f).height(48.dp),
            )
            SheetActionButton(
                config = SheetButtonConfig(label = "Download", onClick = onDownload),
                modifier = Modifier.weight(1f).height(48.dp),
            )
          }
      UpdatePhase.Downloading ->
          SheetActionButton(
              config =
                  SheetButtonConfig(
                      label = "Cancel",
                      onClick = onDismiss,
                      style = SheetButtonStyle.OUTLINED,
                      color = textPrimary,
                  ),
              modifier = Modifier.fillMaxWidth().height(48.dp),
          )
      UpdatePhase.ReadyToInstall ->
          Row(
              modifier = Modifier.fillMaxWidth(),
              horizontalArrangement = Arrangement.spacedBy(10.dp),
              verticalAlignment = Alignment.Top,
          ) {
            SheetActionButton(
                config =
                    SheetButtonConfig(
                        label = "Close",
                        onClick = onDismiss,
                        style = SheetButtonStyle.OUTLINED,
                        color = textPrimary,
                    ),
                modifier = Modifier.weight(1f).height(48.dp),
            )
            SheetActionButton(
                config =
                    SheetButtonConfig(label = "Install now", onClick = onInstall),
                modifier = Modifier.weight(1f).height(48.dp),
            )
          }
      // The retry passes manual = true, unlike the silent check started by AppUpdateHost.
      UpdatePhase.Failed ->
          SheetActionButton(
              config = SheetButtonConfig(label = "Try again", onClick = onRetryCheck),
              modifier = Modifier.fillMaxWidth().height(48.dp),
          )
      UpdatePhase.UpToDate ->
          SheetActionButton(
              config = SheetButtonConfig(label = "Close", onClick = onDismiss),
              modifier = Modifier.fillMaxWidth().height(48.dp),
          )
      UpdatePhase.Checking,
      UpdatePhase.Idle -> Unit
    }
  }
}

/**
 * Maps each phase to a fixed heading. Because the when has no else branch, adding a phase forces a
 * new title here.
 */
private fun titleFor(state: UpdateUiState): String =
    when (state.phase) {
      UpdatePhase.Checking -> "Checking for updates"
      UpdatePhase.UpToDate -> "You're up to date"
      UpdatePhase.Available -> "Update available"
      UpdatePhase.Downloading -> "Downloading update"
      UpdatePhase.ReadyToInstall -> "Ready to install"
      UpdatePhase.Failed -> "Couldn't check for updates"
      UpdatePhase.Idle -> "App updates"
    }

private fun subtitleFor(state: UpdateUiState): String {
  val info: AppUpdateInfo? = state.info
  return when (state.phase) {
    UpdatePhase.Checking -> "Looking for a newer version…"
    UpdatePhase.UpToDate -> "evrivik v2.4.4 is the latest version."
    UpdatePhase.Available -> {
      // A missing size and a size of zero both fall to the shorter text, so no "0.0 MB" is ever
      // shown.
      val size = info?.sizeBytes ?: 0L
      if (size > 0) "Version ${info?.versionName} · ${megabytes(size)}"
      else "Version ${info?.versionName}"
    }
    // The subtitle treats progress as a fraction and truncates the result. For example, 0.375
    // shows as 37% and 0.999 shows as 99%, so it reaches 100% only at exactly 1.0.
    UpdatePhase.Downloading -> "${(state.progress * 100).toInt()}% downloaded"
    UpdatePhase.ReadyToInstall -> "Version ${info?.versionName} downloaded and verified."
    UpdatePhase.Failed -> "Please check your connection and try again."
    UpdatePhase.Idle -> "evrivik v2.4.4"
  }
}

/**
 * Divides by 1024 squared, so 5,767,168 bytes gives "5.5 MB" with one decimal place. Locale.US
 * keeps the decimal separator a dot whatever the device language.
 */
private fun megabytes(bytes: Long): String =
    String.format(Locale.US, "%.1f MB", bytes / (1024.0 * 1024.0))
