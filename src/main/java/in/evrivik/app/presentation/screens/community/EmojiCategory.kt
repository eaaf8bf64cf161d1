/*
 * Groups emoji strings under a category name and a tab icon string.
 */
package `in`.evrivik.app.presentation.screens.community

data class EmojiCategory(
    val name: String,
    val tabIcon: String,
    val emojis: List<String>,
)
