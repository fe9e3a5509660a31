/*
 * Draws a switch as a rounded track, blue when on and light grey when off, with a white thumb at
 * the matching end. The click listener installed in the constructor flips the state through
 * setState and then calls the listener. Setting another OnClickListener on the view replaces it,
 * so taps then stop toggling.
 */
package com.nortania.core.view.check;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A two-state switch: a rounded track with a round thumb at the left (off) or right (on).
 * A tap toggles it while it is enabled and tells the listener.
 */
public class VSwitch extends View {
    public interface OnSwitchStateChangeListener {
        void onSwitchStateChanged(VSwitch view, boolean isChecked);
    }

    private static final int COLOR_ON = 0xFF2F86F6;
    private static final int COLOR_OFF = 0xFFE8E8E8;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean toggleOn;
    /**
     * When false, taps are ignored and setEnable dims the view to half alpha, but setState can
     * still change the state.
     */
    private boolean enable = true;
    private OnSwitchStateChangeListener listener;

    public VSwitch(Context context) {
        this(context, null);
    }

    public VSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> {
            if (!enable) {
                return;
            }
            // The state flips before the listener runs, so both isChecked and isToggleOn already
            // show the new value.
            setState(!toggleOn);
            if (listener != null) {
                listener.onSwitchStateChanged(this, toggleOn);
            }
        });
    }

    public boolean isToggleOn() {
        return toggleOn;
    }

    /**
     * Sets the state without telling the listener.
     */
    public void setState(boolean on) {
        toggleOn = on;
        invalidate();
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
        setAlpha(enable ? 1f : 0.5f);
    }

    public void setOnSwitchStateChangeListener(OnSwitchStateChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float h = getHeight();
        float w = getWidth();
        // The corner radius is half the height, which makes the ends semicircles. In a 60 by 30
        // view, r is 15 and the thumb radius is 12. The thumb's centre sits at x 15 when off and
        // at x 45 when on.
        float r = h / 2f;
        rect.set(0, 0, w, h);
        paint.setColor(toggleOn ? COLOR_ON : COLOR_OFF);
        canvas.drawRoundRect(rect, r, r, paint);
        paint.setColor(0xFFFFFFFF);
        float cx = toggleOn ? w - r : r;
        canvas.drawCircle(cx, r, r * 0.8f, paint);
    }
}
