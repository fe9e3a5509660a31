/*
 * Draws a live match trend chart: a time axis covering 90 minutes, filled curves above the midline
 * for home and below it for away, and event icons in a row above and below the plot. setViewData
 * splits the trend points into segments per team, groups the events by second, and requests a
 * redraw. onDraw then draws in a fixed order: axes, curves, icons. Every x position uses the same
 * mapping, seconds / 5400 of the width between the left and right margins. The curves are rebuilt
 * from the stored segments on each draw, so they follow the current measured size.
 */
package com.nortania.modules.match.business.soccer.detail.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.RectF
import android.util.AttributeSet
import android.util.SparseArray
import android.view.View
import com.nortania.core.device.DpiUtil
import com.nortania.modules.match.business.soccer.detail.model.MatchSoccerLiveTrendResponse
import com.nortania.sk.R

class MatchLiveTrendView : View {
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(
            context, attrs, defStyleAttr
    ) {
        initPaints()
    }

    /**
     * Match time in seconds, set by setViewData. drawAxes uses it to place the live marker and to
     * decide how far the shaded band extends.
     */
    private var timePlayed = 0

    /**
     * 左边距
     */
    private val marginLeft = DpiUtil.dp2px(40f)

    /**
     * 右边距
     */
    private val marginRight = DpiUtil.dp2px(12f)

    /**
     * 上边距
     */
    private val marginTop = DpiUtil.dp2px(26f)

    /**
     * 下边距
     */
    private val marginBottom = DpiUtil.dp2px(13f)

    /**
     * 振幅
     */
    private val amplitude = DpiUtil.dp2px(17f)

    /**
     * 战斗力中线的Y轴位置,定位在中间位置
     */
    private val centerY = DpiUtil.dp2px(48f)

    /**
     * 绘制事件Icon的宽高
     */
    private val iconSize = DpiUtil.dp2px(9f)

    /**
     * Home事件的Y轴位置
     */
    private val homeRowY = DpiUtil.dp2px(21f)

    /**
     * Away事件的Y轴位置
     */
    private val awayRowY = DpiUtil.dp2px(68f)

    /**
     * 事件icon之间的间距
     */
    private val iconSpacing = DpiUtil.dp2px(3f)

    /**
     * 画笔
     */
    private val gridPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val labelPaint = Paint(Paint.ANTI_ALIAS_FLAG) // 刻度文字画笔


    /**
     * 坐标文字
     */
    private val times = arrayOf("0'", "15'", "30'", "HT", "60'", "75'", "90'")

    /**
     * X轴文字Y轴位置
     */
    private val timeBaseline = DpiUtil.dp2px(19f)

    /**
     * 贝塞尔平滑度：control = p + smoothness * (q - p)
     */
    private val smoothness = 0.4f

    // 平滑后的曲线点（含控制点）
    private val homeCurves = ArrayList<List<PointF>>()
    /**
     * Each list holds the smoothed layout produced by smoothPoints: start point, then for each
     * later point an incoming control, an outgoing control and the point itself.
     */
    private val awayCurves = ArrayList<List<PointF>>()

    /**
     * Each entry is one segment of consecutive trend points cut by setViewData. A segment always
     * has at least two points, and neighbouring segments share their boundary point.
     */
    private val homeTrendlist = ArrayList<List<MatchSoccerLiveTrendResponse>>()
    private val awayTrendlist = ArrayList<List<MatchSoccerLiveTrendResponse>>()
    /**
     * Keyed by event second. A key holds every event at that second, in input order.
     */
    private val homeEventList = SparseArray<ArrayList<MatchSoccerLiveTrendResponse>>()
    private val awayEventList = SparseArray<ArrayList<MatchSoccerLiveTrendResponse>>()
    /**
     * A single rect shared by all icon draws. drawEvents resets it for each second, so the
     * rightward shifts made in drawEventIcons never carry over to the next second.
     */
    private val rect = RectF()

    private val homePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        strokeWidth = 2f
        color = Color.parseColor("#f54646")
    }

    private val awayPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        strokeWidth = 2f
        color = Color.parseColor("#1678fc")
    }

    private val bitmapPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val homePath = Path()
    private val awayPath = Path()
    /**
     * 绘制不同时段的线条背景色
     */
    private val topPath = Path()
    private val bottomPath = Path()
    private val topPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        strokeWidth = 2f
        color = Color.parseColor("#feadb7")
    }
    private val bottomPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        strokeWidth = 2f
        color = Color.parseColor("#cae4ff")
    }

    /**
     * No colour is set here. drawAxes sets the colour before each line it draws.
     */
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = DpiUtil.dp2px(1f).toFloat()
    }

    /**
     * 坐标点转换
     * @param team 主队还是客队
     */
    private fun toScreenPoint(team: String, xValue: Float, yValue: Float): PointF {
        val point = PointF()
        // Example: xValue 2700 (45 min) on a 300px plot width gives marginLeft + 150.
        point.x = marginLeft + (measuredWidth - marginLeft - marginRight) * xValue / 5400f
        var y = marginTop + (measuredHeight - marginTop - marginBottom) / 2f
        // A team of "0" or a zero value keeps the point on the midline. Team "1" moves it up and
        // any other team moves it down.
        if (yValue == 0f || team == "0") {
            // 平局的情况下直接设置，不走下方的绘制
        } else if (team == "1") {//主队
            y -= yValue / 100 * amplitude
        } else {//客队
            y += yValue / 100 * amplitude
        }
        point.y = y
        return point
    }

    private fun drawAxes(canvas: Canvas) {
        val height = measuredHeight.toFloat()
        val width = measuredWidth.toFloat()
        val axisHeight = height - marginTop - marginBottom
        val lineHeight = marginLeft.toFloat()
        val lineWidth = width - marginLeft - marginRight
        // The x of the live marker. For example, timePlayed 1350 on a 300px plot width gives
        // marginLeft + 75.
        val curMinX = marginLeft + lineWidth * timePlayed / 5400f

        //绘制浅红色区域（X轴上方）
        topPath.reset()
        // The light-red rectangle runs from the left margin to the live marker and from the
        // midline up by one amplitude.
        topPath.moveTo(marginLeft.toFloat(), centerY.toFloat())
        topPath.lineTo(marginLeft.toFloat(), (centerY - amplitude).toFloat())
        topPath.lineTo(curMinX, (centerY - amplitude).toFloat())
        topPath.lineTo(curMinX, centerY.toFloat())
        topPath.close()
        canvas.drawPath(topPath, topPaint)

        //绘制浅蓝色区域（X轴下方）
        bottomPath.reset()
        bottomPath.moveTo(marginLeft.toFloat(), centerY.toFloat())
        bottomPath.lineTo(curMinX, centerY.toFloat())
        // The light-blue rectangle goes 1dp further below the midline than the red one goes above
        // it.
        bottomPath.lineTo(curMinX, centerY + amplitude + DpiUtil.dp2px(1f).toFloat())
        bottomPath.lineTo(marginLeft.toFloat(), centerY + amplitude + DpiUtil.dp2px(1f).toFloat())
        bottomPath.close()
        canvas.drawPath(bottomPath, bottomPaint)

        //绘制时间线(激战中)
        var paint = linePaint
        // paint and linePaint are the same object. Each assignment recolours linePaint just before
        // the line that uses it.
        paint.color = Color.parseColor("#E74E52")
        val startX = curMinX
        val startY = (centerY - amplitude).toFloat()
        canvas.drawLine(startX, startY, startX, centerY.toFloat(), linePaint) // 上半部分A
        paint = linePaint
        paint.color = Color.parseColor("#4895DE")
        canvas.drawLine(
            startX, centerY.toFloat(),
            startX, (centerY + amplitude).toFloat(), linePaint
        ) // 下半部分B

        val xStep = lineWidth / 6f
        val yBottom = height - marginBottom

        // Each label draws one full-height grid line from marginTop to the bottom margin, with
        // centred text at timeBaseline, above the plot. The "HT" label gets its own colour.
        times.forEachIndexed { index, timeStr ->
            val x = lineHeight + xStep * index

            // X轴竖线
            canvas.drawLine(x, marginTop.toFloat(), x, yBottom.toFloat(), gridPaint)

            // X轴文字（居中对齐）
            //半场文字用绿色
            if (timeStr == "HT") {
                labelPaint.color = Color.parseColor("#07b588")
            } else {
                labelPaint.color = Color.parseColor("#939393")
            }
            //绘制文字
            canvas.drawText(times[index], marginLeft + xStep * index, timeBaseline.toFloat(), labelPaint)
        }
        // Y轴中间线（0刻度线）
        val y0 = marginTop + axisHeight / 2f
        // The zero line spans the full plot width, not only up to the live marker.
        canvas.drawLine(lineHeight, y0, width - marginRight.toFloat(), y0, gridPaint)
    }

    private fun drawEventIcons(
        canvas: Canvas,
        startRect: RectF,
        dataList: ArrayList<MatchSoccerLiveTrendResponse>
    ) {
        val size = dataList.size
        // Every icon after the first shifts only iconSpacing to the right, so the third icon sits
        // 6dp right of the first. An unknown type_id draws nothing but still uses up a shift.
        for (i in 0 until size) {
            // 同一时间点的多个事件依次向右偏移
            if (i > 0) startRect.offset(iconSpacing.toFloat(), 0f)
            // A fresh bitmap is decoded from resources for every event on every draw. Any type_id
            // not listed yields null and is skipped.
            val bitmap: Bitmap? = when (dataList[i].type_id) {
                "9" -> {
                    BitmapFactory.decodeResource(
                        resources,
                        R.mipmap.match_icon_event_goal
                    )
                }

                "18" -> {
                    BitmapFactory.decodeResource(
                        resources,
                        R.mipmap.match_icon_event_18
                    )
                }

                "21" -> {
                    BitmapFactory.decodeResource(
                        resources,
                        R.mipmap.match_icon_event_21
                    )
                }

                "22" -> {
                    BitmapFactory.decodeResource(
                        resources,
                        R.mipmap.match_icon_event_22
                    )
                }

                "23" -> {
                    BitmapFactory.decodeResource(
                        resources,
                        R.mipmap.match_icon_trend_23
                    )
                }

                else -> {
                    null
                }
            }
            bitmap?.apply {
                canvas.drawBitmap(this, null, startRect, bitmapPaint)
            }
        }
    }

    private fun drawEvents(canvas: Canvas) {
        val homeSize = homeEventList.size()
        for (i in 0 until homeSize) {
            val timeSecond = homeEventList.keyAt(i)
            val lineWidth = measuredWidth - marginLeft - marginRight
            // Home icons are centred on their second in x and placed at homeRowY. Away icons use
            // the same x mapping at awayRowY.
            val x = marginLeft + lineWidth * timeSecond / 5400f
            rect.set(
                (x - iconSize / 2f), homeRowY.toFloat(),
                (x + iconSize / 2f), homeRowY + iconSize.toFloat()
            )
            drawEventIcons(
                canvas, rect, homeEventList[timeSecond]
            )
        }

        val awaySize = awayEventList.size()
        for (i in 0 until awaySize) {
            val timeSecond = awayEventList.keyAt(i)
            val area = measuredWidth - marginLeft - marginRight
            val x = marginLeft + area * timeSecond / 5400f
            rect.set(
                (x - iconSize / 2f), awayRowY.toFloat(),
                (x + iconSize / 2f), awayRowY + iconSize.toFloat()
            )
            drawEventIcons(
                canvas, rect, awayEventList[timeSecond]
            )
        }

    }

    private fun drawTrendCurves(canvas: Canvas) {
        // The screen points are recomputed on every draw because toScreenPoint depends on
        // measuredWidth and measuredHeight. Every home point is pushed upward and every away point
        // downward, whatever its own team field holds.
        homeCurves.clear()
        val homeTrendListSize = homeTrendlist.size
        for (i in 0 until homeTrendListSize) {
            val points = ArrayList<PointF>()
            val trendList = homeTrendlist[i]
            for (trend in trendList) {
                // Each trend point must carry x and y, or this throws.
                val x = trend.x!!.toFloat()
                val y = trend.y!!.toFloat()
                val pointF = toScreenPoint("1", x, y)
                points.add(pointF)
            }
            homeCurves.add(smoothPoints(points))
        }

        awayCurves.clear()
        val awayTrendListSize = awayTrendlist.size
        for (i in 0 until awayTrendListSize) {
            val points = ArrayList<PointF>()
            val trendList = awayTrendlist[i]
            for (trend in trendList) {
                val x = trend.x!!.toFloat()
                val y = trend.y!!.toFloat()
                val pointF = toScreenPoint("2", x, y)
                points.add(pointF)
            }
            awayCurves.add(smoothPoints(points))
        }

        // 绘制主队
        val homeSize = homeCurves.size
        for (i in 0 until homeSize) {
            homePath.reset()
            val screenPoints = homeCurves[i]
            if (screenPoints.isEmpty()) continue
            homePath.moveTo(screenPoints[0].x, screenPoints[0].y)

            var j = 1
            // The path walks the smoothed list in steps of three starting at index 1: (outgoing
            // control, incoming control, next point). For example, 3 data points give 7 smoothed
            // points, so j = 1 and j = 4 produce two cubic curves.
            while (j < screenPoints.size - 2) {
                val x0 = screenPoints[j].x
                val y0 = screenPoints[j].y
                val x1 = screenPoints[j + 1].x
                val y1 = screenPoints[j + 1].y
                val x2 = screenPoints[j + 2].x
                val y2 = screenPoints[j + 2].y
                homePath.cubicTo(x0, y0, x1, y1, x2, y2)
                j += 3
            }
            // Closing the path joins the last point back to the first with a straight line. With
            // the FILL paint, the area between the curve and that line is filled. Segments that
            // start and end on a zero value therefore close along the midline.
            homePath.close()
            canvas.drawPath(homePath, homePaint)
        }

        // 绘制客队
        val awaySize = awayCurves.size
        for (i in 0 until awaySize) {
            awayPath.reset()
            val screenPoints = awayCurves[i]
            if (screenPoints.isEmpty()) continue
            awayPath.moveTo(screenPoints[0].x, screenPoints[0].y)

            var j = 1
            while (j < screenPoints.size - 2) {
                val x0 = screenPoints[j].x
                val y0 = screenPoints[j].y
                val x1 = screenPoints[j + 1].x
                val y1 = screenPoints[j + 1].y
                val x2 = screenPoints[j + 2].x
                val y2 = screenPoints[j + 2].y
                awayPath.cubicTo(x0, y0, x1, y1, x2, y2)
                j += 3
            }
            awayPath.close()
            canvas.drawPath(awayPath, awayPaint)
        }

    }

    //为每个数据点生成三次贝塞尔曲线的控制点
    private fun smoothPoints(points: ArrayList<PointF>): ArrayList<PointF> {
        // This needs at least two points, because the start and end cases read a neighbour.
        // Segments from setViewData always meet this. n points yield 3n - 2 entries.
        val smoothedPoints = ArrayList<PointF>()
        val size = points.size
        for (i in 0 until size) {
            val p = points[i]
            if (i == 0) { // 起点
                smoothedPoints.add(p)
                val control2 = PointF().apply {
                    // The controls at the start and end lie on a horizontal line through the
                    // point, so each curve leaves and reaches its endpoints flat.
                    x = p.x + (points[i + 1].x - p.x) * smoothness
                    y = p.y
                }
                smoothedPoints.add(control2)
            } else if (i == points.size - 1) { // 终点
                val control1 = PointF().apply {
                    x = p.x - (p.x - points[i - 1].x) * smoothness
                    y = p.y
                }
                smoothedPoints.add(control1)
                smoothedPoints.add(p)
            } else { // 中间点
                val p0 = points[i - 1]
                val p1 = points[i + 1]
                // 控制点落在过当前点、斜率为前后两点连线斜率的直线上
                val slope = (p1.y - p0.y) / (p1.x - p0.x)
                val intercept = p.y - p.x * slope
                val control1 = PointF().apply {
                    x = p.x - (p.x - p0.x) * smoothness
                    y = x * slope + intercept
                }
                smoothedPoints.add(control1)
                smoothedPoints.add(p)
                val control2 = PointF().apply {
                    x = p.x + (p1.x - p.x) * smoothness
                    y = slope * x + intercept
                }
                smoothedPoints.add(control2)
            }
        }
        return smoothedPoints
    }

    private fun initPaints() {
        gridPaint.apply {
            color = Color.parseColor("#DFDFDF")
            strokeWidth = DpiUtil.dp2px(.5f).toFloat()
        }

        labelPaint.apply {
            textSize = DpiUtil.dp2px(11f).toFloat()
            textAlign = Paint.Align.CENTER
        }

    }

    /**
     * The order sets the layering: the curves cover the shaded band and grid, and the icons are
     * drawn last, on top.
     */
    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        canvas?.apply {
            drawAxes(this)
            drawTrendCurves(this)
            drawEvents(this)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(
            measureSize(widthMeasureSpec),
            measureSize(heightMeasureSpec)
        )
    }

    /**
     * EXACTLY and AT_MOST both take the full offered size, so wrap_content fills the available
     * space. UNSPECIFIED gives 0.
     */
    private fun measureSize(measureSpec: Int): Int {
        var result = 0
        val specMode = MeasureSpec.getMode(measureSpec)
        val specSize = MeasureSpec.getSize(measureSpec)
        if (specMode == MeasureSpec.EXACTLY || specMode == MeasureSpec.AT_MOST) {
            result = specSize
        }
        return result
    }

    //*********************************************************
    //                          在线直播曲线
    //**********************************************************
    /**
     * 设置进攻数据
     * @param timePlayed 比赛已进行的时间（秒）
     * @param list 进攻数据
     * @param event 事件数据
     */
    fun setViewData(
        timePlayed: Int,
        list: ArrayList<MatchSoccerLiveTrendResponse>?,
        event: SparseArray<ArrayList<MatchSoccerLiveTrendResponse>>?
    ) {
        // A null or empty list leaves the stored data and timePlayed unchanged and triggers no
        // redraw.
        if (list.isNullOrEmpty()) {
            return
        }
        this.timePlayed = timePlayed

        homeTrendlist.clear()
        awayTrendlist.clear()
        val listSize = list.size
        var startIndex = 0
        var endIndex = 0
        // The list is cut at every zero value and at its last index. Example: values [0, 10, 20,
        // 0, 15, 0] give segments 0..3 and 3..5. A one-element list produces no segment.
        while (startIndex < listSize - 1) {
            endIndex += 1
            if (list[endIndex].y == 0f || endIndex == listSize - 1) {
                // subList returns a view backed by the caller's list, so that list must not be
                // structurally changed while these segments are kept.
                val sublist = list.subList(startIndex, endIndex + 1)
                var bFindHome = false
                var bFindAway = false
                // The first point with a positive value decides the segment's team. A segment with
                // no positive value is dropped.
                for (trend in sublist) {
                    if (trend.y!! > 0f && trend.team == "1") {
                        bFindHome = true
                        break
                    } else if (trend.y!! > 0f && trend.team == "2") {
                        bFindAway = true
                        break
                    }
                }

                if (bFindHome) {
                    homeTrendlist.add(sublist)
                } else if (bFindAway) {
                    awayTrendlist.add(sublist)
                }
                startIndex = endIndex
            }
        }

        homeEventList.clear()
        // Key 1 holds home events and key 2 holds away events. A missing key leaves that side
        // empty.
        val homeList = event?.get(1)
        if (homeList != null) {
            for (response in homeList) {
                // Events are grouped by x truncated to whole seconds.
                var value = homeEventList[response.x!!.toInt()]
                if (value == null) {
                    value = ArrayList()
                    homeEventList.put(response.x!!.toInt(), value)
                }
                value.add(response)
            }
        }

        awayEventList.clear()
        val awayList = event?.get(2)
        if (awayList != null) {
            for (response in awayList) {
                var value = awayEventList[response.x!!.toInt()]
                if (value == null) {
                    value = ArrayList()
                    awayEventList.put(response.x!!.toInt(), value)
                }
                value.add(response)
            }
        }


        // postInvalidate schedules the redraw, so this method can be called off the UI thread.
        postInvalidate()
    }
}
