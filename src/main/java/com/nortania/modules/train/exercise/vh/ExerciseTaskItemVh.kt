/*
 * Binds one exercise-task record into a feed row: author avatar, name and badge, check-in day
 * label, grade image, an owner-only edit button, an image/video grid, a like toggle, the work
 * time, a write-comment entry and a collapsible comment list. Each holder keeps two adapters and
 * two like drawables and reuses them on every bind, refilling the adapters with fresh presenters.
 * The like click and the expand click change the bound model in place, so a later bind of the same
 * model shows the updated count and expanded state. Like changes are also reported through
 * onItemClick.
 */
package com.nortania.modules.train.exercise.vh

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.nortania.common.time.DateUtil
import com.nortania.core.R
import com.nortania.core.device.DpiUtil
import com.nortania.core.resources.ColorUtils
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.core.view.rv.clearAllDecoration
import com.nortania.core.view.rv.setDefault
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.core.view.rv.itemdecoration.RvGridDecoration
import com.nortania.core.view.rv.itemrefresh.CommonSelfRefreshAdapter
import com.nortania.modules.businessbase.view.image.loadAvatar
import com.nortania.modules.businesscommon.article.detailnative.page.DisplayArticleImagesPage
import com.nortania.modules.businesscommon.input.ChatInputActivity
import com.nortania.modules.businesscommon.model.CommonImageModel
import com.nortania.modules.global.scorenotice.ScoreNoticeManager
import com.nortania.modules.mine.service.UserLoginManager
import com.nortania.modules.train.exercise.model.TaskCommentModel
import com.nortania.modules.train.exercise.page.DoTaskActivity
import com.nortania.modules.train.exercise.page.TaskVideoActivity
import kotlinx.android.synthetic.main.item_exercise_task.view.*

class ExerciseTaskItemVh(val context: Context, parent: ViewGroup) :
    BaseVh<ExerciseTaskItemPresenter>(context, parent, R.layout.item_exercise_task) {

    // Both like icons are loaded once per holder, so setLikeStatue only swaps drawables and never
    // reloads them.
    private var agree = ContextCompat.getDrawable(context, R.drawable.ic_agree)
    private var unagree = ContextCompat.getDrawable(context, R.drawable.ic_unagree)
    // mAdapter feeds the image grid and mCommentAdapter feeds the comment list; each is attached
    // to its RecyclerView again on every bind and refilled with setDataList.
    private var mAdapter = CommonSelfRefreshAdapter()
    private var mCommentAdapter = CommonSelfRefreshAdapter()
    // Largest number of comments shown while the list is collapsed.
    private val notExpandNum = 5

    // 未展开时只保留前 notExpandNum 条评论
    private fun convertComment(list: List<TaskCommentModel>?, isOpen: Boolean): List<Any> {
        // The elvis binds tighter than the comparison, so this reads (size or 0) > 5: seven
        // comments while collapsed show the link; exactly five, or any count once opened, hide it.
        containerView.expandAll.visibility =
            if (list?.size ?: 0 > notExpandNum && !isOpen) View.VISIBLE else View.GONE
        val list1 = ArrayList<Any>()
        if (list.isNullOrEmpty()) return list1
        // Collapsed with 7 comments, index 4 is the cut point: it is added with its divider flag
        // on and the method returns 5 presenters. When open, or with 5 or fewer comments, every
        // comment is added and only the last one gets the divider.
        list.forEachIndexed { index, taskCommentModel ->
            val expand = !isOpen && index == notExpandNum - 1
            val isShowlineView = expand || list.size - 1 == index
            list1.add(ExerciseCommentPresenter(taskCommentModel, isShowlineView))
            if (expand) {
                return list1
            }
        }
        return list1
    }

    // Liked shows the agree icon in the highlight colour; not liked shows the plain icon in grey.
    private fun setLikeStatue(statue: Boolean) {
        if (statue) {
            containerView.comAgreeNum.setCompoundDrawablesWithIntrinsicBounds(agree, null, null, null)
            containerView.comAgreeNum.setTextColor(ColorUtils.getColorInt(R.color.c_ff6d25))
        } else {
            containerView.comAgreeNum.setCompoundDrawablesWithIntrinsicBounds(unagree, null, null, null)
            containerView.comAgreeNum.setTextColor(ColorUtils.getColorInt(R.color.c_666666))
        }

    }


    // Nothing is bound when either data or its task is null.
    override fun onBind(data: ExerciseTaskItemPresenter?, position: Int) {
        data?.apply {
            val model = task ?: return
            containerView.comImage.loadAvatar(
                if (model.user_info != null && model.user_info?.avatar != null) model.user_info?.avatar?.url else null
            )
            containerView.comName.text = model.user_info?.nickName
            // Uses the merchant rank icon when it is non-empty, otherwise the user level icon.
            containerView.comMerchantIcon.setImageURI(
                if (model.user_info != null && model.user_info?.merchant_rank != null
                    && model.user_info?.merchant_rank?.icon_url != null
                    && (model.user_info?.merchant_rank?.icon_url?.isNotEmpty() == true)
                )
                    model.user_info?.merchant_rank?.icon_url else model.user_info?.user_level?.icon_url
            )
            // Day "0" gets the test label; any other value is prefixed, so day "3" produces the
            // label 第3 followed by the check-in suffix.
            var days = if (model.day == "0") "测试" else "第" + model.day
            containerView.clockDaysContent.text = days + "天已打卡"
            containerView.ratingWork.setImageURI(model.grade_img)
            // The edit entry shows only when is_update is "1" and the task author's uid matches
            // the logged-in uid; tapping it opens DoTaskActivity with this presenter's label and
            // the task id.
            containerView.modifyWork.visibility =
                if (model.is_update == "1" && model.user_info?.uid == UserLoginManager.instance.uid) View.VISIBLE else View.GONE
            containerView.modifyWork.setIntervalClickListener {
                DoTaskActivity.start(it.context, label, model.id)
            }
            // These two visibilities are always opposite: can_view == 1 shows the content images
            // and hides the purchase prompt, and any other value, including null, does the
            // reverse.
            containerView.comImgLayout.visibility =
                if (model.can_view != null && model.can_view == 1) View.VISIBLE else View.GONE
            containerView.buyVisible.visibility =
                if (model.can_view != null && model.can_view == 1) View.GONE else View.VISIBLE
            containerView.comContent.text = model.content

            //任务图片
            if (model.img_list.isNullOrEmpty()) {
                containerView.comImgRecycler.visibility = View.GONE
            } else {
                // Decorations are cleared before one is added because a recycled holder keeps its
                // old decorations, and each rebind would otherwise stack more spacing onto the
                // three-column grid.
                containerView.comImgRecycler.run {
                    clearAllDecoration()
                    isNestedScrollingEnabled = false
                    visibility = View.VISIBLE
                    layoutManager = GridLayoutManager(this@ExerciseTaskItemVh.context, 3)
                    addItemDecoration(
                        RvGridDecoration(
                            DpiUtil.dp2px(0f),
                            DpiUtil.dp2px(0f),
                            DpiUtil.dp2px(5f),
                            DpiUtil.dp2px(5f)
                        )
                    )
                    adapter = mAdapter
                }
                // Each image presenter gets the whole img_list, so its click opens the image
                // viewer on every image, starting at the tapped position.
                val list = ArrayList<ExerciseTaskImagePresenter>()
                model.img_list?.forEach {
                    list.add(
                        ExerciseTaskImagePresenter(it, model.img_list, changed = { list, position ->
                            val imgList = ArrayList<CommonImageModel>()
                            list?.forEach {
                                imgList.add(CommonImageModel().apply {
                                    url = it.imageUrl
                                })
                            }
                            DisplayArticleImagesPage.start(context, imgList, position, false)
                        })
                    )
                }
                //增加一个视频
                if (model.video_info != null) {
                    // The video is appended as one extra cell marked selected, and tapping it
                    // opens TaskVideoActivity with the video id and cover URL. It sits inside this
                    // branch, so it is added only when img_list is non-empty.
                    list.add(
                        ExerciseTaskImagePresenter(
                            model.video_info!!,
                            model.img_list,
                            selected = true,
                            changed = { list, position ->
                                val imgList = ArrayList<CommonImageModel>()
                                list?.forEach {
                                    imgList.add(CommonImageModel().apply {
                                        url = it.imageUrl
                                    })
                                }

                                TaskVideoActivity.start(
                                    context,
                                    model.video_info!!.id,
                                    model.video_info!!.imageUrl
                                )
                            })
                    )
                }
                mAdapter.setDataList(list)
            }


            containerView.comAgreeNum.text = "${model.likes_num}"
            setLikeStatue(model.is_like != null && model.is_like == 1)
            // Taps closer together than 1000 ms are ignored. A tap counts only when no login
            // screen had to be launched and can_view == 1.
            containerView.comAgreeNum.setIntervalClickListener(1000) { _ ->
                if (!UserLoginManager.instance
                        .launchLoginIfNeeded() && model.can_view != null && model.can_view == 1
                ) {

                    // Liking sets is_like to 1, raises the count (for example "12" becomes "13")
                    // and resets score polling. Unliking sets is_like to 0 and lowers the count.
                    if (model.is_like == null || model.is_like != 1) {
                        ScoreNoticeManager.instance.resetPolling()
                        model.is_like = 1
                        model.likes_num = "${(model.likes_num?.toInt() ?: 0) + 1}"
                        setLikeStatue(true)
                    } else {
                        model.is_like = 0
                        model.likes_num = "${(model.likes_num?.toInt() ?: 0) - 1}"
                        setLikeStatue(false)
                    }
                    // The callback receives the task id and the new like state; the label below is
                    // then refreshed from the changed model.
                    onItemClick.invoke(model.id, model.is_like)
                    containerView.comAgreeNum.text = "${model.likes_num}"
                }
            }
            containerView.comTime.text =
                DateUtil.formatDateTime(model.work_time)
            containerView.writeComment.setIntervalClickListener {
                // Opens the chat input with the "chat_type_task" type and this task's id.
                ChatInputActivity.ChatInputLauncher.start(
                    it.context,
                    "chat_type_task", model.id, "", 100
                )
            }
            if (!model.comment_list.isNullOrEmpty()) {
                containerView.commentList.visibility = View.VISIBLE
                // Touch is disabled on the comment list, so the list itself takes no taps.
                containerView.commentList.disableTouchEvents()
                containerView.commentList.layoutManager = LinearLayoutManager(context)
                containerView.commentList.setDefault()
                containerView.commentList.adapter = mCommentAdapter
                mCommentAdapter.setDataList(convertComment(model.comment_list, model.isOpen))
                containerView.expandAll.setIntervalClickListener {
                    // isOpen is stored on the model rather than the holder, so rebinding the same
                    // model keeps the comments expanded.
                    model.isOpen = true
                    mCommentAdapter.setDataList(convertComment(model.comment_list, model.isOpen))
                }
            } else {
                // With no comments, both the list and the expand link are hidden, so a recycled
                // holder does not show the previous row's comments.
                containerView.commentList.visibility = View.GONE
                containerView.expandAll.visibility = View.GONE
            }
        }
    }


}
