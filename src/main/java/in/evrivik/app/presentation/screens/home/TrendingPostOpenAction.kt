/*
 * A no-argument callback that opens the captured trending post by passing its id to onOpenPost.
 */
package `in`.evrivik.app.presentation.screens.home

import `in`.evrivik.app.presentation.screens.trending.TrendingPostUi

internal class TrendingPostOpenAction(
    private val onOpenPost: (String) -> Unit,
    private val post: TrendingPostUi
) : () -> Unit {
    override fun invoke() = onOpenPost(post.id)
}
