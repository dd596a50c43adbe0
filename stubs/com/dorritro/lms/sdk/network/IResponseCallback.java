package com.dorritro.lms.sdk.network;

import com.dorritro.lms.sdk.xutils.common.Callback;

/**
 * Stand-in for the maker's account SDK (not served): the reply text of a request, or its failure,
 * on the main thread.
 */
public interface IResponseCallback {
    void onResponse(String response);

    default void onFail(Exception e) {
    }

    default void onFail(String msg, String code) {
    }

    default void onCancelable(Callback.Cancelable cancelable) {
    }
}
