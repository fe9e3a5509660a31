/*
 * Activity shell that hosts one NativeArticleDetailFragment, built by createFragment.
 */
package com.nortania.modules.businesscommon.article.detailnative.page

import com.nortania.modules.businessbase.component.activity.SingleFragmentActivity

class NativeArticleDetailActivity : SingleFragmentActivity() {
    override fun createFragment(): NativeArticleDetailFragment {
        return NativeArticleDetailFragment()
    }
}
