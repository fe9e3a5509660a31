// Stand-in for ExpandableTextView (cn.carbs.android.expandabletextview): a TextView that shows three
// lines with an ellipsis and expands or collapses when tapped.
package cn.carbs.android.expandabletextview.library

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.TextView

open class ExpandableTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : TextView(context, attrs) {
    private var expanded = false

    init {
        maxLines = COLLAPSED_LINES
        ellipsize = TextUtils.TruncateAt.END
        setOnClickListener {
            expanded = !expanded
            maxLines = if (expanded) Int.MAX_VALUE else COLLAPSED_LINES
        }
    }

    private companion object {
        const val COLLAPSED_LINES = 3
    }
}
