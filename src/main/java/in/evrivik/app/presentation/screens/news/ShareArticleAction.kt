/*
 * Binds a Context and a single story into a no-argument callback that calls shareArticle for that
 * story.
 */
package `in`.evrivik.app.presentation.screens.news

import android.content.Context
import `in`.evrivik.app.data.models.NewsFeedStory

internal class ShareArticleAction(
    private val context: Context,
    private val news: NewsFeedStory,
) : () -> Unit {
    override fun invoke() = shareArticle(context, news)
}
