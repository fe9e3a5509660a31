package com.nortania.core.component.fragment

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

object FragmentUtil {

    /**
     * Adds the fragment if it is not added yet, otherwise shows it if it is hidden.
     * It commit with [androidx.fragment.app.FragmentTransaction.commitNowAllowingStateLoss].
     */
    @JvmOverloads
    fun addOrShowFragment(fm: FragmentManager, fragment: Fragment?, @IdRes id: Int, tag: String? = null) {
        // A null fragment or a destroyed manager makes this a no-op. The commit runs
        // synchronously.
        fragment?.takeIf { !fm.isDestroyed }?.let {
            fm.beginTransaction().apply {
                if (!it.isAdded) {
                    add(id, it, tag)
                } else if (it.isHidden) {
                    show(it)
                }
            }.commitNowAllowingStateLoss()
        }
    }

    /**
     * The fragment shows when insert to FragmentManager; the fragment should be hidden.
     * It commit with [androidx.fragment.app.FragmentTransaction.commitAllowingStateLoss].
     */
    @JvmOverloads
    fun addAndHideFragment(fm: FragmentManager, fragment: Fragment?, @IdRes id: Int, tag: String? = null) {
        // Add and hide share one transaction, so the fragment is not drawn before it is hidden.
        // The commit is asynchronous.
        fragment?.takeIf { !fm.isDestroyed }?.let {
            fm.beginTransaction().apply {
                if (!it.isAdded) {
                    add(id, it, tag)
                }
                if (!it.isHidden) {
                    hide(it)
                }
            }.commitAllowingStateLoss()
        }
    }

    /**
     * hide fragment if it is under [FragmentManager]'s control; and visible.
     * It commit with [androidx.fragment.app.FragmentTransaction.commitNowAllowingStateLoss].
     */
    @JvmOverloads
    fun hideFragment(fm: FragmentManager, fragment: Fragment?) {
        fragment?.takeIf { !fm.isDestroyed }?.let {
            fm.beginTransaction().apply {
                // Nothing is committed unless this manager holds the fragment and it is visible.
                if (fm.fragments.contains(it) && it.isVisible) {
                    hide(it)
                    commitNowAllowingStateLoss()
                }
            }
        }
    }
}
