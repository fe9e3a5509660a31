package common.core.app.media.image.bitmap.compress

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.ThumbnailUtils
import android.provider.MediaStore

/**
 * Down-sampled bitmaps for the picked-media thumbnails.
 */
object ImageCompressor {
    /**
     * Decodes the image file at [path] with the largest power-of-two sample size that keeps both
     * sides at least [maxWidth] x [maxHeight]. A file that is no image (a picked video) gives its
     * video thumbnail; a null path or an unreadable file gives null.
     */
    @JvmStatic
    fun compress(path: String?, maxWidth: Float, maxHeight: Float): Bitmap? {
        if (path.isNullOrEmpty()) return null
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(path, options)
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND)
        }
        var sampleSize = 1
        while (options.outWidth / (sampleSize * 2) >= maxWidth && options.outHeight / (sampleSize * 2) >= maxHeight) {
            sampleSize *= 2
        }
        options.inJustDecodeBounds = false
        options.inSampleSize = sampleSize
        return BitmapFactory.decodeFile(path, options)
    }
}
