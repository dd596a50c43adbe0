package com.dorritro.lms.sdk.network

import android.os.Handler
import android.os.Looper
import com.dorritro.lms.sdk.LMS
import com.dorritro.lms.sdk.xutils.common.Callback
import com.dorritro.lms.sdk.xutils.http.RequestParams
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Executors
import java.util.concurrent.Future

/**
 * Stand-in for the maker's account SDK (not served): requests to the server over HTTP on worker
 * threads, the login token in the "token" header, the reply text or the failure on the main thread.
 */
class HttpProxy {

    /** Whether the last login check found a signed-in user. */
    var autoLogin = false

    suspend fun autoLoginTask(isNeedLogin: Boolean) {
        autoLogin = !isNeedLogin || LMS.getInstance().isLogin
    }

    fun get(url: String, params: RequestParams?, callback: IResponseCallback) {
        getWithLogin(true, callback, url, true, false, false, params ?: RequestParams())
    }

    fun post(url: String, params: RequestParams?, callback: IResponseCallback) {
        postWithLogin(true, callback, url, true, false, true, params ?: RequestParams())
    }

    fun post(url: String, isNeedLogin: Boolean, params: RequestParams?, callback: IResponseCallback) {
        postWithLogin(isNeedLogin, callback, url, true, false, true, params ?: RequestParams())
    }

    fun getRequest(url: String, isNeedLogin: Boolean, isAddHeader: Boolean, isSign: Boolean, asJsonContent: Boolean,
                   params: RequestParams, callback: IResponseCallback): Callback.Cancelable =
        request("GET", params.buildUrl(url, true), null, isNeedLogin, params, callback)

    fun postRequest(url: String, isNeedLogin: Boolean, isAddHeader: Boolean, isSign: Boolean, asJsonContent: Boolean,
                    params: RequestParams, callback: IResponseCallback): Callback.Cancelable =
        request("POST", params.buildUrl(url, false), params.bodyJson, isNeedLogin, params, callback)

    private fun request(method: String, url: String, body: String?, isNeedLogin: Boolean, params: RequestParams,
                        callback: IResponseCallback): Callback.Cancelable {
        val token = if (isNeedLogin) LMS.getInstance().token else ""
        val future = WORKERS.submit {
            try {
                val reply = send(method, url, body, token, params.headers)
                MAIN.post { callback.onResponse(reply) }
            } catch (e: IOException) {
                MAIN.post {
                    callback.onFail(e)
                    callback.onFail(e.message ?: "", "")
                }
            }
        }
        return FutureCancelable(future)
    }

    private class FutureCancelable(private val future: Future<*>) : Callback.Cancelable {
        override fun cancel() {
            future.cancel(true)
        }

        override fun isCancelled() = future.isCancelled
    }

    companion object {
        private val INSTANCE = HttpProxy()
        private val WORKERS = Executors.newCachedThreadPool()
        private val MAIN = Handler(Looper.getMainLooper())

        fun getInstant(): HttpProxy = INSTANCE

        /** Sends one request and answers the reply's text; a status other than 200 is a failure. */
        @JvmStatic
        @Throws(IOException::class)
        fun send(method: String, url: String, body: String?, token: String?, headers: Map<String, String>): String {
            val connection = URL(url).openConnection() as HttpURLConnection
            connection.requestMethod = method
            connection.connectTimeout = 10000
            connection.readTimeout = 20000
            headers.forEach { (name, value) -> connection.setRequestProperty(name, value) }
            if (!token.isNullOrEmpty()) connection.setRequestProperty("token", token)
            if (body != null) {
                connection.doOutput = true
                connection.setRequestProperty("Content-Type", "application/json;charset=UTF-8")
                connection.outputStream.use { it.write(body.toByteArray(Charsets.UTF_8)) }
            }
            val status = connection.responseCode
            if (status != 200) throw IOException("Code:$status")
            return connection.inputStream.use { it.readBytes().toString(Charsets.UTF_8) }
        }
    }
}
