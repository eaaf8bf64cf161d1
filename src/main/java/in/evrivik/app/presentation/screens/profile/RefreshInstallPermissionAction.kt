/*
 * Adapts UpdateViewModel.refreshInstallPermission into a () -> Unit callback; each invoke forwards
 * one call.
 */
package `in`.evrivik.app.presentation.screens.profile

import `in`.evrivik.app.presentation.screens.update.UpdateViewModel

internal class RefreshInstallPermissionAction(
    private val viewModel: UpdateViewModel
) : () -> Unit {
    override fun invoke() = viewModel.refreshInstallPermission()
}
