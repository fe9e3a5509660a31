// Stand-in for XBanner (com.stx.xhb.androidx): a pager of banner items, each inflated from one layout and
// filled by the app's loader; it turns every 3 s and reports taps.
package com.stx.xhb.androidx;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import com.stx.xhb.androidx.entity.BaseBannerInfo;
import java.util.ArrayList;
import java.util.List;

/**
 * Only a pager filled from setBannerData and the loader, turned every 3 s between attach and
 * detach; unlike XBanner, which reads its own XML attributes such as the autoplay interval and
 * shows indicator points, this stub ignores those attributes and draws no indicator.
 */
public class XBanner extends FrameLayout {
    public interface XBannerAdapter {
        void loadBanner(XBanner banner, Object model, View view, int position);
    }

    public interface OnItemClickListener {
        void onItemClick(XBanner banner, Object model, View view, int position);
    }

    private static final long TURN_MS = 3000;
    private final ViewPager pager;
    private final List<Object> models = new ArrayList<>();
    private int itemLayout;
    private XBannerAdapter loader;
    private OnItemClickListener clickListener;
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            if (models.size() > 1) pager.setCurrentItem((pager.getCurrentItem() + 1) % models.size());
            postDelayed(this, TURN_MS);
        }
    };

    public XBanner(Context context) { this(context, null); }

    public XBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() { return models.size(); }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) { return view == object; }

            @Override
            public int getItemPosition(@NonNull Object object) { return POSITION_NONE; }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View item = LayoutInflater.from(getContext()).inflate(itemLayout, container, false);
                Object model = models.get(position);
                if (loader != null) loader.loadBanner(XBanner.this, model, item, position);
                item.setOnClickListener(v -> {
                    if (clickListener != null) clickListener.onItemClick(XBanner.this, model, v, position);
                });
                container.addView(item);
                return item;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
    }

    public void setBannerData(int layoutResId, List<? extends BaseBannerInfo> data) {
        itemLayout = layoutResId;
        models.clear();
        models.addAll(data);
        refresh();
    }

    public void loadImage(XBannerAdapter adapter) {
        loader = adapter;
        refresh();
    }

    public void setOnItemClickListener(OnItemClickListener listener) { clickListener = listener; }

    private void refresh() {
        if (pager.getAdapter() != null) pager.getAdapter().notifyDataSetChanged();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        removeCallbacks(turn);
        postDelayed(turn, TURN_MS);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(turn);
        super.onDetachedFromWindow();
    }
}
