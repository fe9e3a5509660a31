/*
 * Fills one community feed item from a CommunityItemPresenter: onBind reads the presenter's
 * itemData and sets the author, tags, text, a row of images, counts, vote, share, menu and hot
 * comments. Taps either open the post's jump URLs through SpecialUrlRouter or hand the post id and
 * other values back through the presenter's callbacks. Liking changes the model in place and
 * redraws the icon through setLikeStatue without a rebind. Because holders are reused, each bind
 * clears child views, sets each section's visibility and attaches fresh click listeners.
 */
package com.nortania.modules.community.vh

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import app.nav.SpecialUrlRouter
import com.blankj.utilcode.util.ScreenUtils
import com.bumptech.glide.Glide
import com.nortania.core.device.DpiUtil
import com.nortania.core.float_.toast.ArenaToast
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.core.view.flowlayout.FlowLayout
import com.nortania.core.view.flowlayout.TagAdapter
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.modules.businessbase.utils.FormatUtils
import com.nortania.modules.businessbase.view.image.loadAvatar
import com.nortania.modules.community.manager.UserBanManager
import com.nortania.modules.community.model.CommunityBar
import com.nortania.modules.community.model.CommunityFeatInfo
import com.nortania.modules.community.model.CommunityItemModel
import com.nortania.modules.community.view.CommunityItemCommentView
import com.nortania.modules.community.view.CommunityMenuWindow
import com.nortania.modules.global.scorenotice.ScoreNoticeManager
import com.nortania.modules.home.view.UserTagView
import com.nortania.modules.mine.service.UserFollowManager
import com.nortania.modules.mine.service.UserLoginManager
import com.nortania.sk.R
import kotlinx.android.synthetic.main.community_item.view.*

@SuppressLint("CheckResult")
class CommunityItemVh(val context: Context, parent: ViewGroup) : BaseVh<CommunityItemPresenter>(context, parent, R.layout.community_item) {
    // Both icons are loaded once per holder and swapped as the left compound drawable of
    // comAgreeNum.
    private var agree = ContextCompat.getDrawable(context, R.mipmap.community_agree_selected)
    private var unagree = ContextCompat.getDrawable(context, R.mipmap.community_agree_normal)

    // True shows the selected icon and false the normal one; the intrinsic-bounds call sizes the
    // drawable, so no setBounds is needed.
    fun setLikeStatue(statue: Boolean) {
        containerView.comAgreeNum.setCompoundDrawablesWithIntrinsicBounds(if (statue) agree else unagree, null, null, null)
    }

    @SuppressLint("SetTextI18n")
    override fun onBind(data: CommunityItemPresenter?, position: Int) {
        // With no presenter or no itemData the method returns before touching any view.
        data ?: return
        val itemData = data.itemData ?: return
        // 跳前去帖子详情
        itemView.setIntervalClickListener(1000) {
            // Tapping the whole item does nothing when the post has no post jump URL.
            SpecialUrlRouter.route(context, itemData.jump_url?.post ?: return@setIntervalClickListener)
        }
        //头像
        containerView.comImage.loadAvatar(itemData.user_base_info?.avatar?.url)
        containerView.comImage.setIntervalClickListener(1000) {
            SpecialUrlRouter.route(context, itemData.jump_url?.merchant ?: return@setIntervalClickListener)
        }
        //昵称
        containerView.comName.text = itemData.user_base_info?.nickName
        //商家icon
        containerView.comMerchantIcon.setImageURI(itemData.user_base_info?.merchant_rank?.icon_url)
        //标签
        containerView.comTagLayout.removeAllViews()
        // isNullOrEmpty covers both null and an empty list; a new FeatTagAdapter is built on every
        // bind.
        if (itemData.feat_info.isNullOrEmpty()) {
            containerView.comTagLayout.visibility = View.GONE
        } else {
            containerView.comTagLayout.visibility = View.VISIBLE
            containerView.comTagLayout.adapter = FeatTagAdapter(itemData, itemData.feat_info, this, data)
        }
        //内容
        containerView.comContent.text = itemData.post_info?.content
        //图片
        val list = itemData.post_info?.img_list
        // Posts without images hide the image row entirely.
        if (list.isNullOrEmpty()) {
            containerView.comImgRecycler.visibility = View.GONE
        } else {
            containerView.comImgRecycler.visibility = View.VISIBLE
            //改变高度
            val allMarginWidth = DpiUtil.dp2px(16f) * 2
            val lineSpace = DpiUtil.dp2px(10f)
            // With 16dp side margins and two 10dp gaps, three images fill the row. For example, if
            // ScreenUtils.getScreenWidth() gives 1080 and 1dp is 3px, the width is (1080 - 96 - 60) / 3 = 308px.
            val itemWidth: Float = (ScreenUtils.getScreenWidth() - allMarginWidth - 2 * lineSpace) / 3f
            // The height keeps a 109:205 width-to-height ratio; with the 308px width above, 308 *
            // 205 / 109 = 579.27, truncated to 579px.
            val itemHeight = (itemWidth * 205 / 109).toInt()
            // The container's height is set to the item height so the row fits one line of images.
            containerView.comImgRecycler.layoutParams.let {
                it.height = itemHeight
                containerView.comImgRecycler.layoutParams = it
            }
            // Old image views are removed first so a reused holder does not keep images from an
            // earlier post.
            containerView.comImgRecycler.removeAllViews()
            for (index in list.indices) {
                val view = ImageView(context)
                val itemParams = LinearLayout.LayoutParams(itemWidth.toInt(), itemHeight)
                // Only images after the first get the 10dp start gap, matching the two gaps taken
                // out of the width above.
                if (index != 0) {
                    itemParams.marginStart = DpiUtil.dp2px(10f).toInt()
                }
                view.layoutParams = itemParams
                containerView.comImgRecycler.addView(view)
                Glide.with(context).load(list[index]).centerCrop().placeholder(R.mipmap.community_img_placeholder).into(view)
            }
        }
        //时间
        containerView.comPostTime.text = with(FormatUtils) { itemData.post_info?.publish_timestamp.formatRelativeTime() } + "发布"
        //浏览次数
        containerView.comReadNum.text = itemData.post_info?.read_num.toString() + "阅读"
        //回复数
        containerView.comReviewNum.text = itemData.post_info?.comment_num
        containerView.comReviewNum.setIntervalClickListener(1000) {
            SpecialUrlRouter.route(context, itemData.jump_url?.post_comment ?: return@setIntervalClickListener)
        }
        //点赞
        containerView.comAgreeNum.text = itemData.post_info?.like_num.toString()
        // A missing like_status counts as not liked; only the value 1 means liked.
        setLikeStatue((itemData.post_info?.like_status ?: 0) == 1)
        containerView.comAgreeNum.setIntervalClickListener(1000) {
            // A true result from launchLoginIfNeeded ends the tap with no callback and no change
            // to the count.
            if (UserLoginManager.instance.launchLoginIfNeeded()) {
                return@setIntervalClickListener
            }
            // The post id is reported before the local toggle, both when liking and when unliking.
            data.stringCallback.invoke(itemData.post_info?.post_id)
            // Any status other than 1 becomes a like: status goes to 1 and the count up by one,
            // e.g. 5 to 6; otherwise status goes to 0 and 5 becomes 4. Polling is reset only when
            // liking.
            if (itemData.post_info?.like_status != 1) {
                ScoreNoticeManager.instance.resetPolling()
                itemData.post_info?.let {
                    it.like_status = 1
                    // A null like_num stays null, because plus runs only on a non-null count.
                    it.like_num = itemData.post_info?.like_num?.plus(1)
                }
                setLikeStatue(true)
            } else {
                itemData.post_info?.let {
                    it.like_status = 0
                    it.like_num = itemData.post_info?.like_num?.minus(1)
                }
                setLikeStatue(false)
            }
            containerView.comAgreeNum.text = itemData.post_info?.like_num.toString()
        }
        //投票
        val isCanVote = itemData.post_info?.vote_status != 1
        containerView.comWeekVote.setVoteData(isCanVote, itemData.post_info?.week_vote_num)
        if (isCanVote) {
            containerView.comWeekVote.setIntervalClickListener(1000) {
                if (UserLoginManager.instance.launchLoginIfNeeded().not()) {
                    data.actionCallback.invoke(itemData.post_info?.post_id, itemData.user_base_info?.uid)
                }
            }
        } else {
            // Clearing the listener removes one left by an earlier bind of a post that could still
            // be voted on.
            containerView.comWeekVote.setOnClickListener(null)
        }
        //分享
        containerView.comShare.setIntervalClickListener(1000) {
            // list is the image list read during this bind; a post without images shows a toast
            // and stops before the login check.
            if (list.isNullOrEmpty()) {
                ArenaToast.toast("该帖子没有图片内容无法分享")
                return@setIntervalClickListener
            } else if (UserLoginManager.instance.launchLoginIfNeeded()) {
                return@setIntervalClickListener
            } else {
                //分享操作
                itemData.jump_url?.share?.apply {
                    // The share URL goes to textCallback only when it is non-null.
                    data.textCallback.invoke(this)
                }
            }
        }
        //自己的帖子隐藏更多按钮
        if (UserLoginManager.instance.isCurrentUser(itemData.user_base_info?.uid)) {
            containerView.comMenu.visibility = View.GONE
        } else {
            containerView.comMenu.visibility = View.VISIBLE
        }
        //更多按钮
        containerView.comMenu.setIntervalClickListener(1000) {
            itemData.bar_info?.apply {
                // The window reports a CommunityBar action and an integer; the integer is written
                // into this bar_info, as follow for FOLLOW and as block for BLOCK, REPORT and
                // DELETE.
                CommunityMenuWindow(context, this) { param, integer ->
                    if (param == null) return@CommunityMenuWindow
                    when (param) {
                        CommunityBar.FOLLOW -> {
                            UserFollowManager.instance.followTarget(itemData.user_base_info?.uid, integer, null)
                            this.follow = integer
                        }

                        CommunityBar.BLOCK -> {
                            UserBanManager.instance.blockUser(itemData.user_base_info?.uid)
                            this.block = integer
                        }

                        CommunityBar.REPORT -> {
                            this.block = integer
                            data.barCallback.invoke(itemData.post_info?.post_id, param)
                        }

                        // After barCallback reports the delete, removeSelf asks the presenter to
                        // drop this post from its data.
                        CommunityBar.DELETE -> {
                            this.block = integer
                            data.barCallback.invoke(itemData.post_info?.post_id, param)
                            //数据源删除
                            data.removeSelf()
                        }

                        else -> {

                        }
                    }
                }.showAsDropDown(containerView.comMenu, -DpiUtil.dp2px(40f).toInt(), DpiUtil.dp2px(0f).toInt())
            }
        }
        //评论
        containerView.communityCommLayout.removeAllViews()
        // Comment views are cleared on every bind, and one CommunityItemCommentView is added for
        // each hot comment.
        if (itemData.hot_comment_list.isNullOrEmpty()) {
            containerView.hotReview.visibility = View.GONE
        } else {
            containerView.hotReview.visibility = View.VISIBLE
            itemData.hot_comment_list?.forEach {
                containerView.communityCommLayout.addView(CommunityItemCommentView(context).apply {
                    setViewData(it.nick_name, it.content)
                })
            }
        }
    }

    // Each feat entry is drawn as a UserTagView showing its desc, using the holder's context.
    class FeatTagAdapter(model: CommunityItemModel, featList: MutableList<CommunityFeatInfo>?, val vh: CommunityItemVh, data: CommunityItemPresenter?) : TagAdapter<CommunityFeatInfo>(featList) {

        override fun getView(parent: FlowLayout?, position: Int, t: CommunityFeatInfo?): View {
            return UserTagView(vh.context).apply {
                setTagString(t?.desc)
            }
        }
    }
}
