/*
 * Holds one mutable app-state string, which is null until it is set.
 */
package com.nortania.core.component.activity

/**
 * Activity 全局状态
 */
class GlobalActivityState {
    var appState: String? = null
}
