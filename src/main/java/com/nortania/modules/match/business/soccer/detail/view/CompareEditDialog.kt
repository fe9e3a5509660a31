/*
 * Lets the user pick which match comparison statistics to show, using nine check boxes in a bottom
 * sheet. The boxes start from the flags of the CompareEditConfig passed in. The select-all and
 * invert buttons change only the boxes, and nothing reaches the config until submit. Submit copies
 * each box back into that same config object and stores it as JSON in the main preferences. It
 * then runs the callback and closes the sheet, so the caller sees the updated flags when its
 * callback fires.
 */
package com.nortania.modules.match.business.soccer.detail.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.modules.main.business.MainSpManager
import com.nortania.modules.match.business.soccer.detail.model.CompareEditConfig
import com.nortania.sk.R

/**
 * 对比项配置弹框
 * */
class CompareEditDialog(
    private val edit: CompareEditConfig = CompareEditConfig(),
    private val submit: () -> Unit = {}
) : BottomSheetDialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A sheet the system restores has lost the config and callback it was given, so it closes.
        if (savedInstanceState != null) dismiss()
    }

    // 使用map实现view的缓存
    private var cachedViews: HashMap<Int, View>? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The layout is inflated without attaching, and the fragment attaches the returned view
        // itself. Each box is then set from its matching config flag, so a config changed by an
        // earlier submit reopens with those choices.
        val view = inflater.inflate(R.layout.dialog_soccer_compare_edit, container, false)
        view.findViewById<CheckBox>(R.id.editCorner).isChecked = edit.corner
        view.findViewById<CheckBox>(R.id.editHalfCorner).isChecked = edit.halfCorner
        view.findViewById<CheckBox>(R.id.editBallPossession).isChecked = edit.ballPossession
        view.findViewById<CheckBox>(R.id.editKick).isChecked = edit.kick
        view.findViewById<CheckBox>(R.id.editOppoKick).isChecked = edit.oppoKick
        view.findViewById<CheckBox>(R.id.editAttack).isChecked = edit.attack
        view.findViewById<CheckBox>(R.id.editDangerAttack).isChecked = edit.dangerAttack
        view.findViewById<CheckBox>(R.id.editRed).isChecked = edit.red
        view.findViewById<CheckBox>(R.id.editYellow).isChecked = edit.yellow

        // Checks all nine boxes at once; the config object is not touched until submit.
        view.findViewById<TextView>(R.id.editAllSelected).setIntervalClickListener {
            view.findViewById<CheckBox>(R.id.editCorner).isChecked = true
            view.findViewById<CheckBox>(R.id.editHalfCorner).isChecked = true
            view.findViewById<CheckBox>(R.id.editBallPossession).isChecked = true
            view.findViewById<CheckBox>(R.id.editKick).isChecked = true
            view.findViewById<CheckBox>(R.id.editOppoKick).isChecked = true
            view.findViewById<CheckBox>(R.id.editAttack).isChecked = true
            view.findViewById<CheckBox>(R.id.editDangerAttack).isChecked = true
            view.findViewById<CheckBox>(R.id.editRed).isChecked = true
            view.findViewById<CheckBox>(R.id.editYellow).isChecked = true
        }
        // Flips each box rather than clearing it: with corner on and red off, a press leaves
        // corner off and red on.
        view.findViewById<TextView>(R.id.editAllUnselected).setIntervalClickListener {
            view.findViewById<CheckBox>(R.id.editCorner).isChecked = view.findViewById<CheckBox>(R.id.editCorner).isChecked.not()
            view.findViewById<CheckBox>(R.id.editHalfCorner).isChecked = view.findViewById<CheckBox>(R.id.editHalfCorner).isChecked.not()
            view.findViewById<CheckBox>(R.id.editBallPossession).isChecked = view.findViewById<CheckBox>(R.id.editBallPossession).isChecked.not()
            view.findViewById<CheckBox>(R.id.editKick).isChecked = view.findViewById<CheckBox>(R.id.editKick).isChecked.not()
            view.findViewById<CheckBox>(R.id.editOppoKick).isChecked = view.findViewById<CheckBox>(R.id.editOppoKick).isChecked.not()
            view.findViewById<CheckBox>(R.id.editAttack).isChecked = view.findViewById<CheckBox>(R.id.editAttack).isChecked.not()
            view.findViewById<CheckBox>(R.id.editDangerAttack).isChecked = view.findViewById<CheckBox>(R.id.editDangerAttack).isChecked.not()
            view.findViewById<CheckBox>(R.id.editRed).isChecked = view.findViewById<CheckBox>(R.id.editRed).isChecked.not()
            view.findViewById<CheckBox>(R.id.editYellow).isChecked = view.findViewById<CheckBox>(R.id.editYellow).isChecked.not()
        }
        // The boxes are read into the config before saving, so the stored JSON matches the object
        // the caller holds. The callback runs only after the save, and dismiss comes last.
        view.findViewById<TextView>(R.id.editSubmit).setIntervalClickListener {
            edit.corner = view.findViewById<CheckBox>(R.id.editCorner).isChecked
            edit.halfCorner = view.findViewById<CheckBox>(R.id.editHalfCorner).isChecked
            edit.ballPossession = view.findViewById<CheckBox>(R.id.editBallPossession).isChecked
            edit.kick = view.findViewById<CheckBox>(R.id.editKick).isChecked
            edit.oppoKick = view.findViewById<CheckBox>(R.id.editOppoKick).isChecked
            edit.attack = view.findViewById<CheckBox>(R.id.editAttack).isChecked
            edit.dangerAttack = view.findViewById<CheckBox>(R.id.editDangerAttack).isChecked
            edit.red = view.findViewById<CheckBox>(R.id.editRed).isChecked
            edit.yellow = view.findViewById<CheckBox>(R.id.editYellow).isChecked
            // Stored under a fixed key, so each submit overwrites the config saved before it.
            MainSpManager.instance.prefs.saveObjectAsJson("key_native_data_compare_edit", edit)
            submit.invoke()
            dismiss()
        }
        return view
    }

    private fun clearCachedViews() {
        cachedViews?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearCachedViews()
    }
}
