/*
 * Callback that asks the view model to mark the captured notification read by its id.
 */
package `in`.evrivik.app.presentation.screens.notifications

import `in`.evrivik.app.data.models.Notification

/** Mark as read */
internal class MarkReadAction(val viewModel: NotificationsViewModel, val item: Notification) : () -> Unit {
    override fun invoke() {
        viewModel.markRead(item.id)
    }
}
