/*
 * Writes the captured study into the shared detail state, replacing whatever study was stored
 * before.
 */
package `in`.evrivik.app.presentation.screens.funddesk

import androidx.compose.runtime.MutableState

/** Opens the detail for one study. */
internal class OpenStudyDetailAction(
    private val study: DeskStudy,
    private val studyDetail: MutableState<DeskStudy?>,
) : () -> Unit {
    override fun invoke() {
        studyDetail.value = study
    }
}
