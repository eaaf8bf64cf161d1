/*
 * Shows one trending story from TrendingDetailViewModel, with a language picker in the top bar.
 * The post, loading flag and error are collected from the view model, and together they pick one
 * of three bodies. These are a spinner while there is no post yet, an error with a retry that
 * calls load, or a lazy list. The list holds the post card, story paragraphs, key points and
 * sector impacts. The chosen language lives only in this screen; any language other than the first
 * supported one adds the translation block under the bar. Stock symbols in the card and in the
 * impacts all go to onOpenStock.
 */
package `in`.evrivik.app.presentation.screens.trending

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.composables.icons.lucide.ChevronLeft
import com.composables.icons.lucide.Lucide
import `in`.evrivik.app.presentation.theme.bgSurface
import `in`.evrivik.app.presentation.theme.plusJakartaSans
import `in`.evrivik.app.presentation.theme.redBear
import `in`.evrivik.app.presentation.theme.textMuted
import `in`.evrivik.app.presentation.theme.textPrimary
import `in`.evrivik.app.presentation.theme.textSub

/** One trending story by id: the post card, its full text, key points and sector impacts. */
@Composable
fun TrendingDetailScreen(
    onNavigateBack: () -> Unit,
    onOpenStock: (String) -> Unit = {},
    viewModel: TrendingDetailViewModel = hiltViewModel(),
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so a
    // hidden screen does not keep collecting.
    val post by viewModel.post.collectAsStateWithLifecycle()
    val loading by viewModel.isLoading.collectAsStateWithLifecycle()
    val error by viewModel.error.collectAsStateWithLifecycle()
    // This starts on the first entry of APP_SUPPORTED_LANGUAGES, which the check below treats as
    // the untranslated default. The MutableState itself is passed on, so the label and translation
    // block read the same value this screen writes.
    val selectedLang = remember { mutableStateOf(APP_SUPPORTED_LANGUAGES[0]) }
    var langMenu by remember { mutableStateOf(false) }

    Column(modifier = Modifier.fillMaxSize().background(bgSurface).statusBarsPadding()) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = onNavigateBack) {
                Icon(Lucide.ChevronLeft, contentDescription = "Back", tint = textMuted)
            }
            Text(
                "Story",
                modifier = Modifier.weight(1f),
                color = textPrimary,
                fontSize = 15.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = plusJakartaSans,
            )
            // The outer Box anchors the DropdownMenu to the language label, so the menu opens next
            // to it.
            Box {
                Box(Modifier.clickable { langMenu = true }) { TrendingDetailLanguageLabel(selectedLang) }
                DropdownMenu(expanded = langMenu, onDismissRequest = { langMenu = false }) {
                    // Each entry shows flag, name and native name; choosing one sets the shared
                    // language state and closes the menu in the same click.
                    APP_SUPPORTED_LANGUAGES.forEach { lang ->
                        DropdownMenuItem(
                            text = { Text("${lang.flag} ${lang.name} (${lang.nativeName})") },
                            onClick = { selectedLang.value = lang; langMenu = false },
                        )
                    }
                }
            }
        }
        // Codes are compared, not objects, so any language carrying the default's code shows no
        // translation block.
        if (selectedLang.value.code != APP_SUPPORTED_LANGUAGES[0].code) TrendingDetailAiTranslation(selectedLang)

        // The value is copied to a local so that it smart-casts to non-null in the else branch; a
        // delegated property like post cannot be smart-cast.
        val current = post
        // The spinner needs both no post and loading. A post already shown therefore stays visible
        // during a reload, and a finished load with no post falls to the error branch.
        when {
            current == null && loading -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator()
            }
            current == null -> Column(
                Modifier.fillMaxSize().padding(24.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // error wins over the fallback text when set; Retry calls load directly on the
                // view model.
                Text(error ?: "This story is not available.", color = redBear, fontSize = 12.sp)
                Text(
                    "Retry",
                    modifier = Modifier.clickable { viewModel.load() }.padding(12.dp),
                    color = textPrimary,
                    fontWeight = FontWeight.SemiBold,
                )
            }
            else -> LazyColumn(contentPadding = PaddingValues(bottom = 32.dp)) {
                item(key = "card") {
                    TrendingPostCard(post = current, modifier = Modifier.fillMaxWidth(), onSymbolClick = onOpenStock)
                }
                // Paragraphs and points are added without keys, so those items are identified by
                // position.
                items(current.fullStory) { paragraph -> DetailText(paragraph, textPrimary) }
                // Each heading is added only with a non-empty list, so an empty list leaves no
                // title standing alone.
                if (current.keyPoints.isNotEmpty()) {
                    item(key = "key_points") { DetailHeading("KEY POINTS") }
                    items(current.keyPoints) { point -> DetailText("• $point", textSub) }
                }
                if (current.sectorImpacts.isNotEmpty()) {
                    item(key = "impacts") { DetailHeading("SECTOR IMPACT") }
                    items(current.sectorImpacts) { impact ->
                        Column(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 6.dp)) {
                            // One line per impact joins sector name, sentiment label and impact
                            // level with middle dots.
                            Text(
                                "${impact.sectorName} · ${impact.sentiment.label} · ${impact.impactLevel}",
                                color = textPrimary,
                                fontSize = 12.sp,
                                fontWeight = FontWeight.SemiBold,
                            )
                            Text("${impact.estimatedEffect} — ${impact.rationale}", color = textSub, fontSize = 11.sp)
                            if (impact.affectedTickers.isNotEmpty()) {
                                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                                    // "$$sym" prints a literal dollar sign before the symbol,
                                    // while onOpenStock gets the bare symbol; each ticker is its
                                    // own tap target.
                                    impact.affectedTickers.forEach { sym ->
                                        Text(
                                            "$$sym",
                                            modifier = Modifier.clickable { onOpenStock(sym) },
                                            color = textMuted,
                                            fontSize = 11.sp,
                                            fontWeight = FontWeight.SemiBold,
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Section heading for the story list; callers pass text already in capitals.
 */
@Composable
private fun DetailHeading(text: String) = Text(
    text,
    modifier = Modifier.padding(start = 16.dp, end = 16.dp, top = 14.dp, bottom = 4.dp),
    color = textMuted,
    fontSize = 9.5.sp,
    fontWeight = FontWeight.Bold,
    fontFamily = plusJakartaSans,
)

/**
 * Body text shared by paragraphs and bullet points; the caller picks the colour, textPrimary for
 * the story and textSub for key points.
 */
@Composable
private fun DetailText(text: String, color: androidx.compose.ui.graphics.Color) = Text(
    text,
    modifier = Modifier.padding(horizontal = 16.dp, vertical = 5.dp),
    color = color,
    fontSize = 12.5.sp,
    lineHeight = 18.sp,
    fontFamily = plusJakartaSans,
)
