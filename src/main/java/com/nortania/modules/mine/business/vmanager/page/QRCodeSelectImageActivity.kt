/*
 * Lets the user take a photo or pick a gallery image, crops it to a square in an embedded uCrop
 * view, uploads the result and posts the outcome on a LiveEventBus channel named by uploadPage. A
 * companion launch method stores requestFlag in a static field and starts the activity with an
 * open_type. onCreate asks for permissions and then openImageSource starts the camera or the
 * gallery. onActivityResult builds a UCrop intent, applies its extras to the embedded crop views
 * and wires the confirm button to crop, save and upload. requestFlag is shared static state that
 * appears in temp file names and in the upload request, so it must be set before launch.
 */
package com.nortania.modules.mine.business.vmanager.page

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.animation.AccelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import app.permission.PermissionRequester
import com.gyf.immersionbar.ImmersionBar
import com.jeremyliao.liveeventbus.LiveEventBus
import com.nortania.core.component.intentparam.BindIntentParam
import com.nortania.core.device.SystemGalleryUtil
import com.nortania.core.file.FileUtil
import com.nortania.core.file.FileUtils
import com.nortania.core.float_.toast.ArenaToast
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.core.view.dialog.CommonLoadingDialog
import com.nortania.modules.businessbase.component.activity.BusinessBaseActivity
import com.nortania.modules.mine.business.vmanager.model.CommonImageUploadResp
import com.nortania.modules.mine.business.vmanager.model.ImageUploadRequest
import com.nortania.modules.mine.business.vmanager.wedgit.DemonstrationGifWindow
import com.nortania.network.client.HttpClient
import com.nortania.network.response.BusinessCallback
import com.nortania.network.response.BusinessRequestException
import com.nortania.sk.R
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.callback.BitmapCropCallback
import com.yalantis.ucrop.model.AspectRatio
import com.yalantis.ucrop.view.GestureCropImageView
import com.yalantis.ucrop.view.OverlayView
import com.yalantis.ucrop.view.TransformImageView
import com.yalantis.ucrop.view.UCropView

import java.io.File

class QRCodeSelectImageActivity : BusinessBaseActivity() {

    /**
     * Set by the launchers: 1 opens the camera and 2 opens the gallery; any other value makes
     * openImageSource finish at once.
     */
    @BindIntentParam(key = "open_type")
    private var openType: Int? = null

    /**
     * Key of the LiveEventBus channel that receives the upload result; a null value is posted
     * under the empty key through orEmpty().
     */
    @BindIntentParam(key = "upload_page")
    private var uploadPage: String? = null

    /**
     * onActivityResult accepts only results that arrive with 100 (gallery) or 101 (camera); every
     * other request code finishes the activity.
     */
    private val galleryRequestCode = 100
    private val cameraRequestCode = galleryRequestCode + 1
    /**
     * Both views are null until initiateRootViews runs; processOptions, setImageData and the
     * confirm button dereference them with !!.
     */
    private var cropImageView: GestureCropImageView? = null
    private var overlayView: OverlayView? = null
    /**
     * File the camera app writes to; it is kept in instance state so the result can still be found
     * if the activity is recreated while the camera is open.
     */
    private var cameraPath: String? = null
    /**
     * Name resolved against cacheDir for the cropped gallery image; unlike cameraPath it is not
     * saved in instance state.
     */
    private var galleryFileName: String? = null
    private var loadingDialog: CommonLoadingDialog? = null

    /**
     * Receives load events from the crop image view: a completed load fades the crop view in, and
     * a failed load closes the activity.
     */
    private val transformListener = object : TransformImageView.TransformImageListener {
        override fun onLoadComplete() {
            // Animates the crop view's alpha to 1 over 300 ms.
            findViewById<UCropView>(R.id.cropImageView2).animate().alpha(1f)
                .setDuration(300).interpolator = AccelerateInterpolator()
            supportInvalidateOptionsMenu()
        }

        override fun onLoadFailure(e: Exception) {
            finish()
        }

        override fun onRotate(currentAngle: Float) {

        }

        override fun onScale(currentScale: Float) {

        }
    }

    /**
     * Pushes the title bar below the status bar, sets a white status bar with dark icons and sets
     * the page title.
     */
    private fun setupTitleBar() {
        ImmersionBar.with(this)
            .titleBarMarginTop(findViewById<FrameLayout>(R.id.qrTitleBar))
            .statusBarColor(R.color.color_FFFFFF)
            .statusBarDarkFont(true, 0.2f)
            .keyboardEnable(true)
            .navigationBarWithKitkatEnable(true)
            .init()
        findViewById<TextView>(R.id.commonTopTitle).apply {
            text = "上传二维码"
        }
    }

    @SuppressLint("WrongConstant")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_image)
        setupTitleBar()
        // Restores the camera path after recreation; on first creation the current value, null, is
        // kept.
        cameraPath = savedInstanceState?.getString("camera_path") ?: cameraPath
        // The permission flow runs only on first creation, so a recreated activity does not prompt
        // again or start a second camera or gallery session.
        if (savedInstanceState == null) when (openType) {
            1 -> {
                PermissionRequester.requestPermissions(
                    this,
                    getString(R.string.permission_title_save_camera),
                    getString(R.string.permission_content_save) + "\n\n" + getString(R.string.permission_path),
                    arrayOf(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES),
                    onGranted = { granted ->
                        if (granted) {
                            openImageSource()
                        } else {
                            ArenaToast.toast("获取权限失败")
                        }
                    },
                    onDenied = { finish() }
                )
            }
            2 -> {
                // The gallery branch opens the gallery on grant without checking a granted flag.
                PermissionRequester.requestPermissions(
                    this,
                    getString(R.string.permission_title_save),
                    getString(R.string.permission_content_save),
                    arrayOf(Manifest.permission.READ_MEDIA_IMAGES),
                    onGranted = { openImageSource() },
                    onDenied = { finish() }
                )
            }
        }

        // Cancel and close both finish without any result or upload.
        findViewById<TextView>(R.id.photoViewCancel).setIntervalClickListener {
            finish()
        }
        findViewById<ImageView>(R.id.photoViewClose).setIntervalClickListener {
            finish()
        }
    }

    private fun openImageSource() {
        if (openType == 1) {
            // Built from the static requestFlag; if it was never set, the name contains "null",
            // e.g. temp_null_camera.jpg.
            cameraPath = FileUtil.TEMP_PIC_PATH + "/temp_" + getRequestFlag() + "_camera.jpg"
            var hasStartActivity = false
            // A null URI, or no app that handles ACTION_IMAGE_CAPTURE, leaves hasStartActivity
            // false, so the user sees the fetch-failure toast and the activity closes.
            val uri = FileUtils.getFileUri(this, cameraPath!!)
            if (uri != null) {
                val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                if (takePictureIntent.resolveActivity(packageManager) != null) {
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
                    startActivityForResult(takePictureIntent, cameraRequestCode)
                    hasStartActivity = true
                }
            }
            if (!hasStartActivity) {
                onImageFetchFailed()
            }
        } else if (openType == 2) {
            // The leading slash is harmless: File(cacheDir, "/temp_a_gallery.png") resolves to
            // cacheDir/temp_a_gallery.png.
            galleryFileName = "/temp_" + getRequestFlag() + "_gallery.png"
            SystemGalleryUtil.openNativeGallery(this@QRCodeSelectImageActivity)
        } else {
            finish()
        }
    }

    /**
     * Used when the cropped file cannot be read; it shows a toast and finishes.
     */
    private fun onImageGenerateFailed() {
        ArenaToast.toast("生成图片失败～")
        finish()
    }

    /**
     * Used when no image source could be started; it shows a toast and finishes.
     */
    private fun onImageFetchFailed() {
        ArenaToast.toast("图片获取失败～")
        finish()
    }

    /**
     * Treats the URI path as a local file path, so it expects a file: URI such as the one uCrop
     * writes to. A missing file or any exception leads to onImageGenerateFailed.
     */
    private fun handleCroppedUri(uri: Uri) {
        try {
            val fullPathString = uri.path.toString()
            val imgFile = File(fullPathString)
            if (imgFile.exists()) {
                uploadImage(imgFile)
            } else {
                onImageGenerateFailed()
            }
        } catch (e: Exception) {
            onImageGenerateFailed()
        }
    }

    /**
     * Shows the loading dialog and sends the file together with the static requestFlag; when
     * requestFlag is null, no request is sent.
     */
    private fun uploadImage(file: File) {
        showLoadingDialog()
        requestFlag?.let {
            HttpClient.getInstance().sendWithCache(
                ImageUploadRequest(it, file),
                object : BusinessCallback<CommonImageUploadResp>() {
                    override fun onError(
                        e: Exception?,
                        requestException: BusinessRequestException?
                    ) {
                        dismissLoadingDialog()
                        // On error, a response with upResult false is posted to the uploadPage
                        // channel so the listening page learns of the failure.
                        LiveEventBus.get<Any>(uploadPage.orEmpty())
                            .post(CommonImageUploadResp().apply {
                                upResult = false
                            })
                        ArenaToast.toast("上传图片失败，请重试")
                    }

                    override fun onSuccess(t: CommonImageUploadResp?) {
                        dismissLoadingDialog()
                        ArenaToast.toast("上传图片成功")
                        // The success toast always shows, but an event is posted only when the
                        // response and its imageUrl are non-null. It is stamped with upResult true
                        // and the current requestFlag so listeners can match it to their request.
                        t?.let {
                            if (it.imageUrl != null) {
                                LiveEventBus.get<Any>(uploadPage.orEmpty()).post(it.apply {
                                    upResult = true
                                    flag = requestFlag
                                })
                            }
                        }
                        finish()
                    }
                }
            )
        }
    }

    private fun dismissLoadingDialog() {
        // Dismisses only a dialog that is showing, so calling it from onError, onSuccess and
        // onStop in any order does no harm.
        if (loadingDialog != null && loadingDialog?.isShowing == true) {
            loadingDialog?.dismiss()
        }
    }

    private fun showLoadingDialog() {
        // One dialog is created lazily and reused for later uploads.
        if (loadingDialog == null) {
            loadingDialog = CommonLoadingDialog(this)
        }
        loadingDialog?.showMsg("正在上传图片")
    }

    private fun showDemonstrationGif() {
        // The demonstration window shows only when isSafeState() allows it and is anchored to the
        // window's decor view.
        if (isSafeState()) {
            val demonstrationGifWindow = DemonstrationGifWindow(this)
            demonstrationGifWindow.showAsDropDown(window.decorView)
        }
    }

    /**
     * Must run before setImageData, because processOptions and setImageData dereference
     * cropImageView and overlayView with !!.
     */
    private fun initiateRootViews() {
        findViewById<UCropView>(R.id.cropImageView2).also { uCropView ->
            cropImageView = uCropView.cropImageView
            overlayView = uCropView.overlayView
            cropImageView!!.setTransformImageListener(transformListener)
        }
    }

    /**
     * Reads the extras written by UCrop.getIntent, with the same keys and defaults, and applies
     * them directly to the embedded views. No separate uCrop activity is launched.
     */
    private fun processOptions(intent: Intent) {
        cropImageView!!.apply {
            setMaxBitmapSize(intent.getIntExtra("com.yalantis.ucrop.MaxBitmapSize", 0))
            setMaxScaleMultiplier(intent.getFloatExtra("com.yalantis.ucrop.MaxScaleMultiplier", 10f))
            setImageToWrapCropBoundsAnimDuration(intent.getIntExtra("com.yalantis.ucrop.ImageToCropBoundsAnimDuration", 500).toLong())
        }
        overlayView!!.apply {
            setFreestyleCropEnabled(intent.getBooleanExtra("com.yalantis.ucrop.FreeStyleCrop", false))
            setDimmedColor(intent.getIntExtra("com.yalantis.ucrop.DimmedLayerColor", resources.getColor(R.color.ucrop_color_default_dimmed)))
            setCircleDimmedLayer(intent.getBooleanExtra("com.yalantis.ucrop.CircleDimmedLayer", false))
            setShowCropFrame(intent.getBooleanExtra("com.yalantis.ucrop.ShowCropFrame", true))
            setCropFrameColor(intent.getIntExtra("com.yalantis.ucrop.CropFrameColor", resources.getColor(R.color.ucrop_color_default_crop_frame)))
            setCropFrameStrokeWidth(intent.getIntExtra("com.yalantis.ucrop.CropFrameStrokeWidth", resources.getDimensionPixelSize(R.dimen.ucrop_default_crop_frame_stoke_width)))
            setShowCropGrid(intent.getBooleanExtra("com.yalantis.ucrop.ShowCropGrid", true))
            setCropGridRowCount(intent.getIntExtra("com.yalantis.ucrop.CropGridRowCount", 2))
            setCropGridColumnCount(intent.getIntExtra("com.yalantis.ucrop.CropGridColumnCount", 2))
            setCropGridColor(intent.getIntExtra("com.yalantis.ucrop.CropGridColor", resources.getColor(R.color.ucrop_color_default_crop_grid)))
            setCropGridStrokeWidth(intent.getIntExtra("com.yalantis.ucrop.CropGridStrokeWidth", resources.getDimensionPixelSize(R.dimen.ucrop_default_crop_grid_stoke_width)))
        }
        val aspectRatioX = intent.getFloatExtra("com.yalantis.ucrop.AspectRatioX", -1f)
        val aspectRatioY = intent.getFloatExtra("com.yalantis.ucrop.AspectRatioY", -1f)
        val aspectRationSelectedByDefault = intent.getIntExtra("com.yalantis.ucrop.AspectRatioSelectedByDefault", 0)
        val aspectRatioList = intent.getParcelableArrayListExtra<AspectRatio>("com.yalantis.ucrop.AspectRatioOptions")

        // An explicit ratio wins. With withAspectRatio(1F, 1F) it is 1/1 = 1f; 0/0 gives NaN and
        // falls back to 0f. Negative values mean no ratio was given, so the list entry at the
        // default index is used.
        if (aspectRatioX >= 0 && aspectRatioY >= 0) {
            cropImageView!!.targetAspectRatio = (aspectRatioX / aspectRatioY).takeIf { !it.isNaN() } ?: 0f
        } else if (aspectRatioList != null && aspectRationSelectedByDefault < aspectRatioList.size) {
            cropImageView!!.targetAspectRatio = (aspectRatioList[aspectRationSelectedByDefault].aspectRatioX / aspectRatioList[aspectRationSelectedByDefault].aspectRatioY)
                .takeIf { !it.isNaN() } ?: 0f
        } else {
            cropImageView!!.targetAspectRatio = 0f
        }
        val maxSizeX = intent.getIntExtra("com.yalantis.ucrop.MaxSizeX", 0)
        val maxSizeY = intent.getIntExtra("com.yalantis.ucrop.MaxSizeY", 0)
        // A maximum result size is applied only when both dimensions are positive; otherwise the
        // view keeps its own limits.
        if (maxSizeX > 0 && maxSizeY > 0) {
            cropImageView!!.setMaxResultImageSizeX(maxSizeX)
            cropImageView!!.setMaxResultImageSizeY(maxSizeY)
        }
    }

    /**
     * Options are applied before the image loads; if either URI is missing, an error result is set
     * and the activity closes.
     */
    private fun setImageData(intent: Intent) {
        val inputUri = intent.getParcelableExtra<Uri>("com.yalantis.ucrop.InputUri")
        val outputUri = intent.getParcelableExtra<Uri>("com.yalantis.ucrop.OutputUri")
        processOptions(intent)
        if (inputUri != null && outputUri != null) {
            try {
                cropImageView!!.setImageUri(inputUri, outputUri)
            } catch (e: Exception) {
                setResultError(e)
                finish()
            }
        } else {
            setResultError(NullPointerException(getString(R.string.ucrop_error_input_data_is_absent)))
            finish()
        }
    }

    /**
     * Stores the throwable under uCrop's error key with result code 96.
     */
    private fun setResultError(throwable: Throwable) {
        setResult(96, Intent().putExtra("com.yalantis.ucrop.Error", throwable))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or failed pick or capture finishes the activity.
        if ((requestCode == cameraRequestCode || requestCode == galleryRequestCode) && resultCode == RESULT_OK) {
            showDemonstrationGif()
            // Gallery: the source is the picked URI and the output is cacheDir/galleryFileName.
            // Camera: the source is the file at cameraPath and the output is
            // cacheDir/temp_<flag>_camera.png. If the gallery returns no data, originUCrop is null
            // and no image is loaded.
            val originUCrop = if (requestCode == galleryRequestCode) {
                data?.data?.let { uri ->
                    UCrop.of(uri, Uri.fromFile(File(cacheDir, galleryFileName.toString())))
                }
            } else {
                Uri.fromFile(File(cameraPath.toString()))?.let { uri ->
                    UCrop.of(uri, Uri.fromFile(File(cacheDir, "/temp_" + getRequestFlag() + "_camera.png")))
                }
            }
            // Freestyle cropping with a 1:1 starting ratio; processOptions turns these into
            // overlay and target-ratio settings.
            originUCrop?.withOptions(
                UCrop.Options().apply {
                    setFreeStyleCropEnabled(true)
                    withAspectRatio(1F, 1F)
                }
            )

            // The views must be bound before setImageData uses them.
            initiateRootViews()
            originUCrop?.getIntent(this)?.let { setImageData(it) }
            // Rotation is turned off so only scaling and moving change the crop.
            cropImageView?.setRotateEnabled(false)
            findViewById<TextView>(R.id.photoViewEnsure).setIntervalClickListener {
                // Crops to JPEG at quality 50 into the output URI given in setImageData; the saved
                // file goes to upload, and a failure is stored as the result error.
                cropImageView!!.cropAndSaveImage(Bitmap.CompressFormat.JPEG, 50, object : BitmapCropCallback {

                    override fun onBitmapCropped(resultUri: Uri, imageWidth: Int, imageHeight: Int) {
                        handleCroppedUri(resultUri)
                        finish()
                    }

                    override fun onCropFailure(t: Throwable) {
                        setResultError(t)
                        finish()
                    }

                })
            }
        } else {
            finish()
        }
    }

    /**
     * Saves cameraPath so onCreate can restore it if the activity is recreated while the camera
     * app is in front.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("camera_path", cameraPath)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Asks HttpClient to cancel requests tied to this activity so no upload callback runs
        // against a destroyed screen.
        HttpClient.getInstance().cancel(this)
    }

    override fun onStop() {
        super.onStop()
        // Stops pending crop-view animations and hides the loading dialog when the activity leaves
        // the screen.
        cropImageView?.cancelAllAnimations()
        dismissLoadingDialog()
    }


    /**
     * requestFlag lives here and is shared by every instance, so the most recent launch sets the
     * value used by all later file names and uploads.
     */
    companion object launcher {

        private var requestFlag: String? = null

        /**
         * A null context returns before the flag is stored or anything is started.
         */
        fun launchCamera(context: Context?, requestFlag: String, launchFlag: Boolean, uploadPage: String) {
            if (context == null) {
                return
            }
            setRequestFlag(requestFlag)
            applyLaunchFlag(launchFlag)
            val intent = Intent(context, QRCodeSelectImageActivity::class.java).apply {
                putExtra("open_type", 1)
                putExtra("upload_page", uploadPage)
            }
            context.startActivity(intent)
        }

        /**
         * Same as launchCamera, except that open_type 2 selects the gallery path.
         */
        fun launchGallery(context: Context?, requestFlag: String, launchFlag: Boolean, uploadPage: String) {
            if (context == null) {
                return
            }
            setRequestFlag(requestFlag)
            applyLaunchFlag(launchFlag)
            val intent = Intent(context, QRCodeSelectImageActivity::class.java).apply {
                putExtra("open_type", 2)
                putExtra("upload_page", uploadPage)
            }
            context.startActivity(intent)
        }

        fun setRequestFlag(requestFlag: String) {
            launcher.requestFlag = requestFlag
        }

        fun getRequestFlag(): String? {
            return requestFlag
        }

        // The launch flag is currently not used.
        fun applyLaunchFlag(launchFlag: Boolean) {
        }

    }
}
