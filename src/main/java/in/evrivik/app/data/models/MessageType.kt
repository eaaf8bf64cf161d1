/*
 * Lists the fixed set of message kinds as plain enum constants that carry no extra data.
 */
package `in`.evrivik.app.data.models

enum class MessageType {
    TEXT, IMAGE, IDEA, POLL, NEWS, TARGET_HIT_ALERT, SL_HIT_ALERT, DISCUSSION, NEAR_SL_ALERT, ACTIVATED_ALERT, CLOSED_ALERT, INSTANT_ALERT, MARKET_MOVERS, FII_DII, SCREENER_RESULTS, SECTOR_HEATMAP
}
