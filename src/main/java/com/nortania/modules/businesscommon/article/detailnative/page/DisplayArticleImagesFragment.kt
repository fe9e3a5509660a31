/*
 * Shows an article's images full screen in a swipeable pager that opens at a chosen index, with a
 * "current/total" counter and either share and save buttons or a close button. Fields bound from
 * the launching intent drive initAfterCreate. It sets the visibilities, builds the adapter,
 * attaches the page listener and click handlers, and only then selects the starting page. Save and
 * share both go through saveOrShareImage, which looks up the current page's file on an io thread
 * and uses it on the main thread.
 */
package com.nortania.modules.businesscommon.article.detailnative.page

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.viewpager.widget.ViewPager

import com.gyf.immersionbar.ImmersionBar
import com.nortania.core.component.fragment.BaseFragment
import com.nortania.core.component.intentparam.BindIntentParam
import com.nortania.core.float_.toast.ArenaToast
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.modules.businesscommon.article.action.ShareHelper
import com.nortania.modules.businesscommon.article.detailnative.contract.DisplayImagesAdapter
import com.nortania.modules.businesscommon.article.view.DisplayImagesViewPager
import com.nortania.modules.businesscommon.model.CommonImageModel
import com.nortania.modules.businesscommon.model.ValueHolder
import com.nortania.modules.platform.share.model.ShareUtil
import com.nortania.sk.R

import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

import java.io.File

/**
 * 文章图片展示
 */
class DisplayArticleImagesFragment : BaseFragment() {

    /**
     * These keys match the extras DisplayArticleImagesPage.start writes, so a key must change on
     * both sides together.
     */
    @BindIntentParam(key = "urlData")
    var images: ArrayList<CommonImageModel>? = null
        private set

    @BindIntentParam(key = "position")
    private var position: Int? = null

    @BindIntentParam(key = "isShowShare")
    private var showShare: Boolean? = null

    @BindIntentParam(key = "isShowSave")
    private var showSave: Boolean? = null

    override fun getLayoutId(): Int {
        // layout resource id
        return R.layout.display_article_images_fragment
    }

    /**
     * Set in initAfterCreate; saveOrShareImage reads its fileCache, looked up by the page index as
     * a string.
     */
    var adapter: DisplayImagesAdapter? = null
        private set
    private var shareHelper: ShareHelper? = null

    /**
     * The counter is 1-based while the pager index is 0-based, so position 2 with 5 images shows
     * "3/5".
     */
    override fun initAfterCreate(contentView: View, savedInstanceState: Bundle?) {
        initImmersionBar()

        //初始化图片张数
        requireView().findViewById<TextView>(R.id.imageQuantity).text =
            "${position?.plus(1)}/${images?.size}"
        requireView().findViewById<TextView>(R.id.imageQuantity2).text =
            "${position?.plus(1)}/${images?.size}"

        //初始化分享按钮
        val showShareV = if (showShare == true) View.VISIBLE else View.GONE
        // Unless showShare is true, the share button and imageQuantity are hidden and the close
        // button and imageQuantity2 show instead, so only one counter is visible.
        requireView().findViewById<Button>(R.id.imageShareBtn).let {
            it.visibility = showShareV
            requireView().findViewById<TextView>(R.id.imageQuantity).visibility = showShareV
        }

        //初始化关闭按钮
        val showCloseV = if (showShare == true) View.GONE else View.VISIBLE
        requireView().findViewById<ImageView>(R.id.imageClose).let {
            it.visibility = showCloseV
            requireView().findViewById<TextView>(R.id.imageQuantity2).visibility = showCloseV
        }

        //初始化保存按钮
        requireView().findViewById<Button>(R.id.imageSaveBtn).let {
            // showSave is independent of showShare, and null counts as hidden.
            it.visibility = if (showSave == true) View.VISIBLE else View.GONE
        }

        //初始化图片
        val imageViewPager = R.id.imageViewPager
        // The adapter's callback finishes the host activity, so closing from a page ends the whole
        // screen.
        adapter = DisplayImagesAdapter(requireContext(), images) { activity?.finish() }
        requireView().findViewById<DisplayImagesViewPager>(imageViewPager).let {
            it.adapter = adapter
            // The listener is attached before currentItem is set at the end, so opening on a
            // non-zero page also runs onPageSelected.
            it.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {

                override fun onPageScrollStateChanged(state: Int) {}

                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                // Both counters are rewritten so whichever one is visible stays current.
                override fun onPageSelected(position: Int) {
                    requireView().findViewById<TextView>(R.id.imageQuantity).text =
                            "${position + 1}/${images?.size}"
                    requireView().findViewById<TextView>(R.id.imageQuantity2).text =
                            "${position + 1}/${images?.size}"
                }
            })
        }

        //保存
        requireView().findViewById<Button>(R.id.imageSaveBtn).let {
            it.setIntervalClickListener { saveOrShareImage(true) }
        }

        //关闭
        requireView().findViewById<ImageView>(R.id.imageClose).let {
            it.setIntervalClickListener { activity?.finish() }
        }

        //分享
        shareHelper = ShareHelper(false)
        // Built and bound before the share listener is set, because that click reaches it through
        // saveOrShareImage.
        shareHelper?.setActivity(activity)
        requireView().findViewById<Button>(R.id.imageShareBtn).let {
            it.setIntervalClickListener {
                saveOrShareImage(
                    false
                )
            }
        }

        //设置默认打开的图片
        requireView().findViewById<DisplayImagesViewPager>(imageViewPager)
            .let { it.currentItem = position ?: 0  }
    }

    override fun initImmersionBar() {
        super.initImmersionBar()
        ImmersionBar.with(this).statusBarColor(com.nortania.core.R.color.c_black)
            .keyboardEnable(true)
            .navigationBarWithKitkatEnable(true)
            .init()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * 保存或分享图片
     *
     * @param isSave true保存 false分享
     */
    private fun saveOrShareImage(isSave: Boolean) {

        // The emitted string is ignored; it only starts a chain whose map runs on an io thread.
        io.reactivex.Observable.just("")
            .map(
                Function<String, ValueHolder<File>> {
                    // The file is wrapped in ValueHolder because RxJava 2 rejects null from map,
                    // so a page with no cached file still arrives as a holder with a null value.
                    ValueHolder(adapter?.fileCache
                            ?.get(requireView().findViewById<DisplayImagesViewPager>(R.id.imageViewPager)
                                    .currentItem
                                    .toString()
                            )
                    )
                }
            )
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(Consumer {
                // Saving is skipped unless a file was found, while sharing passes the value on
                // even when it is null.
                if (isSave) {
                    it?.value?.let { imageFile ->
                        ShareUtil.scanImageToGallery(
                                requireContext(), imageFile, imageFile.name
                        )
                        ArenaToast.toast("保存成功，请到相册查看～")
                    }
                } else
                    shareHelper?.toShare(
                            "", mutableMapOf("" to ""), "", "", true, it.value
                    )
            }, {})
    }
}
