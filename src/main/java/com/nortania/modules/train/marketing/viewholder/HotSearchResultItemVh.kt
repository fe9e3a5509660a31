/*
 * Binds a search result row whose title has each occurrence of the search label highlighted. A
 * click opens the result's jump_url through ItemClickListener.
 */
package com.nortania.modules.train.marketing.viewholder

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.TextAppearanceSpan
import android.view.ViewGroup
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.sk.R
import kotlinx.android.synthetic.main.item_marketing_hot_search_result.view.*
import java.util.regex.Pattern

class HotSearchResultItemVh(val context: Context, parent: ViewGroup) :
    BaseVh<HotSearchResultPresenter>(context, parent, R.layout.item_marketing_hot_search_result) {


    /**
     * Scans the text for each match and lays a TextAppearanceSpan with the search colour style
     * over it. Example: text "abcab" with keyword "ab" gets spans over 0–2 and 3–5, with each end
     * exclusive.
     */
    private fun matcherSearchText(context: Context, text: String, keyword: String): SpannableString {
        val ss = SpannableString(text)
        // The keyword is matched literally
        val pattern = Pattern.compile(Pattern.quote(keyword))
        val matcher = pattern.matcher(ss)
        while (matcher.find()) {
            val start = matcher.start()
            val end = matcher.end()

            val textAppearanceSpan = TextAppearanceSpan(context, com.nortania.core.R.style.serach_color_style)
            ss.setSpan(textAppearanceSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return ss
    }

    override fun onBind(data: HotSearchResultPresenter?, position: Int) {
        data?.itemData?.run {
            // With a null label the title text is set to null; a null title is matched as an empty
            // string.
            containerView.homeSearchUserTitleView.text = data.label?.let { matcherSearchText(context, this.title.orEmpty(), it) }
            itemView.setOnClickListener(ItemClickListener(this,this@HotSearchResultItemVh,data))
        }
    }

}
