package com.dorritro.lms.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dorritro.lms.sdk.activity.LmsLoginActivity;
import com.dorritro.lms.sdk.activity.LmsUpdateActivity;
import com.dorritro.lms.sdk.activity.LmsUserInfoActivity;
import com.dorritro.lms.sdk.bean.AppInfoBean;
import com.dorritro.lms.sdk.bean.CommonBean;
import com.dorritro.lms.sdk.bean.LogFileParamsBean;
import com.dorritro.lms.sdk.bean.PersonInfoBean;
import com.dorritro.lms.sdk.listener.ICommonCallback;
import com.dorritro.lms.sdk.listener.IPersonCallback;
import com.dorritro.lms.sdk.network.HttpProxy;
import com.dorritro.lms.sdk.network.IResponseCallback;
import com.dorritro.lms.sdk.utils.SPUtils;

import java.io.IOException;
import java.nio.file.Files;
import java.io.File;
import java.util.Collections;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the maker's account SDK (not served): sign-in, the user, devices bound to the
 * account, log upload, app update check and statements, against the replacement server under
 * UrlConstant.BASE_URL ("lms/..." paths). Sign-in accepts any non-empty account and password; an
 * app update has no store behind it and comes back cancelled.
 */
public class LMS {
    private static final LMS INSTANCE = new LMS();
    private static final ExecutorService WORKERS = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private Application application;
    private IPersonCallback loginCallback;
    private AppInfoBean updateAppInfoBean = new AppInfoBean();

    public static LMS getInstance() {
        return INSTANCE;
    }

    public LMS init(Application application) {
        this.application = application;
        return this;
    }

    public LMS setProductType(String productType) {
        SPUtils.getInstance(application).put(Config.KEY_PRODUCT_TYPE, productType);
        return this;
    }

    public LMS setScreenOrientation(int orientation) {
        return this;
    }

    public LMS setEnabledLog(boolean enabled) {
        return this;
    }

    public LMS setSoftwareCode(String softwareCode) {
        return this;
    }

    public LMS setAppKey(String appKey) {
        return this;
    }

    public LMS setAppSecret(String appSecret) {
        return this;
    }

    private Context context() {
        return application;
    }

    public String getToken() {
        Object token = SPUtils.getInstance(context()).get(Config.KEY_TOKEN);
        return "null".equals(token) ? "" : (String) token;
    }

    public boolean isLogin() {
        return application != null && !getToken().isEmpty();
    }

    public PersonInfoBean getLocalUserInfo() {
        Object user = SPUtils.getInstance(context()).get(Config.KEY_USER);
        return "null".equals(user) ? new PersonInfoBean() : JSON.parseObject((String) user, PersonInfoBean.class);
    }

    public String getLoginName() {
        return getLocalUserInfo().getLoginName();
    }

    public void activityLogin() {
        activityLogin(null);
    }

    /**
     * Opens the sign-in screen; the callback runs once the user has signed in.
     */
    public void activityLogin(IPersonCallback callback) {
        loginCallback = callback;
        Intent intent = new Intent(context(), LmsLoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context().startActivity(intent);
    }

    /**
     * Opens the user's screen, or the sign-in screen when nobody is signed in.
     */
    public void activityUserInfo() {
        if (!isLogin()) {
            activityLogin();
            return;
        }
        context().startActivity(new Intent(context(), LmsUserInfoActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * Signs in on the server; on success keeps the token and the user and runs the waiting
     * callback. The reply goes to result either way.
     */
    public void login(String account, String password, ICommonCallback result) {
        JSONObject body = new JSONObject();
        body.put("account", account);
        body.put("password", password);
        call("POST", "lms/login", body.toJSONString(), bean -> {
            if (bean.code == 2000) {
                JSONObject data = JSON.parseObject(bean.data);
                SPUtils.getInstance(context()).put(Config.KEY_TOKEN, data.getString("token"));
                SPUtils.getInstance(context()).put(Config.KEY_USER, data.getJSONObject("user").toJSONString());
                IPersonCallback callback = loginCallback;
                loginCallback = null;
                if (callback != null) {
                    callback.callback(getLocalUserInfo());
                }
            }
            result.callback(bean);
        });
    }

    public void logout() {
        SPUtils.getInstance(context()).remove(Config.KEY_TOKEN);
        SPUtils.getInstance(context()).remove(Config.KEY_USER);
    }

    public void getUserInfo(IPersonCallback callback) {
        call("GET", "lms/userInfo", null, bean -> {
            if (bean.code == 2000) {
                SPUtils.getInstance(context()).put(Config.KEY_USER, bean.data);
            }
            callback.callback(getLocalUserInfo());
        });
    }

    public void checkAppUpdate(ICommonCallback callback) {
        call("GET", "lms/appVersion", null, bean -> {
            if (bean.code == 2000) {
                updateAppInfoBean = JSON.parseObject(bean.data, AppInfoBean.class);
            }
            callback.callback(bean);
        });
    }

    public AppInfoBean getUpdateAppInfoBean() {
        return updateAppInfoBean;
    }

    /**
     * There is no app store here: the update screen answers RESULT_CANCELED.
     */
    public void startUpdateApp(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, LmsUpdateActivity.class), requestCode);
    }

    public void getStatement(String type, IResponseCallback callback) {
        // statements are public: they are read before anyone signs in
        callback.onCancelable(HttpProxy.Companion.getInstant().getRequest(UrlConstant.BASE_URL + "lms/statement", false,
                true, false, false, paramsOf("type", type), callback));
    }

    public void getUserDevices(int current, int size, String sn, String sku, String productModel, ICommonCallback callback) {
        JSONObject body = new JSONObject();
        body.put("current", current);
        body.put("size", size);
        body.put("sn", sn);
        body.put("sku", sku);
        body.put("productModel", productModel);
        call("POST", "lms/devices", body.toJSONString(), callback);
    }

    public void bindDevice(String sn, String randomMsg, String uuid, String code, ICommonCallback callback) {
        JSONObject body = new JSONObject();
        body.put("sn", sn);
        body.put("randomMsg", randomMsg);
        body.put("uuid", uuid);
        body.put("code", code);
        call("POST", "lms/bindDevice", body.toJSONString(), callback);
    }

    public void unbindDevice(String sn, ICommonCallback callback) {
        call("POST", "lms/unbindDevice", new JSONObject(Collections.singletonMap("sn", sn)).toJSONString(), callback);
    }

    public void uploadLogFile(LogFileParamsBean params, ICommonCallback callback) {
        WORKERS.execute(() -> {
            JSONObject body = (JSONObject) JSON.toJSON(params);
            try {
                File file = new File(params.getFilePath());
                body.put("fileName", file.getName());
                body.put("content", Base64.encodeToString(Files.readAllBytes(file.toPath()), Base64.NO_WRAP));
            } catch (IOException e) {
                MAIN.post(() -> callback.callback(failure(e)));
                return;
            }
            call("POST", "lms/uploadLog", body.toJSONString(), callback);
        });
    }

    private static com.dorritro.lms.sdk.xutils.http.RequestParams paramsOf(String name, String value) {
        com.dorritro.lms.sdk.xutils.http.RequestParams params = new com.dorritro.lms.sdk.xutils.http.RequestParams();
        params.addQueryStringParameter(name, value);
        return params;
    }

    private static CommonBean failure(Exception e) {
        CommonBean bean = new CommonBean();
        bean.code = -996;
        bean.msg = String.valueOf(e.getMessage());
        return bean;
    }

    /**
     * Sends one SDK request with the token and answers a CommonBean, never null, on the main
     * thread.
     */
    private void call(String method, String path, String body, ICommonCallback callback) {
        String token = getToken();
        WORKERS.execute(() -> {
            CommonBean bean;
            try {
                JSONObject reply = JSON.parseObject(HttpProxy.send(method, UrlConstant.BASE_URL + path, body, token,
                        Collections.emptyMap()));
                bean = new CommonBean();
                bean.code = reply.getIntValue("code");
                bean.msg = reply.getString("msg");
                bean.data = reply.containsKey("data") ? JSON.toJSONString(reply.get("data")) : null;
            } catch (Exception e) {
                bean = failure(e);
            }
            CommonBean result = bean;
            MAIN.post(() -> callback.callback(result));
        });
    }
}
