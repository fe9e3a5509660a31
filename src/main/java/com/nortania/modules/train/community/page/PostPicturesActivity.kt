/*
 * Lets the user pick one image from the system gallery, shows it in a crop view, and returns the
 * cropped result as a PNG file path. onCreate asks for image read permission, then opens the
 * gallery if it is granted or closes the screen if it is denied. onActivityResult reads the
 * photo's stored rotation and file path, loadPicture decodes and rotates the bitmap, and
 * showBitmap hands it to the crop view before wiring the confirm button. Confirming writes the
 * crop to local storage and finishes with the path as an extra, and load and save failures show a
 * toast and finish.
 */
package com.nortania.modules.train.community.page

import android.Manifest
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import android.widget.TextView
import app.permission.PermissionRequester
import com.nortania.core.component.intentparam.BindIntentParam
import com.nortania.core.device.SystemGalleryUtil
import com.nortania.core.file.FileUtil
import com.nortania.core.float_.toast.ArenaToast
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.modules.businessbase.component.activity.BusinessBaseActivity
import com.nortania.modules.photo.business.view.CropImageView
import com.nortania.network.client.HttpClient
import com.nortania.sk.R
import java.io.File

class PostPicturesActivity : BusinessBaseActivity() {
    /**
     * Only a gallery result with this request code and RESULT_OK is processed; any other result
     * closes the screen.
     */
    private val pickRequestCode = 100

    /**
     * Becomes part of the saved file name, so crops for different values go to separate files and
     * a repeated value overwrites the earlier file.
     */
    @BindIntentParam(key = "open_num")
    private var openNum: Int? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_post_pictures)

        PermissionRequester.requestPermissions(
            this,
            getString(R.string.permission_title_save),
            getString(R.string.permission_content_save),
            arrayOf(Manifest.permission.READ_MEDIA_IMAGES),
            { openGallery() },
            { finish() }
        )

        findViewById<TextView>(R.id.photoViewCancel).setIntervalClickListener { finish() }
    }

    override fun onDestroy() {
        super.onDestroy()
        HttpClient.getInstance().cancel(this)
    }

    private fun openGallery() {
        SystemGalleryUtil.openNativeGallery(this)
    }

    /**
     * Returns the orientation column in degrees when exactly one row matches. It returns null for
     * a null uri or for zero or several rows, and 0 when no cursor is returned.
     */
    private fun readPhotoOrientation(context: Context, photoUri: Uri?): Int? {
        if (photoUri == null) {
            return null
        }
        val cursor = context.contentResolver.query(
            photoUri,
            arrayOf(MediaStore.Images.ImageColumns.ORIENTATION),
            null,
            null,
            null
        )

        // 查询不到游标时按未旋转处理
        if (cursor == null) {
            return 0
        }
        return if (cursor.count == 1) {
            cursor.moveToFirst()
            val result = cursor.getInt(0)
            cursor.close()
            result
        } else {
            cursor.close()
            null
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == pickRequestCode && resultCode == RESULT_OK) {
            loadPicture(
                readPhotoOrientation(this, data?.data),
                SystemGalleryUtil.getRealPathFromUri(this, data?.data)
            )
        } else {
            finish()
        }
    }

    /**
     * A null or zero orientation keeps the decoded bitmap as it is. Any other value rotates it, so
     * 90 turns a 4000x3000 image into 3000x4000, and the unrotated original is recycled to free
     * its memory.
     */
    private fun loadPicture(orientation: Int?, picPath: String?) {
        if (!TextUtils.isEmpty(picPath)) {
            // An error while decoding or rotating is caught here and ends the screen with the
            // failure toast.
            try {
                var bitmap = BitmapFactory.decodeFile(picPath)
                if (orientation != null && orientation != 0) {
                    val matrix = Matrix()
                    matrix.postRotate(orientation.toFloat())
                    val bm = Bitmap.createBitmap(
                        bitmap, 0, 0,
                        bitmap.width, bitmap.height, matrix, true
                    )
                    bitmap.recycle()
                    bitmap = bm
                }
                showBitmap(bitmap)
            } catch (e: Exception) {
                showLoadFailure()
            }
        } else {
            showLoadFailure()
        }
    }

    private fun showBitmap(picBitmap: Bitmap) {
        try {
            val drawable = BitmapDrawable(resources, picBitmap)
            findViewById<CropImageView>(R.id.cropImageView).setDrawable(drawable)
            findViewById<CropImageView>(R.id.cropImageView).setBackgroundResource(R.color.status_bar_white)
        } catch (e: Exception) {
            showLoadFailure()
        }
        // The listener is attached only after a bitmap reaches this method, so confirming cannot
        // happen before a picture has been loaded.
        findViewById<TextView>(R.id.photoViewEnsure).setIntervalClickListener { saveCroppedImage() }
    }

    private fun showLoadFailure() {
        ArenaToast.toast("图片获取失败～")
        finish()
    }

    private fun saveCroppedImage() {
        try {
            // For example, an openNum of 2 gives comm_post2.png under FileUtil.LOCAL_PATH, written
            // at quality 100.
            val file = File(FileUtil.LOCAL_PATH, "comm_post$openNum.png")
            FileUtil.writeImage(findViewById<CropImageView>(R.id.cropImageView).cropImage, file.absolutePath, 100)
            // The file being present after the write is taken as success.
            if (file.exists()) {
                returnResult(file)
            } else {
                showSaveFailure()
            }
        } catch (e: Exception) {
            showSaveFailure()
        }
    }

    private fun showSaveFailure() {
        ArenaToast.toast("生成图片失败～")
        finish()
    }

    private fun returnResult(file: File) {
        val intent = Intent()
        intent.putExtra("fileUrl", file.absolutePath)
        // The result code is 0x1010 rather than RESULT_OK, so the caller must check for this value
        // and read the path from the fileUrl extra.
        setResult(0x1010, intent)
        finish()
    }
}
