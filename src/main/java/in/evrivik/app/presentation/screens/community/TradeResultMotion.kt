package `in`.evrivik.app.presentation.screens.community

import androidx.compose.animation.core.Animatable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier

/**
 * Under reduced motion these values are already at their destination, so the
 * first composed frame shows a complete card rather than an empty placeholder.
 */
class TradeResultMotion(initialProgress: Float, reducedMotion: Boolean) {
    val progress = Animatable(initialProgress)
    val arrival = Animatable(initialProgress)
    val avatarScale = Animatable(1f)
    val cardScale = Animatable(1f)
    /**
     * Full progress counts like reduced motion, so a card created already finished never replays
     * its entrance. Otherwise the card starts 5 units offset and transparent, the avatar 8 units,
     * and glow, border, sheen and colour shift at their lower starting values.
     */
    val cardSlide = Animatable(if (reducedMotion || initialProgress == 1f) 0f else 5f)
    val cardAlpha = Animatable(if (reducedMotion || initialProgress == 1f) 1f else 0f)
    val avatarSlide = Animatable(if (reducedMotion || initialProgress == 1f) 0f else 8f)
    val avatarAlpha = Animatable(if (reducedMotion || initialProgress == 1f) 1f else 0f)
    val glowAlpha = Animatable(if (reducedMotion || initialProgress == 1f) 0.16f else 0.10f)
    val borderPulse = Animatable(if (reducedMotion || initialProgress == 1f) 0.35f else 0.20f)
    val sheenProgress = Animatable(if (reducedMotion || initialProgress == 1f) 1f else 0f)
    val colorShift = Animatable(if (reducedMotion || initialProgress == 1f) 0.03f else 0f)
    var parallaxOffset by mutableFloatStateOf(0f)
    var counting by mutableStateOf(false)
    var burstFrame by mutableStateOf(-1)
    var burstAlpha by mutableStateOf(1f)
    var visible by mutableStateOf(false)
    var visibilityModifier: Modifier = Modifier
}
