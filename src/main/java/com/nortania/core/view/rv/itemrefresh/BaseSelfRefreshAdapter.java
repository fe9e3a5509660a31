package com.nortania.core.view.rv.itemrefresh;

import com.nortania.core.view.rv.base.BaseVh;
import com.nortania.core.view.rv.render.BaseRenderAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Renders presenters and binds each {@link BaseSelfRefreshPresenter} in its list to itself, so the
 * presenter can refresh or remove its own row.
 */
public class BaseSelfRefreshAdapter extends BaseRenderAdapter<BaseVh<Object>> {
    private final boolean needSelfRefresh;

    public BaseSelfRefreshAdapter() {
        this(true);
    }

    public BaseSelfRefreshAdapter(boolean needSelfRefresh) {
        this.needSelfRefresh = needSelfRefresh;
    }

    @Override
    protected void onItemsAdded(List<?> items) {
        if (!needSelfRefresh) {
            return;
        }
        for (Object item : items) {
            if (item instanceof BaseSelfRefreshPresenter) {
                ((BaseSelfRefreshPresenter<?>) item).attachSelfRefreshAdapter(this);
            }
        }
    }

    @Override
    protected void onItemsRemoved(List<?> items) {
        for (Object item : items) {
            if (item instanceof BaseSelfRefreshPresenter) {
                ((BaseSelfRefreshPresenter<?>) item).detachSelfRefreshAdapter(this);
            }
        }
    }

    /**
     * Unbinds every presenter in the list; they stay in it.
     */
    public void removeCallbackForAll() {
        onItemsRemoved(new ArrayList<>(mDataList));
    }
}
