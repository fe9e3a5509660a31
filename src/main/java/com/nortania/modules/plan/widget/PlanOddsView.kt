/*
 * Displays one odds cell, whose title comes either from an XML attribute or from `setOddGoal`.
 * `setOddGoal` and `setViewData` first store the odd in `selectedOdd` and then call
 * `updateStatus`. `updateStatus` compares that odd's type with the predicted list and with the
 * match result. A predicted type gets a red background with white text; otherwise the background
 * is white with grey text. A result icon appears only when the result matches the selected type.
 */
package com.nortania.modules.plan.widget

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.nortania.core.R as CoreR
import com.nortania.core.resources.ColorUtils
import com.nortania.modules.plan.model.PlanMatchOddsDetail
import com.nortania.modules.plan.model.PlanMatchResultInfo
import com.nortania.sk.R

import java.util.Locale

class PlanOddsView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {
    /**
     * Holds the last odd passed to `setOddGoal` or `setViewData`. `updateStatus` reads its type,
     * so it must be assigned before that call.
     */
    private var selectedOdd: PlanMatchOddsDetail? = null
    init {
        LayoutInflater.from(context).inflate(R.layout.view_plan_odds, this)

        var typedArray: TypedArray? = null
        try {
            typedArray = context.obtainStyledAttributes(attrs, R.styleable.PlanOddsView)
            // Index 0 is the first attribute declared in the `PlanOddsView` styleable.
            val title = typedArray?.getString(0)
            findViewById<TextView>(R.id.planOddsTitle).text = title
        } catch (e: Exception) {
            // a title that cannot be read is left unset
        } finally {
            // Recycled in `finally` so the `TypedArray` is released even when reading throws.
            typedArray?.recycle()
        }
    }

    private fun formatValue(value: Float?): String {
        // A null or negative value gives empty text. Otherwise the value is shown with two
        // decimals and a dot separator, for example 2.5 → "2.50".
        return if (value == null || value < 0) "" else String.format(Locale.CHINA, "%.2f", value)
    }

    private fun updateStatus(predict: List<PlanMatchOddsDetail>?, result: PlanMatchResultInfo?) {
        // A null `predict` list counts as not predicted.
        val isPredict = predict?.any { it.type == selectedOdd?.type } ?: false
        if (isPredict) {
            setBackgroundColor(ColorUtils.getColorInt(CoreR.color.c_F34242))
            findViewById<TextView>(R.id.planOddsTitle).setTextColor(ColorUtils.getColorInt(R.color.white))
            findViewById<TextView>(R.id.planOddsValue).setTextColor(ColorUtils.getColorInt(R.color.white))
        } else {
            setBackgroundColor(ColorUtils.getColorInt(R.color.white))
            findViewById<TextView>(R.id.planOddsTitle).setTextColor(ColorUtils.getColorInt(R.color.c_333333))
            findViewById<TextView>(R.id.planOddsValue).setTextColor(ColorUtils.getColorInt(CoreR.color.c_666666))
        }

        // When `result` is null this side is null, so the icon shows only if the selected type is
        // also null.
        if (result?.fields == selectedOdd?.type) {
            findViewById<ImageView>(R.id.planOddResult).visibility = VISIBLE
            // The icon depends on whether the type matching the result was also among the
            // predictions.
            if (isPredict) {
                findViewById<ImageView>(R.id.planOddResult).setImageResource(R.mipmap.icon_circle)
            } else {
                findViewById<ImageView>(R.id.planOddResult).setImageResource(R.mipmap.icon_forkcircle)
            }
        } else {
            findViewById<ImageView>(R.id.planOddResult).visibility = GONE
        }
    }

    /**
     * Sets both the title and the value. For example, type 3 with value 1.5 gives "3球" and "1.50".
     */
    fun setOddGoal(odd: PlanMatchOddsDetail, predict: List<PlanMatchOddsDetail>? = null, result: PlanMatchResultInfo? = null) {
        selectedOdd = odd
        findViewById<TextView>(R.id.planOddsTitle).text = "${odd.type}球"
        findViewById<TextView>(R.id.planOddsValue).text = "${formatValue(odd.value)}"

        updateStatus(predict, result)
    }

    /**
     * Updates only the value, so the title set from XML stays. A null `data` returns early and
     * leaves the previous state and colours unchanged.
     */
    fun setViewData(data: PlanMatchOddsDetail?, predict: List<PlanMatchOddsDetail>? = null, result: PlanMatchResultInfo? = null) {
        if (data == null) {
            return
        }
        selectedOdd = data
        val text = formatValue(data.value)
        findViewById<TextView>(R.id.planOddsValue).text = "${text}"
        updateStatus(predict, result)
    }

}
