/*
 * Maps the step number handed in by an animated transition to the matching builder page. Each page
 * gets the current state snapshot and the view model.
 */
package `in`.evrivik.app.presentation.screens.fundbuilder

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

class StepContent(
    private val state: State<FundBuilderState>,
    private val viewModel: FundBuilderViewModel,
    private val showFundModal: MutableState<Boolean>,
) {
    /** Renders the builder page for steps 1 to 5; any other step shows nothing. */
    @Composable
    operator fun invoke(scope: AnimatedContentScope, targetStep: Int) {
        when (targetStep) {
            // Only step 1 receives a callback, which opens the fund modal by setting the shared
            // showFundModal flag to true.
            1 -> Step1IdentityAndPresets(
                state = state.value,
                viewModel = viewModel,
                onApplyFund = { showFundModal.value = true }
            )

            2 -> Step2MarketsAndUniverse(
                state = state.value,
                viewModel = viewModel
            )

            3 -> Step3CapitalAndRisk(
                state = state.value,
                viewModel = viewModel
            )

            4 -> Step4InvestorSuitability(
                state = state.value,
                viewModel = viewModel
            )

            5 -> Step5ReviewAndPreview(
                state = state.value,
                viewModel = viewModel
            )
        }
    }
}
