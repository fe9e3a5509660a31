/*
 * Writes a 1600x1200 PNG to a temporary file and checks that compressing it toward 400x400 gives
 * 800x600.
 */
package common.core.app.media.image.bitmap.compress

import android.graphics.Bitmap
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ImageCompressorTest {
    @Test
    fun halvesWhileBothSidesStayAtLeastTheTarget() {
        val file = File.createTempFile("pick", ".png")
        // PNG is lossless, so the file decodes back to exactly 1600x1200.
        file.outputStream().use { Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }

        // 1600x1200 halves once: a second halving would leave the 1200 side at 300, under 400.
        val bitmap = ImageCompressor.compress(file.path, 400f, 400f)!!

        assertEquals(800, bitmap.width)
        assertEquals(600, bitmap.height)
    }
}
