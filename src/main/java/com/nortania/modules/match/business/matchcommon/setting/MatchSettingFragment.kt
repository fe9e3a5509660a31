/*
 * Shows and edits match settings when sportType is "1". initAfterCreate loads the MatchFilterState
 * from MatchSettingManager into checkboxes, a radio group, switch views and text labels, then
 * attaches change listeners. Every change goes through saveSettings, which copies the views'
 * current state into the model field and passes it to MatchSettingManager.saveMatchSetting. The
 * three picker rows open a BottomScrollSelectPop through showOptionPicker. Its selection callback
 * writes pageSize, sortType or tabIndex straight into the model, because saveSettings never reads
 * those values from views. For any other sportType, only the close button and the title are set
 * up.
 */
package com.nortania.modules.match.business.matchcommon.setting

import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.modules.businessbase.event.BaseEventFragment
import com.nortania.modules.main.service.manager.AppBaseInfoManager
import com.nortania.modules.match.business.matchcommon.model.MatchFilterState
import com.nortania.modules.match.business.matchcommon.view.MatchSettingItemChoiceView
import com.nortania.modules.match.business.matchcommon.view.MatchSettingItemSwitchView
import com.nortania.modules.match.business.soccer.manager.SoccerGoalPushSound
import com.nortania.modules.match.business.soccer.view.StringSelectListener
import com.nortania.modules.mine.business.login.BottomScrollSelectPop
import com.nortania.sk.R

class MatchSettingFragment : BaseEventFragment() {

    /**
     * Assigned only in initAfterCreate when sportType is "1". Every later access uses ?., so a
     * null model leaves the views as the only state.
     */
    private var model: MatchFilterState? = null
    /**
     * Set by the host activity before the view is created. Only the value "1" enables loading,
     * listeners and saving.
     */
    private var sportType: String? = null

    // Picker types passed to showOptionPicker
    private val onlyFocusType = 0x01
    private val homeVoiceType = 2
    private val awayVoiceType = 3
    /**
     * The picker index chosen from this list is stored as sortType or tabIndex. It follows the
     * same mapping as playGoalSound and initAfterCreate: 1 and 2 mean the second and third
     * entries, and any other value means the first.
     */
    private val voiceOptions = arrayListOf("默认", "欢呼", "萝莉叹息")
    /**
     * Index 1 is stored as pageSize for the second entry. Any other stored pageSize displays the
     * first entry.
     */
    private val focusOptions = arrayListOf("全部比赛", "关注的比赛")

    fun setSportType(type: String?) {
        sportType = type
    }

    /**
     * Maps a voice index to a raw sound. 1 and 2 pick the cheer and lori_sigh resources, and any
     * other value, such as 0 or 7, plays the default.
     */
    private fun playGoalSound(index: Int) {
        val resId = when (index) {
            1 -> R.raw.goal_sound_cheer
            2 -> R.raw.goal_sound_lori_sigh
            else -> R.raw.goal_sound_default
        }
        SoccerGoalPushSound.getInstance().playSound(resId)
    }

    /**
     * Copies every checkbox, the radio group and the three switch views into model in place, then
     * persists it. pageSize, sortType and tabIndex are not read here, so they keep whatever the
     * picker callback last set.
     */
    private fun saveSettings() {
        if (sportType == "1") {
            model?.apply {
                val footballDisplayGroup: RadioGroup = requireView().findViewById(R.id.footballDisplayRangeGroup)
                // Only footballDisplayAll maps to 0. Any other checked button maps to 1, and so
                // does the case where no button is checked (id -1).
                position = if (footballDisplayGroup.checkedRadioButtonId == R.id.footballDisplayAll) 0 else 1
                val winCheckBox: CheckBox = requireView().findViewById(R.id.settingGoalShowPushWin)
                isShowOdds = winCheckBox.isChecked
                val goalShakeBox: CheckBox = requireView().findViewById(R.id.settingGoalShake)
                isShowLineup = goalShakeBox.isChecked
                val goalVoiceBox: CheckBox = requireView().findViewById(R.id.settingGoalVoice)
                isShowCollect = goalVoiceBox.isChecked
                val redWinBox: CheckBox = requireView().findViewById(R.id.settingRedWithWin)
                isShowStats = redWinBox.isChecked
                val redShakeBox: CheckBox = requireView().findViewById(R.id.settingRedWithShake)
                isShowHighlights = redShakeBox.isChecked
                val redVoiceBox: CheckBox = requireView().findViewById(R.id.settingRedWithVoice)
                isShowEvents = redVoiceBox.isChecked
                isShowCorner = requireView().findViewById<MatchSettingItemSwitchView>(R.id.matchSettingShowOdd).status
                isShowCard = requireView().findViewById<MatchSettingItemSwitchView>(R.id.matchSettingShowRedYellow).status
                isShowSubstitutes = requireView().findViewById<MatchSettingItemSwitchView>(R.id.matchSettingShowRank).status
            }
            // Runs even when model is null, because the ?.apply above only skips the field copies.
            MatchSettingManager.instance.saveMatchSetting(model)
        }
    }

    /**
     * defaultIndex is the currently stored value. When it is null it falls back to 0, so the list
     * opens on its first entry.
     */
    private fun showOptionPicker(pickerType: Int, data: ArrayList<String>, defaultIndex: Int?) {
        if (isUnSafeState()) return
        val pop = BottomScrollSelectPop()
        pop.initList(data, object : StringSelectListener {
            // Preview the goal sound while scrolling through the voice options
            override fun onSelect(name: String?) {
                if (pickerType == homeVoiceType || pickerType == awayVoiceType) {
                    playGoalSound(name?.toInt() ?: 0)
                }
            }
        })
        // Updates the row label and the model field matching pickerType, then saves. An unknown
        // pickerType changes nothing but still triggers a save.
        pop.selectIndex(defaultIndex ?: 0) { index, str ->
            if (pickerType == onlyFocusType) {
                requireView().findViewById<MatchSettingItemChoiceView>(R.id.matchSettingOnlyFocus).setSelectedText(str)
                model?.apply { pageSize = index }
            } else if (pickerType == homeVoiceType) {
                val text = requireView().findViewById<TextView>(R.id.settingGoalHomeVoiceView)
                text.setText(str)
                model?.apply { sortType = index }
            } else if (pickerType == awayVoiceType) {
                val text = requireView().findViewById<TextView>(R.id.settingGoalAwayVoiceView)
                text.setText(str)
                model?.apply { tabIndex = index }
            }
            saveSettings()
        }
        pop.show(requireFragmentManager(), "dialog")
    }

    override fun getLayoutId() = R.layout.activity_match_setting

    /**
     * The close button and the title are wired for every sport type. All model loading and change
     * listeners sit inside the sportType == "1" branch.
     */
    override fun initAfterCreate(contentView: View, savedInstanceState: Bundle?) {
        val back: ImageView = requireView().findViewById(R.id.commonTopClose)
        back.setIntervalClickListener {
            activity?.finish()
        }
        val title: TextView = requireView().findViewById(R.id.commonTopCount)
        title.setText("足球设置")
        if (sportType == "1") {
            model = MatchSettingManager.instance.matchSetting
            val focus: MatchSettingItemChoiceView = requireView().findViewById(R.id.matchSettingOnlyFocus)
            // Example: pageSize 1 shows focusOptions[1], while pageSize 0, 2 or null shows
            // focusOptions[0].
            val focusText = if (model?.pageSize == 1) {
                focusOptions[1]
            } else {
                focusOptions[0]
            }
            focus.setSelectedText(focusText)
            val footballDisplayGroup: RadioGroup = requireView().findViewById(R.id.footballDisplayRangeGroup)
            footballDisplayGroup.check(
                if (model?.position == 1) {
                    R.id.footballDisplayFavorites
                } else {
                    R.id.footballDisplayAll
                },
            )
            val winCheckBox: CheckBox = requireView().findViewById(R.id.settingGoalShowPushWin)
            // When model is null, every checkbox and switch below defaults to checked.
            winCheckBox.setChecked(model?.isShowOdds ?: true)
            val goalShakeBox: CheckBox = requireView().findViewById(R.id.settingGoalShake)
            goalShakeBox.setChecked(model?.isShowLineup ?: true)
            val goalVoiceBox: CheckBox = requireView().findViewById(R.id.settingGoalVoice)
            goalVoiceBox.setChecked(model?.isShowCollect ?: true)
            val redWinBox: CheckBox = requireView().findViewById(R.id.settingRedWithWin)
            redWinBox.setChecked(model?.isShowStats ?: true)
            val redShakeBox: CheckBox = requireView().findViewById(R.id.settingRedWithShake)
            redShakeBox.setChecked(model?.isShowHighlights ?: true)
            val redVoiceBox: CheckBox = requireView().findViewById(R.id.settingRedWithVoice)
            redVoiceBox.setChecked(model?.isShowEvents ?: true)
            val homeVoiceView: TextView = requireView().findViewById(R.id.settingGoalHomeVoiceView)
            homeVoiceView.setText(
                when (model?.sortType) {
                    1 -> "欢呼"
                    2 -> "萝莉叹息"
                    else -> "默认"
                },
            )
            val awayVoiceView: TextView = requireView().findViewById(R.id.settingGoalAwayVoiceView)
            awayVoiceView.setText(
                when (model?.tabIndex) {
                    1 -> "欢呼"
                    2 -> "萝莉叹息"
                    else -> "默认"
                },
            )
            val response = AppBaseInfoManager.instance.getConfig()
            // Odds are hidden while the app is under review
            if (response?.isReview() == true) {
                val oddSwitch: MatchSettingItemSwitchView = requireView().findViewById(R.id.matchSettingShowOdd)
                oddSwitch.visibility = View.GONE
                // The hidden switch still receives its stored status. saveSettings reads
                // isShowCorner back from this view on every save, so without this the stored value
                // would be replaced by the view's own state.
                oddSwitch.status = model?.isShowCorner ?: true
            } else {
                val oddSwitch: MatchSettingItemSwitchView = requireView().findViewById(R.id.matchSettingShowOdd)
                oddSwitch.visibility = View.VISIBLE
                val oddStatusSwitch: MatchSettingItemSwitchView = requireView().findViewById(R.id.matchSettingShowOdd)
                oddStatusSwitch.status = model?.isShowCorner ?: true
            }
            val cardSwitch: MatchSettingItemSwitchView = requireView().findViewById(R.id.matchSettingShowRedYellow)
            cardSwitch.status = model?.isShowCard ?: true
            val rankSwitch: MatchSettingItemSwitchView = requireView().findViewById(R.id.matchSettingShowRank)
            rankSwitch.status = model?.isShowSubstitutes ?: true
            // Listeners are attached only after every view has been filled from the model. That
            // way the check() and setChecked calls above do not trigger saveSettings or the
            // list-display event.
            val rangeGroup: RadioGroup = requireView().findViewById(R.id.footballDisplayRangeGroup)
            rangeGroup.setOnCheckedChangeListener { _, _ ->
                saveSettings()
            }
            val pushWinToggle: CheckBox = requireView().findViewById(R.id.settingGoalShowPushWin)
            pushWinToggle.setOnCheckedChangeListener { _, _ ->
                saveSettings()
            }
            val goalShakeToggle: CheckBox = requireView().findViewById(R.id.settingGoalShake)
            goalShakeToggle.setOnCheckedChangeListener { _, _ ->
                saveSettings()
            }
            val goalVoiceToggle: CheckBox = requireView().findViewById(R.id.settingGoalVoice)
            goalVoiceToggle.setOnCheckedChangeListener { _, _ ->
                saveSettings()
            }
            val redWinToggle: CheckBox = requireView().findViewById(R.id.settingRedWithWin)
            redWinToggle.setOnCheckedChangeListener { _, _ ->
                saveSettings()
            }
            val redShakeToggle: CheckBox = requireView().findViewById(R.id.settingRedWithShake)
            redShakeToggle.setOnCheckedChangeListener { _, _ ->
                saveSettings()
            }
            val redVoiceToggle: CheckBox = requireView().findViewById(R.id.settingRedWithVoice)
            redVoiceToggle.setOnCheckedChangeListener { _, _ ->
                saveSettings()
            }
            val oddToggle: MatchSettingItemSwitchView = requireView().findViewById(R.id.matchSettingShowOdd)
            // For the three switches, the event is posted after saving, so its observers run after
            // the new values reach MatchSettingManager. Checkbox and radio changes only save.
            oddToggle.setOnSwitchStateChangeListener { _, _ ->
                saveSettings()
                LiveEventBus.get<Any>("change_soccer_list_display").post("")
            }
            val cardToggle: MatchSettingItemSwitchView = requireView().findViewById(R.id.matchSettingShowRedYellow)
            cardToggle.setOnSwitchStateChangeListener { _, _ ->
                saveSettings()
                LiveEventBus.get<Any>("change_soccer_list_display").post("")
            }
            val rankToggle: MatchSettingItemSwitchView = requireView().findViewById(R.id.matchSettingShowRank)
            rankToggle.setOnSwitchStateChangeListener { _, _ ->
                saveSettings()
                LiveEventBus.get<Any>("change_soccer_list_display").post("")
            }
            val homeLayout: LinearLayout = requireView().findViewById(R.id.settingGoalHomeVoiceLayout)
            homeLayout.setIntervalClickListener {
                // Passes the stored value as the picker's starting position. It is null only when
                // model is null, and then the picker starts at 0.
                showOptionPicker(homeVoiceType, voiceOptions, model?.sortType)
            }
            val awayLayout: LinearLayout = requireView().findViewById(R.id.settingGoalAwayVoiceLayout)
            awayLayout.setIntervalClickListener {
                showOptionPicker(awayVoiceType, voiceOptions, model?.tabIndex)
            }
            val focusRow: MatchSettingItemChoiceView = requireView().findViewById(R.id.matchSettingOnlyFocus)
            focusRow.setIntervalClickListener {
                showOptionPicker(onlyFocusType, focusOptions, model?.pageSize)
            }
        }
    }

    /**
     * Adds no teardown of its own beyond the base class.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
