/*
 * Fills a row supplied by the caller with a bold label, a fixed gap and an arrow icon, picking the
 * wording from the pager's current page.
 */
package `in`.evrivik.app.presentation.screens.onboarding

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.ArrowForward
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import `in`.evrivik.app.presentation.theme.plusJakartaSans

// Content of the onboarding pager's next button; the label changes on the last story.
@Composable
internal fun RowScope.MascotOnboardingButtonContent(pager: PagerState) {
                // Compares the page with stories.lastIndex: with three stories, page 2 reads
                // "Start practising" and pages 0 and 1 read "Continue"; an empty list gives -1, so
                // the label always says "Continue".
                Text(
                    if (pager.currentPage == stories.lastIndex) "Start practising" else "Continue",
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = plusJakartaSans
                )
                Spacer(Modifier.width(12.dp))
                // A null description leaves the arrow unannounced by accessibility services, and
                // AutoMirrored flips it in right-to-left layouts.
                Icon(Icons.AutoMirrored.Outlined.ArrowForward, null, Modifier.size(18.dp))
}
