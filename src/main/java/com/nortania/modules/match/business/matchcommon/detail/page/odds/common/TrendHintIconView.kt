/*
 * Compound view that inflates its own layout into this LinearLayout. setData writes a number with
 * two decimals into the text view and picks one of five trend icons by index. The views are looked
 * up on each call, so setData can be called repeatedly on the same instance.
 */
package com.nortania.modules.match.business.matchcommon.detail.page.odds.common

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.nortania.sk.R
import java.util.Locale

class TrendHintIconView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : // 子类使用 LinearLayout 作为基类
    LinearLayout(context, attrs, defStyleAttr) {
    init {
        // 使用 LayoutInflater 加载自定义布局
        LayoutInflater.from(context)
            .inflate(R.layout.match_trend_hint_icon_view, this)
    }

    /**
     * 显示保留两位小数的数值，并按 index 设置图标
     */
    fun setData(oddValue: Float,index:Int) {
       // Locale.CHINA fixes the decimal separator as a dot; for example, 1.857f is shown as "1.86"
       // and 2f as "2.00".
       findViewById<TextView>(R.id.trendHintPanText).setText(String.format(Locale.CHINA,"%.2f",oddValue))
        // Only indices 0 to 4 set an icon; any other index leaves the previous image in place.
        when (index){
            0 ->{
                findViewById<ImageView>(R.id.trendHintIconText).setImageResource(R.mipmap.match_icon_trend_hint_0)
            }
            1 ->{
                findViewById<ImageView>(R.id.trendHintIconText).setImageResource(R.mipmap.match_icon_trend_hint_1)
            }
            2 ->{
                findViewById<ImageView>(R.id.trendHintIconText).setImageResource(R.mipmap.match_icon_trend_hint_2)
            }
            3 ->{
                findViewById<ImageView>(R.id.trendHintIconText).setImageResource(R.mipmap.match_icon_trend_hint_3)
            }
            4 ->{
                findViewById<ImageView>(R.id.trendHintIconText).setImageResource(R.mipmap.match_icon_trend_hint_4)
            }
        }
    }
}
