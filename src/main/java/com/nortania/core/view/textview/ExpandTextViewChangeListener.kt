/*
 * Callback ExpandTextView invokes when its expand label is tapped.
 */
package com.nortania.core.view.textview

interface ExpandTextViewChangeListener {

	/*展开显示全部文本信息*/
	fun onExpand()
}
