package com.nortania.modules.mine.business.view

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.nortania.sk.R

/**
 * Bottom sheet for picking an image source; it shows itself once built. Item positions: 0 取消,
 * 1 拍照, 2 从相册选择, 3 上传视频 (only when withVideo).
 */
class ActionSheetDialog @JvmOverloads constructor(
    context: Context,
    themeResId: Int,
    withVideo: Boolean = false
) : Dialog(context, themeResId) {

    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }

    private var listener: OnItemClickListener? = null

    init {
        setContentView(R.layout.dialog_action_sheet)
        window?.apply {
            setGravity(Gravity.BOTTOM)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        findViewById<View>(R.id.actionSheetVideo).visibility = if (withVideo) View.VISIBLE else View.GONE
        listOf(R.id.actionSheetCancel, R.id.actionSheetCamera, R.id.actionSheetAlbum, R.id.actionSheetVideo)
            .forEachIndexed { position, id ->
                findViewById<TextView>(id).setOnClickListener {
                    // Cancel is left to the listener (callers hide on 0); a picked source closes
                    // the sheet itself.
                    if (position != 0) dismiss()
                    listener?.onItemClick(position)
                }
            }
        show()
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }
}
