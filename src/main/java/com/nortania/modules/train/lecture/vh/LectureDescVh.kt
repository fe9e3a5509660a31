/*
 * Puts the presenter's item data into lecture_desc_view as its text; when that data is null, the
 * view keeps its earlier text.
 */
package com.nortania.modules.train.lecture.vh

import android.content.Context
import android.view.ViewGroup
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.sk.R
import kotlinx.android.synthetic.main.item_lecture_desc.*

class LectureDescVh(val context: Context, parent: ViewGroup) : BaseVh<LectureDescPresenter>(
    context, parent, R.layout.item_lecture_desc
){
    override fun onBind(data: LectureDescPresenter?, position: Int) {
        data?.itemData?.let {
            lecture_desc_view.text = it
        }
    }
}
