/*
 * Stateless RxJava error consumer that ignores the throwable and always shows a fixed
 * share-failure toast.
 */
package com.nortania.modules.businesscommon.article.action

import com.nortania.core.float_.toast.ArenaToast
import io.reactivex.functions.Consumer

internal object ShareErrorConsumer : Consumer<Throwable?> {
    override fun accept(throwable: Throwable?) {
        ArenaToast.toast("分享失败")
    }
}
