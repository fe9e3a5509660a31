/*
 * Shows a home-versus-away comparison across up to seven rating dimensions in soccerMultiView,
 * with the team names above it. On bind, parseData copies each dimension that both teams have as a
 * non-null, non-zero value into three parallel lists. The animator then runs from 0 to radius over
 * 200 ms. Each frame calls formatValue, which rescales every pair so the larger side reaches the
 * frame's value, so the chart grows outward. Tapping a team name calls that side's toggle on
 * soccerMultiView.
 */
package com.nortania.modules.match.business.soccer.detail.vhs.newdata

import android.animation.ValueAnimator
import android.content.Context
import android.view.ViewGroup
import com.nortania.core.device.DpiUtil
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.modules.match.business.soccer.detail.model.NativeMultiDimensionResp
import com.nortania.sk.R
import kotlinx.android.synthetic.main.item_soccer_native_multi_layout.*

/**
 * 主客队多维度数据对比
 */
class SoccerNativeMultiVh(val context: Context, parent: ViewGroup) :
    BaseVh<SoccerNativeMultiPresenter>(
        context, parent, R.layout.item_soccer_native_multi_layout
    ) {

    // Parallel lists filled by parseData: index i of homeList, awayList and textList always
    // describes the same dimension, so all three have equal length.
    private val homeList: MutableList<Float>
    private val awayList: MutableList<Float>
    private val textList: MutableList<String>
    // Length in pixels that the larger value of each pair reaches when the animation ends: 57.5 dp
    // converted by DpiUtil.
    private val radius: Float
    private var valueAnimator: ValueAnimator

    init {
        homeList = ArrayList()
        awayList = ArrayList()
        textList = ArrayList()
        radius = DpiUtil.dp2px(57.5f).toFloat()
        // Runs from 0 to radius, and its animated value is passed to formatValue as the current
        // scale.
        valueAnimator = ValueAnimator.ofFloat(0f, radius)
        valueAnimator.duration = 200L
    }

    // Scales each home/away pair so the larger value maps to radiusValue and the smaller keeps its
    // ratio to it, while equal values both map to radiusValue. Example: home 80, away 40 and
    // radiusValue 100 give 100 and 50. Divisors are never zero because parseData drops zero
    // values.
    private fun formatValue(radiusValue: Float) {
        val ret1: MutableList<Float> = ArrayList()
        val ret2: MutableList<Float> = ArrayList()
        for (index in homeList.indices) {
            val value1 = homeList[index]
            val value2 = awayList[index]
            if (value1 > value2) {
                ret1.add(radiusValue)
                ret2.add(value2 / value1 * radiusValue)
            } else if (value1 < value2) {
                ret2.add(radiusValue)
                ret1.add(value1 / value2 * radiusValue)
            } else {
                ret1.add(radiusValue)
                ret2.add(radiusValue)
            }
        }
        // New value lists are built on every frame, but textList is passed as it is.
        soccerMultiView.setDataList(ret1, ret2, textList)
    }

    // Clears the lists first so a rebound holder does not keep the previous match's dimensions.
    // Each block adds a dimension only when both teams pass validValue. A missing or zero value on
    // either side drops the label and both values, which keeps the lists aligned. The order of the
    // blocks sets the order of the dimensions.
    private fun parseData(data: NativeMultiDimensionResp) {
        homeList.clear()
        awayList.clear()
        textList.clear()
        val homeData = data.home
        val awayData = data.away
        //进攻欲望
        if (validValue(homeData?.attackAmbition) &&
            validValue(awayData?.attackAmbition)
        ) {
            // validValue has already ruled out null, so both let blocks run and the home value,
            // away value and label are added together.
            homeData?.attackAmbition?.let { parsedData ->
                homeList.add(parsedData)
                textList.add("进攻欲望")
            }
            awayData?.attackAmbition?.let { parsedData ->
                awayList.add(parsedData)
            }
        }
        //主客
        if (validValue(homeData?.home_away) &&
            validValue(awayData?.home_away)
        ) {
            homeData?.home_away?.let { parsedData ->
                homeList.add(parsedData)
                textList.add("主客")
            }
            awayData?.home_away?.let { parsedData ->
                awayList.add(parsedData)
            }
        }
        //技术
        if (validValue(homeData?.playingSkill) &&
            validValue(awayData?.playingSkill)
        ) {
            homeData?.playingSkill?.let { parsedData ->
                homeList.add(parsedData)
                textList.add("技术")
            }
            awayData?.playingSkill?.let { parsedData ->
                awayList.add(parsedData)
            }
        }
        //防守
        if (validValue(homeData?.defense) &&
            validValue(awayData?.defense)
        ) {
            homeData?.defense?.let { parsedData ->
                homeList.add(parsedData)
                textList.add("防守")
            }
            awayData?.defense?.let { parsedData ->
                awayList.add(parsedData)
            }
        }
        //进攻
        if (validValue(homeData?.attack) &&
            validValue(awayData?.attack)
        ) {
            homeData?.attack?.let { parsedData ->
                homeList.add(parsedData)
                textList.add("进攻")
            }
            awayData?.attack?.let { parsedData ->
                awayList.add(parsedData)
            }
        }
        //状态
        if (validValue(homeData?.state) &&
            validValue(awayData?.state)
        ) {
            homeData?.state?.let { parsedData ->
                homeList.add(parsedData)
                textList.add("状态")
            }
            awayData?.state?.let { parsedData ->
                awayList.add(parsedData)
            }
        }
        //身价
        if (validValue(homeData?.worth) &&
            validValue(awayData?.worth)
        ) {
            homeData?.worth?.let { parsedData ->
                homeList.add(parsedData)
                textList.add("身价")
            }
            awayData?.worth?.let { parsedData ->
                awayList.add(parsedData)
            }
        }

    }

    // Returns false for null and for exactly 0f; any other value, negative ones included, counts
    // as valid.
    private fun validValue(value: Float?): Boolean {
        if (value == null) {
            return false
        }
        if (value == 0f) {
            return false
        }
        return true
    }

    override fun onBind(mData: SoccerNativeMultiPresenter?, position: Int) {
        // Nothing is bound when the presenter or its itemData is null.
        mData?.itemData?.let { data ->
            soccerMultiHomeName.text = mData.matchInfo?.homeInfo?.cnAlias
            soccerMultiAwayName.text = mData.matchInfo?.awayInfo?.cnAlias
            soccerMultiHomeName.setIntervalClickListener {
                soccerMultiView.toggleHomeSeries()
            }
            soccerMultiAwayName.setIntervalClickListener {
                soccerMultiView.toggleAwaySeries()
            }
            // The lists must be filled before the animator starts, because every frame reads them
            // through formatValue.
            parseData(data)
            valueAnimator.addUpdateListener {
                val value: Float =
                    it.animatedValue as? Float ?: return@addUpdateListener
                formatValue(value)
            }
            valueAnimator.start()
        }
    }


}
