/*
 * Binds one course into the article item layout, filling the cover, learner count, title and
 * teacher, and opens the courseware detail screen for that course on tap.
 */
package com.nortania.modules.train.home.vh

import android.content.Context
import android.view.ViewGroup

import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.modules.train.courseware.CoursewareDetailActivity
import com.nortania.modules.train.home.model.CourseSimpleModel
import com.nortania.sk.R

import kotlinx.android.synthetic.main.train_page_item_article.*

class CoursewareItemVh(val context: Context, parent: ViewGroup) : BaseVh<CoursewareItemPresenter>(context, parent, R.layout.train_page_item_article) {
    override fun onBind(data: CoursewareItemPresenter?, position: Int) {
        // A null presenter or model returns at once, so the views keep whatever they showed
        // before.
        val model: CourseSimpleModel = data?.itemData ?: return
        courseware_img_view.setImageURI(model.pic)
        courseware_read_view.text = "${model.orderNum}人学过"
        courseware_title_view.text = model.title
        courseware_name_view.text = model.teacherName
        // Each bind sets a new listener, so a tap uses this bind's model id.
        itemView.setIntervalClickListener {
            CoursewareDetailActivity.start(context,model.id)
        }
    }
}
