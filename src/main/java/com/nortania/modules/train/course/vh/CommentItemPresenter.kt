package com.nortania.modules.train.course.vh

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder
import com.nortania.modules.train.course.model.CommentModel

/**
 * 评论或留言Item
 * @param model CommentModel
 */
@RenderedViewHolder(CommentItemVh::class)
class CommentItemPresenter(model: CommentModel) : BaseSelfRefreshPresenter<CommentModel>(model)
