/*
 * Callable wrapper passing a nullable scope id to the view model's setScope.
 */
package `in`.evrivik.app.presentation.screens.manager

internal class SetScopeReference(
    private val receiver: ManagerDeskViewModel,
) : Function1<String?, Unit> {
    override fun invoke(p1: String?) {
        this.receiver.setScope(p1)
    }
}
