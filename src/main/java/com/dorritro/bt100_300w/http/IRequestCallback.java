package com.dorritro.bt100_300w.http;

/**
 * Outcome callbacks for HttpRequest.post. Exactly one of these methods fires for each server reply
 * or transport failure.
 */
public interface IRequestCallback {
    /**
     * @param result 服务端返回的结果
     *               异步请求成功回调接口
     */
    void onResponse(String result);

    /**
     * @param result 错误码
     * token失效时回调
     */
    void onError(String result);

    /**
     * 异步请求失败回调接口
     */
    void onFail(Exception ex);


}
