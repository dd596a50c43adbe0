package com.dorritro.lms;

import static com.dorritro.bt100_300w.AppTestSupport.freshRun;
import static com.dorritro.bt100_300w.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.dorritro.lms.sdk.Config;
import com.dorritro.lms.sdk.LMS;
import com.dorritro.lms.sdk.UrlConstant;
import com.dorritro.lms.sdk.activity.LmsLoginActivity;
import com.dorritro.lms.sdk.activity.LmsUserInfoActivity;
import com.dorritro.lms.sdk.network.HttpProxy;
import com.dorritro.lms.sdk.network.IResponseCallback;
import com.dorritro.lms.sdk.utils.SPUtils;
import com.dorritro.lms.sdk.xutils.http.RequestParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @Test
    public void signInThroughItsScreenThenRequestsCarryTheTokenUntilSignOut() throws Exception {
        freshRun();
        String[] signedIn = {null};
        LMS.getInstance().activityLogin(bean -> signedIn[0] = bean.getUserName());
        LmsLoginActivity login = Robolectric.buildActivity(LmsLoginActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        LinearLayout form = (LinearLayout) ((ViewGroup) login.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(1)).setText("driver@example.com");
        ((Button) form.getChildAt(3)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse("an empty password is refused", LMS.getInstance().isLogin());
        ((EditText) form.getChildAt(2)).setText("pw");
        ((Button) form.getChildAt(3)).performClick();
        waitFor(() -> signedIn[0] != null);
        assertEquals("driver", signedIn[0]);
        assertTrue(LMS.getInstance().isLogin());
        assertEquals("driver@example.com", LMS.getInstance().getLoginName());
        assertNotNull(LMS.getInstance().getLocalUserInfo().getDorritroId());
        assertTrue(login.isFinishing());

        // a signed-in request reaches the server; the reply comes on the main thread
        String[] reply = {null};
        Thread[] thread = {null};
        RequestParams params = new RequestParams();
        params.addBodyParameter("current", 1);
        params.addBodyParameter("size", 30);
        HttpProxy.Companion.getInstant().post(UrlConstant.BASE_URL + "api/v1/outProduce/testReport/getTestReport", params,
                new IResponseCallback() {
                    @Override
                    public void onResponse(String response) {
                        reply[0] = response;
                        thread[0] = Thread.currentThread();
                    }
                });
        waitFor(() -> reply[0] != null);
        assertEquals(2000, JSON.parseObject(reply[0]).getIntValue("code"));
        assertSame(Looper.getMainLooper().getThread(), thread[0]);

        // a token the server does not know is answered with 401
        SPUtils.getInstance(RuntimeEnvironment.getApplication()).put(Config.KEY_TOKEN, "stale");
        reply[0] = null;
        HttpProxy.Companion.getInstant().post(UrlConstant.BASE_URL + "api/v1/outProduce/testReport/getTestReport", params,
                response -> reply[0] = response);
        waitFor(() -> reply[0] != null);
        assertEquals(401, JSON.parseObject(reply[0]).getIntValue("code"));

        // sign-out from the user screen ends it; then requests fail with 401 before leaving the phone
        LmsUserInfoActivity info = Robolectric.buildActivity(LmsUserInfoActivity.class).setup().get();
        LinearLayout infoForm = (LinearLayout) ((ViewGroup) info.findViewById(android.R.id.content)).getChildAt(0);
        infoForm.getChildAt(1).performClick();
        assertFalse(LMS.getInstance().isLogin());
        String[] code = {null};
        HttpProxy.Companion.getInstant().post(UrlConstant.BASE_URL + "api/v1/outProduce/testReport/getTestReport", params,
                new IResponseCallback() {
                    @Override
                    public void onResponse(String response) {
                    }

                    @Override
                    public void onFail(String msg, String failCode) {
                        code[0] = failCode;
                    }
                });
        assertEquals("401", code[0]);
    }
}
