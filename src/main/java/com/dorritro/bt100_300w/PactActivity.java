/*
 * Shows the terms screen. On first launch the agree and cancel buttons and the statement links are
 * visible, and agreeing stores FIRST_OPEN as false before opening MainActivity. On later launches
 * those views are hidden and MainActivity opens after 800 ms. Each statement link fetches HTML
 * through the LMS SDK and opens it in LmsStatementActivity under that link's title.
 */
package com.dorritro.bt100_300w;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.gyf.immersionbar.ImmersionBar;
import com.dorritro.bt100_300w.databinding.ActivityPactBinding;
import com.dorritro.bt100_300w.http.ErrorCodeMsg;
import com.dorritro.bt100_300w.utils.Constants;
import com.dorritro.bt100_300w.utils.ToastUtils;
import com.dorritro.framework.PreUtil;
import com.dorritro.lms.sdk.LMS;
import com.dorritro.lms.sdk.activity.LmsStatementActivity;
import com.dorritro.lms.sdk.network.IResponseCallback;
import com.dorritro.lms.sdk.utils.NetworkUtil;
import com.dorritro.lms.sdk.weiget.TToast;

import java.util.Calendar;

public class PactActivity extends BaseActivity<ActivityPactBinding> {

    @Override
    protected void init() {
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();
        Calendar c = Calendar.getInstance();
        int currentYear = c.get(Calendar.YEAR);
        mViewBinding.tvCopyright.setText(getString(R.string.remark_txt,"2020-"+currentYear));
        initView();
        initEvent();
    }

    private void initView() {
        // FIRST_OPEN defaults to true when nothing is stored, so a fresh install counts as a first
        // launch.
        if (PreUtil.getInstance(this).get(Constants.FIRST_OPEN, true)) {
            mViewBinding.llBtn.setVisibility(View.VISIBLE);
            mViewBinding.llProtocol.setVisibility(View.VISIBLE);
        } else {
            mViewBinding.llBtn.setVisibility(View.GONE);
            mViewBinding.llProtocol.setVisibility(View.GONE);
            // The Handler posts to the current thread's Looper, so the redirect runs there after
            // 800 ms.
            new Handler().postDelayed(() -> redirectToActivity(MainActivity.class), 800);
        }
    }

    private void initEvent() {
        // Cancel only closes the screen; FIRST_OPEN stays true, so the prompt appears again on the
        // next launch.
        mViewBinding.btnCancel.setOnClickListener(view -> finish());
        mViewBinding.btnAgree.setOnClickListener(view -> {
            PreUtil.getInstance(PactActivity.this).put(Constants.FIRST_OPEN, false);
            redirectToActivity(MainActivity.class);
        });

        mViewBinding.tvExemptionStatement.setOnClickListener(v -> {
            getStatement("21", getString(R.string.user_services_agreement));

        });

        mViewBinding.tvVersionStatement.setOnClickListener(v -> {
            getStatement("22", getString(R.string.privacy_policy));

        });

        mViewBinding.tvPrivateStatement.setOnClickListener(v -> {
            getStatement("23", getString(R.string.third_party_components));

        });
    }

    private void getStatement(String type, String title) {
        // type is the statement code sent to the LMS endpoint; title only labels the screen that
        // opens.
        LMS.getInstance().getStatement(type, new IResponseCallback() {
            @Override
            public void onResponse(String s) {
                Log.e("bcf", type + "  statement: " + s);

                JSONObject jsonObject = JSONObject.parseObject(s);
                String code = jsonObject.getString("code");
                // The code field is compared as a string: "401" shows the expired-token dialog,
                // "2000" means success, and any other code is shown through ErrorCodeMsg.
                switch (code) {
                    // token失效
                    case "401":
                        showTokenOvertimeDialog(getString(R.string.http_code401));
                        break;

                    // 接口调用成功
                    case "2000":
                        JSONObject data = jsonObject.getJSONObject("data");
                        String htmlContent = data.getString("htmlContent");
                        if (!TextUtils.isEmpty(htmlContent)) {
                            Intent intent = new Intent(PactActivity.this, LmsStatementActivity.class);
                            // The URL extra carries the HTML content itself, not an address.
                            intent.putExtra("URL", htmlContent);
                            intent.putExtra("TITLE",title);
                            startActivity(intent);
                        } else {
                            TToast.shortToast(PactActivity.this, R.string.http_code_z996);
                        }
                        break;

                    default:
                        ToastUtils.showText(PactActivity.this, ErrorCodeMsg.getMsg(code));
                        break;
                }
            }

            @Override
            public void onFail(Exception e) {
                // Offline failures get the network-error toast; any other failure gets the same
                // toast as an empty statement.
                if (!NetworkUtil.isConnected(PactActivity.this)) {
                    TToast.shortToast(PactActivity.this, R.string.lms_setting_http_error);
                } else {
                    TToast.shortToast(PactActivity.this, R.string.http_code_z996);
                }
            }
        });
    }
}
