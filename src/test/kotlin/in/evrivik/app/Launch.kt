/*
 * Starts the app with no account and captures its first screen after the splash. It waits for the
 * sign-in link, prints the semantics tree, then draws the activity's window into a bitmap and
 * saves it as a PNG.
 */
package `in`.evrivik.app

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.printToString
import org.junit.Test
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start command (README): the app on the backend stand-in, as a fresh install sees it once the
 * splash has passed. Prints the screen's text and writes target/evrivik-start.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Launch : AppTest() {
    @Test
    fun start() {
        val scenario = launch()
        waitFor("I already have an account")
        // The first root node is the activity's content, printed at unlimited depth.
        println(rule.onAllNodes(isRoot()).onFirst().printToString(Int.MAX_VALUE))
        scenario.onActivity { activity ->
            val view = activity.window.decorView
            // Under the NATIVE graphics mode, Canvas drawing produces real pixels, so the bitmap
            // is a true picture of the window. The bitmap is sized to the decor view.
            val image = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(image))
            // PNG is lossless, so the quality of 100 has no effect. The target directory must
            // already exist, or opening the stream throws.
            File("target/evrivik-start.png").outputStream().use { image.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        println("Screen written to target/evrivik-start.png")
    }
}
