/*
 * Note editor screen for one match. It shows the two names, shortcut phrases and a live character
 * counter against a 50-character limit. Its model comes from the intent. On save, the text is
 * validated and stored through NoteSpManager under sport_id and matchId. The updated model is
 * posted on the "note_save_success" event before the host activity finishes.
 */
package com.nortania.modules.businesscommon.input

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gyf.immersionbar.ImmersionBar
import com.jeremyliao.liveeventbus.LiveEventBus
import com.nortania.core.component.fragment.BaseFragment
import com.nortania.core.component.intentparam.BindIntentParam
import com.nortania.core.device.KeyboardUtil
import com.nortania.core.float_.toast.ArenaToast
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.core.view.rv.render.CommonRenderAdapter
import com.nortania.modules.businesscommon.input.vhs.NoteQuickPresenter
import com.nortania.modules.match.sp.NoteSpManager
import com.nortania.sk.R

class NoteInputFragment : BaseFragment() {
    /**
     * Holds the shortcut-phrase items for the horizontal list.
     */
    private val adapter = CommonRenderAdapter()
    /**
     * One limit is shared by the input length filter, the counter text and the save check.
     */
    private var maxLength = 50
    /**
     * A null list binds an empty one, clearing any previous items.
     */
    private fun bindShortcutWords(data: List<String>?) {
        adapter.setDataList(data?.map {
            return@map createQuickItem(it)
        } ?: ArrayList<NoteQuickPresenter>())
    }

     /**
      * Tapping a shortcut phrase appends it at the end of the note, not at the cursor.
      */
     fun clickQuick(info:String){
         val note_edit=requireView().findViewById<EditText>(R.id.note_edit)
         note_edit.text.append(info)
     }

    fun createQuickItem(value: String): NoteQuickPresenter {
        // Each item calls back into this fragment through the method reference.
        return NoteQuickPresenter(value, ::clickQuick)
    }

    /**
     * The initial note text is set before the length filter and the TextWatcher are installed. An
     * existing note longer than 50 chars is therefore not cut, and the counter is filled manually
     * below.
     */
    override fun initAfterCreate(contentView: View, savedInstanceState: Bundle?) {
        ImmersionBar.with(this)
            .statusBarColor(R.color.black20)
            .keyboardEnable(true)
            .init()
        KeyboardUtil.openKeyBoard(requireView().findViewById<EditText>(R.id.note_edit))
        model?.noteText?.let {
            requireView().findViewById<EditText>(R.id.note_edit).setText(it)
        }
        model?.let {
            // Swapped order: end name first, then "(主)" plus the start name.
            if (it.needReverse) {
                requireView().findViewById<TextView>(R.id.start_name_tv).setText(it.endName)
                requireView().findViewById<TextView>(R.id.end_name_tv).setText("(主)${it.startName}")
            } else {
                requireView().findViewById<TextView>(R.id.start_name_tv).setText(it.startName)
                requireView().findViewById<TextView>(R.id.end_name_tv).setText(it.endName)
            }
        }
        requireView().findViewById<ImageView>(R.id.note_close).setIntervalClickListener {
            activity?.finish()
        }
        // Tapping the outer layout closes the screen, like tapping outside a dialog.
        requireView().findViewById<View>(R.id.note_lin_layout).setIntervalClickListener {
            activity?.finish()
        }
        requireView().findViewById<TextView>(R.id.note_clear).setIntervalClickListener {
            requireView().findViewById<EditText>(R.id.note_edit).setText("")
        }
        requireView().findViewById<RecyclerView>(R.id.recycle).adapter =adapter
        //布局线性布局
        requireView().findViewById<RecyclerView>(R.id.recycle).layoutManager= LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL,false)
        // The length filter and counter are set only when a model was passed.
        model?.let {
            bindShortcutWords(it.shortcut_words)
            requireView().findViewById<EditText>(R.id.note_edit).filters = arrayOf(InputFilter.LengthFilter(maxLength))
            // Counts the initial note, for example a 60-char note shows "60/50" until it is
            // edited.
            requireView().findViewById<TextView>(R.id.note_textSize_tv).text=
                "${it.noteText?.length
                    ?: 0}/$maxLength"
        }
        requireView().findViewById<EditText>(R.id.note_edit).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Recounts from the EditText after each change, so "abc" shows "3/50".
            override fun afterTextChanged(s: Editable?) {
                val content = requireView().findViewById<EditText>(R.id.note_edit).text.toString()
                val textSize: Int = content.length
                requireView().findViewById<TextView>(R.id.note_textSize_tv).text="${textSize}/$maxLength"
            }
        })
        // Empty text or text over the limit only shows a toast and keeps the screen open. On
        // success, the model is updated before posting, so listeners receive the saved text.
        requireView().findViewById<TextView>(R.id.note_save).setIntervalClickListener {
            val editText = requireView().findViewById<EditText>(R.id.note_edit)
            val text = editText.text.toString()
            if(text.isEmpty()){
                ArenaToast.toast("笔记不能为空")
                return@setIntervalClickListener
            }
            if(text.length > maxLength){
                ArenaToast.toast("字数过多，超出限制")
                return@setIntervalClickListener
            }
            NoteSpManager.instance.saveCache(model?.sport_id, model?.matchId, text)
            ArenaToast.toast("保存成功")
            model?.noteText=text
            LiveEventBus.get<Any>("note_save_success").post(model)
            activity?.finish()
        }
    }
    override fun getLayoutId(): Int = R.layout.fragment_note_input

    override fun onDestroyView() {
        super.onDestroyView()
    }


    /**
     * Filled from the intent extra "model" written by NoteInputDialog.start; stays null if none
     * was passed.
     */
    @BindIntentParam(key="model")
    private var model: NoteInputDialogModel? = null
}
