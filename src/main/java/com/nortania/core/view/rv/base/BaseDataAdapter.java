package com.nortania.core.view.rv.base;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Adapter over a plain list of items. Every change goes through {@link #onItemsAdded} and
 * {@link #onItemsRemoved}, so subclasses can follow which items are in the list.
 */
public abstract class BaseDataAdapter<VH extends RecyclerView.ViewHolder> extends BaseRvAdapter<VH> {
    protected final List<Object> mDataList = new ArrayList<>();
    private final Set<VH> mAttachedHolders = Collections.newSetFromMap(new WeakHashMap<>());

    @Override
    public Object getItem(int position) {
        if (position < 0 || position >= mDataList.size()) {
            return null;
        }
        return mDataList.get(position);
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    public List<?> getDataList() {
        return mDataList;
    }

    /**
     * A snapshot: items may remove themselves while the caller walks it.
     */
    public List<Object> getQueryList() {
        return new ArrayList<>(mDataList);
    }

    public int indexOfItem(Object item) {
        return mDataList.indexOf(item);
    }

    /**
     * Replaces the whole list; null clears it.
     */
    public void setDataList(List<?> list) {
        onItemsRemoved(new ArrayList<>(mDataList));
        mDataList.clear();
        if (list != null) {
            mDataList.addAll(list);
            onItemsAdded(list);
        }
        notifyDataSetChanged();
    }

    public void clearDataList() {
        setDataList(null);
    }

    public void append(Object item) {
        insert(mDataList.size(), item);
    }

    public void insert(int index, Object item) {
        insertList(index, Collections.singletonList(item));
    }

    public void appendList(List<?> list) {
        appendList(list, true);
    }

    public void appendList(List<?> list, boolean notify) {
        insertList(mDataList.size(), list, notify);
    }

    public void insertList(int index, List<?> list) {
        insertList(index, list, true);
    }

    private void insertList(int index, List<?> list, boolean notify) {
        if (list == null || list.isEmpty()) {
            return;
        }
        mDataList.addAll(index, list);
        onItemsAdded(list);
        if (notify) {
            notifyItemRangeInserted(index + indexOfItem(list.get(0)) - mDataList.indexOf(list.get(0)), list.size());
        }
    }

    /**
     * Removes positions start..end, both included. An empty range (start == end + 1) succeeds
     * without change; a range outside the list fails and leaves it as it was.
     */
    public boolean removeRange(int start, int end, boolean notify) {
        if (start < 0 || end >= mDataList.size() || start > end + 1) {
            return false;
        }
        List<Object> range = mDataList.subList(start, end + 1);
        List<Object> removed = new ArrayList<>(range);
        range.clear();
        onItemsRemoved(removed);
        if (notify && !removed.isEmpty()) {
            notifyItemRangeRemoved(start, removed.size());
        }
        return true;
    }

    /**
     * Removes item and notifies its adapter position (which a subclass may shift, e.g. past a header).
     */
    public boolean removeItem(Object item) {
        int index = mDataList.indexOf(item);
        if (index < 0) {
            return false;
        }
        int position = indexOfItem(item);
        mDataList.remove(index);
        onItemsRemoved(Collections.singletonList(item));
        notifyItemRemoved(position);
        return true;
    }

    protected void onItemsAdded(List<?> items) {
    }

    protected void onItemsRemoved(List<?> items) {
    }

    @Override
    public void onViewAttachedToWindow(@NonNull VH holder) {
        super.onViewAttachedToWindow(holder);
        mAttachedHolders.add(holder);
    }

    @Override
    public void onViewRecycled(@NonNull VH holder) {
        super.onViewRecycled(holder);
        if (holder instanceof BaseVh) {
            ((BaseVh<?>) holder).onViewRecycled();
        }
    }

    /**
     * The list is gone with its RecyclerView: every holder it showed is told to release itself.
     */
    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        for (VH holder : new ArrayList<>(mAttachedHolders)) {
            if (holder instanceof BaseVh) {
                ((BaseVh<?>) holder).onDestroy();
            }
        }
        mAttachedHolders.clear();
    }
}
