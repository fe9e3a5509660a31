/*
 * Groups the MVP base types: a presenter must offer onDestroy, and a view needs nothing.
 */
package com.nortania.core.construct.mvp

interface BaseMvpContract {
    interface IMvpPresenter {
        fun onDestroy()
    }

    interface IMvpView
}
