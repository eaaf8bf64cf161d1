/*
 * Shows one study from IdeaDetailViewModel's state, choosing between a spinner, an error with
 * retry and the full page. The top bar is always drawn. The bottom actions appear only once an
 * idea exists, and they receive showMirrorSheet so they can open the tracking sheet. The loaded
 * page builds one snapshot from the idea and hasActivated, and that same snapshot feeds both the
 * section items and the sheet; the sheet's confirm closes it and calls mirrorTrade.
 */
package `in`.evrivik.app.presentation.screens.ideas

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.halilibo.richtext.ui.material3.RichText
import `in`.evrivik.app.presentation.components.study.StudyTrackingSheet
import `in`.evrivik.app.presentation.components.study.studySnapshot
import `in`.evrivik.app.presentation.theme.bgPage
import `in`.evrivik.app.presentation.theme.bgSurface
import `in`.evrivik.app.presentation.theme.plusJakartaSans
import `in`.evrivik.app.presentation.theme.redBear
import `in`.evrivik.app.presentation.theme.textSub

/**
 * One study: summary, levels, timeline, author and reasoning, with track / stop-tracking and the
 * portfolio link below. Tracking is confirmed in the study tracking sheet.
 */
@Composable
fun IdeaDetailScreen(
    onBack: () -> Unit,
    onNavPortfolio: () -> Unit,
    viewModel: IdeaDetailViewModel = hiltViewModel(),
) {
    // Collection pauses while the screen is below STARTED and resumes with the latest state.
    val uiState = viewModel.uiState.collectAsStateWithLifecycle()
    val idea = uiState.value.idea
    val showMirrorSheet = remember { mutableStateOf(false) }
    val context = LocalContext.current
    Scaffold(
        topBar = { IdeaDetailTopBarContent(onBack, idea, context)() },
        bottomBar = { idea?.let { IdeaDetailActionsContent(it, onNavPortfolio, uiState, viewModel, showMirrorSheet)() } },
        containerColor = bgPage,
    ) { padding ->
        when {
            // The loading test must come first. With no idea and a load running this shows the
            // spinner, where the next branch would show the error text.
            idea == null && uiState.value.isLoading ->
                Box(Modifier.fillMaxSize().padding(padding), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
            // No idea and no load running: the view model's message is shown, or the fallback text
            // when that message is null.
            idea == null ->
                Column(Modifier.fillMaxSize().padding(padding).padding(24.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                    Text(uiState.value.errorMessage ?: "This study could not be loaded.", color = redBear)
                    TextButton(onClick = LoadIdeaDetailAction(viewModel), content = ComposableSingletonsIdeaDetailScreen.`lambda-4`)
                }
            else -> {
                // Rebuilt on every recomposition of this branch, so a change to hasActivated
                // reaches the sections and an open sheet together.
                val snapshot = idea.studySnapshot(uiState.value.hasActivated)
                LazyColumn(
                    modifier = Modifier.fillMaxSize().padding(padding),
                    contentPadding = PaddingValues(16.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                ) {
                    item(content = StudySummaryItem(snapshot))
                    item(content = StudyLevelsItem(snapshot))
                    item(content = StudyTimelineItem(snapshot))
                    item(content = PublishedByItem(idea))
                    // A null, empty or whitespace-only reasoning leaves out the whole section,
                    // title included.
                    if (!idea.reasoning.isNullOrBlank()) {
                        item { StudyDetailSection("Technical points") { RichText(children = TechnicalPointsMarkdown(idea)) } }
                    }
                    // With the idea loaded, an error shows inline near the end of the list instead
                    // of replacing the page.
                    uiState.value.errorMessage?.let { item { Text(it, color = redBear) } }
                    item(content = ComposableSingletonsIdeaDetailScreen.`lambda-5`)
                }
                // The sheet lives inside the loaded branch. If the idea becomes null, the sheet
                // leaves the screen while the flag stays true, and it returns when the idea does.
                if (showMirrorSheet.value) {
                    StudyTrackingSheet(
                        study = snapshot,
                        onDismiss = { showMirrorSheet.value = false },
                        onConfirm = { showMirrorSheet.value = false; viewModel.mirrorTrade() },
                    )
                }
            }
        }
    }
}

/** Titled card that holds one part of the study page. */
@Composable
internal fun StudyDetailSection(title: String, content: @Composable ColumnScope.() -> Unit) {
    Column(
        Modifier.fillMaxWidth().background(bgSurface, RoundedCornerShape(8.dp)).padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        // Kotlin's uppercase() ignores the device locale, so titles read the same under every
        // language setting.
        Text(title.uppercase(), color = textSub, fontSize = 9.sp, fontFamily = plusJakartaSans)
        content()
    }
}
