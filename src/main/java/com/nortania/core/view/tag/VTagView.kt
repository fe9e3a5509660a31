/*
 * A tag label whose look is picked by an integer type. Construction only centers the text and
 * fixes a 10dp size. setTagType then applies a background drawable, text color and horizontal
 * padding for one of the types 1 to 12. An unknown type changes nothing, so the view keeps
 * whatever style it had. A later call with another known type fully replaces the earlier style,
 * since every branch sets all three properties.
 */
package com.nortania.core.view.tag

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import com.nortania.core.R
import com.nortania.core.device.DpiUtil
import com.nortania.core.resources.ColorUtils

/**
 * 标签
 */
class VTagView @JvmOverloads constructor(context: Context, attrs: AttributeSet?= null, defStyleAttr: Int= 0) : AppCompatTextView(context, attrs, defStyleAttr) {

    /**
     * This overrides gravity and text size from XML. Background and color stay as given in XML
     * until setTagType is called.
     */
    init {
        gravity = Gravity.CENTER
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10f)
    }
    
    /**
     * 根据类型设置标签的背景、字体颜色和内边距
     */
    fun setTagType(mType : Int){
        // Each branch sets the background, color and padding together. Padding is dp2px on the
        // left and right with zero top and bottom. For example, type 1 gives 5dp on each side,
        // while types 2 and 6 to 12 use 3.5dp.
        when(mType){
            //白色字体 标签
            1 -> {
                setBackgroundResource(R.drawable.tag_one_bg)
                setTextColor(Color.WHITE)
                setPadding(DpiUtil.dp2px(5f), 0, DpiUtil.dp2px(5f), 0)
            }
            // 白色字体 标签
            2 -> {
                setBackgroundResource(R.drawable.tag_two_bg)
                setTextColor(Color.WHITE)
                setPadding(DpiUtil.dp2px(3.5f), 0, DpiUtil.dp2px(3.5f), 0)
            }
            // c-dd5b5b 标签
            3 -> {
                setBackgroundResource(R.drawable.tag_three_bg)
                // Resource colors are resolved through ColorUtils, unlike the plain white used by
                // types 1, 2 and 9 to 12.
                setTextColor(ColorUtils.getColorInt(R.color.c_DD5B5B))
                setPadding(DpiUtil.dp2px(5f), 0, DpiUtil.dp2px(5f), 0)
            }
            // c-495cff 标签
            4 -> {
                setBackgroundResource(R.drawable.tag_four_bg)
                setTextColor(ColorUtils.getColorInt(R.color.c_495CFF))
                setPadding(DpiUtil.dp2px(5f), 0, DpiUtil.dp2px(5f), 0)
            }
            // ffede1 背景 ec7948 字体
            5 -> {
                // Type 5 pairs its rounded background with 16dp padding, the widest of all types.
                setBackgroundResource(R.drawable.common_bg_ffede1_radius_9)
                setTextColor(ColorUtils.getColorInt(R.color.c_EC7948))
                setPadding(DpiUtil.dp2px(16f), 0, DpiUtil.dp2px(16f), 0)
            }
            //c-dd5b5b 标签
            6 -> {
                setBackgroundResource(R.drawable.tag_six_bg)
                setTextColor(ColorUtils.getColorInt(R.color.c_DD5B5B))
                setPadding(DpiUtil.dp2px(3.5f), 0, DpiUtil.dp2px(3.5f), 0)
            }
            //c-b0ae25 标签
            7 -> {
                setBackgroundResource(R.drawable.tag_seven_bg)
                setTextColor(ColorUtils.getColorInt(R.color.c_B0AE25))
                setPadding(DpiUtil.dp2px(3.5f), 0, DpiUtil.dp2px(3.5f), 0)
            }
            //c-495cff 标签
            8 -> {
                setBackgroundResource(R.drawable.tag_eight_bg)
                setTextColor(ColorUtils.getColorInt(R.color.c_495CFF))
                setPadding(DpiUtil.dp2px(3.5f), 0, DpiUtil.dp2px(3.5f), 0)
            }
            // b-5e5e5d 背景 白色字体
            9 -> {
                setBackgroundResource(R.drawable.common_bg_5e5e5d_radius8)
                setTextColor(Color.WHITE)
                setPadding(DpiUtil.dp2px(5f), 0, DpiUtil.dp2px(5f), 0)
            }
            //f5c15a 背景 白色字体
            10 -> {
                setBackgroundResource(R.drawable.common_bg_f5c15a_radius3)
                setTextColor(Color.WHITE)
                setPadding(DpiUtil.dp2px(3.5f), 0, DpiUtil.dp2px(3.5f), 0)
            }
            //5497ff 背景 白色字体
            11 -> {
                setBackgroundResource(R.drawable.common_bg_5497ff_radius3)
                setTextColor(Color.WHITE)
                setPadding(DpiUtil.dp2px(3.5f), 0, DpiUtil.dp2px(3.5f), 0)
            }
            // fd6534 背景 白色 字体
            12 ->{
                setBackgroundResource(R.drawable.common_bg_fd6534_radius_2)
                setTextColor(Color.WHITE)
                setPadding(DpiUtil.dp2px(3.5f), 0, DpiUtil.dp2px(3.5f), 0)
            }
            else ->{

            }
        }
    }
}
