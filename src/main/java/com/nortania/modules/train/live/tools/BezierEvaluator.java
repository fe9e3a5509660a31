/*
 * Computes points on a cubic Bezier curve as an Android TypeEvaluator: the animator supplies the
 * start point, end point and progress, while the two control points are fixed when the evaluator
 * is built. Each call returns a new PointF, with x and y evaluated independently by the same
 * formula.
 */
package com.nortania.modules.train.live.tools;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

/**
 * 控制点是区域内的随机点
 */
public class BezierEvaluator implements TypeEvaluator<PointF> {
    private PointF controlPoint1;
    private PointF controlPoint2;

    public BezierEvaluator(PointF controlPoint1, PointF controlPoint2) {
        this.controlPoint1 = controlPoint1;
        this.controlPoint2 = controlPoint2;
    }

    @Override
    public PointF evaluate(float fraction, PointF startValue, PointF endValue) {
        PointF pointF = new PointF();
        pointF.x = interpolate(fraction, startValue.x, controlPoint1.x, controlPoint2.x, endValue.x);
        pointF.y = interpolate(fraction, startValue.y, controlPoint1.y, controlPoint2.y, endValue.y);
        return pointF;
    }

    private float interpolate(float fraction, float start, float control1, float control2, float end) {
        //三阶贝塞尔曲线
        float noFraction = 1 - fraction;
        // The four weights (1-t)^3, 3t(1-t)^2, 3t^2(1-t) and t^3 always sum to 1; at fraction 0.5
        // they are 0.125, 0.375, 0.375 and 0.125.
        return start * noFraction * noFraction * noFraction
                + 3 * control1 * fraction * noFraction * noFraction
                + 3 * control2 * fraction * fraction * noFraction
                + end * fraction * fraction * fraction;
    }
}
