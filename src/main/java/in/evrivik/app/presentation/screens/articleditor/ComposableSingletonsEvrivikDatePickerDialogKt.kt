/*
 * Holds one shared instance of each date picker icon composable, so each lambda is created once
 * and then reused.
 */
package `in`.evrivik.app.presentation.screens.articleditor

import androidx.compose.runtime.Composable

/** Shared icon lambdas for the date picker dialog. */
internal object ComposableSingletonsEvrivikDatePickerDialogKt {
    internal val lambda_1: @Composable () -> Unit = { CloseIconLambda.Content() }

    internal val lambda_2: @Composable () -> Unit = { PreviousMonthIconLambda.Content() }

    internal val lambda_3: @Composable () -> Unit = { NextMonthIconLambda.Content() }
}
