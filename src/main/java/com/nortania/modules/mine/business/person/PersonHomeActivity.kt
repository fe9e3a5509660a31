/*
 * Shows a user's home page with a collapsing header above four tabbed PersonPlanFragment pages.
 * onCreate sets the layout and status bar padding, then hooks the app bar so every offset change
 * runs updateHeaderAnimation. That method turns the collapse into a fraction that fades header
 * views, slides the name and avatar and picks the toolbar theme. setupPager builds one page and
 * tab per entry in tabs, and each page selection restyles all tabs.
 */
package com.nortania.modules.mine.business.person

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout
import com.gyf.immersionbar.ImmersionBar
import com.nortania.common.time.orOne
import com.nortania.core.component.intentparam.BindIntentParam
import com.nortania.core.device.DpiUtil
import com.nortania.core.resources.ColorUtils
import com.nortania.core.view.customviewgroup.InterceptConstraintLayout
import com.nortania.modules.businessbase.component.activity.BusinessBaseActivity
import com.nortania.modules.businessbase.component.fragment.NoDestroyFragmentPageAdapter
import com.nortania.modules.main.service.model.CommonTabModel
import com.nortania.modules.mine.business.person.fragment.PersonPlanFragment
import com.nortania.sk.R
import com.sankuai.waimai.router.annotation.RouterPage

import kotlinx.android.synthetic.main.person_detail_activity.*

@RouterPage(path = ["/user/home"])
class PersonHomeActivity : BusinessBaseActivity() {
    // Only tabName is shown, and list position decides the index passed to each page in
    // setupPager.
    private var tabs = listOf(
            CommonTabModel("", "串关"),
            CommonTabModel("", "单场"),
            CommonTabModel("", "总进球"),
            CommonTabModel("", "半全场")
    )
    private var pagerAdapter: NoDestroyFragmentPageAdapter? = null

    // Filled from the intent's "uid" extra; if that is absent it stays null and every page gets
    // null.
    @BindIntentParam(key = "uid")
    private var userId: String? = null

    // Inflates the custom tab layout on first styling and reuses it after that; selected means
    // yellow bold text with the underline shown, otherwise grey regular text with the underline
    // gone.
    private fun styleTab(tabModel: CommonTabModel?, tab: TabLayout.Tab?, selected: Boolean) {
        tab?.run {
            if (customView == null) {
                tab.setCustomView(R.layout.person_home_main_tab)
            }
            val tabIndicator = customView?.findViewById<View>(R.id.tab_bottom_line)
            customView?.findViewById<TextView>(R.id.personDetailTitle)?.run {
                if (selected) {
                    setTextColor(ColorUtils.getColorInt(R.color.yellow))
                    typeface = Typeface.DEFAULT_BOLD
                    tabIndicator?.visibility = View.VISIBLE
                } else {
                    setTextColor(ColorUtils.getColorInt(R.color.c_666666))
                    typeface = Typeface.DEFAULT
                    tabIndicator?.visibility = View.GONE
                }
                text = tabModel?.tabName
            }
        }
    }


    // Fades the header and moves the name and avatar towards the toolbar as the app bar collapses.
    private fun updateHeaderAnimation() {
        val tabs = personDetailMainTabList
        val normalOffset = DpiUtil.dp2px(12f).toFloat()
        val barLayoutHeight = personDetailBarLayout.measuredHeight.toFloat()
        val headMinHeight = personDetailHead.minimumHeight.toFloat()
        // maxOffset is the travel the fraction is measured against: bar 600px, tabs 100px,
        // normalOffset 36px and minimum head 200px give 600 - 64 - 200 = 336.
        val maxOffset = barLayoutHeight - (tabs.measuredHeight.toFloat() - normalOffset) - headMinHeight

        // The bar's bottom rises as it collapses, so the ratio starts at 0 when expanded; a bottom
        // of 432 in that example gives (600 - 432) / 336 = 0.5 before orOne.
        val deltaY = ((barLayoutHeight - personDetailBarLayout.bottom) / maxOffset).orOne()
        // Above 0.9 the white toolbar theme applies, otherwise the transparent one.
        applyTopBarStyle(deltaY > 0.9f)
        Log.i("PersonHome", "percent:" + deltaY)
        (personDetailHead as InterceptConstraintLayout).run {
            // Above 0.1 the header intercepts touches; every child except the avatar frame and the
            // name fades to 1 - deltaY, so 0.5 gives alpha 0.5.
            forceIntercept = deltaY > 0.1f
            val hideViewAlpha = 1 - deltaY
            for (index in 0 until this.childCount) {
                val child = getChildAt(index)
                if (child != avatarPersonFrame && child != tvPersonName) {
                    child.alpha = hideViewAlpha
                }
            }
        }


        // moveHeadLimit1 is the middle of a 44dp band just above the tabs.
        val moveHeadLimit1 = barLayoutHeight - tabs.measuredHeight - (DpiUtil.dp2px(44f) / 2)
        tvPersonName.run {
            val nameTransformLimit = moveHeadLimit1 - tvPersonName.measuredHeight / 2 - DpiUtil.dp2px(2f) - tvPersonName.top
            // Translations scale with deltaY, so at 1 the name's centre sits 2dp above that line
            // and the avatar's centre sits on it.
            this.translationY = nameTransformLimit * deltaY
            pivotX = 0f
            pivotY = tvPersonName.measuredHeight / 2f
        }
        avatarPersonFrame.run {
            val transformHeight = moveHeadLimit1 - measuredHeight / 2 - top
            this.translationY = transformHeight * deltaY
            pivotX = measuredWidth.toFloat()
            pivotY = measuredHeight / 2f
        }
    }

    // Re-initialises ImmersionBar on every call, and shows the toolbar name only in the white
    // theme.
    private fun applyTopBarStyle(useWhiteTheme: Boolean) {
        if (useWhiteTheme) {
            ImmersionBar.with(this)
                    .statusBarColor(R.color.white)
                    .init()
            personDetailToolbarFrame.setBackgroundColor(Color.WHITE)
            personDetailBack.run {
                imageTintList = ColorStateList.valueOf(ContextCompat.getColor(this@PersonHomeActivity, R.color.yellow))
            }
            personDetailName.visibility = View.VISIBLE
        } else {
            ImmersionBar.with(this)
                    .statusBarColor(R.color.c_transparent)
                    .init()
            personDetailToolbarFrame.setBackgroundColor(Color.TRANSPARENT)
            personDetailBack.run {
                imageTintList = ColorStateList.valueOf(ContextCompat.getColor(this@PersonHomeActivity, R.color.white))
            }
            personDetailName.visibility = View.GONE
        }
    }


    override fun initStatuesBar() {
        ImmersionBar.with(this)
                .statusBarColor(R.color.c_transparent)
                .statusBarDarkFont(true, 0.2f)
                .keyboardEnable(true)
                .navigationBarWithKitkatEnable(true)
                .init()

        val statusHeight = ImmersionBar.getStatusBarHeight(this)
        avatarPersonFrame.setPadding(0, statusHeight, 0, 0)
        personDetailToolbarFrame.setPadding(0, statusHeight, 0, 0)
        personDetailHead.run {
            // This is the headMinHeight used in updateHeaderAnimation, so the header collapses to
            // status bar height plus 56dp; a fixed layout height grows by the status bar height,
            // while negative MATCH_PARENT or WRAP_CONTENT values are left alone.
            minimumHeight = statusHeight + DpiUtil.dp2px(56f)
            layoutParams?.run {
                if (height >= 0) {
                    height += statusHeight
                }
            }
        }
    }

    private fun setupPager() {
        val fragments = mutableListOf<PersonPlanFragment>()
        tabs.forEachIndexed { index, _ ->
            val tabFragment = PersonPlanFragment()
            // Each page gets the user id and a 1-based tab index, so the first tab passes 1.
            tabFragment.setPlanArgs(userId, index + 1)
            fragments.add(tabFragment)
            personDetailMainTabList.addTab(personDetailMainTabList.newTab())
        }
        pagerAdapter = NoDestroyFragmentPageAdapter(supportFragmentManager, fragments)
        personDetailMainPages.let { pager ->
            pager.adapter = pagerAdapter
            pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
                override fun onPageSelected(position: Int) {
                    updateTabs(position)
                }
            })
        }
        personDetailMainTabList.setupWithViewPager(personDetailMainPages)
        // Styles the first tab as selected, since no page change has fired yet.
        updateTabs(0)


    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.person_detail_activity)
        initStatuesBar()


        // The offset argument is ignored; each change recomputes the whole header from current
        // view sizes.
        personDetailBarLayout.addOnOffsetChangedListener { _, _ ->
            updateHeaderAnimation()
        }
        setupPager()
    }

    private fun updateTabs(pageIndex: Int) {
        for (position in tabs.indices) {
            styleTab(tabs[position], personDetailMainTabList.getTabAt(position), pageIndex == position)
        }
    }
}
