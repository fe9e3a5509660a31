/*
 * Web view that acts as a nested scrolling child, so a scrolling parent can take part of each
 * vertical drag. onTouchEvent drives it: ACTION_DOWN starts a vertical nested scroll, each
 * ACTION_MOVE offers the drag to the parent first, reports what the page cannot absorb, then
 * passes a shifted copy of the event on; up, cancel and pointer changes stop it. The
 * NestedScrollingChild methods forward to one helper built in each constructor.
 */
package com.nortania.modules.match.business.matchcommon.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.view.MotionEventCompat;
import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingChildHelper;
import androidx.core.view.ViewCompat;

import com.nortania.modules.businessbase.webkit.ArenaWebView;

public class MatchNestedScrollingWebView
        extends ArenaWebView
        implements NestedScrollingChild {

    /**
     * Filled by the helper with this view's shift in the window during a dispatch; index 1 is
     * vertical.
     */
    private final int[] scrollOffset = new int[2];
    /**
     * Filled by dispatchNestedPreScroll with the part of the drag the parent took; index 1 is
     * vertical.
     */
    private final int[] scrollConsumed = new int[2];
    /**
     * Total window shift of this view in the current gesture, added to each event's y so
     * coordinates stay in one frame while the parent moves the view; reset on ACTION_DOWN.
     */
    private int nestedScrollOffsetY;
    /**
     * Y of the previous event, corrected for parent shifts, used for each move's delta.
     */
    private int lastTouchY;
    private NestedScrollingChildHelper nestedScrollingHelper;

    public MatchNestedScrollingWebView(Context pContext) {
        super(pContext);
        initNestedScrolling();
    }

    public MatchNestedScrollingWebView(Context pContext, AttributeSet pAttributeSet) {
        super(pContext, pAttributeSet);
        initNestedScrolling();
    }

    public MatchNestedScrollingWebView(Context pContext, AttributeSet pAttributeSet, int pDefStyleAttr) {
        super(pContext, pAttributeSet, pDefStyleAttr);
        initNestedScrolling();
    }

    /**
     * The helper must exist before setNestedScrollingEnabled runs, since that call delegates to
     * it.
     */
    private void initNestedScrolling() {
        nestedScrollingHelper = new NestedScrollingChildHelper(this);
        setNestedScrollingEnabled(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean result = false;
        MotionEvent vtev = MotionEvent.obtain(ev);
        final int actionMasked = MotionEventCompat.getActionMasked(ev);

        if (actionMasked == MotionEvent.ACTION_DOWN) {
            nestedScrollOffsetY = 0;
        }

        // Read before the offset below, so y is the raw position within the view.
        int y = (int) ev.getY();
        ev.offsetLocation(0, nestedScrollOffsetY);
        // vtev is a separate copy so it can take extra shifts during ACTION_MOVE while ev keeps
        // only the gesture offset.
        vtev.offsetLocation(0, nestedScrollOffsetY);

        switch (actionMasked) {
            case MotionEvent.ACTION_DOWN:

                lastTouchY = y;
                startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL);
                result = super.onTouchEvent(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                // Positive when the finger moves up: lastTouchY 500 and y 480 give 20.
                int deltaY = lastTouchY - y;

                if (dispatchNestedPreScroll(0, deltaY,
                        scrollConsumed, scrollOffset)) {
                    deltaY -= scrollConsumed[1];
                    vtev.offsetLocation(0, scrollOffset[1]);
                    nestedScrollOffsetY += scrollOffset[1];
                }

                lastTouchY = y - scrollOffset[1];

                int oldY = getScrollY();
                // The page cannot scroll above the top: with scroll 5 and deltaY -12, newScrollY
                // is 0, dyConsumed -5 and dyUnconsumed -7, which goes to the parent.
                int newScrollY = Math.max(0, oldY + deltaY);

                int dyConsumed = newScrollY - oldY;
                int dyUnconsumed = deltaY - dyConsumed;

                if (dispatchNestedScroll(0, dyConsumed, 0, dyUnconsumed,
                        scrollOffset)) {
                    lastTouchY -= scrollOffset[1];
                    vtev.offsetLocation(0, scrollOffset[1]);
                    nestedScrollOffsetY += scrollOffset[1];
                }
                result = super.onTouchEvent(vtev);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_UP:
                stopNestedScroll();
                result = super.onTouchEvent(ev);
                break;
        }

        // Actions that match no case return false and never reach the WebView.
        vtev.recycle();
        return result;
    }

    // Nested Scroll implements.

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        nestedScrollingHelper.setNestedScrollingEnabled(enabled);
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return nestedScrollingHelper.isNestedScrollingEnabled();
    }

    @Override
    public boolean startNestedScroll(int axes) {
        return nestedScrollingHelper.startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll() {

        nestedScrollingHelper.stopNestedScroll();
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return nestedScrollingHelper.hasNestedScrollingParent();
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed,
                                        int dxUnconsumed, int dyUnconsumed,
                                        int[] offsetInWindow) {
        return nestedScrollingHelper.dispatchNestedScroll(dxConsumed, dyConsumed,
                dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return nestedScrollingHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return nestedScrollingHelper.dispatchNestedPreFling(velocityX, velocityY);
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return nestedScrollingHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }
}
