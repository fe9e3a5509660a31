/*
 * Draws its text with a white outline by keeping a private StrokeTextView and drawing that view's
 * stroked copy behind its own fill. The stroke view is never added to a view hierarchy, so this
 * view forwards layout params, measure, layout and draw to it by hand. onMeasure also copies the
 * current text across, which keeps the outline in step with the fill. Both views use
 * FontManager.friendsFont, so their glyphs line up.
 */
package com.nortania.modules.businessbase.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import com.nortania.modules.match.business.matchcommon.font.FontManager

class IconFriendsTextView : AppCompatTextView {
    /**
     * Each constructor uses context!!, so a null context throws here. strokeView must be assigned
     * before initStroke runs.
     */
    constructor(context: Context?) : super(context!!) {
        typeface = FontManager.friendsFont
        strokeView = StrokeTextView(context)
        initStroke()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs){
        typeface = FontManager.friendsFont
        strokeView = StrokeTextView(context, attrs)
        initStroke()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(
        context!!, attrs, defStyle
    ){
        typeface = FontManager.friendsFont
        strokeView = StrokeTextView(context, attrs, defStyle)
        initStroke()
    }
    // Outlined copy of the text, drawn behind this view's own text
    private var strokeView : StrokeTextView? = null
    /**
     * Sets a 5px outline in white. Gravity is copied only once here, so later gravity changes on
     * this view do not reach the outline.
     */
    fun initStroke(){
        strokeView!!.paint.apply {
            strokeWidth = 5f
            style = Paint.Style.STROKE
        }
        strokeView!!.setTextColor(Color.parseColor("#ffffff"))
        strokeView!!.gravity=this.gravity
    }

    /**
     * The outline is drawn first so that this view's fill lands on top of it. Swapping the two
     * calls would hide the fill's edges.
     */
    override fun onDraw(canvas: Canvas) {
        strokeView!!.draw(canvas)
        super.onDraw(canvas)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        strokeView!!.run {
            layout(left, top, right, bottom)
        }
    }

    /**
     * Text is synced here, not in setText, so the outline picks up new text on the next measure
     * pass.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if(strokeView!!.text==null || strokeView!!.text != text){
            strokeView!!.text=text
            postInvalidate()
        }
        strokeView!!.measure(widthMeasureSpec, heightMeasureSpec)

    }

    override fun setLayoutParams(params: ViewGroup.LayoutParams) {
        super.setLayoutParams(params)
        strokeView!!.run {
            layoutParams = params
        }
    }

}
