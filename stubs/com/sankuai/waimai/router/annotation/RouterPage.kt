// Stand-in for WMRouter (com.sankuai.waimai.router): marks an Activity as the page for the given paths;
// each interceptor (a UriInterceptor class with a no-argument constructor) runs, in order, before the
// page opens. Read at run time by Router (there is no annotation processor).
package com.sankuai.waimai.router.annotation

import kotlin.reflect.KClass

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class RouterPage(
    val path: Array<String>,
    val interceptors: Array<KClass<*>> = []
)
