package com.nortania.modules.main.business.maintab.contract

/**
 * MainTab主页契约标识符
 */
interface MainTabMarker
