/*
 * Wraps the shared HttpProxy post with a router on the reply's JSON "code" field. Code 2000 goes
 * to the caller's onResponse, 401 goes to onError, and any other code goes to onFail and shows a
 * toast. The toast text is the string resource looked up by that code on the top activity.
 * Transport failures go straight to onFail, and getInstance creates one shared instance lazily.
 */
package com.dorritro.bt100_300w.http;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ActivityUtils;
import com.dorritro.lms.sdk.network.HttpProxy;
import com.dorritro.lms.sdk.network.IResponseCallback;
import com.dorritro.lms.sdk.utils.StringUtils;
import com.dorritro.lms.sdk.weiget.TToast;
import com.dorritro.lms.sdk.xutils.http.RequestParams;

public class HttpRequest {

    private static HttpRequest instance ;
    private String mTime = "" ;

    public HttpRequest(){

    }

    public static HttpRequest getInstance(){
        if (instance == null) instance = new HttpRequest();
        return instance;
    }

    public void post(String url, RequestParams params, IRequestCallback iRequestCallback) {
        HttpProxy.Companion.getInstant().post(url, params, new IResponseCallback() {
            @Override
            public void onResponse(String result) {
                String code = JSONObject.parseObject(result).getString("code");

                if (code.equals("2000")) {
                    iRequestCallback.onResponse(result);
                }else if (code.equals("401")){
                    iRequestCallback.onError(code);
                }else {
                    // onFail receives null for rejected codes, while transport failures below pass
                    // the real exception.
                    iRequestCallback.onFail(null);
                    TToast.shortToast(ActivityUtils.getTopActivity(), StringUtils.getResString(ActivityUtils.getTopActivity(), code));
                }
            }

            @Override
            public void onFail(Exception ex) {
                iRequestCallback.onFail(ex);
                ex.printStackTrace();
            }
        });

    }
}
