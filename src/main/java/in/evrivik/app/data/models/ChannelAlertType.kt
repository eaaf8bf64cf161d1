package `in`.evrivik.app.data.models

/** Kind of alert a desk row shows in the channel list. */
enum class ChannelAlertType { TRADE, POLL, EMERGENCY }
