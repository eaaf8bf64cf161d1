package `in`.evrivik.app.data.repository

/** Thrown when the news feed request returns a non-success HTTP code. */
class NewsFeedHttpException(val code: Int) : Exception("News feed request failed (HTTP $code)")
