/*
 * Builds the presenters for the shared empty-state, placeholder and reload rows, so callers pick a
 * preset instead of setting fields by hand. Each method returns a new presenter, and the holder
 * named in that presenter's annotation decides how the row is drawn.
 */
package com.nortania.modules.businessbase.vhs.empty

import android.view.View
import com.nortania.sk.R

object EmptyViewFactory {

    /**
     * JvmOverloads lets Java callers leave out trailing arguments. bottomMargin and showButton are
     * not parameters here, so they stay null and false, and a null iconRes is replaced with the
     * default icon at once.
     */
    @JvmOverloads
    fun createEmpty(
        centered: Boolean = false,
        text: String? = null,
        wrapContent: Boolean = false,
        iconRes: Int? = null,
        backgroundColor: Int? = null,
        topMargin: Int? = null,
        listener: ((View) -> Unit)? = null,
    ) = CommonEmptyPresenter().apply {
        this.centered = centered
        this.text = text
        this.wrapContent = wrapContent
        this.iconRes = iconRes ?: R.drawable.app_empty_view_icon
        this.backgroundColor = backgroundColor
        this.topMargin = topMargin
        clickListener = listener
    }

    /**
     * Centered preset with a fixed no-results text and no click handler.
     */
    fun createNoSearchResult() = CommonEmptyPresenter().apply {
        centered = true
        text = "暂无搜索内容！"
        iconRes = R.drawable.app_empty_view_icon
        clickListener = null
    }

    /**
     * Non-centered preset, so the row gets the 150 dp default top margin.
     */
    fun createWithText(text: String) = CommonEmptyPresenter().apply {
        centered = false
        this.text = text
        iconRes = R.drawable.app_empty_view_icon
        clickListener = null
    }

    /**
     * Not-logged-in preset, and the only one here that shows the button. Its listener is attached
     * to the whole row.
     */
    @JvmOverloads
    fun createNotLogin(
        centered: Boolean = false,
        wrapContent: Boolean = false,
        listener: ((View) -> Unit)? = null,
    ) = CommonEmptyPresenter().apply {
        this.centered = centered
        text = "您还未登录哦～"
        iconRes = R.drawable.app_empty_view_icon
        this.wrapContent = wrapContent
        clickListener = listener
        showButton = true
    }

    /**
     * Height is left null, so the holder uses its 10 dp default.
     */
    fun createPlaceHolderWithColor(backgroundColor: Int?) = PlaceHolderPresenter(
        backgroundColor = backgroundColor,
    )

    fun createPlaceHolder(backgroundColor: Int?, height: Int?) = PlaceHolderPresenter(
        backgroundColor = backgroundColor,
        height = height,
    )

    // The centered argument is not used; the reload button shows only with a listener, which it calls.
    @JvmOverloads
    fun createReload(centered: Boolean = false, listener: ((View) -> Unit)? = null) =
        EmptyReloadPresenter(showReload = listener != null, clickListener = listener)
}
