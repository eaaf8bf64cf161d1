/*
 * Binds one filter key to a callback, so invoking it reports that key.
 */
package `in`.evrivik.app.presentation.screens.profile

private class SignalFilterClick(
    private val onFilterSelect: (String) -> Unit,
    private val key: String,
) : () -> Unit {
    override fun invoke() { onFilterSelect(key) }
}
