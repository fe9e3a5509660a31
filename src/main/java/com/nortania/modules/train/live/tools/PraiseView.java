/*
 * Shows floating like icons: each addPraise call adds an ImageView with a random drawable at the
 * bottom-right trigger position, moves it up along a random cubic Bezier curve to the top edge,
 * then removes it. The size saved in onMeasure bounds the random control points and end point. The
 * trigger button size set through setTriggerBtnWH offsets both the initial layout margins and the
 * curve's start point. Scale and alpha during the rise are driven by the animation fraction in an
 * update listener, and an optional short pulse can play first.
 */
package com.nortania.modules.train.live.tools;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nortania.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class PraiseView extends RelativeLayout {
    private int viewWidth;
    private int viewHeight;
    private int itemWidth;
    private int itemHeight;
    /**
     * Every icon that is added shares this one LayoutParams instance, and its margins change
     * whenever setTriggerBtnWH is called.
     */
    private LayoutParams triggerLayoutParams; //点赞图标的初始位置（右下角）
    private int triggerBtnWidth;
    private int triggerBtnHeight;

    List<Drawable> drawables = new ArrayList<>();
    private Random random = new Random();

    private int riseDuration = 2000; //上升动画持续的时长
    private float minScale = 0.1f; //动画开始时的缩放倍数
    private float maxScale = 1.0f; //动画结束时的缩放倍数

    private boolean pulseEnabled = false;

    public PraiseView(Context context) {
        this(context, null);
    }

    public PraiseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PraiseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDrawables();
    }

    private void initDrawables() {
        drawables.add(getResources().getDrawable(R.drawable.praise_im_animator_message_like_001));
        drawables.add(getResources().getDrawable(R.drawable.praise_im_animator_message_like_002));
        drawables.add(getResources().getDrawable(R.drawable.praise_im_animator_message_like_003));
        drawables.add(getResources().getDrawable(R.drawable.praise_im_animator_message_like_004));
        drawables.add(getResources().getDrawable(R.drawable.praise_im_animator_message_like_005));
        drawables.add(getResources().getDrawable(R.drawable.praise_im_animator_message_like_006));
        drawables.add(getResources().getDrawable(R.drawable.praise_im_animator_message_like_007));
        drawables.add(getResources().getDrawable(R.drawable.praise_im_animator_message_like_008));
        drawables.add(getResources().getDrawable(R.drawable.praise_im_animator_message_like_009));

        // The icon size comes from the first drawable only, and it sizes every icon's layout and
        // the curve's start point.
        itemWidth = drawables.get(0).getIntrinsicWidth();
        itemHeight = drawables.get(0).getIntrinsicHeight();

        triggerLayoutParams = new LayoutParams(itemWidth, itemHeight);
        triggerLayoutParams.addRule(ALIGN_PARENT_RIGHT);
        triggerLayoutParams.addRule(ALIGN_PARENT_BOTTOM);
    }

    /**
     * 创建点赞图标的动画：
     * 可选的前奏（透明度 0.6 -> 1，缩放 minScale -> maxScale），
     * 然后沿贝塞尔曲线从右下方上升到顶部的随机位置，控制点随机
     **/
    private AnimatorSet createAnimatorSet(ImageView target) {
        AnimatorSet animatorSet = new AnimatorSet();
        if (pulseEnabled) {
            ObjectAnimator alpha = ObjectAnimator.ofFloat(target, "alpha", 0.6f, 1);
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(target, "scaleX", minScale, maxScale);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(target, "scaleY", minScale, maxScale);
            AnimatorSet animatorSet1 = new AnimatorSet();
            animatorSet1.setDuration(100);
            animatorSet1.playTogether(alpha, scaleX, scaleY);
            // The 100 ms pulse runs first and the rise follows, so with the pulse on the total
            // time is riseDuration plus 100 ms.
            animatorSet.playSequentially(animatorSet1, createRiseAnimator(target));
            animatorSet.setTarget(target);
        } else {
            animatorSet.play(createRiseAnimator(target));
            animatorSet.setTarget(target);
        }
        return animatorSet;
    }

    /**
     * 上升动画
     */
    private ValueAnimator createRiseAnimator(final ImageView target) {
        //起点坐标（右下方）
        PointF start = new PointF(viewWidth - itemWidth - triggerBtnWidth / 2, viewHeight - itemHeight - triggerBtnHeight / 2);
        // The start point matches where the icon is first laid out: with viewWidth 1080, itemWidth
        // 60 and triggerBtnWidth 100, x is 1080-60-50 = 970, the same left edge that the
        // right-aligned params with rightMargin 50 produce.
        PointF control1 = randomPoint(1); //第一个控制点
        PointF control2 = randomPoint(2); //第二个控制点
        //终点坐标（顶部）
        PointF end = new PointF(random.nextInt(viewWidth), 0);//随机的位置

        ValueAnimator riseAnimator = ValueAnimator //自定义动画 第二个参数类型估算器
                .ofObject(new BezierEvaluator(control1, control2), start, end);
        riseAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // setX and setY put the icon's top-left corner at the curve point, replacing the
                // layout position it was added with.
                PointF p = (PointF) animation.getAnimatedValue();
                target.setX(p.x);
                target.setY(p.y);

                //开始的一小段时间内放大，之后保持原始大小
                float animatedFraction = animation.getAnimatedFraction();
                // During the first tenth of the rise the scale grows linearly from 0.2 toward 1;
                // at fraction 0.05 it is 0.2 + 0.4 = 0.6.
                if (animatedFraction < 0.1) {
                    float scale = 0.2f + animatedFraction * 8;
                    target.setScaleX(scale);
                    target.setScaleY(scale);
                } else {
                    target.setScaleX(1);
                    target.setScaleY(1);
                }

                //alpha动画,最后0.15透明度减小
                float a = 1 - animatedFraction;
                // Fading starts only when less than 0.15 of the animation is left; at fraction
                // 0.95, a is 0.05 and alpha is 0.5, reaching 0 at the end.
                if (a < 0.15) {
                    float alpha = 10f * a;
                    target.setAlpha(alpha);
                } else {
                    target.setAlpha(1f);
                }
            }
        });
        riseAnimator.setDuration(riseDuration);
        return riseAnimator;
    }

    /**
     * 控制点的变动范围：type 为 1 时在下半部分，否则在上半部分
     */
    private PointF randomPoint(int type) {
        PointF pointF = new PointF();
        // nextInt needs a positive bound, so this relies on a measured non-zero width and height;
        // addPraise returns early when either is zero or below.
        pointF.x = random.nextInt(viewWidth);
        if (type == 1) {
            // Type 1 picks y in [viewHeight/2, viewHeight), the lower half; with a height of 800
            // that range is 400 to 799.
            pointF.y = random.nextInt(viewHeight / 2) + (viewHeight / 2);
        } else {
            pointF.y = random.nextInt(viewHeight / 2);
        }
        return pointF;
    }


    /**
     * 添加一个点赞动画
     */
    public synchronized void addPraise() {
        // Before the first measurement the size is zero, so calls made then are dropped rather
        // than animated.
        if (viewWidth <= 0 || viewHeight <= 0) return;

        final ImageView target = new ImageView(getContext());
        target.setImageDrawable(drawables.get(random.nextInt(drawables.size())));
        target.setLayoutParams(triggerLayoutParams);
        addView(target);
        AnimatorSet set = createAnimatorSet(target);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Removing the icon when its animation ends stops finished icons from piling up as
                // children.
                PraiseView.this.removeView(target);
            }
        });
        set.start();

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // These sizes feed randomPoint and the random end x, and they are refreshed on every
        // measure pass.
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
    }

    public void setMaxScale(float maxScale) {
        this.maxScale = maxScale;
    }

    public void setMinScale(float minScale) {
        this.minScale = minScale;
    }

    public void setRiseDuration(int riseDuration) {
        this.riseDuration = riseDuration;
    }

    /**
     * The margins are half the button size, matching the half-size offset in the rise start point;
     * call this before addPraise so that icons start from the intended place.
     */
    public void setTriggerBtnWH(int w, int h) {
        this.triggerBtnWidth = w;
        this.triggerBtnHeight = h;
        this.triggerLayoutParams.rightMargin = w / 2;
        this.triggerLayoutParams.bottomMargin = h / 2;
    }


}
