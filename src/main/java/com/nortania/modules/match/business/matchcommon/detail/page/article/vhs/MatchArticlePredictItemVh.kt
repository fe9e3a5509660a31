/*
 * Binds one article prediction card with three vote sections: Europe, Asia and Ball play types.
 * Each section shows voting buttons when its odds bean has enable 1 and predictResult 0, and
 * otherwise shows a row of vote counts built from leftNum, middleNum and rightNum. onBind first
 * wires the explain icon and the optional ranking link. For logged-out users it then copies cached
 * picks from shared preferences into data.response, and only after that decides each section, so a
 * cached pick moves that section to its result view. The three render methods hide the whole
 * section, the result row or single labels according to nulls and zero counts, and clicks are
 * reported through data.listener.
 */
package com.nortania.modules.match.business.matchcommon.detail.page.article.vhs

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import app.nav.SpecialUrlRouter

import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.modules.main.business.MainSpManager
import com.nortania.modules.match.business.matchcommon.detail.page.article.bean.MatchArticlePredictDataBean
import com.nortania.modules.match.business.matchcommon.detail.page.article.bean.MatchArticlePredictConfigBean
import com.nortania.modules.match.business.matchcommon.view.MatchRatioView
import com.nortania.modules.mine.service.UserLoginManager
import com.nortania.sk.R

/**
 * Every view is looked up again through containerView on each bind. Visibility set by an earlier
 * bind of a recycled view is therefore only undone where this bind sets it explicitly.
 */
class MatchArticlePredictItemVh(val context: Context, parent: ViewGroup) :
    BaseVh<MatchArticlePredictItem>(context, parent, R.layout.match_article_predict_item_vh) {
    /**
     * Lowest layout weight given to a non-zero Europe count label. With 2 of 100 votes the share
     * is 2f, but the label still gets weight 10f.
     */
    private val minScale = 10f

    /**
     * With null data, only the explain handler and the hidden ranking link are applied. The
     * data?.run block is skipped, so the play sections keep whatever state the view last had.
     */
    override fun onBind(data: MatchArticlePredictItem?, position: Int) {
        //文章投票说明
        containerView.findViewById<ImageView>(R.id.predictArticleExplainIcon)
            .setIntervalClickListener {
                // The handler is null-safe, so a null item or listener makes the tap do nothing. A
                // null helpInfo is passed on as it is.
                data?.listener?.onExplainClick(data.itemData?.helpInfo)
            }
        //文章投票查看榜单
        if (data == null
            || data.itemData?.voteRankingUrl.run { this == null || this.isBlank() }) {
            containerView.findViewById<LinearLayout>(R.id.predictTouchRanking).visibility =
                View.GONE
        } else {
            containerView.findViewById<LinearLayout>(R.id.predictTouchRanking).run {
                visibility = View.VISIBLE
                setIntervalClickListener {
                    // The else branch is reached only when itemData?.voteRankingUrl was non-blank,
                    // which requires itemData to be non-null at bind time.
                    SpecialUrlRouter.route(this@MatchArticlePredictItemVh.context, data.itemData!!.voteRankingUrl)
                }
            }
        }
        //没有登录情况下，需要用缓存里的竞猜数据，偷偷给竞猜实体赋值
        if (!UserLoginManager.instance.isLoggedIn()) {
            // The cached bean is read and applied on every bind while logged out. Its values are
            // written into data.response in place, so they stay on the item object after this
            // bind.
            MainSpManager.instance.prefs.getObjectFromJson(
                MatchArticlePredictItem.getCacheKey(),
                MatchArticlePredictConfigBean::class.java
            )?.also { configBean ->
                configBean.matches?.run {
                    forEach {
                        // Every cached match entry whose matchId equals the item's is applied. If
                        // several entries match, the later ones overwrite the earlier picks.
                        if (it.matchId == data?.matchId) {
                            it.options?.run {
                                forEach {
                                    when (it.playType) {
                                        // Each option is routed to one odds bean by playType. A
                                        // value that is not an integer string gives a null
                                        // predictResult, and a null predictResult later sends the
                                        // section to the result branch.
                                        ArticlePredictPlayType.Europe.value ->
                                            data?.response?.euOdds?.predictResult = it.value?.toIntOrNull()
                                        ArticlePredictPlayType.Asia.value ->
                                            data?.response?.asOdds?.predictResult = it.value?.toIntOrNull()
                                        ArticlePredictPlayType.Ball.value ->
                                            data?.response?.tlOdds?.predictResult = it.value?.toIntOrNull()
                                    }
                                }
                            }

                        }
                    }
                }
            }

        }
        // Runs the whole per-section decision only for a non-null item, after the cache override
        // above has already adjusted the predictResult values.
        data?.run {
            data.response.run {
                // matchType "2" takes the basketball path here and again for the hidden draw
                // button and the ball button labels. Any other value, null included, uses the
                // football titles.
                if (data.matchType == "2") {
                    //篮球
                    containerView.findViewById<TextView>(R.id.predictEuropeTitle).text = "胜负"
                    containerView.findViewById<TextView>(R.id.predictAsiaTitle).text = "让分"
                    containerView.findViewById<TextView>(R.id.predictBallTitle).text = "大小分"
                } else {
                    //足球
                    containerView.findViewById<TextView>(R.id.predictEuropeTitle).text = "胜平负"
                    containerView.findViewById<TextView>(R.id.predictAsiaTitle).text = "让球"
                    containerView.findViewById<TextView>(R.id.predictBallTitle).text = "大小球"
                }
                // All three sections are made visible again first, because the render methods set
                // a section to GONE when its data is null. A recycled view would otherwise keep a
                // section hidden.
                listOf(R.id.predictEuropePlayLayout, R.id.predictAsiaPlayLayout, R.id.predictBallPlayLayout).forEach { containerView.findViewById<LinearLayout>(it).visibility = View.VISIBLE }
                //胜平负
                val enable = euOdds?.enable
                val predictResult = this.euOdds?.predictResult
                // Buttons are shown only for enable == 1 with predictResult == 0. For example,
                // enable 1 with predictResult 1 shows results with the home count marked, and
                // enable 0 shows results whatever the pick.
                if (enable != null && enable == 1 && predictResult == 0) {
                    containerView.findViewById<ConstraintLayout>(R.id.predictEuropeButtonLayout).visibility =
                        View.VISIBLE
                    containerView.findViewById<LinearLayout>(R.id.predictEuropeResultLayout).visibility =
                        View.GONE
                    containerView.findViewById<TextView>(R.id.homeWinEuropeButton).setIntervalClickListener {
                        // Each button reports the item's matchId, with an empty string if it is
                        // missing, and its note, with a fixed play type and result. The lambdas
                        // capture the data of this bind.
                        data.listener.onPredictClick(
                            data.matchId.orEmpty(),
                            data.note,
                            ArticlePredictPlayType.Europe,
                            ArticlePredictPlayResult.HomeWin
                        )
                    }
                    containerView.findViewById<TextView>(R.id.noOneWinEuropeButton).setIntervalClickListener {
                        data.listener.onPredictClick(
                            data.matchId.orEmpty(),
                            data.note,
                            ArticlePredictPlayType.Europe,
                            ArticlePredictPlayResult.Equal
                        )
                    }
                    // After the handlers are set, the draw button is made INVISIBLE rather than
                    // GONE for basketball. The three-button row keeps its spacing, and the draw
                    // handler still exists but cannot be tapped.
                    containerView.findViewById<TextView>(R.id.awayWinEuropeButton).setIntervalClickListener {
                        data.listener.onPredictClick(
                            data.matchId.orEmpty(),
                            data.note,
                            ArticlePredictPlayType.Europe,
                            ArticlePredictPlayResult.AwayWin
                        )
                    }
                    //篮球没有平局的
                    containerView.findViewById<TextView>(R.id.noOneWinEuropeButton).visibility = if (data.matchType == "2") View.INVISIBLE else View.VISIBLE

                } else {
                    // The basketball flag is passed as a Boolean, and the renderer only compares
                    // it with true.
                    renderEuropeResult(this.euOdds, data.matchType == "2")

                }
                //让球
                val asEnable = asOdds?.enable
                val asPredictResult = this.asOdds?.predictResult
                if (asEnable != null && asEnable == 1 && asPredictResult == 0) {
                    containerView.findViewById<ConstraintLayout>(R.id.predictAsiaButtonLayout).visibility =
                        View.VISIBLE;
                    containerView.findViewById<LinearLayout>(R.id.predictAsiaResultLayout).visibility =
                        View.GONE
                    // The middle Asia button shows ovalue as text instead of a vote option, and no
                    // click handler is set on it.
                    containerView.findViewById<TextView>(R.id.NoOneWinAsiaButton).text =
                        this.asOdds?.ovalue?.toString()
                    containerView.findViewById<TextView>(R.id.homeWinAsiaButton).setIntervalClickListener {
                        data.listener.onPredictClick(
                            data.matchId.orEmpty(),
                            data.note,
                            ArticlePredictPlayType.Asia,
                            ArticlePredictPlayResult.HomeWin
                        )
                    }
                    containerView.findViewById<TextView>(R.id.awayWinAsiaButton).setIntervalClickListener {
                        data.listener.onPredictClick(
                            data.matchId.orEmpty(),
                            data.note,
                            ArticlePredictPlayType.Asia,
                            ArticlePredictPlayResult.AwayWin
                        )
                    }
                } else renderAsiaResult(this.asOdds)
                //大小球
                val tlEnable = tlOdds?.enable
                val tlPredictResult = this.tlOdds?.predictResult
                // The same enable and predictResult rule decides the Ball section, independently
                // of the other two sections.
                if (tlEnable != null && tlEnable == 1 && tlPredictResult == 0) {
                    containerView.findViewById<ConstraintLayout>(R.id.predictBallButtonLayout).visibility =
                        View.VISIBLE;
                    containerView.findViewById<LinearLayout>(R.id.predictBallResultLayout).visibility =
                        View.GONE
                    containerView.findViewById<TextView>(R.id.NoOneWinBallButton).text =
                        this.tlOdds?.ovalue?.toString()
                    //篮球应该是大小
                    if (data.matchType == "2") {
                        // Only the basketball path sets these two button labels. The football path
                        // leaves them as they already are.
                        containerView.findViewById<TextView>(R.id.homeWinBallButton).text = "大分"
                        containerView.findViewById<TextView>(R.id.awayWinBallButton).text = "小分"
                    }
                    containerView.findViewById<TextView>(R.id.homeWinBallButton).setIntervalClickListener {
                        data.listener.onPredictClick(
                            data.matchId.orEmpty(),
                            data.note,
                            ArticlePredictPlayType.Ball,
                            ArticlePredictPlayResult.HomeWin
                        )
                    }
                    containerView.findViewById<TextView>(R.id.awayWinBallButton).setIntervalClickListener {
                        data.listener.onPredictClick(
                            data.matchId.orEmpty(),
                            data.note,
                            ArticlePredictPlayType.Ball,
                            ArticlePredictPlayResult.AwayWin
                        )
                    }
                } else renderBallResult(this.tlOdds)
            }
        }
    }

    /**
     * Draws the Europe result row: three count labels with the user's pick marked, a
     * MatchRatioView fed with the counts, and label weights scaled by share.
     */
    private fun renderEuropeResult(result: MatchArticlePredictDataBean?, isBasket: Boolean?) {
        if (result == null) {
            containerView.findViewById<LinearLayout>(R.id.predictEuropePlayLayout).visibility =
                View.GONE
            return
        }
        val homewinneed = result.leftNum
        val equalneed = result.middleNum
        val awaywinneed = result.rightNum
        // Any missing count hides the whole Europe section, even for basketball where middleNum is
        // not used.
        if (homewinneed == null || equalneed == null || awaywinneed == null) {
            containerView.findViewById<LinearLayout>(R.id.predictEuropePlayLayout).visibility =
                View.GONE
            return
        }
        // The button row is hidden before the zero-count check, so a section with no votes shows
        // neither buttons nor results.
        containerView.findViewById<ConstraintLayout>(R.id.predictEuropeButtonLayout).visibility =
            View.GONE;
        containerView.findViewById<LinearLayout>(R.id.predictEuropeResultLayout).visibility =
            View.VISIBLE
        // All three labels are reset to VISIBLE, because the zero-count step below and earlier
        // binds may have hidden some of them.
        listOf(R.id.homeWinEuropeCount, R.id.noOneWinEuropeCount, R.id.awayWinEuropeCount).forEach { containerView.findViewById<TextView>(it).visibility = View.VISIBLE }
        //篮球没有平局
        val i = if (isBasket == true) {
            // For basketball, the draw label is hidden and the draw count i is taken as 0. The
            // draw never adds to the total, the percentages or the ratio view.
            containerView.findViewById<TextView>(R.id.noOneWinEuropeCount).visibility =
                View.GONE; 0
        } else {
            equalneed
        }

        // All divisions below rely on count being non-zero. At zero, the result layout is hidden
        // and no label, ratio or weight is set.
        val count = homewinneed + i + awaywinneed
        if (count == 0) {
            containerView.findViewById<LinearLayout>(R.id.predictEuropeResultLayout).visibility = View.GONE
            return
        }
        var homewincount = homewinneed.toString()
        var equalcount = i.toString()
        var awaywincount = awaywinneed.toString()

        // The pick codes map as 1 for home, 2 for away and 3 for draw, so a draw pick adds "(您)"
        // to the middle label.
        val predictResult = result.predictResult
        if (predictResult != null && predictResult == 1) {
            homewincount += "(您)"
        } else if (predictResult != null && predictResult == 2) {
            awaywincount += "(您)"
        } else if (predictResult != null && predictResult == 3) {
            equalcount += "(您)"
        }
        containerView.findViewById<TextView>(R.id.homeWinEuropeCount).text = homewincount
        containerView.findViewById<TextView>(R.id.noOneWinEuropeCount).text = equalcount
        containerView.findViewById<TextView>(R.id.awayWinEuropeCount).text = awaywincount
        // The shares are percentages of count. For home 30, draw 10 and away 60, count is 100,
        // giving 30f, 10f and 60f.
        val homeToral = (homewinneed.toFloat() / count * 100f)
        val later1Toral = (i.toFloat() / count * 100f)
        val later2Toral = (awaywinneed.toFloat() / count * 100f)
        // Basketball feeds the ratio view two values, so the draw takes no segment. Football
        // always feeds it three values, zeros included.
        val dataSource: MutableList<Int> = if (isBasket ==true) {
            mutableListOf(homewinneed, awaywinneed)
        } else {
            mutableListOf(homewinneed, i, awaywinneed)
        }
        containerView.findViewById<MatchRatioView>(R.id.europeRatioView)
            .setDataResource(dataSource)

        val homeWinLayout =
            containerView.findViewById<TextView>(R.id.homeWinEuropeCount).layoutParams as LinearLayout.LayoutParams
        val NoOneWinLayout =
            containerView.findViewById<TextView>(R.id.noOneWinEuropeCount).layoutParams as LinearLayout.LayoutParams;
        val awayWinLayout =
            containerView.findViewById<TextView>(R.id.awayWinEuropeCount).layoutParams as LinearLayout.LayoutParams;

        // Only non-zero counts get a new weight, clamped up to minScale. For home 1, draw 4 and
        // away 95, the weights become 10, 10 and 95. Zero-count labels keep their old weight but
        // are hidden just below.
        if (homewinneed != 0) {
            homeWinLayout.weight = if (homeToral > minScale) {
                homeToral
            } else {
                minScale
            }
        }
        if (i != 0) {
            NoOneWinLayout.weight = if (later1Toral > minScale) {
                later1Toral
            } else {
                minScale
            }
        }
        if (awaywinneed != 0) {
            awayWinLayout.weight = if (later2Toral > minScale) {
                later2Toral
            } else {
                minScale
            }
        }


        // Hides exactly the labels whose count is zero. count is greater than 0 here, so at least
        // one label stays, and for basketball the draw label is hidden again by the i == 0 cases.
        if (homewinneed == 0 && i != 0 && awaywinneed != 0) containerView.findViewById<TextView>(
            R.id.homeWinEuropeCount
        ).visibility = View.GONE
        else if (homewinneed != 0 && i == 0 && awaywinneed != 0) containerView.findViewById<TextView>(
            R.id.noOneWinEuropeCount
        ).visibility = View.GONE
        else if (homewinneed != 0 && i != 0 && awaywinneed == 0) containerView.findViewById<TextView>(
            R.id.awayWinEuropeCount
        ).visibility = View.GONE
        else if (homewinneed == 0 && i == 0 && awaywinneed != 0) {
            containerView.findViewById<TextView>(R.id.homeWinEuropeCount).visibility = View.GONE
            containerView.findViewById<TextView>(R.id.noOneWinEuropeCount).visibility = View.GONE
        } else if (homewinneed == 0 && i != 0 && awaywinneed == 0) {
            containerView.findViewById<TextView>(R.id.homeWinEuropeCount).visibility = View.GONE
            containerView.findViewById<TextView>(R.id.awayWinEuropeCount).visibility = View.GONE
        } else if (homewinneed != 0 && i == 0 && awaywinneed == 0) {
            containerView.findViewById<TextView>(R.id.noOneWinEuropeCount).visibility = View.GONE
            containerView.findViewById<TextView>(R.id.awayWinEuropeCount).visibility = View.GONE
        }

    }

    /**
     * Draws the Asia result row with two count labels and a two-value ratio view. Unlike the
     * Europe row, it sets no layout weights.
     */
    private fun renderAsiaResult(result: MatchArticlePredictDataBean?) {
        if (result == null) {
            containerView.findViewById<LinearLayout>(R.id.predictAsiaPlayLayout).visibility =
                View.GONE
            return
        }
        val homewinneed = result.leftNum
        val awaywinneed = result.rightNum
        // A null leftNum or rightNum hides the whole Asia section.
        if (homewinneed == null || awaywinneed == null) {
            containerView.findViewById<LinearLayout>(R.id.predictAsiaPlayLayout).visibility =
                View.GONE
            return
        }
        val count = homewinneed + awaywinneed
        // The buttons are hidden before the zero check, so 0 against 0 votes leaves the Asia
        // section empty except for its title.
        containerView.findViewById<ConstraintLayout>(R.id.predictAsiaButtonLayout).visibility =
            View.GONE;
        // At zero votes the result layout is hidden too, and no label or ratio is set.
        if (count == 0) {
            containerView.findViewById<LinearLayout>(R.id.predictAsiaResultLayout).visibility = View.GONE
            return
        }
        containerView.findViewById<LinearLayout>(R.id.predictAsiaResultLayout).visibility =
            View.VISIBLE;
        // Both labels are reset to VISIBLE, because a previous bind may have hidden the one with
        // zero votes.
        listOf(R.id.homeWinAsiaCount, R.id.awayWinAsiaCount).forEach { containerView.findViewById<TextView>(it).visibility = View.VISIBLE }
        var homewincount = homewinneed.toString();
        var awaywincount = awaywinneed.toString();
        val predictResult = result.predictResult
        // In this row, pick 1 marks the left count and pick 2 marks the right count. Any other
        // value, 3 included, marks neither label.
        if (predictResult != null && predictResult == 1) {
            homewincount += ("(您)")
        } else if (predictResult != null && predictResult == 2) {
            awaywincount += ("(您)")
        }

        containerView.findViewById<TextView>(R.id.homeWinAsiaCount).text =(
            homewincount
        )
        containerView.findViewById<TextView>(R.id.awayWinAsiaCount).text = (
            awaywincount
        )
        val homewinpercent: Int = homewinneed;
        val awaywinpercent: Int = awaywinneed;
        val homeToral = homewinpercent
        val later1Toral = 0
        val later2Toral = awaywinneed
        val dataSource: MutableList<Int> = mutableListOf(homewinneed, awaywinneed)
        // The ratio view receives the raw counts, in the same left-then-right order as the labels.
        containerView.findViewById<MatchRatioView>(R.id.predictAsiaRatioView).setDataResource(dataSource)
        // The label with zero votes is hidden. For 0 against 5, only the right label stays
        // visible.
        if (homewinneed == 0 && awaywinneed != 0) {
            containerView.findViewById<TextView>(R.id.homeWinAsiaCount).visibility = View.GONE
        } else if (homewinneed != 0 && awaywinneed == 0) {
            containerView.findViewById<TextView>(R.id.awayWinAsiaCount).visibility = View.GONE
        }
    }


    /**
     * Draws the Ball result row with two labels and a ratio view, following the same rules as
     * renderAsiaResult.
     */
    private fun renderBallResult(result: MatchArticlePredictDataBean?) {
        if (result == null) {
            containerView.findViewById<LinearLayout>(R.id.predictBallPlayLayout).visibility =
                View.GONE
            return
        }
        val homewinneed = result.leftNum
        val awaywinneed = result.rightNum
        if (homewinneed == null || awaywinneed == null) {
            containerView.findViewById<LinearLayout>(R.id.predictBallPlayLayout).visibility =
                View.GONE

            return
        }
        val count = homewinneed + awaywinneed
        // As in the Asia row, the buttons are hidden first, and a zero total then hides the result
        // row as well.
        containerView.findViewById<ConstraintLayout>(R.id.predictBallButtonLayout).visibility =
            View.GONE;
        // At zero votes the result layout is hidden too, and no label or ratio is set.
        if (count == 0) {
            containerView.findViewById<LinearLayout>(R.id.predictBallResultLayout).visibility = View.GONE
            return
        }

        containerView.findViewById<LinearLayout>(R.id.predictBallResultLayout).visibility = View.VISIBLE
        listOf(R.id.homeWinBallCount, R.id.awayWinBallCount).forEach { containerView.findViewById<TextView>(it).visibility = View.VISIBLE }
        // Here the ratio view is filled before the labels. Both use the left-then-right order.
        val dataSource: MutableList<Int> = mutableListOf(homewinneed, awaywinneed)
        containerView.findViewById<MatchRatioView>(R.id.predictBallRatioView).setDataResource(dataSource)
        var homewincount = homewinneed.toString()
        var awaywincount = awaywinneed.toString()

        val predictResult = result.predictResult
        // Pick 1 marks the left count and pick 2 marks the right count. Other values leave both
        // labels unmarked.
        if (predictResult != null && predictResult == 1) {
            homewincount += "(您)"
        } else if (predictResult != null && predictResult == 2) {
            awaywincount += "(您)"
        }
        containerView.findViewById<TextView>(R.id.homeWinBallCount).text = (
            homewincount
        )
        containerView.findViewById<TextView>(R.id.awayWinBallCount).text = (
            awaywincount
        )
        val homeToral = homewinneed
        val later1Toral = 0
        val later2Toral = awaywinneed
        // The label with zero votes is hidden. Because count is greater than 0, at most one of the
        // two labels is hidden.
        if (homewinneed == 0 && awaywinneed != 0) {
            containerView.findViewById<TextView>(R.id.homeWinBallCount).visibility = View.GONE
        } else if (homewinneed != 0 && awaywinneed == 0) {
            containerView.findViewById<TextView>(R.id.awayWinBallCount).visibility = View.GONE
        }

    }
}
