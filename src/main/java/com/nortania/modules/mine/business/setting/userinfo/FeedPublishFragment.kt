/*
 * Runs the feedback form: picked gallery pictures are kept in order in a list and shown in a
 * three-column grid with an add tile, and the submit button checks the text before handing text,
 * contact and pictures to FeedPublisher. Completion is heard through the shared
 * FeedPublishManager, where this fragment's callback is registered on creation and paired with a
 * lifecycle observer; only a successful finish closes the page.
 */
package com.nortania.modules.mine.business.setting.userinfo

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.nortania.core.component.fragment.BaseFragment
import com.nortania.core.device.SystemGalleryUtil
import com.nortania.core.float_.toast.ArenaToast
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.core.view.rv.itemrefresh.CommonSelfRefreshAdapter
import com.nortania.modules.businesscommon.article.publish.vhs.TempPicItemPresenter
import com.nortania.modules.businesscommon.article.publish.vhs.TempPicListener
import com.nortania.modules.mine.business.setting.userinfo.model.FeedPublishManager
import com.nortania.modules.mine.business.setting.userinfo.model.FeedPublisher
import com.nortania.modules.mine.business.setting.userinfo.model.PublishCallback
import com.nortania.modules.mine.business.setting.userinfo.model.PublishListenerUnbinder
import com.nortania.modules.mine.business.setting.userinfo.vhs.EmptyPicPresenter
import com.nortania.modules.mine.business.setting.userinfo.vhs.OnEmptyPicClickListener
import com.nortania.sk.R

/**
 * 意见反馈: text, a contact and up to three pictures, sent through FeedPublisher (pictures go to
 * OSS first). The page closes when the feedback has been sent.
 */
class FeedPublishFragment : BaseFragment() {

    /**
     * Matched in onActivityResult so only results of this gallery pick are taken.
     */
    private val pickRequestCode = 100
    private val adapter = CommonSelfRefreshAdapter()
    /**
     * Picked pictures in pick order; also the list handed to the publisher.
     */
    private val images = ArrayList<TempPicItemPresenter>()
    private val publisher = FeedPublisher()
    private val publishCallback = object : PublishCallback {
        override fun onStart() {
        }

        override fun onProgress(progress: Float) {
        }

        override fun onFinish(success: Boolean, urls: ArrayList<String>?) {
            // A failed publish leaves the page open with its input; closing also needs isSafeState
            // to hold.
            if (success && isSafeState()) activity?.finish()
        }
    }
    /**
     * One add tile, reused by every render; a tap opens the system gallery picker.
     */
    private val addItem = EmptyPicPresenter(object : OnEmptyPicClickListener {
        override fun onEmptyPicClick(emptyPicPresenter: EmptyPicPresenter?) {
            startActivityForResult(Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), pickRequestCode)
        }
    })

    override fun getLayoutId(): Int = R.layout.fragment_feed_publish

    override fun initAfterCreate(contentView: View, savedInstanceState: Bundle?) {
        contentView.findViewById<ImageView>(R.id.commonTopClose).setIntervalClickListener { activity?.finish() }
        contentView.findViewById<TextView>(R.id.commonTopCount).text = "意见反馈"
        contentView.findViewById<RecyclerView>(R.id.feedPicList).apply {
            layoutManager = GridLayoutManager(context, 3)
            adapter = this@FeedPublishFragment.adapter
        }
        renderImages()
        val manager = FeedPublishManager.instance
        manager.addListener(publishCallback)
        // The observer is given the same manager and callback, tying the registration to this
        // fragment's lifecycle.
        lifecycle.addObserver(PublishListenerUnbinder().also {
            it.manager = manager
            it.listener = publishCallback
        })
        contentView.findViewById<TextView>(R.id.feedSubmit).setIntervalClickListener {
            val content = contentView.findViewById<EditText>(R.id.feedContent).text.toString().trim()
            // Text that is empty after trimming stops the submit with a toast; the contact may be
            // left empty.
            if (content.isEmpty()) {
                ArenaToast.toast("请输入反馈内容")
                return@setIntervalClickListener
            }
            val contact = contentView.findViewById<EditText>(R.id.feedContact).text.toString().trim()
            publisher.uploadUserInfo(context, "", content, contact, images)
        }
    }

    private fun renderImages() {
        // Copied so the add tile never enters images. With two pictures the grid shows three
        // tiles, the last being the add tile; with three the add tile is left out, so no fourth
        // picture can be picked.
        val data = ArrayList<Any>(images)
        if (images.size < 3) data.add(addItem)
        adapter.setDataList(data)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Other request codes and cancelled picks are ignored.
        if (requestCode != pickRequestCode || resultCode != Activity.RESULT_OK) return
        // A picked item whose file path can't be resolved adds nothing.
        val path = SystemGalleryUtil.getRealPathFromUri(context, data?.data) ?: return
        images.add(TempPicItemPresenter().apply {
            text = path
            listener = object : TempPicListener {
                // Tapping a picture removes it and re-renders, which brings the add tile back when
                // under three.
                override fun onItemClick(item: TempPicItemPresenter?) {
                    images.remove(item)
                    renderImages()
                }
            }
        })
        renderImages()
    }

    override fun onDestroy() {
        publisher.onDestroy()
        super.onDestroy()
    }
}
