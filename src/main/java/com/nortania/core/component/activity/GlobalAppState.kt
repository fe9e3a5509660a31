/*
 * Two values that mark whether the app is in the foreground or the background.
 */
package com.nortania.core.component.activity

/**
 * 记录App前后台的状态
 */
enum class GlobalAppState {
    FOREGROUND, BACKGROUND
}
