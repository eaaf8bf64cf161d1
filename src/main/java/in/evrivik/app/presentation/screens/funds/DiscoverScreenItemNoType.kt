package `in`.evrivik.app.presentation.screens.funds

import `in`.evrivik.app.data.models.StrategyFund

/** Default content type for the fund list: every item gets `null`. */
internal val DiscoverScreenItemNoType: (StrategyFund) -> Nothing? = { null }
