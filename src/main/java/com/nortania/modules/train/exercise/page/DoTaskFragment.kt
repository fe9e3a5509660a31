/*
 * Builds the screen where a user fills in and publishes a task: a text answer, a grid of photos
 * and, when the task allows it, a grid of videos. Limits come from the task info that the
 * presenter delivers to showTaskInfo; until then the field defaults apply. Photos and videos come
 * from the camera or gallery through onActivityResult, get thumbnails on an io thread, and are
 * added to photoList or videoList. Each grid then shows that list, plus the add tile while the
 * list is below its maximum. The publish button checks the limits against the lists and passes
 * paths and ids to the presenter's toPublish.
 */
package com.nortania.modules.train.exercise.page

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import common.core.app.media.image.bitmap.compress.ImageCompressor
import com.jeremyliao.liveeventbus.LiveEventBus
import com.nortania.common.time.DateUtil
import com.nortania.core.component.fragment.BaseFragment
import com.nortania.core.component.intentparam.BindIntentParam
import com.nortania.core.device.DpiUtil
import com.nortania.core.device.SystemGalleryUtil
import com.nortania.core.file.FileUtil
import com.nortania.core.file.FileUtils
import com.nortania.core.float_.toast.ArenaToast
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.core.view.dialog.CommonLoadingDialog
import com.nortania.core.view.rv.clearAllDecoration
import com.nortania.core.view.rv.clearDefaultAnim
import com.nortania.core.view.rv.itemdecoration.RvGridItemDecoration
import com.nortania.core.view.rv.itemrefresh.CommonSelfRefreshAdapter
import com.nortania.modules.businesscommon.article.detailnative.page.DisplayArticleImagesPage
import com.nortania.modules.businesscommon.model.CommonImageModel
import com.nortania.modules.mine.business.setting.userinfo.model.ImageItem
import com.nortania.modules.mine.business.setting.userinfo.vhs.EmptyPicPresenter
import com.nortania.modules.mine.business.setting.userinfo.vhs.OnEmptyPicClickListener
import com.nortania.modules.mine.business.view.ActionSheetDialog
import com.nortania.modules.train.exercise.contract.DoTaskPresenter
import com.nortania.modules.train.exercise.model.CertificateModel
import com.nortania.modules.train.exercise.model.TaskInfoModel
import com.nortania.modules.train.exercise.vh.PicItemListener
import com.nortania.modules.train.exercise.vh.TaskPublishPicPresenter
import com.nortania.modules.train.exercise.vh.TaskPublishVideoPresenter
import com.nortania.modules.train.exercise.vh.VideoItemListener
import app.nav.SpecialUrlRouter
import app.permission.PermissionRequester
import com.nortania.sk.R
import io.reactivex.disposables.Disposable
import java.io.File
import java.util.ArrayList
import java.util.Collections

class DoTaskFragment : BaseFragment(), DoTaskView {

    /**
     * Filled from the launching intent; sent with workId to both loadTaskInfo and toPublish.
     */
    @BindIntentParam(key = "campId")
    private var campId: String? = null

    @BindIntentParam(key = "workId")
    private var workId: String? = null

    // 最小字数
    private var minWords = 0

    // 最大字数
    private var maxWords = 500

    // 最小图片数量
    private var minImgs = 0

    // 最大图片数量
    private var maxImgs = 8

    // 最大视频数量
    private var maxVideos = 0

    /**
     * Set in initAfterCreate once the view is attached; publish calls go through it.
     */
    private var presenter: DoTaskContract.Presenter? = null
    /**
     * Cover image path of a video that was already uploaded, taken from the task info in
     * showTaskInfo; it stays null when the task has no video.
     */
    private var videoCoverPath: String? = null

    // 相机图片地址
    private lateinit var tempCameraPath: String

    private val photoAdapter = CommonSelfRefreshAdapter()
    /**
     * Holds only real photo items, never the add tile, so its size is the photo count that publish
     * validates against minImgs and maxImgs.
     */
    private val photoList = ArrayList<TaskPublishPicPresenter>()
    /**
     * Created on first use and reused for every later thumbnail job.
     */
    private var photoLoadingDialog: CommonLoadingDialog? = null
    /**
     * One shared add tile; it is appended after the photos whenever photoList is below maxImgs.
     */
    private val addPhotoItem: EmptyPicPresenter = createAddButton(false)

    /**
     * Tracks the single thumbnail job in flight; a new job disposes the old one, so the old result
     * never reaches the grid.
     */
    private var photoDisposable: Disposable? = null

    private val videoAdapter = CommonSelfRefreshAdapter()
    /**
     * Same rule as photoList, with maxVideos as the cap.
     */
    private val videoList = ArrayList<TaskPublishVideoPresenter>()
    private var videoLoadingDialog: CommonLoadingDialog? = null
    /**
     * The shared video add tile, shown while videoList is below maxVideos.
     */
    private val addVideoItem: EmptyPicPresenter = createAddButton(true)

    private var videoDisposable: Disposable? = null


    override fun getLayoutId(): Int {
        return R.layout.fragment_do_task
    }

    /**
     * Both grids use 4 columns with 10dp spacing. Existing decorations are cleared first, so
     * spacing does not stack if the grids are set up again.
     */
    private fun initRecyclerViews(contentView: View) {
        // 初始化 RecyclerView
        requireView().findViewById<RecyclerView>(R.id.doImagePhotos).apply {
            clearAllDecoration()
            clearDefaultAnim()
            layoutManager = GridLayoutManager(contentView.context, 4)
            adapter = photoAdapter
            val space = DpiUtil.dp2px(10f)
            addItemDecoration(RvGridItemDecoration(space, space))
        }

        // Before any task info arrives, each grid holds only its add tile.
        photoAdapter.setDataList(listOf(addPhotoItem))

        // 初始化 RecyclerView
        requireView().findViewById<RecyclerView>(R.id.doVideoPhotos).apply {
            clearAllDecoration()
            clearDefaultAnim()
            layoutManager = GridLayoutManager(contentView.context, 4)
            adapter = videoAdapter
            val space = DpiUtil.dp2px(10f)
            addItemDecoration(RvGridItemDecoration(space, space))
        }

        videoAdapter.setDataList(listOf(addVideoItem))
    }

    /**
     * Two paths. isInit wraps items that are already uploaded, synchronously and without a bitmap.
     * Otherwise new local items are compressed off the main thread before they are shown. A null
     * or empty list returns at once and leaves the grid as it is.
     */
    private fun showPhotoItems(newList: List<ImageItem>?, isInit: Boolean = false) {
        if (newList.isNullOrEmpty()) {
            return
        }
        if (isInit) {
            // 已经上传好图片地址，直接显示在页面即可
            val items = newList.map {
                TaskPublishPicPresenter().apply {
                    upload = it.uploadResult
                    // onPicDelete opens the full-screen viewer at the tapped position, and
                    // onPicClick removes the item.
                    listener = (object : PicItemListener {
                        override fun onPicDelete(position: Int) {
                            // The URL list is built from the whole photoList at tap time. The add
                            // tile is always last, so grid positions match list indexes.
                            val urls = photoList.map {
                                CommonImageModel().apply {
                                    url = it.upload?.imageUrl
                                }
                            }
                            DisplayArticleImagesPage.start(requireContext(), ArrayList(urls), position, showShare = false, showSave = false)
                        }

                        override fun onPicClick(presenter: TaskPublishPicPresenter?) {
                            removePhoto(presenter)
                        }
                    })
                }
            }
            // The display list is built before photoList grows: old photos, then new ones. For
            // example, with maxImgs 8, 6 existing and 2 new, the size reaches 8 and no add tile is
            // appended.
            val displayList = arrayListOf<Any>().apply {
                addAll(photoList)
                addAll(items)
            }
            photoList.addAll(items)
            // The test is strict, so the add tile disappears exactly when the count reaches the
            // maximum.
            if (photoList.size < maxImgs) {
                displayList.add(addPhotoItem)
            }
            photoAdapter.setDataList(displayList)
        } else {
            // 添加了新的图片，需要显示到页面上
            val hostActivity = activity
            if (photoLoadingDialog == null && hostActivity != null) {
                photoLoadingDialog = CommonLoadingDialog(hostActivity, false)
            }
            photoLoadingDialog?.showMsg("正在生成缩略图")
            // The previous job is cancelled so that two overlapping picks cannot both append; only
            // the newest batch is added.
            if (photoDisposable != null && !photoDisposable!!.isDisposed) {
                photoDisposable!!.dispose()
            }
            // The mapper's compression runs on the io scheduler, and the list is merged on the
            // main thread, the only place photoList and the adapter are changed.
            photoDisposable = io.reactivex.Flowable.just(newList)
                .map(PhotoItemMapper(newList))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe({
                    it.forEach {
                        // The listener is attached here on the main thread, since it captures
                        // fragment state. This viewer also passes each item's local uri, so photos
                        // that are not uploaded can be displayed.
                        it.listener = (object : PicItemListener {
                            override fun onPicDelete(position: Int) {
                                val urls = photoList.map {
                                    CommonImageModel().apply {
                                        url = it.upload?.imageUrl
                                        uri = it.uri.toString()
                                    }
                                }
                                DisplayArticleImagesPage.start(requireContext(), ArrayList(urls), position, showShare = false, showSave = false)
                            }

                            override fun onPicClick(presenter: TaskPublishPicPresenter?) {
                                removePhoto(presenter)
                            }
                        })
                    }
                    val displayList = arrayListOf<Any>().apply {
                        addAll(photoList)
                        addAll(it)
                    }
                    photoList.addAll(it)
                    if (photoList.size < maxImgs) {
                        displayList.add(addPhotoItem)
                    }
                    photoAdapter.setDataList(displayList)
                    photoLoadingDialog?.dismiss()
                }, {
                    photoLoadingDialog?.dismiss()
                    ArenaToast.toast("压缩失败，请重试～")
                })
        }
    }

    /**
     * Null is ignored. Otherwise the item is detached, its thumbnail bitmap freed, and the grid
     * rebuilt, with the add tile back as soon as the count drops below maxImgs.
     */
    private fun removePhoto(item: TaskPublishPicPresenter?) {
        if (item != null) {
            item.removeSelf()
            releasePhotoBitmap(item)
            photoList.remove(item)
            val items = arrayListOf<Any>().apply {
                addAll(photoList)
            }
            if (photoList.size < maxImgs) {
                items.add(addPhotoItem)
            }
            photoAdapter.setDataList(items)
        }
    }

    /**
     * Mirrors showPhotoItems for videos, capped by maxVideos. For example, with maxVideos 1,
     * adding one video hides the add tile.
     */
    private fun showVideoItems(newList: List<ImageItem>?, isInit: Boolean = false) {
        if (newList.isNullOrEmpty()) {
            return
        }
        if (isInit) {
            // 已经上传好视频地址，直接显示在页面即可
            val items = newList.map {
                TaskPublishVideoPresenter().apply {
                    upload = it.uploadResult
                    listener = (object : VideoItemListener {
                        override fun onVideoClick(presenter: TaskPublishVideoPresenter?) {
                            removeVideo(presenter)
                        }
                    })
                }
            }

            // Old videos first, then the new ones, then the add tile if still below maxVideos.
            val displayList = arrayListOf<Any>().apply {
                addAll(videoList)
                addAll(items)
            }
            videoList.addAll(items)
            if (videoList.size < maxVideos) {
                displayList.add(addVideoItem)
            }
            videoAdapter.setDataList(displayList)
        } else {
            // 添加了新的视频，需要显示到页面上
            val hostActivity = activity
            if (videoLoadingDialog == null && hostActivity != null) {
                videoLoadingDialog = CommonLoadingDialog(hostActivity, false)
            }
            videoLoadingDialog?.showMsg("正在生成缩略图")
            if (videoDisposable != null && !videoDisposable!!.isDisposed) {
                videoDisposable!!.dispose()
            }
            // VideoItemMapper makes the thumbnails on the io thread, and the result is merged on
            // the main thread.
            videoDisposable = io.reactivex.Flowable.just(newList)
                .map(VideoItemMapper(newList))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe({
                    it.forEach {
                        it.listener = (object : VideoItemListener {
                            override fun onVideoClick(presenter: TaskPublishVideoPresenter?) {
                                removeVideo(presenter)
                            }
                        })
                    }
                    val displayList = arrayListOf<Any>().apply {
                        addAll(videoList)
                        addAll(it)
                    }
                    videoList.addAll(it)
                    if (videoList.size < maxVideos) {
                        displayList.add(addVideoItem)
                    }
                    videoAdapter.setDataList(displayList)
                    videoLoadingDialog?.dismiss()
                }, {
                    videoLoadingDialog?.dismiss()
                    ArenaToast.toast("压缩失败，请重试～")
                })
        }
    }

    /**
     * Same steps as removePhoto, using videoList and maxVideos.
     */
    private fun removeVideo(item: TaskPublishVideoPresenter?) {
        if (item != null) {
            item.removeSelf()
            releaseVideoBitmap(item)
            videoList.remove(item)
            val items = arrayListOf<Any>().apply {
                addAll(videoList)
            }
            if (videoList.size < maxVideos) {
                items.add(addVideoItem)
            }
            videoAdapter.setDataList(items)
        }
    }

    /**
     * Recycles only a live bitmap and then clears the reference, so a second call on the same item
     * does nothing.
     */
    private fun releasePhotoBitmap(item: TaskPublishPicPresenter?) {
        if (item != null) {
            val bitmap = item.bitmap
            if (bitmap != null && !bitmap.isRecycled) {
                bitmap.recycle()
            }
            item.bitmap = null
        }
    }

    /**
     * Same release rule as releasePhotoBitmap, for video thumbnails.
     */
    private fun releaseVideoBitmap(item: TaskPublishVideoPresenter?) {
        if (item != null) {
            val bitmap = item.bitmap
            if (bitmap != null && !bitmap.isRecycled) {
                bitmap.recycle()
            }
            item.bitmap = null
        }
    }

    /**
     * Wraps the picked content Uri and its resolved file path, either of which may be null, in one
     * ImageItem. It goes down the non-init path, which compresses from that path.
     */
    private fun handlePickedResult(data: Intent?, isPhoto: Boolean) {
        val imgPath: String?
        val imgUri: Uri?
        imgUri = data?.data
        imgPath = SystemGalleryUtil.getRealPathFromUri(activity, data?.data)
        val imageItem = ImageItem(imgUri, imgPath)
        if (isPhoto) {
            showPhotoItems(Collections.singletonList(imageItem))
        } else {
            showVideoItems(Collections.singletonList(imageItem))
        }
    }

    /**
     * Asks for READ_MEDIA_IMAGES with a rationale; the first callback opens the gallery with
     * request code 102, and the second callback is empty.
     */
    private fun tryOpenPhotoPick() {
        val hostActivity = requireActivity()
        val title = hostActivity.getString(R.string.permission_title_save)
        val msg = hostActivity.getString(R.string.permission_content_save)


        val permission = Manifest.permission.READ_MEDIA_IMAGES
        PermissionRequester.requestPermissions(hostActivity, title, msg, arrayOf(permission),
            {
                SystemGalleryUtil.openNativeGallery(this, requestCodePhotoPick)
            }, {
        }
        )
    }

    /**
     * Same flow with READ_MEDIA_VIDEO, opening the video picker with request code 103.
     */
    private fun tryOpenVideoPick() {
        val hostActivity = requireActivity()
        val title = hostActivity.getString(R.string.permission_title_read_video)
        val msg = hostActivity.getString(R.string.permission_content_read_video)

        val permission = Manifest.permission.READ_MEDIA_VIDEO

        PermissionRequester.requestPermissions(hostActivity, title, msg, arrayOf(permission),
            {
                SystemGalleryUtil.openNativeGalleryPickVideo(this, requestCodeVideoPick)
            }, {
        }
        )
    }

    /**
     * Needs both the camera and image permissions. On grant it picks a new file name stamped with
     * the current millis and removes any leftover file. The capture intent is started only if the
     * file yields a Uri and some app can handle the intent; otherwise nothing happens.
     */
    private fun tryOpenPhotoTake(context: FragmentActivity) {
        val title = context.getString(R.string.permission_title_save_camera)
        val msg = context.getString(R.string.permission_content_save) + "\n\n" + context.getString(
            R.string.permission_camera_desc
        )
        PermissionRequester.requestPermissions(
            context, title, msg,
            arrayOf(
                Manifest.permission.CAMERA,
                Manifest.permission.READ_MEDIA_IMAGES,
            ),
            { granted ->
                if (granted) {
                    // tempCameraPath is assigned only here, and handleCameraResult reads it, so a
                    // camera result depends on this having run first.
                    tempCameraPath =
                        FileUtil.PUBLIC_PATH_PIC + "/temp_camera_" + DateUtil.currentMillis() + ".jpg"
                    val tempFile = File(tempCameraPath)
                    if (tempFile.exists()) {
                        tempFile.delete()
                    }
                    val imageUri = FileUtils.getFileUri(context, tempCameraPath)
                    if (imageUri != null) {
                        val intentFromCapture = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                        if (intentFromCapture.resolveActivity(context.packageManager) != null) {
                            // With EXTRA_OUTPUT set, the camera writes the full image to this file
                            // instead of returning it in the result intent.
                            intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, imageUri)
                            startActivityForResult(intentFromCapture, requestCodeCamera)
                        }
                    }
                } else {
                    ArenaToast.toast("获取权限失败")
                }
            }, {
        })
    }

    /**
     * The intent is not read, since the image went to tempCameraPath. A missing file, such as when
     * nothing was written, adds nothing. The item carries only a path, with a null uri.
     */
    private fun handleCameraResult(data: Intent?) {
        val imgPath: String = tempCameraPath
        val photoFile = File(imgPath)
        if (photoFile.exists()) {
            showPhotoItems(Collections.singletonList(ImageItem(null, imgPath)))
        }
    }

    /**
     * isVideo is passed to the action sheet. Positions map to actions: 1 takes a photo, 2 opens
     * the gallery, 3 picks a video, 0 cancels and hides the sheet. Taps are ignored while
     * isUnSafeState() is true.
     */
    private fun createAddButton(isVideo: Boolean): EmptyPicPresenter {
        return EmptyPicPresenter(object : OnEmptyPicClickListener {
            override fun onEmptyPicClick(presenter: EmptyPicPresenter?) {
                if (isUnSafeState()) {
                    return
                }
                val hostActivity = activity
                if (hostActivity != null) {
                    // A new sheet is built on each tap of the add tile.
                    val actionSheetDialog = ActionSheetDialog(hostActivity, R.style.temp, isVideo)
                    actionSheetDialog.setOnItemClickListener(object :
                        ActionSheetDialog.OnItemClickListener {
                        override fun onItemClick(position: Int) {
                            if (position == 1) {
                                // 拍照
                                tryOpenPhotoTake(hostActivity)
                            } else if (position == 2) {
                                // 打开图库
                                tryOpenPhotoPick()
                            } else if (position == 3) {
                                // 上传视频
                                tryOpenVideoPick()
                            } else if (position == 0) {
                                // 取消
                                actionSheetDialog.hide()
                            }
                        }
                    })
                }
            }
        }, checked = true)
    }

    /**
     * Wires the back button, attaches the presenter and starts loading task info, then sets up the
     * grids and the publish handler.
     */
    override fun initAfterCreate(contentView: View, savedInstanceState: Bundle?) {
        requireView().findViewById<ImageView>(R.id.doBack).setIntervalClickListener {
            activity?.finish()
        }
        // 加载页面数据
        val taskPresenter = DoTaskPresenter()
        taskPresenter.attachView(this)

        taskPresenter.loadTaskInfo(campId, workId)
        presenter = taskPresenter

        initRecyclerViews(contentView)

        // Checks run in order: text length, then photo count, then video count. The first failure
        // shows a toast and stops the publish.
        requireView().findViewById<TextView>(R.id.doReleaseBt).setIntervalClickListener {
            // 校验
            if (requireView().findViewById<EditText>(R.id.et_desc).text.length < minWords ||
                requireView().findViewById<EditText>(R.id.et_desc).text.length > maxWords
            ) {
                ArenaToast.toast("您的作业内容字数不符合要求")
                return@setIntervalClickListener
            }
            if (photoList.size < minImgs || photoList.size > maxImgs) {
                ArenaToast.toast("您上传的图片数量不符合要求")
                return@setIntervalClickListener
            }
            // Applies only when videos are enabled, and needs an exact count. For example, with
            // maxVideos 1, zero videos is rejected.
            if (videoList.size != maxVideos && maxVideos > 0) {
                ArenaToast.toast("您上传的视频数量不符合要求")
                return@setIntervalClickListener
            }

            var videoPath: String? = null
            var coverPath: String? = null

            // desc collects each photo's non-blank text, which the mapper sets to the local path.
            // imgPaths collects server paths from photos that already have an upload result.
            val desc = ArrayList<String>()
            val imgPaths = ArrayList<String>()
            photoList.forEach {
                val text = it.text
                if (!text.isNullOrBlank()) {
                    desc.add(text)
                }
                if (it.upload != null) {
                    imgPaths.add("" + it.upload?.imagePath)
                }
            }

            // Only the first video is published.
            val videoPresenter = videoList.getOrNull(0)
            if (videoPresenter != null) {
                if (videoPresenter.upload != null) {
                    // An uploaded video is sent by its server id, and no new cover is made.
                    videoPath = videoPresenter.upload?.id
                } else {
                    // A video picked locally has no upload yet, so its first sync frame is saved
                    // as a cover. It is written as a PNG at quality 100 to one fixed file name,
                    // which every such publish overwrites.
                    // Without a local path the video is not uploaded (its text is the path
                    // published below), so no cover is made.
                    val localPath = videoPresenter.text
                    if (localPath != null) {
                        val media = MediaMetadataRetriever()
                        try {
                            media.setDataSource(localPath)
                            val bm = media.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC)
                            val coverUrlFile = File(FileUtil.TEMP_PIC_PATH, "do_task_video_cover_url.png")
                            FileUtil.writeImage(bm, coverUrlFile.absolutePath, 100)
                            coverPath = coverUrlFile.path
                        } finally {
                            media.release()
                        }
                    }
                }
            }

            // Sends the answer text, the local photo paths, the uploaded image paths, the local
            // video path, any new cover, the uploaded video id, and the cover from the task info.
            presenter?.toPublish(context, campId, requireView().findViewById<EditText>(R.id.et_desc).text.toString(), workId, desc, imgPaths, videoPresenter?.text, coverPath, videoPath, getVideoCoverPath())
        }
    }

    /**
     * A result other than OK returns early, so a cancelled camera or picker adds nothing; the
     * request code then picks the handler.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        if (requestCode == requestCodeCamera) {
            handleCameraResult(data)
        } else if (requestCode == requestCodePhotoPick) {
            handlePickedResult(data, true)
        } else if (requestCode == requestCodeVideoPick) {
            handlePickedResult(data, false)
        }
    }

    /**
     * Replaces the limit defaults with values from configInfo and falls back to the defaults when
     * a value is absent. It updates the title, hint and limit labels, and seeds the editor, photos
     * and video from the saved work.
     */
    override fun showTaskInfo(data: TaskInfoModel?) {
        if (data == null) {
            return
        }
        minWords = data.configInfo?.minWordsNum?.toInt() ?: 0
        maxWords = data.configInfo?.maxWordsNum?.toInt() ?: 500

        minImgs = data.configInfo?.minImgNum?.toInt() ?: 0
        maxImgs = data.configInfo?.maxImgNum?.toInt() ?: 8

        maxVideos = data.configInfo?.uploadVideo?.toInt() ?: 0
        data.configInfo?.videoSizeLimit?.toInt()

        // Day "0" shows the test label; any other value is shown as a day number.
        val dayString = if (data.configInfo?.day == "0") {
            "测试"
        } else {
            "第" + data.configInfo?.day
        }

        requireView().findViewById<TextView>(R.id.doTitle).text = "我的打卡作业 (" + dayString + "天)"
        requireView().findViewById<EditText>(R.id.et_desc).hint = "请输入作业内容(" + minWords + "~" + maxWords + "字)"
        requireView().findViewById<TextView>(R.id.picLimit).text = "(不少于" + minImgs + "张，最多" + maxImgs + "张)"
        // The video label and grid are hidden entirely when the task allows no videos.
        val visible = if (maxVideos > 0) View.VISIBLE else View.GONE
        requireView().findViewById<LinearLayout>(R.id.videoLimitLayout).visibility = visible
        requireView().findViewById<RecyclerView>(R.id.doVideoPhotos).visibility = visible
        requireView().findViewById<TextView>(R.id.videoLimit).text = "(上传" + maxVideos + "个)"
        // 打卡内容
        requireView().findViewById<EditText>(R.id.et_desc).setText(data.workInfo?.content)

        // 显示图片
        val initPhotoItems = arrayListOf<ImageItem>()
        // Each saved image becomes an item with no local uri or path, so it is shown through the
        // isInit path without compression.
        data.workInfo?.images?.forEach {
            val imagePath: String? = null
            val imageUri: Uri? = null
            initPhotoItems.add(ImageItem(imageUri, imagePath, it))
        }
        showPhotoItems(initPhotoItems, true)
        // 显示视频
        val initVideoItems = arrayListOf<ImageItem>()
        // The saved video's cover path is kept for getVideoCoverPath, which publish passes to
        // toPublish.
        if (data.workInfo?.videoInfo != null) {
            videoCoverPath = data.workInfo?.videoInfo?.imagePath
            initVideoItems.add(ImageItem(null, null, data.workInfo?.videoInfo))
        }
        showVideoItems(initVideoItems, true)
    }

    /**
     * Both branches post 2 on "web_need_refresh" and finish the activity; when a certificate
     * exists, its jumpUrl is routed afterwards.
     */
    override fun showCertificateResult(data: CertificateModel?) {
        if (data != null && data.certificate_info != null) {
            // 刷新上个页面的webview
            LiveEventBus.get<Any>("web_need_refresh").post(2)

            finishSafely()

            // 打开证书页面
            val context = requireContext()
            SpecialUrlRouter.route(context, data.certificate_info?.jumpUrl)
        } else {
            // 刷新上个页面的webview
            LiveEventBus.get<Any>("web_need_refresh").post(2)

            finishSafely()
        }
    }

    /**
     * Finishes the host activity only when isSafeState() returns true.
     */
    fun finishSafely() {
        if (isSafeState()) {
            activity?.finish()
        }
    }

    fun getVideoCoverPath(): String? {
        return videoCoverPath
    }

    /**
     * Request codes that onActivityResult uses to tell camera, photo-pick and video-pick results
     * apart.
     */
    companion object {
        private const val requestCodeCamera = 101

        private const val requestCodePhotoPick = 102

        private const val requestCodeVideoPick = 103
    }

    /**
     * Runs on the io thread. It ignores its argument t and converts the list given to its
     * constructor, which is the same list passed to Flowable.just. Each item keeps its uri, local
     * path and upload result, plus a thumbnail compressed to fit 400 by 400.
     */
    private class PhotoItemMapper(private val items: List<ImageItem>) :
        io.reactivex.functions.Function<List<ImageItem>, ArrayList<TaskPublishPicPresenter>> {
        override fun apply(t: List<ImageItem>): ArrayList<TaskPublishPicPresenter> {
            val result = arrayListOf<TaskPublishPicPresenter>()
            items.forEach {
                val presenter = TaskPublishPicPresenter()
                result.add(presenter)
                presenter.uri = it.uri
                presenter.text = it.url
                presenter.upload = it.uploadResult
                presenter.bitmap = ImageCompressor.compress(it.url, 400f, 400f)
            }
            return result
        }
    }

    /**
     * Same conversion as PhotoItemMapper for videos; the thumbnail is made by ImageCompressor from
     * the video's local path.
     */
    private class VideoItemMapper(private val items: List<ImageItem>) :
        io.reactivex.functions.Function<List<ImageItem>, ArrayList<TaskPublishVideoPresenter>> {
        override fun apply(t: List<ImageItem>): ArrayList<TaskPublishVideoPresenter> {
            val result = arrayListOf<TaskPublishVideoPresenter>()
            items.forEach {
                val presenter = TaskPublishVideoPresenter()
                result.add(presenter)
                presenter.uri = it.uri
                presenter.text = it.url
                presenter.upload = it.uploadResult
                presenter.bitmap = ImageCompressor.compress(it.url, 400f, 400f)
            }
            return result
        }
    }
}
