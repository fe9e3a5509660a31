/*
 * Shows one statistic compared between the home and away sides. The title and both value texts
 * come from info, which may be null and then leaves those texts null. The two ratio bars get the
 * separately passed float values, so the bars can differ from the displayed text.
 */
package com.nortania.modules.match.business.soccer.detail.view

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.nortania.modules.match.business.soccer.detail.model.MatchSoccerOtherLiveData
import com.nortania.sk.R
import kotlinx.android.synthetic.main.view_match_other_ratio_layout.view.*

/**
 * 描述： 一项数据的主客队对比，带两侧比例条
 */
@SuppressLint("ViewConstructor")
class MatchDataRatioContainerView(info: MatchSoccerOtherLiveData?, homeValue: Float, awayValue: Float, context: Context?) :
    LinearLayout(context) {


    init {
        LayoutInflater.from(context).inflate(R.layout.view_match_other_ratio_layout, this)
        this.otherRatioTitle.text = info?.typeCnName
        this.homeOtherRatioValue.text = info?.team1
        this.awayOtherRatioValue.text = info?.team2
        this.homeOtherRatioView.setData(true, homeValue)
        this.awayOtherRatioView.setData(false, awayValue)
    }

}
