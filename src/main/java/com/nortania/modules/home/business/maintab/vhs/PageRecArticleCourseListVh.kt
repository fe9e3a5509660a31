/*
 * Shows up to three recommended article or course entries as a vertical list with thin dividers
 * between them. onBind hides the title bar, prepares the RecyclerView and fills the field adapter
 * with presenters and divider placeholders.
 */
package com.nortania.modules.home.business.maintab.vhs

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.nortania.core.R
import com.nortania.core.device.DpiUtil
import com.nortania.core.resources.ColorUtils
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.core.view.rv.itemrefresh.CommonSelfRefreshAdapter
import com.nortania.core.view.rv.setDefault
import com.nortania.modules.businessbase.vhs.empty.EmptyViewFactory
import com.nortania.modules.businessbase.view.rv.ArenaRecyclerView
import com.nortania.sk.R as SkR

class PageRecArticleCourseListVh(val context: Context, parent: ViewGroup) :
    BaseVh<RecArticleCourseListPresenter>(context, parent, R.layout.item_rec_article_course_list) {

    private var mAdapter = CommonSelfRefreshAdapter()
    override fun onBind(data: RecArticleCourseListPresenter?, position: Int) {
        containerView.findViewById<LinearLayout>(SkR.id.toolsTitleLayout).visibility = View.GONE
        // The layout manager and adapter are set after setDefault.
        containerView.findViewById<ArenaRecyclerView>(SkR.id.simple_list).setDefault()
        containerView.findViewById<ArenaRecyclerView>(SkR.id.simple_list).layoutManager = LinearLayoutManager(context)
        containerView.findViewById<ArenaRecyclerView>(SkR.id.simple_list).adapter = mAdapter
        // Holds both RecArticleCoursePresenter rows and divider views, so the type is Any.
        val list= mutableListOf<Any>()
        // Shows at most the first three entries
        run loop@{
            data?.itemData?.forEachIndexed {index,item->
                list.add(RecArticleCoursePresenter(item))
                // The divider is skipped only when index equals data.items size minus one; if
                // items is null the test is null != index, which is true, so a divider is added.
                if (data.items?.size?.minus(1) !=index){
                    list.add(EmptyViewFactory.createPlaceHolder(ColorUtils.getColorInt(R.color.c_EEEEEE),DpiUtil.dp2px(0.5F)))
                }
                // return@loop leaves the run block, so forEachIndexed stops after index 2. With
                // five items and a last index of 4, this gives three entries, each followed by a
                // divider.
                if (index==2){
                    return@loop
                }
            }
        }
        mAdapter.setDataList(list)
    }

}
