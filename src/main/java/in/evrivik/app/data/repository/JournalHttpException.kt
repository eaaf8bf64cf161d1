package `in`.evrivik.app.data.repository

/**
 * A failed journal request, carrying its HTTP status code.
 */
class JournalHttpException(val code: Int) : Exception("Journal request failed (HTTP $code)")
