/*
 * Lets the user take or pick a photo, crop it and upload it as the new avatar. The extra set by
 * openCamera or openGallery decides the path: onCreate asks for permissions, selectImageSource
 * launches the camera or gallery, onActivityResult loads the returned image and turns it upright,
 * setCropBitmap hands it to the crop view, and the confirm button writes the crop to a file and
 * uploads it. Load and crop failures show a toast and finish the screen, while a failed upload
 * only shows a toast and leaves the screen open. Uploads are tagged with the activity and
 * cancelled in onDestroy.
 */
package com.nortania.modules.mine.business.setting.userinfo

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.drawable.BitmapDrawable
import android.media.ExifInterface
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import android.widget.TextView
import app.permission.PermissionRequester
import com.nortania.core.component.intentparam.BindIntentParam
import com.nortania.core.device.SystemGalleryUtil
import com.nortania.core.file.FileUtil
import com.nortania.core.file.FileUtils
import com.nortania.core.float_.toast.ArenaToast
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.core.view.dialog.CommonLoadingDialog
import com.nortania.modules.businessbase.component.activity.BusinessBaseActivity
import com.nortania.modules.global.scorenotice.ScoreNoticeManager
import com.nortania.modules.mine.business.login.UserLoginActivity
import com.nortania.modules.mine.business.login.model.UserBaseInfoModel
import com.nortania.modules.mine.business.setting.userinfo.model.AvatarUploadRequest
import com.nortania.modules.mine.service.UserLoginManager
import com.nortania.modules.photo.business.view.CropImageView
import com.nortania.network.client.HttpClient
import com.nortania.network.response.BusinessCallback
import com.nortania.network.response.BusinessRequestException
import com.nortania.sk.R
import java.io.File

class MineSettingAvatarActivity : BusinessBaseActivity() {
    /**
     * Filled from the "open_type" extra: 1 selects the camera flow and 2 the gallery flow. Any
     * other value, including null, starts no permission request, so only the cancel button works.
     */
    @BindIntentParam(key = "open_type")
    private var openType: Int? = null

    /**
     * Set in selectImageSource just before the camera is launched, read back when the result
     * arrives, and cleared after the image has been loaded.
     */
    private var cameraImagePath: String? = null

    /**
     * onActivityResult tells the gallery result (100) apart from the camera result (101) by these
     * codes.
     */
    private val requestCodeGallery = 100
    private val requestCodeCamera = 100 + 1

    private var loadingDialog: CommonLoadingDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mine_setting_avatar)

        if (openType == 1) { // 1：相机
            // The camera flow needs camera and image-read permissions. Granting them continues to
            // selectImageSource; refusing finishes the activity.
            PermissionRequester.requestPermissions(
                this,
                getString(R.string.permission_title_save_camera),
                getString(R.string.permission_content_save) + "\n\n" + getString(R.string.permission_desc_camera),
                arrayOf(android.Manifest.permission.CAMERA, android.Manifest.permission.READ_MEDIA_IMAGES),
                { selectImageSource() },
                { finish() }
            )
        } else if (openType == 2) { // 2 : 相册
            PermissionRequester.requestPermissions(
                this,
                getString(R.string.permission_title_save),
                getString(R.string.permission_content_save),
                arrayOf(android.Manifest.permission.READ_MEDIA_IMAGES),
                { selectImageSource() },
                { finish() }
            )
        }

        findViewById<TextView>(R.id.photoViewCancel)
            .setIntervalClickListener {
                finish()
            }
    }

    companion object {
        fun openCamera(context: Context?) {
            if (context != null) {
                context.startActivity(Intent(context, MineSettingAvatarActivity::class.java).apply {
                    putExtra("open_type", 1)
                })
            }
        }

        fun openGallery(context: Context?) {
            if (context != null) {
                context.startActivity(Intent(context, MineSettingAvatarActivity::class.java).apply {
                    putExtra("open_type", 2)
                })
            }
        }
    }

    /**
     * The dialog is created once and reused if the user confirms again after a failed upload.
     */
    private fun showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = CommonLoadingDialog(this)
        }
        loadingDialog?.showMsg("正在上传头像")
    }

    /**
     * Writes the crop view's current crop at quality 100 to crop.png under FileUtil.LOCAL_PATH.
     * The upload starts only if that file exists afterwards; a missing file or any exception shows
     * the crop error and finishes.
     */
    private fun saveCroppedAvatar() {
        try {
            val tempFile = File(FileUtil.LOCAL_PATH, "crop.png")
            findViewById<CropImageView>(R.id.cropImageView).let { cropImageView ->
                FileUtil.writeImage(cropImageView.cropImage, tempFile.absolutePath, 100)
            }
            if (tempFile.exists()) {
                uploadAvatar(tempFile)
            } else {
                finishWithCropError()
            }
        } catch (e: Exception) {
            finishWithCropError()
        }
    }

    private fun uploadAvatar(file: File) {
        showLoadingDialog()
        val request = AvatarUploadRequest(file)
        // The tag ties the request to this activity so onDestroy can cancel it.
        request.setTag(this)
        HttpClient.getInstance().sendWithCache(
            request,
            object : BusinessCallback<UserBaseInfoModel>() {
                override fun onError(e: Exception?, e1: BusinessRequestException?) {
                    dismissLoadingDialog()
                    // Code 5401 is handled as an expired login: a toast is shown and the login
                    // screen opens. Any other error, or a null e1, shows a retry toast. In both
                    // cases the screen stays open.
                    when (e1?.code) {
                        5401 -> {
                            ArenaToast.toast("登录状态失效，请重新登录")
                            UserLoginActivity.startFromContext()
                        }
                        else -> ArenaToast.toast("上传头像失败，请重试")
                    }
                }

                override fun onSuccess(model: UserBaseInfoModel?) {
                    dismissLoadingDialog()
                    // On success the score polling is reset, and the cached user info is updated
                    // only when a model came back. Then the screen closes.
                    ScoreNoticeManager.instance.resetPolling()
                    ArenaToast.toast("修改成功")
                    model?.let {
                        UserLoginManager.instance.updateBaseInfo(it)
                    }
                    finish()
                }
            }
        )
    }

    private fun dismissLoadingDialog() {
        // Returns at once if no upload was ever started, and dismisses only a dialog that is
        // showing.
        val dialog = loadingDialog ?: return
        if (dialog.isShowing) {
            dialog.dismiss()
        }
    }

    /**
     * The confirm button is bound here, so saving becomes possible only after an image has reached
     * the crop view.
     */
    private fun setCropBitmap(picBitmap: Bitmap) {
        try {
            val drawable = BitmapDrawable(resources, picBitmap)
            findViewById<CropImageView>(R.id.cropImageView).let { cropImageView ->
                cropImageView.setDrawable(drawable)
                cropImageView.setBackgroundResource(R.color.status_bar_white)
            }
        } catch (e: Exception) {
            finishWithLoadError()
        }
        findViewById<TextView>(R.id.photoViewEnsure)
            .setIntervalClickListener {
                saveCroppedAvatar()
            }
    }

    /**
     * Reads the EXIF orientation of the captured file and turns it into degrees. A missing tag
     * falls back to 0, and any unlisted value also means no rotation. If no camera path is stored,
     * the method returns without doing anything.
     */
    private fun loadCameraImageWithExif() {
        val imagePath = cameraImagePath ?: return
        try {
            val exifInterface = ExifInterface(imagePath)
            val orientation =
                exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0)
            val rotationAngle =
                when (orientation) {
                    ExifInterface.ORIENTATION_ROTATE_90 -> 90
                    ExifInterface.ORIENTATION_ROTATE_180 -> 180
                    ExifInterface.ORIENTATION_ROTATE_270 -> 270
                    else -> 0
                }
            loadRotatedBitmap(rotationAngle, imagePath)
            // Clearing the path keeps a later result from reusing an old capture.
            cameraImagePath = null
        } catch (e: Exception) {
            finishWithLoadError()
        }
    }

    private fun selectImageSource() {
        when (openType) {
            1 -> {
                // Every capture is written to this same fixed file.
                cameraImagePath = FileUtil.LOCAL_PATH + "/vstation/temp_avatar_camera.jpg"
                // The camera app writes the full-size photo to this Uri through EXTRA_OUTPUT. A
                // null Uri counts as a failure to open the camera.
                val cameraUri = FileUtils.getFileUri(this, cameraImagePath!!)
                val opened = if (cameraUri != null) {
                    val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    // Without an app that can handle the capture intent, opened stays false and
                    // the load error closes the screen.
                    if (cameraIntent.resolveActivity(packageManager) != null) {
                        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri)
                        startActivityForResult(cameraIntent, requestCodeCamera)
                        true
                    } else false
                } else false

                if (!opened) {
                    finishWithLoadError()
                }
            }
            2 -> {
                // Its result is handled by the requestCodeGallery branch of onActivityResult.
                SystemGalleryUtil.openNativeGallery(this)
            }
            else -> finish()
        }
    }

    /**
     * A null or empty path fails at once. The bitmap is rotated only when the orientation is
     * non-null and non-zero; null, which getImageOrientation can return, leaves it as decoded. For
     * example, 90 applied to a 4000×3000 decode gives a 3000×4000 bitmap, and the original is
     * recycled.
     */
    private fun loadRotatedBitmap(orientation: Int?, picPath: String?) {
        if (TextUtils.isEmpty(picPath)) {
            finishWithLoadError()
            return
        }
        try {
            val bitmap = BitmapFactory.decodeFile(picPath)
            val bm = orientation?.takeIf { it != 0 }?.let {
                val matrix = Matrix()
                matrix.postRotate(it.toFloat())
                // The final true filters the pixels during rotation, so the result is smoothed.
                Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true).also {
                    bitmap.recycle()
                }
            } ?: bitmap
            setCropBitmap(bm)
        } catch (e: Exception) {
            finishWithLoadError()
        }
    }

    private fun finishWithCropError() {
        ArenaToast.toast("生成图片失败～")
        finish()
    }

    private fun finishWithLoadError() {
        ArenaToast.toast("图片获取失败～")
        finish()
    }

    /**
     * Looks up the MediaStore orientation in degrees for a gallery Uri. A null Uri, or a cursor
     * without exactly one row, gives null, which means no rotation in loadRotatedBitmap.
     */
    fun getImageOrientation(context: Context, photoUri: Uri?): Int? {
        photoUri ?: return null
        val cursor = context.contentResolver.query(
            photoUri,
            arrayOf(MediaStore.Images.ImageColumns.ORIENTATION),
            null,
            null,
            null
        )

        // No cursor means no orientation info: treat as unrotated
        var orientation = 0
        if (cursor != null) {
            if (cursor.count != 1) {
                cursor.close()
                return null
            }
            cursor.moveToFirst()
            orientation = cursor.getInt(0)
            cursor.close()
        }
        return orientation
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The gallery branch takes both the rotation and the file path from the same returned Uri.
        // The camera branch reads the stored path instead. Cancelled results and unknown request
        // codes finish the activity.
        when {
            requestCode == requestCodeGallery && resultCode == Activity.RESULT_OK -> {
                loadRotatedBitmap(
                    getImageOrientation(this, data?.data),
                    SystemGalleryUtil.getRealPathFromUri(this, data?.data)
                )
            }
            requestCode == requestCodeCamera && resultCode == Activity.RESULT_OK -> {
                loadCameraImageWithExif()
            }
            else -> finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels any upload that uploadAvatar tagged with this activity.
        HttpClient.getInstance().cancel(this)
    }
}
