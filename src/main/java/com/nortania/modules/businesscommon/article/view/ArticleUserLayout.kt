/*
 * Shows up to three circular avatar images in one overlapping row, sized to fit them. setList
 * fills an avatar model list, then onMeasure turns the first three into child image views and
 * stores each child's bounds in its layout params. onLayout places children from those stored
 * bounds. Every measure pass first returns all children to a recycle queue, so image views are
 * reused rather than rebuilt.
 */
package com.nortania.modules.businesscommon.article.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.facebook.drawee.generic.RoundingParams
import com.nortania.core.device.DpiUtil
import com.nortania.imageloader.WebImageView
import com.nortania.modules.businessbase.view.image.loadAvatar
import com.nortania.modules.businesscommon.model.BaserUserModel
import com.nortania.modules.businesscommon.model.CommonImageModel
import com.nortania.modules.mine.service.UserLoginManager
import com.nortania.sk.R
import java.util.LinkedList
import java.util.Queue

class ArticleUserLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet?=null, defStyle: Int=0) : ViewGroup(context, attrs, defStyle) {

    private val MAX_IMAGES = 3
    /**
     * Negative, so each avatar overlaps the one before it by 5dp.
     */
    private val spacing = -DpiUtil.dp2px(5f)
    private val itemSize = DpiUtil.dp2px(19f)
    private val itemHeight = itemSize

    private val avatars: MutableList<CommonImageModel> = mutableListOf()

    /**
     * Holds image views taken out of the layout; obtainImageView draws from here before creating
     * new ones.
     */
    private val recycledViews: Queue<WebImageView> = LinkedList()

    /**
     * One rounding setup, with a 1dp border, shared by every image view this layout creates.
     */
    private val roundingParams = RoundingParams.asCircle()

    init {
        roundingParams.setBorder(ContextCompat.getColor(context, R.color.itemSeparatorColor), DpiUtil.dp2px(1f).toFloat())
    }

    /**
     * Casts every child to WebImageView, so only views from obtainImageView may be added as
     * children.
     */
    private fun recycleChildren() {
        for (index in 0 until childCount) {
            recycledViews.add(getChildAt(index) as WebImageView)
        }
        removeAllViews()
    }

    protected fun reset() {
        avatars.clear()
        recycleChildren()
    }

    /**
     * Skips null users, users without an avatar and, when fromUser holds, the entry whose id
     * equals the logged-in uid. fromUser is false only for isThumb true with appendUser false. The
     * input is read from last to first, so avatars come out reversed. With isThumb and appendUser
     * both true, the logged-in user's own avatar goes first.
     */
    fun setList(objs: List<BaserUserModel?>?, isThumb: Boolean, appendUser: Boolean) {
        reset()
        val list = objs ?: listOf()

        val userLoginManager = UserLoginManager.instance
        val uid = userLoginManager.uid

        // skip the current user in the list when the user's own avatar is shown or not in thumb mode
        val fromUser = (isThumb && appendUser) || !isThumb

        if (isThumb && appendUser) {
            val avatar = userLoginManager.baseInfo?.avatar
            if (avatar != null) {
                avatars.add(avatar)
            }
        }


        for (index in list.size - 1 downTo 0) {
            val u = list[index]
            if (u == null) {
                continue
            }
            val avatar = u.avatar
            if (avatar == null || fromUser && uid != null && uid == u.id) {
                continue
            }
            avatars.add(avatar)
        }


    }


    protected fun obtainImageView(): WebImageView {
        // A reused view has its image cleared and its bounds zeroed and hidden, so stale state
        // never shows before onMeasure sets it again.
        var imageView = recycledViews.poll()
        if (imageView == null) {
            imageView = WebImageView(context)
            imageView.setRoundingParmas(roundingParams)
            imageView.setLayoutParams(ArticleLayoutParams(itemSize, itemHeight))
        } else {
            imageView.setImageURI(null as String?)
            resetLayoutParams(imageView)
        }
        return imageView
    }

    protected fun resetLayoutParams(childView: View) {
        val lp = childView.getLayoutParams() as ArticleLayoutParams
        lp.isVisible = false
        lp.setBounds(0, 0, 0, 0)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        for (index in 0 until getChildCount()) {
            val child = getChildAt(index)
            val lp = child.getLayoutParams() as ArticleLayoutParams
            if (lp.isVisible) {
                child.layout(lp.left, lp.top, lp.right, lp.bottom)
            }
        }
    }

    /**
     * Height is always one item tall and ignores the parent's specs. With 19dp items and -5dp
     * spacing, three avatars end at 19, 33 and 47dp. mWidth reaches 42, and adding back 5 gives
     * 47. No avatars give width 0.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val mHeight = this.itemHeight
        var mWidth = 0
        recycleChildren()

        var index = 0

        while (index < avatars.size && index < MAX_IMAGES) {
            val imageView = obtainImageView()
            measureChild(imageView, widthMeasureSpec, heightMeasureSpec)

            val right = mWidth + imageView.getMeasuredWidth()
            val lp = imageView.getLayoutParams() as ArticleLayoutParams
            lp.isVisible = true;
            lp.setBounds(mWidth, 0, right, mHeight);
            mWidth = right + spacing

            imageView.loadAvatar(avatars[index].simgUrl)
            addView(imageView)
            index++
        }
        // Undoes the spacing added after the last item, so the width ends at that item's right
        // edge.
        if (childCount > 0) {
            mWidth -= spacing
        }
        setMeasuredDimension(mWidth, itemHeight)
    }

    /**
     * Carries each child's bounds and visibility from onMeasure to onLayout.
     */
    private class ArticleLayoutParams : ViewGroup.LayoutParams {
        constructor(width: Int, height: Int) : super(width, height)

        var isVisible = false
        var left = 0
        var top = 0
        var right = 0
        var bottom = 0

        fun setBounds(left: Int, top: Int, right: Int, bottom: Int) {
            this.left = left
            this.top = top
            this.right = right
            this.bottom = bottom
        }
    }
}
