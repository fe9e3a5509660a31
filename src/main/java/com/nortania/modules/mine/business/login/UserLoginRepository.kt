/*
 * Turns a token into an Observable that, when subscribed, logs the token into UserLoginManager,
 * requests the user's base info over HTTP, stores that info and emits the token and info together.
 */
package com.nortania.modules.mine.business.login

import com.nortania.modules.businesscommon.model.ValueHolder
import com.nortania.modules.mine.business.login.model.UserBaseInfoModel
import com.nortania.modules.mine.business.login.model.UserBaseInfoRequest
import com.nortania.modules.mine.business.login.model.UserTokenModel
import com.nortania.modules.mine.service.UserLoginManager
import com.nortania.network.client.HttpClient

import io.reactivex.Observable
import io.reactivex.functions.Function

object UserLoginRepository {

    fun saveTokenAndLoadInfo(model: UserTokenModel?): Observable<Pair<UserTokenModel?, UserBaseInfoModel?>> {
        // ValueHolder lets a null token pass through, since RxJava 2 rejects null items.
        return Observable.just(ValueHolder<UserTokenModel?>(model))
            .map(SaveTokenAndFetchInfo())
    }

    private class SaveTokenAndFetchInfo :
        Function<ValueHolder<UserTokenModel?>, Pair<UserTokenModel?, UserBaseInfoModel?>> {
        override fun apply(t: ValueHolder<UserTokenModel?>): Pair<UserTokenModel?, UserBaseInfoModel?> {
            val token = t.value
            val userLogin = UserLoginManager.instance
            // The token is registered before the request is sent.
            userLogin.login(token)
            val resp = HttpClient.getInstance()
                .execute(UserBaseInfoRequest(), UserBaseInfoModel::class.java)
            // A null response gives null info, which is still passed to updateBaseInfo and emitted
            // in the pair.
            val userBaseInfo = resp?.get()
            userLogin.updateBaseInfo(userBaseInfo)
            return Pair(token, userBaseInfo)
        }
    }
}
