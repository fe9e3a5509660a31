package com.nortania.modules.gen.presenter

import com.nortania.modules.businesscommon.model.ValueHolder
import com.nortania.modules.gen.model.GenModuleModel
import com.nortania.modules.gen.model.HomeModuleRequest
import com.nortania.network.client.HttpClient
import io.reactivex.functions.Function

/**
 * Yields a holder with a null value when execute returns null or isSucceed() is false; that leaves
 * the module block out.
 */
internal object ModuleFetcher : Function<String, ValueHolder<GenModuleModel>> {
    override fun apply(t: String): ValueHolder<GenModuleModel> {
        val exeRet: GenModuleModel? = HttpClient.getInstance().execute(
            HomeModuleRequest(),
            GenModuleModel::class.java
        )?.let {
            if (it.isSucceed()) {
                it.get()
            } else {
                null
            }
        }
        return ValueHolder(exeRet)
    }
}
