/*
 * Lets the user write a post of 5 to 500 characters and attach up to three images, either taken
 * with the camera or picked from the gallery. Each image source first asks for permissions, then
 * reports back through onActivityResult. compressAndAddImages shrinks the image on an io thread
 * and, back on the main thread, rebuilds the grid from selectedImages plus a trailing add tile
 * while fewer than three are chosen; removeImage rebuilds the grid the same way. photoPath is
 * saved in the instance state so a camera result can still be found if the activity is recreated.
 * Publishing posts only the text, on the "plan_input" LiveEventBus channel, and closes the screen.
 */
package com.nortania.modules.community.page

import android.Manifest
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.view.ViewTreeObserver
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.ScreenUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import com.nortania.common.time.DateUtil
import com.nortania.core.device.DpiUtil
import com.nortania.core.device.SystemGalleryUtil
import com.nortania.core.file.FileUtil
import com.nortania.core.file.FileUtils
import com.nortania.core.float_.toast.ArenaToast
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.core.view.dialog.CommonLoadingDialog
import com.nortania.core.view.rv.itemdecoration.RvGridDecoration
import com.nortania.core.view.rv.itemrefresh.CommonSelfRefreshAdapter
import com.nortania.core.view.rv.setDefault
import com.nortania.modules.businessbase.component.activity.BusinessBaseActivity
import com.nortania.modules.businesscommon.article.publish.vhs.TempPicItemPresenter
import com.nortania.modules.businesscommon.article.publish.vhs.TempPicListener
import com.nortania.modules.mine.business.setting.userinfo.model.ImageItem
import com.nortania.modules.mine.business.setting.userinfo.vhs.EmptyPicPresenter
import com.nortania.modules.mine.business.setting.userinfo.vhs.OnEmptyPicClickListener
import com.nortania.modules.mine.business.view.ActionSheetDialog
import com.nortania.sk.R
import app.permission.PermissionRequester
import common.core.app.media.image.bitmap.compress.ImageCompressor
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.activity_community_post.*
import java.io.File

class CommunityPostActivity : BusinessBaseActivity() {
    /**
     * File the camera app writes to; set before the camera launches, restored in onCreate and read
     * by handleCameraResult instead of the returned intent.
     */
    private var photoPath: String? = null
    private var loadingDialog: CommonLoadingDialog? = null
    /**
     * Current compression subscription; it is disposed before a new one starts and in onDestroy,
     * so its result handler can no longer run.
     */
    private var compressDisposable: Disposable? = null
    private var imageAdapter: CommonSelfRefreshAdapter = CommonSelfRefreshAdapter()//圖片選擇
    /**
     * Request codes that onActivityResult uses to tell camera results from gallery results.
     */
    private val takeRequestCode = 101
    private val pickRequestCode = 102
    /**
     * Chosen images in display order; stays at three or fewer because the add tile ignores clicks
     * at three and is left out of the grid at that count.
     */
    private val selectedImages = ArrayList<TempPicItemPresenter>()
    /**
     * Add tile shown after the chosen images; in its action sheet, position 1 takes a photo, 2
     * picks from the gallery and 0 hides the sheet.
     */
    private val addPhotoItem = EmptyPicPresenter(OnEmptyPicClickListener {
        if (isUnSafeState()) {
            return@OnEmptyPicClickListener
        }
        if (selectedImages.size >= 3) {
            return@OnEmptyPicClickListener
        }
        val dialog = ActionSheetDialog(
            this@CommunityPostActivity, R.style.style_theme_default
        )
        dialog.setOnItemClickListener(object : ActionSheetDialog.OnItemClickListener {
            override fun onItemClick(position: Int) {
                when (position) {
                    1 -> {
                        tryOpenPhotoTake(this@CommunityPostActivity)
                    }
                    2 -> {
                        tryOpenPhotoPick()
                    }
                    0 -> {
                        dialog.hide()
                    }
                }
            }
        })
        return@OnEmptyPicClickListener
    })

    /**
     * Asks for camera and image-read permissions, then builds a new timestamped path under the
     * public picture folder, deletes any file already there, and starts the camera with
     * EXTRA_OUTPUT so the photo is written to that path.
     */
    private fun tryOpenPhotoTake(context: FragmentActivity) {
        val titleStr = getString(R.string.permission_title_save_camera)
        var tips = getString(R.string.permission_content_save)
        tips += "\n\n"
        tips += getString(R.string.str_get_camera_permission_desc)
        val permissions = arrayOf(
            Manifest.permission.CAMERA,
            Manifest.permission.READ_MEDIA_IMAGES
        )
        PermissionRequester.requestPermissions(
            this,
            titleStr,
            tips,
            permissions,
            { granted ->
                if (!granted) {
                    ArenaToast.toast("获取权限失败")
                    return@requestPermissions
                }
                // The millisecond timestamp gives each capture its own name, such as
                // temp_camera_<millis>.jpg.
                photoPath = FileUtil.PUBLIC_PATH_PIC + "/temp_camera_" + DateUtil.currentMillis() + ".jpg"
                val file = File(photoPath!!)
                if (file.exists()) {
                    file.delete()
                }
                val uri = FileUtils.getFileUri(context, photoPath!!)

                // If no URI can be built, nothing is launched, but photoPath keeps the unused
                // path.
                if (uri == null) {
                    return@requestPermissions
                }

                val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                // The camera is started only when some app can handle the capture intent;
                // otherwise nothing happens.
                if (intent.resolveActivity(context.packageManager) != null) {
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
                    startActivityForResult(intent, takeRequestCode)
                }
            },
            { }
        )
    }

    // Scrolls the layout so the bottom of the scroll view stays above the soft keyboard.
    private fun observeKeyboard(layout: View, scroll: View) {
        layout.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            private var keyboardShown = false

            override fun onGlobalLayout() {
                val rect = Rect()
                layout.getWindowVisibleDisplayFrame(rect)
                val screenHeight = layout.rootView.height
                val keyboardHeight = screenHeight - rect.bottom
                // The keyboard counts as open when it covers more than a fifth of the root height;
                // with a root of 2000 px and a visible bottom of 1200, 800 > 400, so it is open.
                val isKeyboardShow = keyboardHeight > layout.rootView.height / 5
                // Only open/closed changes act, so repeated layout passes don't scroll again.
                if (isKeyboardShow == keyboardShown) {
                    return
                }

                keyboardShown = isKeyboardShow
                if (keyboardShown) {
                    val scrollLoc = IntArray(2)
                    scroll.getLocationInWindow(scrollLoc)
                    // Scrolls by how far the scroll view's bottom falls below the visible area;
                    // for example, top 900 + height 600 − visible bottom 1200 = 300 px.
                    layout.scrollTo(0, scrollLoc[1] + scroll.height - rect.bottom)
                } else {
                    layout.scrollTo(0, 0)
                }
            }
        })
    }

    /**
     * Ignores the list passed to apply and uses the one given to its constructor; for each item it
     * builds a tile with the URI, keeps the path in text and stores a bitmap compressed with 400
     * by 400 arguments.
     */
    private class ImageCompressMapper(private val images: List<ImageItem>) :
        io.reactivex.functions.Function<List<ImageItem>, ArrayList<TempPicItemPresenter>> {
        override fun apply(imageItems: List<ImageItem>): ArrayList<TempPicItemPresenter> {
            val temps = ArrayList<TempPicItemPresenter>()
            images.forEach {
                val item = TempPicItemPresenter()
                temps.add(item)
                item.updateUri(it.uri)
                item.text = it.url
                item.bitmap = ImageCompressor.compress(it.url, 400f, 400f)
            }
            return temps
        }
    }


    private fun compressAndAddImages(newList: List<ImageItem>?) {
        // A null or empty list returns before any dialog is shown.
        if (newList.isNullOrEmpty()) return
        // The loading dialog is created once, on first use, and not while the activity is
        // finishing.
        if (loadingDialog == null && !isFinishing) {
            loadingDialog = CommonLoadingDialog(this, false)
        }
        loadingDialog?.showMsg("正在生成缩略图")
        // Disposing an earlier compression that is still running drops its images, so only the
        // latest pick is added.
        val oldDisposable = compressDisposable
        if (oldDisposable != null && !oldDisposable.isDisposed) {
            oldDisposable.dispose()
        }
        compressDisposable = io.reactivex.Flowable
            .just(newList)
            .map(ImageCompressMapper(newList))
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(io.reactivex.functions.Consumer<ArrayList<TempPicItemPresenter>> {
                // Each new tile removes itself from the selection when clicked.
                for (item in it) {
                    item.listener = object : TempPicListener {
                        override fun onItemClick(picItem: TempPicItemPresenter?) {
                            removeImage(picItem)
                        }
                    }
                }
                // The grid list is built from the old selection before selectedImages grows, so
                // new items are not listed twice; for example, 2 old + 1 new gives 3 tiles and no
                // add tile.
                val data = ArrayList<Any>()
                data.addAll(selectedImages)
                data.addAll(it)
                selectedImages.addAll(it)
                if (selectedImages.size < 3) {
                    data.add(addPhotoItem)
                }
                imageAdapter.dataList = data
                loadingDialog?.dismiss()
            }, io.reactivex.functions.Consumer<Throwable> {
                loadingDialog?.dismiss()
                ArenaToast.toast("压缩失败，请重试～")
            })
    }

    private fun handleGalleryResult(data: Intent?) {
        // Wraps the single picked URI together with the file path resolved from it.
        val item = ImageItem(data?.data, SystemGalleryUtil.getRealPathFromUri(this, data?.data))
        compressAndAddImages(listOf(item))
    }

    private fun handleCameraResult(data: Intent?) {
        // Adds the photo only if the camera actually wrote the file; the URI stays null because
        // the path is enough for compression.
        if (File(photoPath).exists()) {
            compressAndAddImages(listOf(ImageItem(null, photoPath)))
        }
    }



    private fun initImageRecycler()  {
        val lp = postImgRecycler.layoutParams
        // The grid is made square-ish: screen width minus two 16dp and two 10dp insets; at 1080 px
        // and density 3, 1080 − 96 − 60 = 924 px.
        lp.height = ScreenUtils.getScreenWidth() - DpiUtil.dp2px(16f)*2 - DpiUtil.dp2px(10f)*2//设置高度
        postImgRecycler.layoutParams = lp
        postImgRecycler.setDefault()
        postImgRecycler.layoutManager = GridLayoutManager(this,3)
        postImgRecycler.addItemDecoration(
            RvGridDecoration(
                DpiUtil.dp2px(16f),
                DpiUtil.dp2px(16f),DpiUtil.dp2px(10f),DpiUtil.dp2px(10f)
            )
        )
        postImgRecycler.adapter = imageAdapter
        // An empty selection shows only the add tile.
        imageAdapter.dataList = listOf(addPhotoItem)
    }

    /**
     * Null is ignored. Otherwise the tile is taken out of the adapter, its bitmap is freed, and
     * the grid is rebuilt, with the add tile back whenever fewer than three remain.
     */
    private fun removeImage(item: TempPicItemPresenter?) {
        if (item != null) {
            item.removeSelf()
            recycleImageBitmap(item)
            selectedImages.remove(item)
            val data = ArrayList<Any>()
            data.addAll(selectedImages)
            if (selectedImages.size < 3) {
                data.add(addPhotoItem)
            }
            imageAdapter.dataList = data
        }
    }

    private fun recycleImageBitmap(item: TempPicItemPresenter?) {
        if (item == null)return
        val bitmap = item.bitmap
        // Recycles the bitmap only once and then clears the reference, so the tile never holds a
        // recycled bitmap.
        if (bitmap != null && !bitmap.isRecycled) {
            bitmap.recycle()
        }
        item.bitmap = null
    }

    private fun tryOpenPhotoPick() {
        val titleStr = getString(R.string.permission_title_save)
        var tips = getString(R.string.permission_content_save)
        val permissions = arrayOf(Manifest.permission.READ_MEDIA_IMAGES)
        PermissionRequester.requestPermissions(
            this,
            titleStr,
            tips,
            permissions,
            {
                SystemGalleryUtil.openNativeGallery(this, pickRequestCode)
            },
            { }
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are ignored; unknown request codes fall through untouched.
        if (resultCode != RESULT_OK) {
            return
        }
        if (requestCode == takeRequestCode) {
            handleCameraResult(data)
            return
        }
        if (requestCode == pickRequestCode) {
            handleGalleryResult(data)
            return
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restores the capture path if the activity was recreated while the camera was open.
        if (savedInstanceState != null) {
            photoPath = savedInstanceState.getString("photo_path")
        }
        setContentView(R.layout.activity_community_post)
        commonTopClose.setIntervalClickListener {
            finish()
        }
        comment_publish_btn.setIntervalClickListener {
            val publishedLastInputT = planTextView.text.toString()
            // Length is counted in UTF-16 chars and must be between 5 and 500, inclusive.
            if (publishedLastInputT.length < 5) {
                ArenaToast.toast("字数不少于5字")
                return@setIntervalClickListener
            }
            if (publishedLastInputT.length > 500) {
                ArenaToast.toast("字数最多500字")
                return@setIntervalClickListener
            }
            LiveEventBus.get<Any>("plan_input").post(publishedLastInputT)
            finish()
        }

        initImageRecycler()
        observeKeyboard(postRootView,postScrollView)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("photo_path", photoPath)
    }

    override fun onDestroy() {
        // Disposing before super keeps the compression handler from touching views after the
        // activity is destroyed.
        compressDisposable?.dispose()
        loadingDialog?.dismiss()
        super.onDestroy()
    }
}
