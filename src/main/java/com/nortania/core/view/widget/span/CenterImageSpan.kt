/*
 * An ImageSpan that centres its drawable on the middle of the font's ascent and descent instead of
 * its baseline or bottom. getSize rewrites the line's font metrics around that centre so the line
 * is exactly as tall as the drawable. draw shifts the canvas so the drawable's middle lands on the
 * same point. Both read only the drawable's bounds, so a drawable with empty bounds takes no width
 * and no height.
 */
package com.nortania.core.view.widget.span

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.style.ImageSpan

open class CenterImageSpan : ImageSpan {

    constructor(context: Context, resourceId: Int) : super(context, resourceId)

    constructor(context: Context, resourceId: Int, verticalAlignment: Int) : super(
        context, resourceId,
        verticalAlignment
    )

    constructor(context: Context, bitmap: Bitmap) : super(context, bitmap)

    constructor(context: Context, bitmap: Bitmap, verticalAlignment: Int) : super(
        context, bitmap,
        verticalAlignment
    )

    constructor(context: Context, uri: Uri) : super(context, uri)

    constructor(context: Context, uri: Uri, verticalAlignment: Int) : super(
        context, uri,
        verticalAlignment
    )

    constructor(drawable: Drawable) : super(drawable)

    constructor(drawable: Drawable, verticalAlignment: Int) : super(drawable, verticalAlignment)

    constructor(drawable: Drawable, source: String) : super(drawable, source)

    constructor(drawable: Drawable, source: String, verticalAlignment: Int) : super(
        drawable,
        source, verticalAlignment
    )


    override fun draw(
        canvas: Canvas, text: CharSequence, start: Int, end: Int,
        x: Float, top: Int, y: Int, bottom: Int, paint: Paint
    ) {
        val drawable = drawable
        // A bitmap drawable whose bitmap is missing or recycled is skipped, because drawing a
        // recycled bitmap throws.
        if (drawable is BitmapDrawable) {
            if (drawable.bitmap == null || drawable.bitmap.isRecycled) {
                return
            }
        }

        // Saved so the translation below is undone by restore and does not move later drawing on
        // the same canvas.
        canvas.save()

        val fm = paint.fontMetricsInt
        val drawableBoundry = drawable.bounds
        val fontHeight = fm.bottom - fm.top
        // Midpoint between ascent and descent, measured from the baseline y; with y=100,
        // ascent=-40 and descent=10 it is 100+10-25=85.
        val centerY = y + fm.descent - (fm.descent - fm.ascent) / 2

        val realBottomOfTransition: Int

        if (fontHeight < bottom - top) {// drawable may be lager than font size
            realBottomOfTransition = drawableBoundry.bottom + drawableBoundry.top
            val transitionY = centerY - realBottomOfTransition.toFloat() / 2
            canvas.translate(x, transitionY)
        } else {
            // Splits the drawable's height evenly around centerY; a 30px-tall drawable with
            // centerY 85 starts drawing at 70.
            realBottomOfTransition = drawableBoundry.bottom - drawableBoundry.top
            val transitionY = centerY - realBottomOfTransition.toFloat() / 2
            canvas.translate(x, transitionY)
        }

        drawable.draw(canvas)
        canvas.restore()
    }

    override fun getSize(
        paint: Paint, text: CharSequence, start: Int, end: Int,
        fm: Paint.FontMetricsInt?
    ): Int {
        val drawable = drawable
        val rect = drawable.bounds
        if (fm != null) {
            val paintFm = paint.fontMetricsInt
            // With ascent=-40 and descent=10 the centre is -15, and a 30px drawable then sets
            // ascent and top to -30 and descent and bottom to 0.
            val fontHeight = paintFm.descent - paintFm.ascent
            val centerY = paintFm.ascent + fontHeight / 2
            val exactHeight = rect.bottom - rect.top

            fm.ascent = centerY - exactHeight / 2
            fm.top = fm.ascent
            fm.descent = centerY + exactHeight / 2
            fm.bottom = fm.descent
        }
        // Uses bounds.right as the width, which equals the drawable's width only when its bounds
        // start at left 0.
        return rect.right
    }
}
