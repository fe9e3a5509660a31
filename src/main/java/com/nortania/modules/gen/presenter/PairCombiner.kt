/*
 * Unwraps the two holders zipped in loadModuleData into a Pair of nullable values, with module
 * first and ads second, so the subscriber can read first and second directly.
 */
package com.nortania.modules.gen.presenter

import com.nortania.modules.businesscommon.ads.CommonAdsResp
import com.nortania.modules.businesscommon.model.ValueHolder
import com.nortania.modules.gen.model.GenModuleModel
import io.reactivex.functions.BiFunction

internal object PairCombiner : BiFunction<ValueHolder<GenModuleModel>, ValueHolder<out List<CommonAdsResp>>, Pair<GenModuleModel?, List<CommonAdsResp>?>> {
    override fun apply(modules: ValueHolder<GenModuleModel>, ads: ValueHolder<out List<CommonAdsResp>>): Pair<GenModuleModel?, List<CommonAdsResp>?> {
        return Pair(modules.value, ads.value)
    }

}
