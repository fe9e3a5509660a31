/*
 * A draggable 50dp floating icon that opens a debug activity, named by class, when tapped. The
 * touch interceptor moves the popup on every touch event so that the icon stays centred under the
 * finger. When the finger lifts, it saves the popup's top-left position in this class's own
 * preferences. showTargetLocation and updateLocation read that saved position back, falling back
 * to 0,0, so a position from an earlier drag is reused the next time the popup is shown or moved.
 */
package com.nortania.core.debug

import android.content.Context
import android.content.Intent
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.PopupWindow
import com.nortania.core.R
import com.nortania.core.device.DpiUtil
import com.nortania.core.sp.PreferencesUtil

class DebugToolsPop(mContext: Context) : PopupWindow(mContext) {

    private val spUtil = PreferencesUtil.newInstance("DebugToolsPop")

    init {
        width = DpiUtil.dp2px(50F)
        height = DpiUtil.dp2px(50F)
        setBackgroundDrawable(null)
        isTouchable = true
        val debugToolsLayout = ImageView(mContext)
        debugToolsLayout.setImageResource(R.mipmap.debug_float_icon)
        contentView = debugToolsLayout
        debugToolsLayout.setOnClickListener { view ->
            val intent = Intent()
            // The activity is named by a string, so nothing here refers to that class directly; it
            // is looked up only when the intent starts.
            intent.setClassName(
                    view.context, "com.nortania.modules.debug.DebugUtilActivity")
            view.context.startActivity(intent)
        }
        setTouchInterceptor(object : View.OnTouchListener {
            override fun onTouch(view: View, event: MotionEvent): Boolean {
                // Subtracting half the measured size centres the icon on the finger. For example,
                // a raw X of 300 with an icon 150px wide gives 225.
                val locationX = event.rawX.toInt() - debugToolsLayout.measuredWidth / 2
                val locationY = event.rawY.toInt() - debugToolsLayout.measuredHeight / 2

                update(locationX, locationY, debugToolsLayout.measuredWidth, debugToolsLayout.measuredHeight)
                if (event.action == MotionEvent.ACTION_UP) {
                    spUtil.saveParam(LOCATION_X, locationX)
                    spUtil.saveParam(LOCATION_Y, locationY)
                }
                // Returning false lets the touch carry on to the image view, so taps still reach
                // its click listener.
                return false
            }
        })
    }

    fun showTargetLocation(rootView: View) {
        val locationX = spUtil.getNormalType(LOCATION_X, Int::class.java, 0)
        val locationY = spUtil.getNormalType(LOCATION_Y, Int::class.java, 0)
        showAtLocation(rootView, Gravity.NO_GRAVITY, locationX, locationY)
    }

    fun updateLocation() {
        val locationX = spUtil.getNormalType(LOCATION_X, Int::class.java, 0)
        val locationY = spUtil.getNormalType(LOCATION_Y, Int::class.java, 0)
        update(locationX, locationY, contentView.measuredWidth, contentView.measuredHeight)
    }


    companion object {
        private const val LOCATION_X = "location_X"
        private const val LOCATION_Y = "location_Y"
    }
}
