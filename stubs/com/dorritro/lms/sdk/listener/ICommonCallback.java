package com.dorritro.lms.sdk.listener;

import com.dorritro.lms.sdk.bean.CommonBean;

/**
 * Stand-in for the maker's account SDK (not served): a reply, never null, on the main thread.
 */
public interface ICommonCallback {
    void callback(CommonBean bean);
}
