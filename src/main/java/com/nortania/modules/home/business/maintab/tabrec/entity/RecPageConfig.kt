/*
 * Page configuration values, all read-only vals with fixed defaults.
 */
package com.nortania.modules.home.business.maintab.tabrec.entity

class RecPageConfig {
    val count: Int=0
    val name = ""
    val desc = ""
    val limit =0
    val offset =0
    val enabled=true
    val title: String? = null
}
