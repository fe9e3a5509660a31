/*
 * Shows text collapsed to a maximum number of lines, ending the last kept line with a colored
 * ellipsis and a clickable expand label, and shows the whole text once expanded. setContent stores
 * the content, resets state and requests layout. onMeasure then takes the content width and, when
 * not expanded and the content is unhandled or the width changed, calls ensureMeasureContent to
 * replace the text with a truncated version before measuring again. Tapping the label runs
 * toExpand, which notifies mCallback and puts back the full text. LocalLinkMovementMethod sets
 * linkHit during touches, and onTouchEvent returns that flag.
 */
package com.nortania.core.view.textview

import android.content.Context
import android.graphics.Color
import android.text.DynamicLayout
import android.text.Layout
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.nortania.core.R
import com.nortania.core.global.BuildInfoState

/**
 * 可展开的TextView，需要有布局宽度，可在资源文件中设置宽度或使用match_Parent
 * 可在资源文件中设置折叠的最大行数、展开提示文字、展开提示文字颜色、折叠提示文字、折叠提示文字颜色
 * 文字内容可通过[setContent]来设置，可传入一个参数来控制当前展开收起的状态
 */
class ExpandTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : TextView(context, attrs, defStyleAttr) {

    private val mLogTag = "ExpandTextView"

    /**
     * Content width (measured width minus horizontal padding) last used for the truncation layout;
     * onMeasure compares against it to detect width changes.
     */
    private var mViewWidth = 0

    /*是否已处理过*/
    private var mContentHandled = false

    private var mDynamicLayout: DynamicLayout? = null

    //设置了展开提示文字
    private var mExpandStr = ""

    //展开提示文字颜色
    private var mExpandColor = Color.BLACK

    // 设置了折叠提示文字
    private var mElliStr = ""

    //折叠提示文字颜色
    private var mElliColor = Color.BLACK

    //设置了最大折叠行数
    private var mMaxLines = Integer.MAX_VALUE

    /*原始文本内容*/
    private var mContent: CharSequence = ""
    /**
     * While true, onMeasure skips truncation entirely, so the full text stays visible.
     */
    private var mIsExpanded = false //是否展开了

    /**
     * 监听到点击展开事件
     */
    var mCallback: ExpandTextViewChangeListener? = null

    init {
        val typedArray =
            context.obtainStyledAttributes(attrs, R.styleable.ExpandTextView, 0, 0)

        // Collapses to 5 lines unless the attribute is set.
        mMaxLines = typedArray.getInteger(R.styleable.ExpandTextView_et_max_line, 5)

        mExpandStr = typedArray.getString(R.styleable.ExpandTextView_et_tv_expand) ?: "显示全部"

        //声明展开提示文字颜色
        mExpandColor = typedArray.getColor(
            R.styleable.ExpandTextView_et_tv_expand_color,
            ContextCompat.getColor(context, R.color.c_2F86F6)
        )

        mElliStr = typedArray.getString(R.styleable.ExpandTextView_et_tv_elli) ?: " ... "
        //声明省略提示文字颜色
        mElliColor = typedArray.getColor(
            R.styleable.ExpandTextView_et_tv_elli_color,
            ContextCompat.getColor(context, R.color.c_333333)
        )

        typedArray.recycle()

        // Needed so the ClickableSpan on the expand label receives taps.
        movementMethod = LocalLinkMovementMethod.instance
    }

    /*当布局宽度变化或者当前未展开时确定测量内容*/
    private fun ensureMeasureContent(): Boolean {
        // Lays out the full content at the content width (padding excluded). If it fits in
        // mMaxLines, the full text is shown; this returns true only when it replaced handled text.
        val dm = DynamicLayout(
            mContent, paint, mViewWidth, Layout.Alignment.ALIGN_NORMAL,
            lineSpacingMultiplier, lineSpacingExtra,
            includeFontPadding
        )
        mDynamicLayout = dm
        // The text fits: if an earlier pass had truncated it (mContentHandled), the full text is
        // restored and true makes onMeasure measure again; otherwise the text from setContent is
        // already correct.
        if (dm.lineCount <= mMaxLines) {
            if (mContentHandled) {
                super.setText(mContent)
                return true
            }
            return false
        }
        //处理需要折叠的情况
        val lastLine = mMaxLines - 1

        // Debug builds log every laid-out line, which shows where the layout breaks lines.
        if (BuildInfoState.isDebug()) {
            for (i in 0 until dm.lineCount) {
                val lineStart = dm.getLineStart(i)
                val lineEnd = dm.getLineEnd(i)
                Log.i(mLogTag, SpannableStringBuilder(mContent.subSequence(lineStart, lineEnd)).toString())
            }
        }

        // Offsets into mContent of the last line to keep.
        val lineStart = dm.getLineStart(lastLine)
        val lineEnd = dm.getLineEnd(lastLine)
        val elliStr =
            mElliStr + mExpandStr + mFixedStr//预留文字的位置，防止截掉最后的文字内容
        // restLength is the width left for the last line's own characters, e.g. a 600px content
        // width with 150px reserved leaves 450px.
        val restWidth = paint.measureText(elliStr).toFloat()
        val restLength = mViewWidth - restWidth

        val measureLine =
            SpannableStringBuilder(mContent.subSequence(lineStart, lineEnd))

        // ImageSpans replace their characters with a drawable, so their width comes from the
        // drawable bounds rather than from measureText.
        val images = measureLine.getSpans(0, measureLine.length, ImageSpan::class.java)
        var imageIndex = 0

        var offset = 0
        var lineWidth = 0F

        // 逐个测量最后一行的字符和图片，找到超出剩余宽度的位置
        while (offset < measureLine.length) {

            val isImage = if (imageIndex < images.size) {
                val span = images[imageIndex]
                val start = measureLine.getSpanStart(span)
                val end = measureLine.getSpanEnd(span)
                // When offset is inside the current image, its width is added and offset jumps to
                // the span end; if that overflows, offset returns to the span start so the whole
                // image is dropped.
                if (offset >= start && offset < end) {
                    imageIndex++
                    lineWidth += span.drawable.bounds.width()
                    if (lineWidth > restLength) {
                        offset = start
                        break
                    }
                    offset = end
                    true
                } else {
                    false
                }
            } else {
                false
            }

            if (isImage) {
                continue
            }

            // Advances by a whole code point so surrogate pairs are never split. The character
            // that crosses restLength is still kept (offset moves before the check), e.g. 440px
            // plus a 20px character gives 460 > 450 with that character included, which the
            // reserved mFixedStr width makes room for.
            val charLen = Character.charCount(Character.codePointAt(measureLine, offset))
            val textContent = measureLine.subSequence(offset, offset + charLen)
            offset += charLen
            lineWidth += paint.measureText(textContent, 0, textContent.length)

            if (lineWidth > restLength) {
                break
            }
        }

        // A trailing line break is dropped so the ellipsis and label stay on the last kept line.
        while (offset > 0 && measureLine[offset - 1] == '\n') {
            offset--
        }
        if (dm.lineCount > mMaxLines) {
            // Keeps everything before the last kept line plus the fitted prefix, then appends the
            // ellipsis and label, each colored through span ranges computed from the builder
            // length after its append.
            val str =
                mContent.subSequence(0, lineStart + offset)

            val measureStr = SpannableStringBuilder().append(str)
            measureStr.append(mElliStr)
            measureStr.setSpan(
                ForegroundColorSpan(mElliColor),
                measureStr.length - mElliStr.length,
                measureStr.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            measureStr.append(mExpandStr)
            measureStr.setSpan(
                ForegroundColorSpan(mExpandColor),
                measureStr.length - mExpandStr.length,
                measureStr.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // One ClickableSpan covers both ellipsis and label, so tapping either expands; the
            // underline is turned off.
            measureStr.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    toExpand()
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.isUnderlineText = false//没有下划线
                }
            }, measureStr.length - mElliStr.length - mExpandStr.length, measureStr.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            super.setText(measureStr)
        } else {
            super.setText(mContent)
        }
        return true
    }

    /**
     * Width of this one character is added to the reserved space in ensureMeasureContent.
     */
    private val mFixedStr = "字"

    //恢复各项设值
    private fun resetState() {
        mViewWidth = 0
        // Clearing mContentHandled makes the next onMeasure run ensureMeasureContent again.
        mContentHandled = false
        mIsExpanded = false
    }

    //转变为全部展开状态
    private fun toExpand() {
        // The callback runs before the flag is set and the full text restored; requestLayout lets
        // the view grow to the full height.
        mCallback?.onExpand()
        mIsExpanded = true
        super.setText(mContent)
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (!mIsExpanded) {
            // Measured width comes from the first super.onMeasure, minus padding to match the
            // width given to DynamicLayout.
            val newLayoutWidth = measuredWidth - paddingLeft - paddingRight
            val layoutWidthChange: Boolean = newLayoutWidth != mViewWidth
            mViewWidth = newLayoutWidth
            if (!mContentHandled || layoutWidthChange) {
                // When this returns false, mContentHandled stays false, so every later measure
                // repeats the layout check. When it returns true, measuring again makes the height
                // follow the replaced text.
                if (ensureMeasureContent()) {
                    mContentHandled = true
                    //处理折叠情况
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec)
                    return
                }
            }
        }
    }

    /**
     * Set to true by LocalLinkMovementMethod while super.onTouchEvent runs.
     */
    var linkHit = false
    override fun onTouchEvent(event: MotionEvent): Boolean {
        linkHit = false
        super.onTouchEvent(event)
        // Touches that hit no link report false, so they are not consumed by this view and can
        // reach ancestor views.
        return linkHit
    }

    /**
     * 设置内容并配置是否展开，boolean参数为是否为展开状态，不写则默认为折叠状态
     */
    fun setContent(content: CharSequence?, expandState: Boolean = false) {
        resetState()
        // expandState true shows the full text with no truncation; requestLayout triggers
        // onMeasure, which applies truncation otherwise.
        mIsExpanded = expandState
        mContent = content ?: ""
        super.setText(mContent)
        requestLayout()
    }
}
