package com.nortania.modules.mine.business.login.callback

/**
 * 登录过滤器
 */
interface LoginGuard : Verifiable
