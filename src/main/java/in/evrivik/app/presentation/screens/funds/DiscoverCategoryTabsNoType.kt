package `in`.evrivik.app.presentation.screens.funds

/** Default content type for the category tabs: every item gets `null`. */
internal val DiscoverCategoryTabsNoType: (String) -> Nothing? = { null }
