/*
 * Builds a dialog from a Builder that only stores options. The build method passes the Builder to
 * the constructor, which reads every value once. The constructor inflates the layout and sizes it
 * to the screen width minus 90 dp. It then fills or shows each optional part only when its Builder
 * value is non-null. The checkbox state is kept in mCheck and passed to both button callbacks and
 * to the dismiss listener.
 */
package com.nortania.core.view.dialog.common

import android.app.Dialog
import android.content.Context
import android.graphics.Point
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.nortania.core.R
import com.nortania.core.device.DpiUtil
import com.nortania.core.view.click.setIntervalClickListener

/**
 * 通用dialog，使用builder来创建，builder大致样式下
 *
 * 标题，非必填
 * 内容
 * 一个checkbox一个提示文字，非必填
 * 底部按钮，左取消右确定或只有右确定：非必填
 *
 * 接口化：关闭回调
 */
class CommonDialog : Dialog {

    constructor(context: Context, builder: Builder) : super(context, R.style.TranslucentGrayDialogStyle) {

        val mContentView = LayoutInflater.from(context).inflate(R.layout.common_dialog_layout, null)
        // The width is the display width in px minus 90 dp in px, and it also sets the icon size
        // below.
        val width = getScreenWidth() - DpiUtil.dp2px(90f)
        setContentView(mContentView, ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT))

        val iconUrl  = builder.mIconUrl
        if (iconUrl != null) {
            /** 处理标题图标 */
            val layoutParams = findViewById<ImageView>(R.id.title_icon).layoutParams
            layoutParams.width = width
            // This keeps a 290:65 width-to-height ratio in integer math. For example, a width of
            // 870 px gives 65 * 870 / 290 = 195 px. Multiplying first keeps the result from being
            // rounded down to zero.
            layoutParams.height = (65 * width) / 290
            findViewById<ImageView>(R.id.title_icon).layoutParams = layoutParams
            findViewById<ImageView>(R.id.title_icon).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.title_icon).setImageResource(iconUrl)
        }

        /** 如果有选择框显示 */
        val checkBox = builder.mCheckContent
        if (checkBox != null){
            val checkLin = findViewById<LinearLayout>(R.id.checkbox_lin)
            checkLin.visibility = View.VISIBLE
            val checkTv = findViewById<TextView>(R.id.checkbox_tv)
            checkTv.text = checkBox

            val checkboxBtn = findViewById<CheckBox>(R.id.checkbox)
            // Only this listener changes mCheck, so without check content every callback receives
            // false.
            checkboxBtn.setOnCheckedChangeListener { _, isChecked -> mCheck = isChecked }
        }

        /** 设置内容和内容标题 */
        findViewById<TextView>(R.id.dialog_content).text = builder.mContent
        findViewById<TextView>(R.id.dialog_content_title).text = builder.mTitle

        /** 设置两个按钮 */
        val leftBtn = builder.mLeftBtnText
        if (leftBtn != null) {
            // The left button becomes visible only here. Its lateinit callback is set in the same
            // addLeftBtn call as the text, so it is initialized whenever this branch runs.
            findViewById<TextView>(R.id.dialog_let_btn).visibility = View.VISIBLE
            findViewById<TextView>(R.id.dialog_let_btn).text = leftBtn
            findViewById<TextView>(R.id.dialog_let_btn).setIntervalClickListener {
                // The callback gets the current checkbox state and this dialog, so it can dismiss
                // the dialog itself.
                builder.mLeftCallback(mCheck,this)
            }
        }


        val rightBnt = builder.mRightBtnText
        // Unlike the left button, the visibility is not changed here. Without addRightBtn, the
        // right button keeps its layout text and gets no click listener.
        if (rightBnt != null) {
            findViewById<TextView>(R.id.dialog_right_btn).text = rightBnt
            findViewById<TextView>(R.id.dialog_right_btn).setIntervalClickListener {
                builder.mRightCallback(mCheck,this)
            }
        }

        val dismissListener = builder.mDismissListener
        if (dismissListener != null){
            // This reports the checkbox state on each dismissal, including one started from a
            // button callback.
            setOnDismissListener { dismissListener.click(mCheck) }
        }
    }

    /**
     * This starts false and holds the checkbox state shared by the checkbox listener, the button
     * callbacks and the dismiss listener.
     */
    private var mCheck = false
    /**
     * Each setter stores one value and returns the same Builder for chaining. Calling a setter
     * again replaces the earlier value, and setters called after build have no effect on the
     * dialog that was already built.
     */
    class Builder{
        var mIconUrl : Int? = null
        var mCheckContent : String? = null
        var mContent : String? = null
        var mTitle : String? = null
        var mLeftBtnText : String? = null
        /**
         * This is assigned only by addLeftBtn, and it is read only when mLeftBtnText is non-null.
         */
        lateinit var mLeftCallback : (Boolean,CommonDialog) -> Unit
        var mRightBtnText : String? = null
        lateinit var mRightCallback : (Boolean,CommonDialog) -> Unit
        var mDismissListener : CommonDialogListener? = null

        fun addTitleIcon(iconUrl : Int) :Builder{
            mIconUrl = iconUrl
            return this
        }

        fun addCheckContent(content : String) : Builder{
            mCheckContent = content
            return this
        }

        fun addContent(content:String) : Builder{
            mContent = content
            return this
        }

        fun addContentTitle(title:String):Builder{
            mTitle = title
            return this
        }

        fun addLeftBtn(content:String, callback : (Boolean,CommonDialog) -> Unit) : Builder{
            mLeftBtnText = content
            mLeftCallback = callback
            return this
        }

        fun addRightBtn(content : String, callback: (Boolean,CommonDialog) -> Unit ):Builder{
            mRightBtnText = content
            mRightCallback = callback
            return this
        }

        fun setOnDismissListener(callback: CommonDialogListener?) : Builder{
            mDismissListener = callback
            return this
        }


        fun build(context:Context) : CommonDialog{
            return CommonDialog(context, this)
        }
    }

    /**
     * On API 17 and later this uses the real display size, which includes system decoration areas;
     * on older versions it uses the usable size. The width is returned in px.
     */
    private fun getScreenWidth(): Int {
        val wm = context.applicationContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        if (wm != null) {
            val outPoint = Point()
            if (Build.VERSION.SDK_INT >= 17) {
                wm.defaultDisplay.getRealSize(outPoint)
            } else {
                wm.defaultDisplay.getSize(outPoint)
            }
            return outPoint.x
        }
        return -1
    }
}
