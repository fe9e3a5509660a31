/*
 * Extension functions that set TextView text with fallbacks: hide the view on null or empty text,
 * or show a default or "-" instead.
 */
package com.nortania.core.view.textview

import android.view.View
import android.widget.TextView

/**
 * 文本赋值，若无文本将会隐藏自身
 */
fun TextView.setTextOrHide(value: CharSequence?) {
	if (value != null && value.isNotEmpty()) {
		visibility = View.VISIBLE
		this.text = value
	} else {
		// Hiding leaves the previous text in place.
		visibility = View.GONE
	}
}

/**
 * 默认[def]为显示内容
 */
fun TextView.setTextWithDefault(value: CharSequence?, def: CharSequence?) {
	// Only null falls back to def; an empty string is shown as it is.
	this.text = value ?: def
}

/**
 * 若无文本则显示占位符 "-"
 */
fun TextView.setTextWithLoss(value: CharSequence?) {
	setTextWithDefault(value, "-")
}
