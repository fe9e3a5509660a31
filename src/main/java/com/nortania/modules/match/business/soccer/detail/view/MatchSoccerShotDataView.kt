/*
 * Shows a titled comparison row with two number texts and two bar views whose visibility,
 * background and weight follow the left and right counts. The title comes from the first attribute
 * of the view's styleable, and each setShotData call redoes the whole row.
 */
package com.nortania.modules.match.business.soccer.detail.view

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.nortania.sk.R

class MatchSoccerShotDataView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {
    init {
        LayoutInflater.from(context).inflate(R.layout.match_soccer_shot_data_view, this)
        // The typed array is recycled in finally, so it is released even if reading the title
        // throws.
        var typedArray: TypedArray? = null
        try {
            typedArray = context.obtainStyledAttributes(attrs, R.styleable.MatchSoccerShotDataView)
            val title = findViewById<TextView>(R.id.matchShotDataTitle)
            title.text = typedArray.getString(0)
        } finally {
            typedArray?.recycle()
        }
    }

    fun setShotData(leftString: String?, rightString: String?) {
        // Text that is null or not an integer counts as 0 for the bars, while the raw strings are
        // still shown as given.
        val l = leftString?.toIntOrNull() ?: 0
        val r = rightString?.toIntOrNull() ?: 0

        findViewById<TextView>(R.id.matchShotDataLeft).text = leftString
        findViewById<TextView>(R.id.matchShotDataRight).text = rightString

        when {
            // When only one side is positive, only that side's bar is shown, with its one-sided
            // background.
            l == 0 && r > 0 -> {
                val lineLeft = findViewById<View>(R.id.matchShotLineLeft)
                lineLeft.visibility = View.GONE
                val lineRight = findViewById<View>(R.id.matchShotLineRight)
                lineRight.visibility = View.VISIBLE
                lineRight.setBackgroundResource(R.drawable.match_shot_line_right_only)
            }

            l > 0 && r == 0 -> {
                val lineLeft = findViewById<View>(R.id.matchShotLineLeft)
                lineLeft.visibility = View.VISIBLE
                lineLeft.setBackgroundResource(R.drawable.match_shot_line_left_only)
                val lineRight = findViewById<View>(R.id.matchShotLineRight)
                lineRight.visibility = View.GONE
            }
            else -> {
                val lineLeft = findViewById<View>(R.id.matchShotLineLeft)
                lineLeft.visibility = View.VISIBLE
                lineLeft.setBackgroundResource(R.drawable.match_shot_line_left_both)
                val lineRight = findViewById<View>(R.id.matchShotLineRight)
                lineRight.visibility = View.VISIBLE
                lineRight.setBackgroundResource(R.drawable.match_shot_line_right_both)

                // Weights split the bars in proportion, so 3 against 1 gives the left bar three
                // quarters; both 0 become 1 and 1 so the bars still get space and split evenly.
                var lSum = l
                var rSum = r
                if (l == 0 && r == 0) {
                    lSum = 1
                    rSum = 1
                }
                (lineLeft.layoutParams as LinearLayout.LayoutParams).apply {
                    weight = lSum.toFloat()
                    lineLeft.layoutParams = this
                }
                (lineRight.layoutParams as LinearLayout.LayoutParams).apply {
                    weight = rSum.toFloat()
                    lineRight.layoutParams = this
                }


            }
        }
    }


}
