/*
 * Draws a circular user avatar. An outer box sized from the AvatarSize holds a bordered, clipped
 * circle and, if asked, a status dot. The role picks the ring colour, and for EXPERT it also adds
 * a shadow tinted with that colour. Inside the circle, a non-blank imageUrl is loaded with Coil
 * using crossfade and centre-crop. Otherwise a gradient fill shows the text from
 * userInitials(name).
 */
package `in`.evrivik.app.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import `in`.evrivik.app.presentation.theme.ExpertRing
import `in`.evrivik.app.presentation.theme.GreenBull
import `in`.evrivik.app.presentation.theme.ModRing
import `in`.evrivik.app.presentation.theme.EvriVikGradients
import `in`.evrivik.app.presentation.theme.PlusJakartaSans
import `in`.evrivik.app.presentation.theme.TextOnBlue
import `in`.evrivik.app.presentation.theme.TraderRing

/**
 * Circular avatar with a coloured ring based on user role;
 * the EXPERT ring also gets a glow.
 * Shows initials fallback if no image provided.
 */
@Composable
fun AvatarWithRing(
    imageUrl: String?,
    name: String,
    modifier: Modifier = Modifier,
    role: AvatarRole = AvatarRole.TRADER,
    size: AvatarSize = AvatarSize.MEDIUM,
    showOnlineDot: Boolean = false
) {
    // The when is used as an expression, so it must cover every AvatarRole, and a new role needs a
    // branch here.
    val ringColor = when (role) {
        AvatarRole.EXPERT -> ExpertRing
        AvatarRole.MOD    -> ModRing
        AvatarRole.TRADER -> TraderRing
    }
    // This is computed before the image check, so it runs even when an image is shown and the text
    // is never used.
    val initials = userInitials(name)

    // The outer and inner boxes both use size.dp, so the dot is placed against the ring's square
    // bounds. In the ring modifier chain, shadow comes before border and clip comes last, so the
    // glow is drawn outside the circle and the content is cut to it.
    Box(
        modifier = modifier.size(size.dp),
        contentAlignment = Alignment.Center
    ) {
        // Ring
        Box(
            modifier = Modifier
                .size(size.dp)
                .then(
                    if (role == AvatarRole.EXPERT)
                        Modifier.shadow(4.dp, CircleShape, ambientColor = ExpertRing, spotColor = ExpertRing)
                    else Modifier
                )
                .border(2.dp, ringColor, CircleShape)
                .clip(CircleShape),
            contentAlignment = Alignment.Center
        ) {
            // isNullOrBlank treats null, empty and whitespace-only URLs the same, so all of them
            // fall back to initials.
            if (!imageUrl.isNullOrBlank()) {
                // matchParentSize fills the inner box, and the earlier clip keeps the cropped
                // image inside the circle.
                AsyncImage(
                    model = ImageRequest.Builder(LocalContext.current)
                        .data(imageUrl)
                        .crossfade(true)
                        .build(),
                    contentDescription = name,
                    modifier = Modifier.matchParentSize(),
                    contentScale = ContentScale.Crop
                )
            } else {
                // The gradient fills the whole clipped circle behind the initials.
                Box(
                    modifier = Modifier
                        .matchParentSize()
                        .background(EvriVikGradients.primary),
                    contentAlignment = Alignment.Center
                ) {
                    // The font size comes from the same AvatarSize as the box, so the text scales
                    // with the avatar.
                    Text(
                        text = initials,
                        color = TextOnBlue,
                        fontSize = size.fontSize.sp,
                        fontWeight = FontWeight.W700,
                        fontFamily = PlusJakartaSans
                    )
                }
            }
        }

        // Online dot
        if (showOnlineDot) {
            // This is drawn after the ring, so it paints on top. Aligning it BottomEnd and
            // offsetting it 1dp right and down pushes it slightly past the corner, and the white
            // 1.5dp border separates it from the ring.
            Box(
                modifier = Modifier
                    .size(size.dotSize)
                    .align(Alignment.BottomEnd)
                    .offset(x = 1.dp, y = 1.dp)
                    .clip(CircleShape)
                    .background(GreenBull)
                    .border(1.5.dp, Color.White, CircleShape)
            )
        }
    }
}
