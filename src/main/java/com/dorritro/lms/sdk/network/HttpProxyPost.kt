/*
 * Follows the same flow as the GET helper, but for POST. When Config.AUTO_LOGIN is set and
 * isNeedLogin is true, it blocks on autoLoginTask and calls postRequest only if autoLogin then
 * holds; otherwise postRequest runs directly. Each path ends with one onCancelable call.
 */
package com.dorritro.lms.sdk.network

import com.dorritro.lms.sdk.Config
import com.dorritro.lms.sdk.xutils.common.Callback
import com.dorritro.lms.sdk.xutils.http.RequestParams
import kotlinx.coroutines.runBlocking

/**
 * 带登录标签的post请求
 */
fun HttpProxy.postWithLogin(isNeedLogin: Boolean, callback: IResponseCallback, url: String, isAddHeader: Boolean, isSign: Boolean, asJsonContent: Boolean, params: RequestParams) {
    if (Config.AUTO_LOGIN) {
        if (isNeedLogin) {
            // The blocking wait keeps the autoLogin check below from running before the login task
            // completes.
            runBlocking {
                autoLoginTask(isNeedLogin)
            }
            val cancelable: Callback.Cancelable? = if (autoLogin) {
                postRequest(
                    url = url,
                    isNeedLogin = true,
                    isAddHeader = isAddHeader,
                    isSign = isSign,
                    asJsonContent = asJsonContent,
                    params = params,
                    callback = callback
                )
            } else {
                // Failure is reported through both onFail overloads with the same message and code
                // 401, and null becomes the cancelable passed on.
                callback.onFail(Exception("Code:401 Msg:自动登录失败"))
                callback.onFail("自动登录失败","401")
                null
            }
            callback.onCancelable(cancelable)
        } else {
            val cancelable = postRequest(
                url = url,
                isNeedLogin = false,
                isAddHeader = isAddHeader,
                isSign = isSign,
                asJsonContent = asJsonContent,
                params = params,
                callback = callback
            )
            callback.onCancelable(cancelable)
        }
    } else {
        // With auto-login off, isNeedLogin goes to postRequest as given, and no login step runs
        // here.
        val cancelable = postRequest(
            url = url,
            isNeedLogin = isNeedLogin,
            isAddHeader = isAddHeader,
            isSign = isSign,
            asJsonContent = asJsonContent,
            params = params,
            callback = callback
        )
        callback.onCancelable(cancelable)
    }
}
