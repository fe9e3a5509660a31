/*
 * Binds a nullable Spanned as list item data, rendered by ArticleTextPartVh as named in the
 * annotation.
 */
package com.nortania.modules.businesscommon.article.detailnative.contentvhs

import android.text.Spanned

import com.nortania.core.view.rv.base.BasePresenter
import com.nortania.core.view.rv.render.RenderedViewHolder

@RenderedViewHolder(ArticleTextPartVh::class)
class ArticleTextPartPresenter(spanned: Spanned?) : BasePresenter<Spanned>(spanned)
