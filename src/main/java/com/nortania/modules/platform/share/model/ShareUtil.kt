/*
 * Entry points for sharing. Two methods wrap the response fetch and the share-parameter builders
 * in Observables whose work runs on subscription. The rest capture a View into an RGB_565 bitmap,
 * write bitmaps as JPEG files under FileUtil.PUBLIC_PATH, and optionally register them with the
 * gallery.
 */
package com.nortania.modules.platform.share.model

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.provider.MediaStore
import android.view.View

import cn.jiguang.share.android.api.ShareParams

import com.nortania.core.file.FileUtil
import com.nortania.modules.businesscommon.model.ValueHolder
import com.nortania.network.request.BaseRequest

import io.reactivex.Observable

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Locale

import kotlin.Pair

object ShareUtil {

    /**
     * ResponseFetcher ignores the emitted placeholder, and the request runs only when the
     * Observable is subscribed.
     */
    fun fetchResponse(request : BaseRequest): Observable<ValueHolder<BaseShareResponse?>> {
        return Observable.just("").map(ResponseFetcher(request))
    }

    /**
     * Only flag == false with a non-null response takes the thumbnail path, which skips the
     * request and returns null as the pair's first element. A null flag or a null response sends
     * the request instead and takes the image from imgArr when isVote is true, else from thumbUrl.
     */
    fun buildShareParams(request: BaseRequest, isVote: Boolean, flag: Boolean? = null, response: BaseShareResponse? = null): Observable<Pair<BaseShareResponse?, ShareParams?>>{
        if (flag == false && response != null) {
            return Observable.just("").map(ThumbShareParamsBuilder(response))
        }
        return Observable.just("").map(ImageShareParamsBuilder(request, isVote))
    }

    /**
     * Adds a copy of the file to the system image store and asks the media scanner to index the
     * file at its own path.
     */
    fun scanImageToGallery(context: Context, file: File, fileName: String) {
        MediaStore.Images.Media.insertImage(context.contentResolver, file.absolutePath, fileName, "");
        context.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }

    /**
     * The finally block recycles the bitmap on both success and failure, so callers must not use
     * it afterwards. The gallery scan runs only after the JPEG was written without an exception; a
     * null bitmap or a write failure returns null.
     */
    fun saveBitmapAndScan(mContext: Context, bitmap: Bitmap?) : File? {
        var fileName : String
        var file: File
        var outStream: FileOutputStream? = null
        bitmap ?: return null
        val filePath = FileUtil.PUBLIC_PATH
        val fileDir = File(filePath)
        if (!fileDir.exists())
            fileDir.mkdirs()
        // The name is the current time in milliseconds followed by .jpeg, e.g. 1234567890123.jpeg.
        fileName = StringBuilder().append("" + System.currentTimeMillis().toString().toUpperCase(Locale.getDefault())).append(".").append("jpeg").toString()
        file = File(fileDir, fileName)
        try {
            try {
                outStream = FileOutputStream(file.getAbsolutePath())
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream)
                outStream.flush()
            } catch (e: Exception) {
                e.printStackTrace()
                return null
            }
        } finally {
            try {
                outStream?.close();
                if (!bitmap.isRecycled) {
                    bitmap.recycle();
                }
            } catch (e: IOException) {
                e.printStackTrace();
            }
        }
        scanImageToGallery(mContext, file, fileName)
        return file
    }

    /**
     * Performs the same write as saveBitmapAndScan but without the gallery scan, and it also
     * recycles the bitmap.
     */
    fun saveBitmapToFile(bitmap: Bitmap?) : File? {
        var fileName : String
        var file: File
        var outStream: FileOutputStream? = null
        bitmap ?: return null
        val filePath = FileUtil.PUBLIC_PATH
        val fileDir = File(filePath)
        if (!fileDir.exists())
            fileDir.mkdirs()
        fileName = StringBuilder().append("" + System.currentTimeMillis().toString().toUpperCase(Locale.getDefault())).append(".").append("jpeg").toString()
        file = File(fileDir, fileName)
        try {
            try {
                outStream = FileOutputStream(file.getAbsolutePath())
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream)
                outStream.flush()
            } catch (e: Exception) {
                e.printStackTrace()
                return null
            }
        } finally {
            try {
                outStream?.close();
                if (!bitmap.isRecycled) {
                    bitmap.recycle();
                }
            } catch (e: IOException) {
                e.printStackTrace();
            }
        }
        return file
    }

    fun captureViewAndSave(view: View): File? {
        try {
            // A view with zero width or height makes createBitmap throw, so the method returns
            // null, as it does for any other exception.
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.RGB_565)
            val canvas = Canvas(bitmap)
            view.draw(canvas)
            return saveBitmapAndScan(view.context, bitmap)
        } catch (e : Exception) {
            return null
        }

    }

    fun captureViewToFile(view: View): File? {
        try {
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.RGB_565)
            val canvas = Canvas(bitmap)
            view.draw(canvas)
            return saveBitmapToFile(bitmap)
        } catch (e : Exception) {
            return null
        }

    }

    /**
     * Unlike the other capture methods, this one returns the bitmap unsaved and unrecycled, so the
     * caller owns it.
     */
    fun captureViewToBitmap(view: View): Bitmap? {
        try {
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.RGB_565)
            val canvas = Canvas(bitmap)
            view.draw(canvas)
            return bitmap
        } catch (e : Exception) {
            return null
        }

    }
}
