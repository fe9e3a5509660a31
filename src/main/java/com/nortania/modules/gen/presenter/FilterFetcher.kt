package com.nortania.modules.gen.presenter

import com.nortania.modules.businesscommon.model.ValueHolder
import com.nortania.modules.gen.model.GenFilterModel
import com.nortania.modules.gen.model.HomeFilterRequest
import com.nortania.network.client.HttpClient
import io.reactivex.functions.Function

/**
 * Yields a holder with a null value when execute returns null or isSucceed() is false; loadFilter
 * passes that on as null.
 */
internal object FilterFetcher : Function<String, ValueHolder<GenFilterModel>> {
    override fun apply(t: String): ValueHolder<GenFilterModel> {
        val exeRet: GenFilterModel? = HttpClient.getInstance().execute(
            HomeFilterRequest(),
            GenFilterModel::class.java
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
