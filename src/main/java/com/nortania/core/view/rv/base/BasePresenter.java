package com.nortania.core.view.rv.base;

/**
 * An item of a rendered list: holds the model its view holder reads as itemData. The holder is
 * named by @RenderedViewHolder on the presenter class.
 */
public class BasePresenter<M> {
    private M itemData;

    public BasePresenter(M model) {
        this.itemData = model;
    }

    public M getItemData() {
        return itemData;
    }

    public void setItemData(M itemData) {
        this.itemData = itemData;
    }
}
