/*
 * Shows an article image cropped into a full-width, 200dp-tall box with rounded corners,
 * optionally overlaid with a small circular close button that calls the caller's removal callback.
 */
package `in`.evrivik.app.presentation.screens.articleditor

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage

/**
 * The remove button appears only when showRemove is true and onRemove is non-null, so either one
 * alone leaves the image without a button.
 */
@Composable
fun ArticleImageBlock(
    imageUri: Uri,
    showRemove: Boolean = false,
    onRemove: (() -> Unit)? = null,
    modifier: Modifier = Modifier
) {
    // Clipping after the padding rounds the image corners while keeping the 6dp vertical gap
    // outside the rounded area.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = 6.dp)
            .clip(RoundedCornerShape(8.dp))
    ) {
        // Crop fills the fixed 200dp height, so images of another aspect ratio lose their edges
        // instead of showing empty bands.
        AsyncImage(
            model = imageUri,
            contentDescription = "Article image",
            modifier = Modifier
                .fillMaxWidth()
                .height(200.dp),
            contentScale = ContentScale.Crop
        )

        if (showRemove && onRemove != null) {
            // It comes after the image in the same Box, so it is drawn on top, inset 8dp from the
            // corner.
            Box(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(8.dp)
                    .size(28.dp)
                    .clip(CircleShape)
                    .background(Color.White)
                    .clickable { onRemove() },
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    imageVector = Icons.Filled.Close,
                    contentDescription = "Remove image",
                    modifier = Modifier.size(16.dp),
                    tint = Color(0xFF0D1117)
                )
            }
        }
    }
}
