/*
 * Shows tabbed lists of courses or courseware: a presenter built with the type loads the tab list,
 * and each returned tab becomes a CourseListFragment page in a ViewPager linked to a tab layout.
 * Tabs are styled by hand, and every page change restyles all of them so that only the current tab
 * is bold with a visible underline. Each page change also records an analytics event. setType must
 * be called before the view is created, because the title and the presenter read type only once,
 * at that point.
 */
package com.nortania.modules.train.course

import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.nortania.core.component.fragment.BaseFragment
import com.nortania.core.resources.ColorUtils
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.modules.businessbase.component.fragment.NoDestroyFragmentPageAdapter
import com.nortania.modules.home.view.BlockableTabLayout
import com.nortania.modules.main.service.model.CommonTabModel
import com.nortania.modules.train.course.page.CourseListFragment
import com.nortania.modules.train.course.presenter.CourseTabPresenter
import com.nortania.sk.R
import app.analytics.EventTracker
import androidx.fragment.app.Fragment

/**
 * 全部课程
 */
class CourseAllFragment : BaseFragment(), CourseTabView {
    override fun getLayoutId() = R.layout.fragment_course_all_page

    /**
     * A value of 1 selects the course title and any other value the courseware title; the value is
     * also passed to the presenter and to each list page.
     */
    private var type = 1
    private var presenter: CourseTabPresenter? = null
    /**
     * Set before any tab is selected; selectTab relies on it being non-null and on its order
     * matching the tabs in the layout.
     */
    private var tabs: List<CommonTabModel>? = null

    fun setType(type: Int) {
        this.type = type
    }

    override fun initAfterCreate(contentView: View, savedInstanceState: Bundle?) {
        requireView().findViewById<ImageView>(R.id.commonTopClose).setIntervalClickListener {
            activity?.finish()
        }
        requireView().findViewById<TextView>(R.id.commonTopCount).text = if (type == 1) {
            "全部课程"
        } else {
            "全部课件"
        }

        // The loading indicator is shown before the request starts and is cleared in onTabsLoaded.
        presenter = CourseTabPresenter(type).apply {
            showLoading()
            attachView(this@CourseAllFragment)
            loadTabs()
        }
    }

    override fun onDestroy() {
        if (null != presenter) {
            presenter!!.onDestroy()
        }
        super.onDestroy()
    }

    override fun onTabsLoaded(tabs: List<CommonTabModel>?) {
        dismissLoading()

        // A null or empty result leaves the pager empty and tabs unset, so selectTab is never
        // reached.
        if (tabs.isNullOrEmpty()) {
            return
        }

        this.tabs = tabs

        val fragmentList = mutableListOf<Fragment>()

        tabs.forEach {
            val bundle = CourseListFragment()
            bundle.setTabInfo(it.tabId, type);
            fragmentList.add(bundle)
            requireView().findViewById<BlockableTabLayout>(R.id.courseAllTabLayout).addTab(requireView().findViewById<BlockableTabLayout>(R.id.courseAllTabLayout).newTab())
        }

        requireView().findViewById<ViewPager>(R.id.courseAllPager).adapter = NoDestroyFragmentPageAdapter(childFragmentManager, fragmentList)
        requireView().findViewById<ViewPager>(R.id.courseAllPager).addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                selectTab(position)
            }
        })
        requireView().findViewById<BlockableTabLayout>(R.id.courseAllTabLayout).setupWithViewPager(requireView().findViewById<ViewPager>(R.id.courseAllPager))
        // ViewPager does not call onPageSelected for the initial page, so the first tab is styled
        // here, which also sends one tracking event for tab 0.
        selectTab(0)
    }

    /**
     * Inflates the custom tab view on first use. It then styles a selected tab with dark bold text
     * and a visible line, and an unselected tab with grey regular text and no line. A null tab is
     * ignored.
     */
    private fun updateTabView(
        tabModel: CommonTabModel?,
        tab: TabLayout.Tab?,
        isSelected: Boolean
    ) {
        if (tab == null) {
            return
        }
        if (tab.customView == null) {
            tab.setCustomView(R.layout.layout_comm_tab_use_text)
        }
        val lineView: View? = tab.customView?.findViewById(R.id.commTabUseTextLine)
        val mTabTextView: TextView? = tab.customView?.findViewById(R.id.commTabUseTextTitle)
        if (mTabTextView != null) {
            if (isSelected) {
                mTabTextView.setTextColor(ColorUtils.getColorInt(R.color.c_text_dark))
                mTabTextView.typeface = Typeface.DEFAULT_BOLD
                lineView?.visibility = View.VISIBLE
            } else {
                mTabTextView.setTextColor(ColorUtils.getColorInt(com.nortania.core.R.color.c_666666))
                mTabTextView.typeface = Typeface.DEFAULT
                lineView?.visibility = View.GONE
            }
            mTabTextView.text = tabModel?.tabName
        }
    }


    private fun selectTab(position: Int) {
        // Indices in tabs match the positions in the tab layout; for example, position 1 of three
        // tabs selects index 1 and deselects 0 and 2.
        tabs!!.indices.forEach {
            updateTabView(
                tabs!![it],
                requireView().findViewById<BlockableTabLayout>(R.id.courseAllTabLayout)
                    .getTabAt(it),
                position == it
            )
        }
        // A missing tab name is sent as an empty string.
        EventTracker.instance.trackEventByName(
            "train_all_courses_tab_click",
            mapOf("tab" to (tabs!![position].tabName ?: ""))
        )
    }
}
