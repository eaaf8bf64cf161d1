/*
 * Closed set of refresh modes for endpoint data; Polling carries an interval, Paginated a page
 * size.
 */
package `in`.evrivik.app.data.architecture

sealed class RefreshStrategy {
    object OnScreenLoad : RefreshStrategy()
    data class Polling(val intervalMs: Long) : RefreshStrategy()
    object PullToRefresh : RefreshStrategy()
    data class Paginated(val pageSize: Int) : RefreshStrategy()
    object WebSocketLive : RefreshStrategy()
}
