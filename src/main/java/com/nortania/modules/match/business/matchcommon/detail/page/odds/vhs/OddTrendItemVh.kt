/*
 * Shows one odds-trend card in a list: it labels the card by odds type, draws a trend chart for
 * the selected option, and lets the user pick bookmakers. onBind sets the title, the option labels
 * and the click handlers, then calls displayOddData with the index stored on the bound data.
 * displayOddData writes the chosen index back to that data before drawing, so a rebound card keeps
 * the user's last choice. Picking a company is passed on to data.callback; the card does not
 * change the company itself.
 */
package com.nortania.modules.match.business.matchcommon.detail.page.odds.vhs

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.modules.match.business.matchcommon.detail.page.odds.common.EuropeTrendMapView
import com.nortania.modules.match.business.matchcommon.detail.page.odds.common.TrendHintIconView
import com.nortania.modules.match.business.matchcommon.detail.page.odds.model.OddType
import com.nortania.sk.R
import kotlinx.android.synthetic.main.odd_trend_item_layout.*

class OddTrendItemVh(val context: Context, parent: ViewGroup) : BaseVh<OddTrendItemPresenter>(
    context,
    parent,
    R.layout.odd_trend_item_layout
) {

    // Draws the chart and hints for option type 1 (left), 2 (center) or any other value (right).
    // The first step records the type on data.data.oddTypeIndex, which onBind reads on the next
    // bind.
    private fun displayOddData(data: OddTrendItemPresenter?, type: Int, isEurope: Boolean) {
        data?.let {
            it.data?.oddTypeIndex = type
            it.data?.let { trendBean ->
                when (type) {
                    // Each branch marks its own arrow image with the pointer drawable and resets
                    // the other two to the default. The chart gets the left and right helpers'
                    // series plus their refresh dates.
                    1 -> {
                        trendSelectedLeftImageView.setImageResource(R.drawable.odd_left_trend_pointer)
                        trendSelectedCenterImageView.setImageResource(R.drawable.odd_left_trend_default)
                        trendSelectedRightImageView.setImageResource(R.drawable.odd_left_trend_default)
                        trendMap.setMapData(
                            trendBean.leftTrendHelper?.immediateLeftFloatList,
                            trendBean.rightTrendHelper?.immediateLeftFloatList,
                            trendBean.leftTrendHelper?.immediateRefreshDateList,
                            trendBean.rightTrendHelper?.immediateRefreshDateList,
                            trendBean.leftTrendHelper?.immediatePanList,
                            isEurope
                        )
                    }
                    // Center only redraws the chart for Europe odds, and without the pan list or
                    // isEurope. For other types the arrows move but the chart keeps what it drew
                    // before. onBind hides the center option in those cases.
                    2 -> {
                        trendSelectedLeftImageView.setImageResource(R.drawable.odd_left_trend_default)
                        trendSelectedCenterImageView.setImageResource(R.drawable.odd_left_trend_pointer)
                        trendSelectedRightImageView.setImageResource(R.drawable.odd_left_trend_default)
                        if (it.oddType == OddType.ODD_TYPE_EUROPE) {
                            trendMap.setMapData(
                                trendBean.leftTrendHelper?.immediateCenterList,
                                trendBean.rightTrendHelper?.immediateCenterList,
                                trendBean.leftTrendHelper?.immediateRefreshDateList,
                                trendBean.rightTrendHelper?.immediateRefreshDateList
                            )
                        }
                    }
                    else -> {
                        trendSelectedLeftImageView.setImageResource(R.drawable.odd_left_trend_default)
                        trendSelectedCenterImageView.setImageResource(R.drawable.odd_left_trend_default)
                        trendSelectedRightImageView.setImageResource(R.drawable.odd_left_trend_pointer)
                        trendMap.setMapData(
                            trendBean.leftTrendHelper?.immediateRightList,
                            trendBean.rightTrendHelper?.immediateRightList,
                            trendBean.leftTrendHelper?.immediateRefreshDateList,
                            trendBean.rightTrendHelper?.immediateRefreshDateList,
                            trendBean.leftTrendHelper?.immediatePanList,
                            isEurope
                        )
                    }
                }
                // Europe cards show one hint row per present company, named from its companyName.
                // Other types show a legend of pan values instead.
                if (isEurope) {
                    trendHitEuropeLayout.visibility = View.VISIBLE
                    trendHitIconLayout.visibility = View.GONE
                    if (it.data?.firstCompany != null) {
                        oddCompanyOneHintLayout.visibility = View.VISIBLE
                        oddCompanyOneNameView.text = it.data?.firstCompany?.companyName ?: ""
                    } else {
                        oddCompanyOneHintLayout.visibility = View.GONE
                    }
                    if (it.data?.secondCompany != null) {
                        oddCompanyTwoHintLayout.visibility = View.VISIBLE
                        oddCompanyTwoNameView.text = it.data?.secondCompany?.companyName ?: ""
                    } else {
                        oddCompanyTwoHintLayout.visibility = View.GONE
                    }
                } else {
                    trendHitEuropeLayout.visibility = View.GONE
                    trendHitIconLayout.visibility = View.VISIBLE
                    // Collects distinct pan values in first-seen order. For example, [0.5, 0.5,
                    // 0.75, 1.0] becomes [0.5, 0.75, 1.0], which gives three icons with indexes 0,
                    // 1 and 2.
                    val floatArray = arrayListOf<Float>()
                    trendBean.leftTrendHelper?.immediatePanList?.forEach {
                        if (!floatArray.contains(it)) floatArray.add(it)
                    }
                    // Clears earlier icons so that repeated option clicks or rebinds don't stack
                    // legends.
                    trendHitIconLayout.removeAllViews()
                    // The index <= 4 check caps the legend at five icons. Extra distinct values
                    // are dropped.
                    floatArray.forEachIndexed { index, position ->
                        if (index <= 4) {
                            val view = TrendHintIconView(context)
                            view.setData(position, index)
                            trendHitIconLayout.addView(view)
                        }
                    }
                }
            }
        }
    }

    // Does nothing when data or data.data is null. Otherwise the title and labels are chosen by
    // oddType. Europe shows the center option unless key is "2". Asia and all other types always
    // hide it. Other types pick between two label sets by key == "2".
    override fun onBind(data: OddTrendItemPresenter?, position: Int) {
        data?.data?.let { it ->
            when (data.oddType) {
                OddType.ODD_TYPE_EUROPE -> {
                    oddTrendTypeName.text = "欧指走势图"
                    if (data.key == "2") {
                        trendSelectedCenterLayout.visibility = View.GONE
                    } else {
                        trendSelectedCenterLayout.visibility = View.VISIBLE
                    }
                    trendSelectedLeftTextView.text = "主胜"
                    trendSelectedRightTextView.text = "客胜"
                }
                OddType.ODD_TYPE_ASIA -> {
                    oddTrendTypeName.text = "亚指走势图"
                    trendSelectedCenterLayout.visibility = View.GONE
                    trendSelectedLeftTextView.text = "主胜"
                    trendSelectedRightTextView.text = "客胜"
                }
                else -> {
                    trendSelectedCenterLayout.visibility = View.GONE
                    if (data.key == "2") {
                        oddTrendTypeName.text = "大小分走势图"
                        trendSelectedLeftTextView.text = "大分"
                        trendSelectedRightTextView.text = "小分"
                    } else {
                        oddTrendTypeName.text = "大小球走势图"
                        trendSelectedLeftTextView.text = "大球"
                        trendSelectedRightTextView.text = "小球"
                    }
                }
            }
            // The first display uses the stored oddTypeIndex. Each option layout then redraws with
            // a fixed index (1, 2 or 3) and the isEurope flag worked out at bind time.
            val isEurope = data.oddType == OddType.ODD_TYPE_EUROPE
            displayOddData(data, it.oddTypeIndex, isEurope)
            trendSelectedLeftLayout.setIntervalClickListener {
                displayOddData(data, 1, isEurope)
            }
            trendSelectedCenterLayout.setIntervalClickListener {
                displayOddData(data, 2, isEurope)
            }
            trendSelectedRightLayout.setIntervalClickListener {
                displayOddData(data, 3, isEurope)
            }
            // The first slot falls back to the placeholder only when the name is null. The second
            // slot also falls back when the name is empty or equals the listed sentinel string.
            trendSelectedCompanyName1.text = it.firstCompany?.companyName ?: "请选择"
            trendSelectedCompanyName2.text =
                if (it.secondCompany?.companyName.isNullOrEmpty() || it.secondCompany?.companyName == "无") "请选择" else it.secondCompany?.companyName
            // The first argument tells which slot was tapped (0 first, 1 second). Next come that
            // slot's current company id, the full company list, the presenter, and the other
            // slot's id. The lambdas read firstCompany and secondCompany when tapped, so they pick
            // up changes made to the same bean later.
            trendSelectedCompanyLayout1.setIntervalClickListener { _ ->
                data.callback.onOddsChanged(
                    0,
                    it.firstCompany?.companyId,
                    it.companyList,
                    data,
                    it.secondCompany?.companyId
                )
            }
            trendSelectedCompanyLayout2.setIntervalClickListener { _ ->
                data.callback.onOddsChanged(
                    1,
                    it.secondCompany?.companyId,
                    it.companyList,
                    data,
                    it.firstCompany?.companyId
                )
            }
            // Only Europe odds offer a second company. For every other type the second selector is
            // hidden, though its click handler stays registered.
            if (data.oddType != OddType.ODD_TYPE_EUROPE) {
                trendSelectedCompanyLayout2.visibility = View.GONE
            } else {
                trendSelectedCompanyLayout2.visibility = View.VISIBLE
            }
        }
    }
}
