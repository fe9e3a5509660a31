/*
 * Marker type held by ArenaWebView.clickListener; it declares no methods.
 */
package com.nortania.modules.businessbase.webkit

interface ClickListener
