/*
 * Sends a GET through HttpProxy.getRequest, first running the proxy's auto-login when
 * Config.AUTO_LOGIN is on and the call needs login. Every branch ends by giving the callback one
 * Callback.Cancelable, which is null only when auto-login fails.
 */
package com.dorritro.lms.sdk.network

import com.dorritro.lms.sdk.Config
import com.dorritro.lms.sdk.xutils.common.Callback
import com.dorritro.lms.sdk.xutils.http.RequestParams
import kotlinx.coroutines.runBlocking

/**
 * 带登录标签的get请求
 */
 fun HttpProxy.getWithLogin(isNeedLogin: Boolean, callback: IResponseCallback, url: String, isAddHeader: Boolean, isSign: Boolean, asJsonContent: Boolean, params: RequestParams) {
    if (Config.AUTO_LOGIN) {
        if (isNeedLogin) {
            // runBlocking holds the calling thread until autoLoginTask finishes, so autoLogin is
            // read only after the task returns.
            runBlocking {
                autoLoginTask(isNeedLogin)
            }
            val cancelable: Callback.Cancelable? = if (autoLogin) {
                getRequest(
                    url = url,
                    isNeedLogin = true,
                    isAddHeader = isAddHeader,
                    isSign = isSign,
                    asJsonContent = asJsonContent,
                    params = params,
                    callback = callback,
                )
            } else {
                // When auto-login fails, no request is sent: the callback gets both onFail forms
                // with code 401, then a null cancelable.
                callback.onFail(Exception("Code:401 Msg:自动登录失败"))
                callback.onFail("自动登录失败","401")
                null
            }
            callback.onCancelable(cancelable)
        } else {
            // Auto-login is on but this call needs no login, so the request goes straight out with
            // isNeedLogin false.
            val cancelable = getRequest(
                url = url,
                isNeedLogin = false,
                isAddHeader = isAddHeader,
                isSign = isSign,
                asJsonContent = asJsonContent,
                params = params,
                callback = callback,
            )
            callback.onCancelable(cancelable)
        }
    } else {
        /**
         * 无自动登录
         */
        val cancelable = getRequest(
            url = url,
            isNeedLogin = isNeedLogin,
            isAddHeader = isAddHeader,
            isSign = isSign,
            asJsonContent = asJsonContent,
            params = params,
            callback = callback,
        )
        // Without auto-login, isNeedLogin passes through unchanged and no login step runs.
        callback.onCancelable(cancelable)
    }
}
