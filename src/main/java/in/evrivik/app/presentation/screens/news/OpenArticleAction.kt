/*
 * Holds a Context so that callers only need a URL to call openArticle.
 */
package `in`.evrivik.app.presentation.screens.news

import android.content.Context

internal class OpenArticleAction(
    private val context: Context,
) : (String) -> Unit {
    override fun invoke(url: String) = openArticle(context, url)
}
