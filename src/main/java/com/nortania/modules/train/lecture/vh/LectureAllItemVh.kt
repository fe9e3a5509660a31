/*
 * Renders one lecturer row: image, name, follower count, optional video count, first tag and
 * description. Tapping the row opens that lecturer's detail page and records a tracking event.
 * Nothing is bound when the presenter or its item data is null.
 */
package com.nortania.modules.train.lecture.vh

import android.content.Context
import android.view.View
import android.view.ViewGroup
import app.analytics.EventTracker
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.modules.train.lecture.LectureDetailActivity
import com.nortania.sk.R
import kotlinx.android.synthetic.main.item_lecture_all.*

class LectureAllItemVh(val context: Context, parent: ViewGroup) : BaseVh<LectureAllItemPresenter>(
    context, parent, R.layout.item_lecture_all
){
    override fun onBind(data: LectureAllItemPresenter?, position: Int) {
        data?.itemData?.run {
            lectureAllItemImg.setImageURI(pic)
            lectureAllItemName.text = name
            lectureFanView.text = "${follower_count}粉丝"
            // Both branches set visibility because recycled holders keep what the previous item
            // set; a count of 12 shows "12", while null or 0 hides the count and its unit.
            if(videoCount != null && videoCount!! > 0){
                lectureAllCountUnit.visibility = View.VISIBLE
                lectureAllCountView.visibility = View.VISIBLE
                lectureAllCountView.text = videoCount.toString()
            }else{
                lectureAllCountUnit.visibility = View.GONE
                lectureAllCountView.visibility = View.GONE
            }
            // Only the first tag is shown; a null or empty tag list hides the tag view.
            if(tag != null && tag!!.isNotEmpty()){
                lectureAllTag.visibility = View.VISIBLE
                lectureAllTag.text = tag!![0]
            }else{
                lectureAllTag.visibility = View.GONE
            }
            lectureAllItemDesc.text = teacherDesc
            // The tracking map sends an empty string as lecture_id when id is null, so the event
            // is still recorded.
            itemView.setIntervalClickListener{
                LectureDetailActivity.start(context, id)
                //添加埋点
                EventTracker.instance.trackEventByName("train_lecturer_page_click",
                    mapOf("lecture_id" to (id ?: "")))
            }
        }
    }
}
