/*
 * Binds one section card in the horizontal course list, showing the cover, lock state, part number
 * and title, and sends taps to the presenter's onSectionClick. The highlight comes from the
 * presenter's selectedSectionId, which the CourseListTitleVh callback rewrites on all cards after
 * a click.
 */
package com.nortania.modules.train.course.vh

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.nortania.core.resources.ColorUtils
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.imageloader.WebImageView
import com.nortania.sk.R

/**
 * 课程 -节
 */
class CourseSectionVh(val context: Context, parent: ViewGroup) :
    BaseVh<CourseSectionPresenter>(context, parent, R.layout.vh_course_section) {
    /**
     * A null presenter or itemData leaves the card unbound, including its click listener.
     */
    override fun onBind(data: CourseSectionPresenter?, position: Int) {
        data?.itemData?.let { sectionModel ->
            containerView.findViewById<WebImageView>(R.id.courseSectionImage)
                .setImageURI(sectionModel.cover_pic)

            // is_free is compared as the string "1". Any other value, such as null or "0", shows
            // the shadow and the closed lock. Both branches set the shadow and the icon because
            // holders are reused.
            if (sectionModel.is_free == "1") {
                containerView.findViewById<View>(R.id.courseSectionShadow).visibility = View.GONE
                containerView.findViewById<ImageView>(R.id.courseSectionLock)
                    .setImageResource(R.mipmap.course_lock_open)
            } else {
                containerView.findViewById<View>(R.id.courseSectionShadow).visibility = View.VISIBLE
                containerView.findViewById<ImageView>(R.id.courseSectionLock)
                    .setImageResource(R.mipmap.icon_course_lock)
            }
            // The card is highlighted when selectedSectionId equals this section's id, and two
            // null ids also count as equal. A selected card uses one color for both part and
            // title, while an unselected card uses a separate color for each.
            if (data.selectedSectionId == sectionModel.id) {
                containerView.findViewById<TextView>(R.id.courseSectionPart)
                    .setTextColor(ColorUtils.getColorInt(R.color.c_610c04))
                containerView.findViewById<TextView>(R.id.courseSectionTitle)
                    .setTextColor(ColorUtils.getColorInt(R.color.c_610c04))
            } else {
                containerView.findViewById<TextView>(R.id.courseSectionPart)
                    .setTextColor(ColorUtils.getColorInt(R.color.c_222222))
                containerView.findViewById<TextView>(R.id.courseSectionTitle)
                    .setTextColor(ColorUtils.getColorInt(R.color.c_666666))
            }
            // The tap hands the bound section model back; in the header list this runs the outer
            // handler and then moves the selection.
            itemView.setIntervalClickListener {
                data.onSectionClick(sectionModel)
            }
            // sort is shown inside the template, so sort 3 gives "第3节".
            containerView.findViewById<TextView>(R.id.courseSectionPart).text =
                "第${sectionModel.sort}节"
            containerView.findViewById<TextView>(R.id.courseSectionTitle).text = sectionModel.title
        }
    }
}
