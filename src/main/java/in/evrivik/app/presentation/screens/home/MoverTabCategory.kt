/*
 * Names the four mover tab categories, with ordinals following declaration order.
 */
package `in`.evrivik.app.presentation.screens.home

enum class MoverTabCategory { GAINERS, LOSERS, VOLUME_BUZZERS, HIGH_52W }
