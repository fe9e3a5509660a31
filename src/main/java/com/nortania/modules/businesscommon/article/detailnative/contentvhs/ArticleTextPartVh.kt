/*
 * Shows an article text block, given as Spanned HTML, in an EditText with clickable links.
 * getClickableHtml copies the text and replaces every URLSpan with an UrlClickSpan over the same
 * range and with the same flags. Taps then go to SpecialUrlRouter instead of the default URLSpan
 * handling. onBind sets LinkMovementMethod so that these spans receive the taps.
 */
package com.nortania.modules.businesscommon.article.detailnative.contentvhs

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import app.nav.SpecialUrlRouter
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.sk.R

class ArticleTextPartVh(val context: Context, parent: ViewGroup) :
    BaseVh<ArticleTextPartPresenter>(context, parent, R.layout.article_text_part_item) {

    //自定义点击事件的处理
    class UrlClickSpan(private val urlSpan: URLSpan) : ClickableSpan() {
        /**
         * Routes the link's original url using the context of the tapped view.
         */
        override fun onClick(widget: View) {
            SpecialUrlRouter.route(widget.context, urlSpan.url)
        }
    }


    //将匹配出来的链接点击处理raw html 转可以点击处理
    private fun getClickableHtml(html: Spanned?): CharSequence {
        val clickableHtmlBuilder = SpannableStringBuilder(html)
        val urlSpans =
            clickableHtmlBuilder.getSpans(0, html?.length ?: 0, URLSpan::class.java)

        for (span in urlSpans) {
            setLinkClickable(clickableHtmlBuilder, span)
        }

        return clickableHtmlBuilder
    }


    private fun setLinkClickable(
        clickableHtmlBuilder: SpannableStringBuilder,
        urlSpan: URLSpan
    ) {
        val start = clickableHtmlBuilder.getSpanStart(urlSpan)
        val end = clickableHtmlBuilder.getSpanEnd(urlSpan)
        val flags = clickableHtmlBuilder.getSpanFlags(urlSpan)
        val clickableSpan = UrlClickSpan(urlSpan)
        // The new span is added before the old one is removed, and it reuses the old start, end
        // and flags. The link keeps the same range and the same behaviour when text is inserted at
        // its edges.
        clickableHtmlBuilder.setSpan(clickableSpan, start, end, flags)
        clickableHtmlBuilder.removeSpan(urlSpan)
    }


    override fun onBind(data: ArticleTextPartPresenter?, position: Int) {
        containerView.findViewById<EditText>(R.id.contentText).setText(getClickableHtml(data?.itemData));
        // Without LinkMovementMethod, a tap never reaches ClickableSpan.onClick.
        containerView.findViewById<EditText>(R.id.contentText).movementMethod =
            LinkMovementMethod.getInstance()
    }
}
