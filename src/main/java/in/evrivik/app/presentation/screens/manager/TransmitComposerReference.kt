/*
 * Callable wrapper passing its three arguments, unchanged and in order, to the view model's
 * transmitComposer.
 */
package `in`.evrivik.app.presentation.screens.manager

internal class TransmitComposerReference(
    private val receiver: ManagerDeskViewModel,
) : Function3<String, List<String>, Boolean, Unit> {
    override fun invoke(
        p1: String,
        p2: List<String>,
        p3: Boolean,
    ) {
        this.receiver.transmitComposer(p1, p2, p3)
    }
}
