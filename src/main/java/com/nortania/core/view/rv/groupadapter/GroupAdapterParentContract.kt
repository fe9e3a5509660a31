package com.nortania.core.view.rv.groupadapter

interface GroupAdapterParentContract {
    /**
     * GroupAdapterCallback sends every notify to the adapter returned here.
     */
    fun parentAdapter(): GroupAdapter
    /**
     * [group]可为null
     * @param group 传入的被观察的Adapter,与GroupAdapter必须在Child注册的时候相同
     * @param posInGroupBeforeChange 在变化前,child的position
     * @return 中介者获得的:child的变化前在中介者中的position.后续做notify刷新使用
     */
    fun getOldRealIndex(group:ChildAdapter?, posInGroupBeforeChange:Int):Int?

    fun indexOfItem(item: Any?): Int
}
