package com.dorritro.lms.sdk.listener;

import com.dorritro.lms.sdk.bean.PersonInfoBean;

/**
 * Stand-in for the maker's account SDK (not served): the signed-in user, on the main thread.
 */
public interface IPersonCallback {
    void callback(PersonInfoBean bean);
}
