package com.nortania.core.view.rv.itemrefresh;

import com.nortania.core.view.rv.base.BasePresenter;

/**
 * A presenter that can refresh or remove its own row. It is bound while it sits in a
 * {@link BaseSelfRefreshAdapter}; outside one, the self-refresh calls do nothing.
 */
public class BaseSelfRefreshPresenter<M> extends BasePresenter<M> {
    private BaseSelfRefreshAdapter selfRefreshAdapter;

    public BaseSelfRefreshPresenter(M model) {
        super(model);
    }

    void attachSelfRefreshAdapter(BaseSelfRefreshAdapter adapter) {
        if (selfRefreshAdapter != null && selfRefreshAdapter != adapter) {
            unbindToSelfRefreshAdapter();
        }
        selfRefreshAdapter = adapter;
        bindToSelfRefreshAdapter();
    }

    void detachSelfRefreshAdapter(BaseSelfRefreshAdapter adapter) {
        if (selfRefreshAdapter == adapter) {
            unbindToSelfRefreshAdapter();
            selfRefreshAdapter = null;
        }
    }

    /**
     * Called when the presenter enters an adapter; subclasses register their listeners here.
     */
    public void bindToSelfRefreshAdapter() {
    }

    /**
     * Called when the presenter leaves its adapter.
     */
    public void unbindToSelfRefreshAdapter() {
    }

    public void refreshSelf() {
        BaseSelfRefreshAdapter adapter = selfRefreshAdapter;
        int index = adapter == null ? -1 : adapter.indexOfItem(this);
        if (index >= 0) {
            adapter.notifyItemChanged(index);
        }
    }

    public void removeSelf() {
        if (selfRefreshAdapter != null) {
            selfRefreshAdapter.removeItem(this);
        }
    }

    /**
     * Rebinds the row with [code] as payload, handled by the holder's onBindArea.
     */
    public void notifyStateChange(int code) {
        BaseSelfRefreshAdapter adapter = selfRefreshAdapter;
        int index = adapter == null ? -1 : adapter.indexOfItem(this);
        if (index >= 0) {
            adapter.notifyItemChanged(index, code);
        }
    }
}
