/*
 * Fills one followed-lecture row from the presenter's LectureModel with an avatar, a name, a tag
 * flow, a follow button and a tap target. Every bind rewrites these views from the current item.
 * The follow button sends state 0 for the item's id through UserFollowManager, and tapping the row
 * opens LectureDetailActivity for the same id.
 */
package com.nortania.modules.train.follow.vh

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.core.view.flowlayout.FlowLayout
import com.nortania.core.view.flowlayout.TagAdapter
import com.nortania.core.view.flowlayout.TagFlowLayout
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.imageloader.WebImageView
import com.nortania.modules.businessbase.view.image.loadAvatar
import com.nortania.modules.home.view.CommonFollowView
import com.nortania.modules.home.view.UserTagView
import com.nortania.modules.mine.service.UserFollowManager
import com.nortania.modules.train.lecture.LectureDetailActivity
import com.nortania.sk.R

class TrainFollowItemVh(val context: Context, parent: ViewGroup) : BaseVh<TrainFollowItemPresenter>(context, parent, R.layout.layout_train_follow_item) {
    override fun onBind(data: TrainFollowItemPresenter?, position: Int) {
        // A null presenter or model leaves the row exactly as it was last bound.
        val item = data?.itemData ?: return

        containerView.findViewById<WebImageView>(R.id.lectureFollowImg).loadAvatar(item.pic)
        containerView.findViewById<TextView>(R.id.lectureFollowNick).text = item.name

        // Clearing first means an item with no tag list shows no tags left over from the item this
        // recycled row showed before.
        containerView.findViewById<TagFlowLayout>(R.id.lectureFollowTag).removeAllViews()
        if (item.tag != null) {
            // The same list is passed for both constructor parameters; only the second reaches
            // TagAdapter, and each string there becomes one UserTagView.
            containerView.findViewById<TagFlowLayout>(R.id.lectureFollowTag).adapter =  TagViewAdapter(item.tag!!, item.tag!!,this)
        }

        // Every row in this list starts in the followed state; the click handler then sends follow
        // state 0 for this item's id, with the listener given a 1000 interval.
        containerView.findViewById<CommonFollowView>(R.id.lectureFollowBtn).followState = true
        containerView.findViewById<CommonFollowView>(R.id.lectureFollowBtn).setIntervalClickListener(1000) {
            UserFollowManager.instance.setFollowState(item.id, 0, null)
        }

        itemView.setIntervalClickListener {
            LectureDetailActivity.start(context, item.id)
        }
    }

    /**
     * Builds each tag view from the holder's context passed in as vh, not from the flow layout
     * parent.
     */
    inner class TagViewAdapter(list: List<String>, itemLimit: List<String>, private val vh: TrainFollowItemVh) : TagAdapter<String>(itemLimit) {
        override fun getView(parent: FlowLayout?, position: Int, t: String?): View {
            return UserTagView(vh.context).apply { setTagString(t) }
        }
    }

}
