/*
 * Builds a screen where the user picks odds options from a match list and then launches
 * SubmitPlanActivity with the chosen predictions. initAfterCreate wires up the views and creates a
 * PushPlanPresenter, which loads the matches into the list and reports each tapped option back
 * through handleOddSelection. That method edits the shared predictions list by the rules of the
 * current playType. It then calls updateActionViews to refresh the footer text, the return range
 * and the button handlers, and hands the same list back to the presenter. playType must be set
 * through setPlayType before the view is created, because the title, the selection rules and the
 * footer texts all read it.
 */
package com.nortania.modules.plan.page

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.nortania.core.component.fragment.BaseFragment
import com.nortania.core.device.DpiUtil
import com.nortania.core.float_.toast.ArenaToast
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.core.view.rv.itemdecoration.RvMiddleItemGap
import com.nortania.core.view.rv.itemrefresh.CommonSelfRefreshAdapter
import com.nortania.modules.businessbase.utils.FormatUtils
import com.nortania.modules.businessbase.view.rv.ArenaRecyclerView
import com.nortania.modules.plan.contract.PushPlanPresenter
import com.nortania.modules.plan.model.PlanMatch
import com.nortania.modules.plan.model.PlanMatchItem
import com.nortania.modules.plan.model.PlanMatchOddItemInfo
import com.nortania.modules.plan.model.PlanMatchOddsDetail
import com.nortania.modules.plan.model.PlanPredictModel
import com.nortania.sk.R

class PushPlanFragment : BaseFragment(), PlanMatchView {

    /**
     * Null until initAfterCreate creates it; every use goes through ?., so a call made before then
     * is skipped.
     */
    private var presenter: PushPlanPresenter? = null
    /**
     * Selects the rules: 1 allows two matches, 2 allows one match with one play type, and 3 and 4
     * allow one match with up to three options. Any other value, including null, gets the 半全场
     * title and leaves an existing selection untouched in handleOddSelection.
     */
    private var playType: Int? = null

    /**
     * Has to be called before the view is created, since initAfterCreate reads the value for the
     * title and passes it to the presenter.
     */
    fun setPlayType(playType: Int?) {
        this.playType = playType
    }

    override fun getLayoutId() = R.layout.plan_push

    /**
     * Runs once the view exists, so requireView() is safe for every lookup here. The adapter field
     * is already set because property initializers run at construction, even though it is declared
     * further down.
     */
    override fun initAfterCreate(contentView: View, savedInstanceState: Bundle?) {
        requireView().findViewById<ImageView>(R.id.commonTopClose).setIntervalClickListener {
            activity?.finish()
        }

        // Title follows playType; null and any value outside 1 to 3 fall into the else text.
        requireView().findViewById<TextView>(R.id.commonTopCount).text =
            when (playType) {
                1 -> "串关发布"
                2 -> "单场发布"
                3 -> "总进球发布"
                else -> "半全场发布"
            }
        requireView().findViewById<ArenaRecyclerView>(
            R.id.pushPlanMatchList
        ).layoutManager =
            LinearLayoutManager(requireContext())
        requireView().findViewById<ArenaRecyclerView>(
            R.id.pushPlanMatchList
        ).addItemDecoration(
            RvMiddleItemGap(DpiUtil.dp2px(5f), false, Color.parseColor("#f3f3f3"))
        )
        requireView().findViewById<ArenaRecyclerView>(R.id.pushPlanMatchList).adapter = adapter

        // The presenter loads the data and shows the options. Each tap on an option comes back
        // through oddsListener with the list that is later stored as odds, the chosen entry and
        // its detail.
        presenter = PushPlanPresenter(
            playType,
            oddsListener = { all, select, predictOddsDetail ->
                handleOddSelection(all, select, predictOddsDetail)
            }
        ).apply {
            attachView(this@PushPlanFragment)
            loadMatches()
        }

        // Loading stays visible until showPlanMatches dismisses it; updateActionViews then draws
        // the empty-selection footer.
        showLoading()
        updateActionViews()
    }

    /**
     * Called by the presenter with the flat row list for the adapter and the grouped matches. The
     * grouped form is kept only so that collectMatchItems can later find the rows of the chosen
     * matches.
     */
    override fun showPlanMatches(datas: List<Any>, matches: List<PlanMatch>?) {
        dismissLoading()
        adapter.setDataList(datas)
        this.matches = matches
    }

    /**
     * Chosen predictions, one model per match: at most two for playType 1 and at most one
     * otherwise. Each model holds one predict entry whose fields are the chosen options. The same
     * list is handed to the presenter and to SubmitPlanActivity.
     */
    private val predictions = ArrayList<PlanPredictModel>()
    private val adapter = CommonSelfRefreshAdapter()
    /**
     * Formatted lower and upper return bounds, written by updateActionViews and read by the
     * next-button handlers. For playType 1 with a single match they are not rewritten, so they
     * keep earlier values until a second match is chosen.
     */
    private var minRate: String? = null
    private var maxRate: String? = null
    /**
     * Null until showPlanMatches runs; in that case collectMatchItems returns an empty list.
     */
    private var matches: List<PlanMatch>? = null //收集点击 predictions的item

    /**
     * Applies one tap to predictions. A tap on an option already chosen removes it, and a model
     * with no options left is dropped. For types 1 and 2, a tap on another play type of the same
     * match replaces that model. A tap on another match is added as a second entry under playType
     * 1 and replaces the current model under the other types.
     */
    private fun handleOddSelection(
        all: List<PlanMatchOddItemInfo>?,
        select: PlanMatchOddItemInfo,
        predictOddsDetail: PlanMatchOddsDetail
    ) {
        // Without the option list there is nothing to store, so the tap is ignored and the footer
        // is not refreshed.
        if (all == null) {
            return
        }
        // The first choice is added directly, whatever playType is.
        if (predictions.isEmpty()) {
            predictions.add(
                buildPredictModel(
                    all,
                    select,
                    predictOddsDetail
                )
            )
        } else {
            val predict = predictions[0]
            when (playType) {
                1 -> { // 串关
                    // One match held: the same match and play type toggles the option, the same
                    // match with another play type starts over with the new one, and a different
                    // match becomes the second entry.
                    if (predictions.size == 1) {
                        if (predict.match_id == select.match_id) {
                            if (predict.predict?.getOrNull(0)?.type_id
                                == select.type_id
                            ) {
                                // updateFields returns how many options are left; 0 means the last
                                // one was tapped off, so the whole selection is emptied.
                                if (updateFields(
                                        predict,
                                        predictOddsDetail = predictOddsDetail
                                    ) == 0
                                ) {
                                    predictions.clear()
                                }
                            } else {
                                predictions.clear()
                                predictions.add(
                                    buildPredictModel(
                                        all,
                                        select,
                                        predictOddsDetail
                                    )
                                )
                            }
                        } else {
                            predictions.add(
                                buildPredictModel(
                                    all,
                                    select,
                                    predictOddsDetail
                                )
                            )
                        }
                    } else {
                        // Two matches held: only taps on one of them are accepted. Each match is
                        // checked against its own slot, so the other slot is kept.
                        val model2: PlanPredictModel = predictions[1]
                        if (predict.match_id == select.match_id
                            || model2.match_id == select.match_id
                        ) {
                            if (predict.match_id == select.match_id) {
                                val pred = predict.predict?.getOrNull(0)
                                if (pred?.type_id == select.type_id) {
                                    if (updateFields(
                                            predict,
                                            predictOddsDetail = predictOddsDetail
                                        ) == 0
                                    ) {
                                        predictions.removeAt(0)
                                    }
                                } else { //更换玩法 重新增加或者替换
                                    predictions[0] = buildPredictModel(
                                        all,
                                        select,
                                        predictOddsDetail
                                    )
                                }
                            }
                            if (model2.match_id == select.match_id) {
                                if (model2.predict?.getOrNull(0)?.type_id
                                    == select.type_id
                                ) {
                                    if (updateFields(
                                            model2,
                                            predictOddsDetail
                                        ) == 0
                                    ) {
                                        predictions.removeAt(1)
                                    }
                                } else { //更换玩法 重新增加或者替换
                                    predictions[1] = buildPredictModel(
                                        all,
                                        select,
                                        predictOddsDetail
                                    )
                                }
                            }
                        } else {
                            // A third match is refused, and the early return skips the footer and
                            // presenter update because nothing changed.
                            ArenaToast.toast("只能选择两场比赛")
                            return
                        }
                    }
                }

                2 -> { // 单场
                    // Single-match type: a tap on another match or another play type replaces the
                    // whole selection, so the list never holds more than one model.
                    if (predict.match_id == select.match_id) {
                        if (predict.predict?.getOrNull(0)?.type_id
                            == select.type_id
                        ) {
                            if (updateFields(predict, predictOddsDetail) ==
                                0
                            ) {
                                predictions.clear()
                            }
                        } else { //更换玩法 重新增加
                            predictions.clear()
                            predictions.add(
                                buildPredictModel(
                                    all,
                                    select,
                                    predictOddsDetail
                                )
                            )
                        }
                    } else {
                        predictions.clear()
                        predictions.add(
                            buildPredictModel(
                                all,
                                select,
                                predictOddsDetail
                            )
                        )
                    }
                }

                // Types 3 and 4 compare only the match, not the play type. Every tap on the held
                // match goes to updateFields, which caps the options at three for these types.
                3, 4 -> {

                    if (predict.match_id == select.match_id) {
                        if (updateFields(predict, predictOddsDetail) == 0) {
                            predictions.clear()
                        }
                    } else {
                        predictions.clear()
                        predictions.add(
                            buildPredictModel(
                                all,
                                select,
                                predictOddsDetail
                            )
                        )
                    }
                }
            }
        }
        // The refresh runs after every accepted change, and then the presenter gets the updated
        // list.
        updateActionViews()
        presenter?.updatePredictions(predictions)
    }

    /**
     * Walks every group's rows in list order and keeps each row whose match id equals that of some
     * prediction. A row is added once per matching prediction, and nothing is found while matches
     * is null.
     */
    private fun collectMatchItems(): ArrayList<PlanMatchItem> {
        val set = ArrayList<PlanMatchItem>()
        matches?.forEach { match ->
            match.matchList?.forEach { item ->
                predictions.forEach { predict ->
                    if (item.matchInfo?.matchId == predict.match_id) {
                        set.add(item)
                    }
                }
            }
        }
        return set
    }

    /**
     * Makes a fresh model for one match. odds keeps the full option list passed in, and predict
     * holds one entry that copies the match id, ovalue and type_id from select, with the tapped
     * detail as its only field.
     */
    private fun buildPredictModel(
        all: List<PlanMatchOddItemInfo>?,
        select: PlanMatchOddItemInfo,
        option: PlanMatchOddsDetail
    ): PlanPredictModel {
        return PlanPredictModel().apply {
            match_id = select.match_id
            odds = all
            predict = listOf(
                PlanMatchOddItemInfo().apply {
                    match_id = select.match_id
                    ovalue = select.ovalue
                    type_id = select.type_id
                    fields = listOf(option)
                }
            )
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Toggles one detail, matched by type, in the first predict entry of current, and returns how
     * many details remain. Example: fields [type 1, type 2] and a tap on type 2 leaves [type 1]
     * and returns 1. With three fields under playType 3 or 4, a fourth type shows a toast and
     * returns 3 with nothing changed. If current has no predict entry, the writes do nothing and 0
     * is returned.
     */
    private fun updateFields(
        current: PlanPredictModel,
        predictOddsDetail: PlanMatchOddsDetail
    ): Int {
        val fields = current.predict?.getOrNull(0)?.fields
        if (fields.isNullOrEmpty()) {
            current.predict?.getOrNull(0)?.fields = listOf(predictOddsDetail)
        } else {
            // Every detail with the tapped type is removed, so several entries of one type are
            // cleared in a single tap; the result is a new list, not an edit of the old one.
            if (predictOddsDetail.type in fields.map { it.type }
            ) { //存在  删除
                val updateFields = ArrayList<PlanMatchOddsDetail>()
                updateFields.addAll(fields)
                fields.forEach {
                    if (it.type == predictOddsDetail.type) {
                        updateFields.remove(it)
                    }
                }

                current.predict?.getOrNull(
                    0
                )?.fields = updateFields
            } else {
                // The three-option cap applies only to playType 3 and 4; types 1 and 2 can add
                // options without a limit here.
                if (playType == 3 || playType == 4) {
                    if (fields.size == 3) {
                        ArenaToast.toast("最多选择三个选项")
                        return current.predict?.getOrNull(0)?.fields?.size ?: 0
                    }
                }
                val updateFields = ArrayList<PlanMatchOddsDetail>()
                updateFields.addAll(fields)
                updateFields.add(predictOddsDetail)
                current.predict?.getOrNull(0)?.fields = updateFields
            }
        }

        return current.predict?.getOrNull(0)?.fields?.size ?: 0
    }

    /**
     * Returns the value of each chosen detail in ascending order, counting a null value as 0. The
     * list is empty when there are no details, and callers use first() for the lowest value and
     * last() for the highest.
     */
    private fun getOddValues(match: PlanPredictModel): List<Float> {
        val rates = mutableListOf<Float>()
        val selections = match.predict?.getOrNull(0)?.fields
        if (!selections.isNullOrEmpty()) {
            selections.forEach { detail ->
                rates.add(detail.value ?: 0f)
            }
            rates.sort() // 从小到大
        }
        return rates
    }

    /*
        初始状态
        选中一场
        选中全部
     */
    private fun updateActionViews() {
        // Empty state: clear is disabled, the hint states the rule for the type, and the next
        // button only answers with a toast.
        if (predictions.isEmpty()) {
            requireView().findViewById<TextView>(R.id.pushPlanCleanBtn).apply {
                this.isEnabled = false
            }
            requireView().findViewById<TextView>(R.id.pushPlanText1).apply {
                this.text = when (playType) {
                    1 -> "请选择两场，最低回报不得低于1.8倍"
                    2 -> "请选择一场，最低回报不得低于1.5倍"
                    else -> "请选择一场，最多3个选项"
                }
            }
            requireView().findViewById<TextView>(R.id.pushPlanText2)
                .text = ""

            requireView().findViewById<Button>(
                R.id.pushPlanNextBtn
            ).apply {
                this.background =
                    resources.getDrawable(R.drawable.plan_next_disable)
                this.setIntervalClickListener {
                    if (predictions.isEmpty()) {
                        ArenaToast.toast("请选择比赛")
                    }
                }
            }
        } else if (predictions.size == 1) { //单选
            // One match held: clear empties the list, redraws this footer and tells the presenter,
            // the same steps that handleOddSelection ends with.
            requireView().findViewById<TextView>(R.id.pushPlanCleanBtn).apply {
                this.isEnabled = true
                this.setIntervalClickListener {
                    predictions.clear()
                    updateActionViews()
                    presenter?.updatePredictions(predictions)
                }
            }
            requireView().findViewById<TextView>(R.id.pushPlanText1).apply {
                this.text = if (playType == 1) "还差一场" else "预计回报"
            }
            // Lowest and highest value among the chosen options of the single match.
            val minRate = getOddValues(predictions[0]).first()
            val maxRate = getOddValues(predictions[0]).last()
            val selections =
                predictions[0].predict?.getOrNull(0)?.fields?.size ?: 1

            requireView().findViewById<TextView>(
                R.id.pushPlanText2
            ).apply {
                // For playType 1 the line stays blank, because the return is only computed once
                // the second match is added.
                this.text = if (playType == 1) ""
                else {
                    // Each bound is divided by the option count. Example: options 2.4 and 3.6 give
                    // 1.2 and 1.8, shown as a range, while a single option at 1.6 is stored as
                    // both bounds and shown alone.
                    if (selections == 1) {
                        //一个玩法
                        val minRate = minRate / selections
                        this@PushPlanFragment.minRate = FormatUtils.truncateTo2Decimals(minRate)
                        this@PushPlanFragment.maxRate = FormatUtils.truncateTo2Decimals(minRate)
                        "${this@PushPlanFragment.minRate}倍"
                    } else {
                        this@PushPlanFragment.minRate =
                            FormatUtils.truncateTo2Decimals(minRate / selections.toFloat())
                        this@PushPlanFragment.maxRate =
                            FormatUtils.truncateTo2Decimals(maxRate / selections)
                        "${this@PushPlanFragment.minRate}~${this@PushPlanFragment.maxRate}倍"
                    }
                }
            }

            requireView().findViewById<Button>(
                R.id.pushPlanNextBtn
            ).apply {
                this.background =
                    resources.getDrawable(R.drawable.common_btn_red1)
                // playType 1 still lacks a match. playType 2 must reach 1.5 on the stored lower
                // bound. Other types go straight to SubmitPlanActivity with both bounds, the
                // predictions and the rows of the chosen matches.
                this.setIntervalClickListener {
                    if (predictions.isEmpty()) {
                        ArenaToast.toast("请选择比赛")
                    } else {
                        when (playType) {
                            1 -> {
                                ArenaToast.toast("还差一场比赛")
                            }

                            2 -> {
                                // minRate is the string written above for this state, parsed back.
                                // Because playType 2 takes the branch that writes it, the value is
                                // set here; one option at 1.4 stays below 1.5 and blocks
                                // submission.
                                if (this@PushPlanFragment.minRate!!.toDouble() < 1.5) {
                                    ArenaToast.toast("最低回报不得低于1.5倍")
                                } else {
                                    SubmitPlanActivity.start(
                                        requireContext(),
                                        playType,
                                        this@PushPlanFragment.minRate,
                                        this@PushPlanFragment.maxRate,
                                        predictList = predictions,
                                        matchList = collectMatchItems()
                                    )
                                }
                            }

                            else -> {
                                SubmitPlanActivity.start(
                                    requireContext(),
                                    playType,
                                    min = this@PushPlanFragment.minRate,
                                    max = this@PushPlanFragment.maxRate,
                                    predictList = predictions,
                                    matchList = collectMatchItems()
                                )
                            }
                        }
                    }
                }
            }
        } else if (predictions.size == 2) { //双选
            // Two matches held, which only playType 1 can reach because the other types never keep
            // more than one model.
            requireView().findViewById<TextView>(R.id.pushPlanCleanBtn).apply {
                this.isEnabled = true
                this.setIntervalClickListener {
                    predictions.clear()
                    updateActionViews()
                    presenter?.updatePredictions(predictions)
                }
            }
            requireView().findViewById<TextView>(R.id.pushPlanText1).apply {
                this.text = "预计回报"
            }

            // Example: first match options 2.0 and 3.0, second match only 1.5, gives 1.5 and 2.25
            // (see calcReturnRange).
            val minRate = calcReturnRange(predictions[0], predictions[1]).first()
            val maxRate = calcReturnRange(predictions[0], predictions[1]).last()
            requireView().findViewById<TextView>(
                R.id.pushPlanText2
            ).apply {
                val selections1 =
                    predictions[0].predict?.getOrNull(0)?.fields?.size
                val selections2 =
                    predictions[1].predict?.getOrNull(0)?.fields?.size
                // With one option on each match the bounds coincide, so only the lower one is
                // shown, and it is stored for both.
                this.text = if (selections1 == 1 && selections2 == 1) {
                    this@PushPlanFragment.minRate =
                        FormatUtils.truncateTo2Decimals(minRate)

                    this@PushPlanFragment.maxRate =
                        FormatUtils.truncateTo2Decimals(minRate)

                    "${this@PushPlanFragment.minRate}倍"
                } else {
                    this@PushPlanFragment.minRate =
                        FormatUtils.truncateTo2Decimals(minRate)

                    this@PushPlanFragment.maxRate =
                        FormatUtils.truncateTo2Decimals(maxRate)

                    "${this@PushPlanFragment.minRate}~${this@PushPlanFragment.maxRate}倍"
                }
            }

            // The background is not set here. It keeps the enabled drawable from the one-match
            // state, which always comes first because matches are added one per tap.
            requireView().findViewById<Button>(
                R.id.pushPlanNextBtn
            ).setIntervalClickListener {
                if (predictions.isEmpty()) {
                    ArenaToast.toast("请选择比赛")
                } else {
                    when (playType) {
                        1 -> {
                            // Example: single options of 1.5 and 1.3 give 1.95, which passes; 1.2
                            // and 1.4 give 1.68 and show the toast.
                            if (this@PushPlanFragment.minRate!!.toDouble() < 1.8) {
                                ArenaToast.toast("最低回报不得低于1.8倍")
                            } else {
                                SubmitPlanActivity.start(
                                    requireContext(),
                                    playType,
                                    min = this@PushPlanFragment.minRate,
                                    max = this@PushPlanFragment.maxRate,
                                    predictList = predictions,
                                    matchList = collectMatchItems()
                                )
                            }
                        }

                        else -> {
                            SubmitPlanActivity.start(
                                requireContext(),
                                playType,
                                min = this@PushPlanFragment.minRate,
                                max = this@PushPlanFragment.maxRate,
                                predictList = predictions,
                                matchList = collectMatchItems()
                            )
                        }
                    }
                }
            }
        }

    }

    /*
       计算中奖回报区间
    */
    private fun calcReturnRange(
        nowModel: PlanPredictModel,
        toModel: PlanPredictModel
    ): List<Float> {
        // Option count per match, taken as 1 when the count is missing, so the divisor never comes
        // from null.
        val now = nowModel.predict?.getOrNull(0)?.fields?.size ?: 1
        val to = toModel.predict?.getOrNull(0)?.fields?.size ?: 1

        val rates1 = getOddValues(nowModel)
        val rates2 = getOddValues(toModel)
        // Lowest times lowest and highest times highest, each divided by the number of option
        // combinations. Example: options 2.0 and 3.0 against 1.5 alone give 2.0*1.5/2 = 1.5 and
        // 3.0*1.5/2 = 2.25.
        return listOf(
            rates1.first() * rates2.first() / (now * to).toFloat(),
            rates1.last() * rates2.last() / (now * to).toFloat()
        )
    }
}
