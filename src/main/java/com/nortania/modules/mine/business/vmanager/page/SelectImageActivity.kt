/*
 * Lets the user take a photo or pick one from the gallery, shows it either in a crop view or in a
 * plain image view, writes the result to a local file and uploads it, then posts the upload
 * outcome on an event bus channel named by the caller. The launcher functions store imageName and
 * useCropView in companion fields and pass the open type and upload page as intent extras.
 * onCreate requests permissions, and launchPicker then starts the camera or the gallery.
 * onActivityResult turns the returned image into a rotated bitmap through loadBitmap, and
 * showBitmap displays it and wires the confirm button to cropAndUpload, which writes the file and
 * calls uploadImage. The camera output path, the shown path and its rotation are saved so the
 * shown image can be rebuilt when the activity is recreated.
 */
package com.nortania.modules.mine.business.vmanager.page

import android.Manifest
import android.annotation.SuppressLint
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
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.permission.PermissionRequester
import com.bumptech.glide.Glide
import com.jeremyliao.liveeventbus.LiveEventBus
import com.nortania.core.component.intentparam.BindIntentParam
import com.nortania.core.device.SystemGalleryUtil
import com.nortania.core.file.FileUtil
import com.nortania.core.file.FileUtils
import com.nortania.core.float_.toast.ArenaToast
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.core.view.dialog.CommonLoadingDialog
import com.nortania.core.view.ratio.RatioView
import com.nortania.modules.businessbase.component.activity.BusinessBaseActivity
import com.nortania.modules.mine.business.vmanager.model.CommonImageUploadResp
import com.nortania.modules.mine.business.vmanager.model.ImageUploadRequest
import com.nortania.modules.photo.business.view.CropImageView
import com.nortania.network.client.HttpClient
import com.nortania.network.response.BusinessCallback
import com.nortania.network.response.BusinessRequestException
import com.nortania.sk.R
import java.io.File

class SelectImageActivity : BusinessBaseActivity() {
    /**
     * imageName and useCropView live here rather than in the intent, so they are shared by every
     * instance. A launcher function must set them before the activity starts, and any instance
     * sees the values from the most recent launch.
     */
    companion object Launcher {
        private var useCropView = true

        // 用来代表图片的名称 用于接口传输
        private var imageName: String? = null

        /**
         * 通过相册选择
         */
        fun startGallery(context: Context?, imageName: String, useCropView: Boolean, uploadPage: String) {
            if (null != context) {
                this.imageName = imageName
                this.useCropView = useCropView

                val intent = Intent(context, SelectImageActivity::class.java)
                // open_type 1 means camera and 2 means gallery. onCreate and launchPicker branch
                // on these numbers, and launchPicker finishes on any other value.
                intent.putExtra("open_type", 2)
                intent.putExtra("upload_page", uploadPage)

                context.startActivity(intent)
            }
        }



        /**
         * 通过拍摄照片选择
         */
        fun startCamera(context: Context?, imageName: String, useCropView: Boolean, uploadPage: String) {
            if (null != context) {
                this.imageName = imageName
                this.useCropView = useCropView

                val intent = Intent(context, SelectImageActivity::class.java)
                intent.putExtra("open_type", 1)
                intent.putExtra("upload_page", uploadPage)

                context.startActivity(intent)
            }
        }
    }


    /**
     * Read under the same keys that the launcher functions write.
     */
    @BindIntentParam(key = "open_type")
    private var openType: Int? = null

    @BindIntentParam(key = "upload_page")
    private var uploadPage: String? = null

    /**
     * Where the camera app is asked to write its photo. It is set in launchPicker, read back in
     * processCameraImage and cleared once loaded, and it is kept in saved state so the file can
     * still be found if the activity is recreated while the camera is open.
     */
    private var cameraPath: String? = null

    /**
     * Path and rotation of the image last shown, set only after display succeeds.
     * onSaveInstanceState stores them so that onCreate can reload the same image.
     */
    private var shownPath: String? = null

    private var shownOrientation: Int? = null

    /**
     * Set only when useCropView is false; in that case cropAndUpload writes this whole bitmap
     * instead of a crop.
     */
    private var pickedBitmap: Bitmap? = null

    private val galleryRequestCode = 100

    /**
     * Gives 101, so onActivityResult can tell camera results apart from gallery results, which use
     * 100.
     */
    private val cameraRequestCode = galleryRequestCode + 1

    private var loadingDialog: CommonLoadingDialog? = null




    private fun launchPicker() {
        when (openType) {
            1 -> {
                // The name is derived from imageName; for example, imageName "avatar" gives
                // temp_avatar_camera.jpg under the temp picture folder.
                cameraPath = FileUtil.TEMP_PIC_PATH + "/temp_" + imageName + "_camera.jpg"

                // launched stays false when no URI can be built for the path or when no app
                // resolves the capture intent. In either case the error toast closes the screen.
                var launched = false
                cameraPath?.let { cameraPath ->
                    val uri = FileUtils.getFileUri(this, cameraPath)
                    if (null != uri) {
                        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                        if (null != intent.resolveActivity(packageManager)) {
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
                            startActivityForResult(intent, cameraRequestCode)
                            launched = true
                        }
                    }
                }

                if (!launched) {
                    showFetchError()
                }
            }

            2 -> {
                SystemGalleryUtil.openNativeGallery(this)
            }

            else -> {
                finish()
            }
        }
    }

    /**
     * Decodes the file at full size and rotates it when orientation is non-null and non-zero; for
     * example, 90 turns a 4000x3000 image into a 3000x4000 copy. Once the copy exists, the
     * unrotated bitmap is recycled. An empty path or any exception ends in showFetchError.
     */
    private fun loadBitmap(orientation: Int?, picPath: String?) {
        if (!TextUtils.isEmpty(picPath)) {
            try {
                var bitmap = BitmapFactory.decodeFile(picPath)
                if (null != orientation && orientation != 0) {
                    val matrix = Matrix()
                    matrix.postRotate(orientation.toFloat())
                    val matrixBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
                    bitmap.recycle()
                    bitmap = matrixBitmap
                }
                showBitmap(bitmap)
                // Recorded only after showBitmap returns, so saved state points at an image that
                // was actually handed to the view.
                shownPath = picPath
                shownOrientation = orientation
            } catch (e: Exception) {
                showFetchError()
            }
        } else {
            showFetchError()
        }
    }

    /**
     * Like showFetchError, this closes the activity after the toast, so every generate or fetch
     * error ends the screen.
     */
    private fun showGenerateError() {
        ArenaToast.toast("生成图片失败～")
        finish()
    }

    private fun showFetchError() {
        ArenaToast.toast("图片获取失败～")
        finish()
    }


    /**
     * 确保照片时，会开启Loading框
     */
    private fun showUploadingDialog() {
        // The dialog is created on first use and reused for later uploads from the same screen.
        if (null == loadingDialog) {
            loadingDialog = CommonLoadingDialog(this)
        }
        loadingDialog?.showMsg("正在上传图片")
    }

    /**
     * 点击"确认照片"时，直接压缩剪裁后的照片
     */
    private fun cropAndUpload() {
        try {
            /**
             * Step1 -- 将图片裁剪好，保存到本地
             */
            val tempFilePath = FileUtil.LOCAL_PATH
            // The name depends only on imageName, so each confirm writes to the same file and
            // replaces the previous one.
            val tempFileName = imageName + "crop.png"
            val imageFile = File(tempFilePath, tempFileName)

            val cropImage = if (useCropView) {
                findViewById<CropImageView>(R.id.cropImageView).cropImage
            } else {
                pickedBitmap
            }

            // Passes 100 for a crop from the crop view and 50 for the uncropped picked bitmap.
            FileUtil.writeImage(cropImage, imageFile.absolutePath, if (useCropView) {
                100
            } else {
                50
            })

            /**
             * Step2 -- 发起图片上传会话请求
             */
            if (imageFile.exists()) {
                // The upload starts only when the file is on disk; otherwise the generate-error
                // path closes the screen.
                uploadImage(imageFile)
            } else {
                showGenerateError()
            }
        } catch (e: Exception) {
            showGenerateError()
        }
    }

    /**
     * 用户生成图片成功之后，直接开始调用图片上传接口
     */
    private fun uploadImage(file: File) {
        // Nothing is sent and no dialog appears when imageName is null.
        imageName?.let { flag ->
            showUploadingDialog()
            val imageRequest = ImageUploadRequest(flag, file)
            HttpClient.getInstance().sendWithCache(imageRequest, object : BusinessCallback<CommonImageUploadResp>() {
                override fun onSuccess(commonImageUploadResp: CommonImageUploadResp?) {
                    dismissUploadingDialog()

                    ArenaToast.toast("上传图片成功")

                    commonImageUploadResp?.let { commonImageUploadResp ->
                        if (commonImageUploadResp.imageUrl != null) {
                            // A result is posted only when imageUrl is present. It goes on the
                            // channel named by upload_page, with upResult true and flag set to
                            // imageName so that listeners can tell which image was uploaded. The
                            // activity finishes whether or not anything was posted.
                            LiveEventBus.get<Any>(uploadPage.orEmpty()).post(commonImageUploadResp.apply {
                                upResult = true
                                this.flag = Launcher.imageName
                            })
                        }
                    }
                    finish()
                }

                override fun onError(e: Exception?, exception: BusinessRequestException?) {
                    dismissUploadingDialog()

                    // On failure, listeners receive an empty response with upResult false. The
                    // activity stays open so the user can press confirm again.
                    LiveEventBus.get<Any>(uploadPage.orEmpty())
                        .post(CommonImageUploadResp().apply {
                            upResult = false
                        })
                    ArenaToast.toast("上传图片失败，请重试")
                }
            })
        }
    }


    /**
     * 请求结束以后，消失掉Loading框
     */
    private fun dismissUploadingDialog() {
        if (null != loadingDialog) {
            if (loadingDialog?.isShowing == true) {
                loadingDialog?.dismiss()
            }
        }
    }

    /**
     * Without the crop view, the bitmap is kept in pickedBitmap and shown in the plain image view,
     * with the crop view and centre frame hidden. With the crop view, it becomes the crop
     * drawable. In both cases the confirm button receives its cropAndUpload listener here.
     */
    private fun showBitmap(picBitmap: Bitmap) {
        if (!useCropView) {
            pickedBitmap = picBitmap

            findViewById<CropImageView>(R.id.cropImageView).visibility = View.GONE
            findViewById<RatioView>(R.id.centerRect).visibility = View.GONE
            findViewById<ImageView>(R.id.cordView).visibility = View.VISIBLE

            Glide.with(findViewById<ImageView>(R.id.cordView)).asBitmap().load(picBitmap).into(findViewById<ImageView>(R.id.cordView))
        } else {
            try {
                val drawable = BitmapDrawable(resources, picBitmap)

                findViewById<CropImageView>(R.id.cropImageView).setDrawable(drawable)
                findViewById<CropImageView>(R.id.cropImageView).setBackgroundResource(R.color.lib_black_trans_80)
            } catch (e: Exception) {
                showFetchError()
            }
        }

        findViewById<TextView>(R.id.photoViewEnsure).setIntervalClickListener {
            cropAndUpload()
        }
    }

    /**
     * Maps the EXIF rotate-90, 180 and 270 tags to degrees. Any other tag, including flipped or
     * undefined, leaves 0, so the image is not rotated.
     */
    private fun processCameraImage() {
        cameraPath?.let { imagePath ->
            try {
                val exif = ExifInterface(imagePath)
                val orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED)

                var degrees = 0
                when (orientation) {
                    ExifInterface.ORIENTATION_ROTATE_90 -> {
                        degrees = 90
                    }

                    ExifInterface.ORIENTATION_ROTATE_180 -> {
                        degrees = 180
                    }

                    ExifInterface.ORIENTATION_ROTATE_270 -> {
                        degrees = 270
                    }
                }

                loadBitmap(degrees, imagePath)

                // Cleared after loading, so saved state no longer carries the camera path.
                cameraPath = null
            } catch (e: Exception) {
                showFetchError()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other request code or result, such as a cancelled camera or gallery, closes the
        // activity. A null gallery orientation is treated as no rotation.
        when {
            requestCode == galleryRequestCode && resultCode == RESULT_OK -> {
                val orientation = getImageOrientation(this, data?.data)
                val picPath = SystemGalleryUtil.getRealPathFromUri(this, data?.data)
                loadBitmap(orientation, picPath)
            }
            requestCode == cameraRequestCode && resultCode == RESULT_OK -> {
                processCameraImage()
            }
            else -> {
                finish()
            }
        }
    }

    @SuppressLint("WrongConstant")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_photo_view)

        // On recreation, permissions and the picker are not requested again; only the saved camera
        // path and the shown image are restored.
        if (null != savedInstanceState) {
            cameraPath = savedInstanceState.getString("camera_path")
            val shown = savedInstanceState.getString("shown_path")
            if (null != shown) {
                loadBitmap(savedInstanceState.getInt("shown_orientation"), shown)
            }
        } else when (openType) {
            1 -> {
                // The camera flow asks for CAMERA and READ_MEDIA_IMAGES, and launchPicker runs
                // only when the callback's flag is true. The second callback finishes the
                // activity.
                val message = getString(R.string.permission_title_save_camera)

                val description = getString(R.string.permission_content_save) + "\n\n" + getString(R.string.permission_content_camera)

                val permissions = arrayOf(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES)
                PermissionRequester.requestPermissions(this, message, description, permissions, {
                    if (it) {
                        launchPicker()
                    } else {
                        ArenaToast.toast("获取权限失败")
                    }
                },
                    { finish() })
            }
            2 -> {
                val message = getString(R.string.permission_title_save)

                val description = getString(R.string.permission_content_save)

                val permissions = arrayOf(Manifest.permission.READ_MEDIA_IMAGES)
                PermissionRequester.requestPermissions(this, message, description, permissions, { launchPicker() }, { finish() })
            }
        }

        // Cancel closes the screen at any point, including while an image is shown.
        findViewById<TextView>(R.id.photoViewCancel).setIntervalClickListener {
            finish()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("camera_path", cameraPath)
        outState.putString("shown_path", shownPath)
        // A null orientation is saved as 0, which loadBitmap also treats as no rotation.
        outState.putInt("shown_orientation", shownOrientation ?: 0)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Passes this activity to HttpClient.cancel once it is destroyed.
        HttpClient.getInstance().cancel(this)
    }

    /**
     * Queries the media ORIENTATION column for the URI. It returns null for a null URI or a cursor
     * without exactly one row, and 0 when the query gives no cursor. Otherwise it returns the
     * stored degrees, and the cursor is closed on every path that opened one.
     */
    fun getImageOrientation(context: Context, photoUri: Uri?): Int? {
        if (null == photoUri) return null
        val cursor =
            context.contentResolver.query(photoUri, arrayOf(MediaStore.Images.ImageColumns.ORIENTATION), null, null, null) ?: return 0
        if (cursor.count != 1) {
            cursor.close()
            return null
        }
        cursor.moveToFirst()
        val orientation = cursor.getInt(0)
        cursor.close()
        return orientation
    }


}
