/*
 * Describes one UI card and its data source, with refresh defaulting to OnScreenLoad.
 */
package `in`.evrivik.app.data.architecture

data class CardSpec(
    val name: String,
    val dataSource: String,
    val refreshStrategy: RefreshStrategy = RefreshStrategy.OnScreenLoad,
)
