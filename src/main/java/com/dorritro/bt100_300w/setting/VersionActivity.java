package com.dorritro.bt100_300w.setting;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ActivityUtils;
import com.dorritro.bt100_300w.BaseActivity;
import com.dorritro.bt100_300w.MainApp;
import com.dorritro.bt100_300w.R;
import com.dorritro.bt100_300w.databinding.ActivityVersionBinding;
import com.dorritro.bt100_300w.dialog.CommonDialog;
import com.dorritro.bt100_300w.dialog.LoadingDialog;
import com.dorritro.bt100_300w.utils.MainAppUtils;
import com.dorritro.bt100_300w.utils.ToastUtils;
import com.dorritro.bt100_300w.widget.ClassicDialog;
import com.dorritro.framework.AppUtil;
import com.dorritro.lms.sdk.LMS;
import com.dorritro.lms.sdk.activity.LmsStatementActivity;
import com.dorritro.lms.sdk.bean.AppInfoBean;
import com.dorritro.lms.sdk.bean.CommonBean;
import com.dorritro.lms.sdk.listener.ICommonCallback;
import com.dorritro.lms.sdk.network.IResponseCallback;
import com.dorritro.lms.sdk.utils.NetworkUtil;
import com.dorritro.lms.sdk.utils.StringUtils;
import com.dorritro.lms.sdk.utils.SystemUtil;
import com.dorritro.lms.sdk.weiget.TToast;

import java.util.Calendar;

public class VersionActivity extends BaseActivity<ActivityVersionBinding> {

    /**
     * Loading dialog, built on first use and shared by the statement requests and the manual
     * update check; each of their callbacks closes it.
     */
    private LoadingDialog mTestDialog;
    private boolean isUpdate = false;
    CommonDialog updateDialog = null;

    @Override
    protected void init() {
        mViewBinding.versionTitle.toolbarTitle.setText(R.string.set_version);
        String versionLabel = getString(R.string.set_version);
        String version = AppUtil.getVersionName(VersionActivity.this);
        // Shown as the label, then "V", then the version name from AppUtil.
        mViewBinding.tvVersion.setText(versionLabel + "V" + version);
        String copyright = Calendar.getInstance().get(Calendar.YEAR) + "";
        mViewBinding.tvCopyright.setText(getString(R.string.remark_txt, "2020-" + copyright));
        // Flag 1 is the silent check: it only sets the new-version mark and never opens a dialog
        // or toast.
        checkApp(1);
        initClickEvent();
    }

    private void initClickEvent() {
        mViewBinding.versionTitle.toolbarBackImg.setOnClickListener(v -> {
            if (MainAppUtils.isFastClick(mViewBinding.versionTitle.toolbarBackImg)) {
                VersionActivity.this.onBackPressed();
            }
        });
        mViewBinding.rlCheckVersion.setOnClickListener(v -> {
            if (MainAppUtils.isFastClick(mViewBinding.rlCheckVersion)) {
                // The network is checked before the loading dialog opens, because checkApp does
                // nothing offline and no callback would ever close the dialog.
                if (!NetworkUtil.isConnected(this)) {
                    TToast.shortToast(this, R.string.lms_setting_http_error);
                    return;
                }
                showTestDialog();
                checkApp(2);
            }
        });
        mViewBinding.tvExemptionStatement.setOnClickListener(v -> {
            if (MainAppUtils.isFastClick(mViewBinding.tvExemptionStatement))
                getStatement("21", getString(R.string.user_services_agreement));
        });
        mViewBinding.tvVersionStatement.setOnClickListener(v -> {
            if (MainAppUtils.isFastClick(mViewBinding.tvVersionStatement))
                getStatement("23", getString(R.string.third_party_components));
        });
        mViewBinding.tvPrivateStatement.setOnClickListener(v -> {
            if (MainAppUtils.isFastClick(mViewBinding.tvPrivateStatement))
                getStatement("22", getString(R.string.privacy_policy));
        });
    }

    /**
     * Fetches a statement by code ("21", "22" or "23" from the handlers above) behind the loading
     * dialog and opens it with the given title.
     */
    private void getStatement(String code, String title) {
        showTestDialog();
        LMS.getInstance().getStatement(code, new IResponseCallback() {
            @Override
            public void onResponse(String s) {
                closeTestDialog();
                CommonBean bean = JSONObject.parseObject(s, CommonBean.class);
                // Code 2000 is success; the statement's htmlContent is passed under the "URL"
                // extra, and empty content shows an error toast instead.
                if (bean.code == 2000) {
                    JSONObject object = JSONObject.parseObject(bean.data);
                    String htmlContent = object.getString("htmlContent");
                    if (!TextUtils.isEmpty(htmlContent)) {
                        Intent intent = new Intent(VersionActivity.this, LmsStatementActivity.class);
                        intent.putExtra("URL", htmlContent);
                        intent.putExtra("TITLE", title);
                        startActivity(intent);
                    } else {
                        TToast.shortToast(VersionActivity.this, R.string.http_code_z996);
                    }
                } else {
                    TToast.shortToast(VersionActivity.this, ActivityUtils.getTopActivity().getString(R.string.lms_request_fail));
                }
            }

            @Override
            public void onFail(Exception e) {
                closeTestDialog();
                // Distinguishes an offline device from other request failures for the toast text.
                if (!NetworkUtil.isConnected(VersionActivity.this)) {
                    TToast.shortToast(VersionActivity.this, R.string.lms_setting_http_error);
                } else {
                    TToast.shortToast(VersionActivity.this, R.string.http_code_z996);
                }
            }

            @Override
            public void onFail(String errorCode, String errorInfo) {
                IResponseCallback.super.onFail(errorCode, errorInfo);
                closeTestDialog();
                try {
                    // errorInfo is parsed as an integer and mapped to a message string, with -500
                    // used when it is empty; a non-numeric value throws, is caught, and no toast
                    // appears.
                    TToast.shortToast(VersionActivity.this, StringUtils.getResString(MainApp.getContext(), TextUtils.isEmpty(errorInfo) ? -500 : Integer.parseInt(errorInfo)));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    //显示进度弹框
    private void showTestDialog() {
        // Showing only when not already visible keeps repeated calls from stacking dialogs.
        if (mTestDialog == null) {
            mTestDialog = new LoadingDialog(this,R.style.dialog)
                    .setDescribe(getString(R.string.tip_loading))
                    .isShowProgress(false);
        }
        if (!mTestDialog.isShowing()) {
            mTestDialog.show();
        }
    }

    //关闭进度弹框
    private void closeTestDialog() {
        // Does nothing when the dialog was never built or is already hidden.
        if (null != mTestDialog) {
            if (mTestDialog.isShowing()) {
                mTestDialog.dismiss();
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Offline, no request is made and no callback runs. Flag 2 marks a manual check that may show
     * the update dialog or a toast.
     */
    private void checkApp(int flag) {
        if (NetworkUtil.isConnected(this)) {
            LMS.getInstance().checkAppUpdate(new ICommonCallback() {
                @Override
                public void callback(CommonBean commonBean) {
                    // Closes the loading dialog for any result, which matters only for the manual
                    // check since the silent one never opens it.
                    closeTestDialog();
                    if (commonBean != null && commonBean.code == 2000) {
                        AppInfoBean appInfoBean = JSONObject.parseObject(JSON.toJSON(commonBean.data).toString(), AppInfoBean.class);
                        if (appInfoBean != null) {
                            String forcedUpgradeFlag = appInfoBean.forcedUpgradeFlag;
                            // The local version code is divided by 10 with integer division before
                            // comparing; for example, a local code of 1230 becomes 123, so a
                            // server code of 124 counts as newer.
                            long versionCode = SystemUtil.getAppVersionCode(VersionActivity.this) / 10;
                            // googleVerCode is compared first, then getVersionCode; either being
                            // newer shows the mark.
                            if (appInfoBean.googleVerCode > versionCode) {
                                mViewBinding.ivVersionMark.setVisibility(View.VISIBLE);
                                if (flag == 2) {//手动检测版本更新
                                    String updateContent="";
                                    // The update dialog opens only when the description list is
                                    // non-empty; the last entry with descType 3 gives its text,
                                    // and with none the text stays empty.
                                    if (appInfoBean.softConfigOtherTypeVOList.size() > 0) {
                                        for (int i = 0; i < appInfoBean.softConfigOtherTypeVOList.size(); i++) {
                                            if (appInfoBean.softConfigOtherTypeVOList.get(i).descType==3) {//更新说明
                                                updateContent = appInfoBean.softConfigOtherTypeVOList.get(i).textDescription;
                                            }
                                        }
                                        checkAppUpdate(updateContent, forcedUpgradeFlag);
                                    }
                                }
                            } else if (appInfoBean.getVersionCode() > versionCode) {
                                mViewBinding.ivVersionMark.setVisibility(View.VISIBLE);
                                if (flag == 2) {//手动检测版本更新
                                    String updateContent="";
                                    if (appInfoBean.softConfigOtherTypeVOList.size() > 0) {
                                        for (int i = 0; i < appInfoBean.softConfigOtherTypeVOList.size(); i++) {
                                            if (appInfoBean.softConfigOtherTypeVOList.get(i).descType==3) {//更新说明
                                                updateContent = appInfoBean.softConfigOtherTypeVOList.get(i).textDescription;
                                            }
                                        }
                                        checkAppUpdate(updateContent, forcedUpgradeFlag);
                                    }
                                }
                            } else {
                                // No newer version: the manual check reports it, the silent one
                                // stays quiet.
                                if (flag == 2) {
                                    ToastUtils.showText(VersionActivity.this, getString(R.string.app_version_no_update));
                                }
                            }
                        }
                    }
                }
            });
        }
    }
    /**
     * Does nothing offline. A forcedUpgradeFlag of "1" leaves out the cancel button, so the only
     * choice is to confirm.
     */
    private void checkAppUpdate(String updateContent, String forcedUpgradeFlag) {
        if (!NetworkUtil.isConnected(this)) {
            return;
        }
        final ClassicDialog dialog = new ClassicDialog(this);
        dialog.setContentText(updateContent);
        dialog.setTitle(getString(R.string.app_new_version_upgrade));
        if (!"1".equals(forcedUpgradeFlag)) {
            dialog.setLeftTxt(R.string.lms_app_cancel, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
        }
        dialog.setRightTxt(R.string.lms_app_confirm, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Request code 1000 matches the case handled in onActivityResult.
                LMS.getInstance().startUpdateApp(VersionActivity.this, 1000);
            }
        });
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1000:
                // If the updater returns anything but RESULT_OK while the update is forced, this
                // screen closes.
                if (resultCode != RESULT_OK) {
                    if ("1".equals(LMS.getInstance().getUpdateAppInfoBean().forcedUpgradeFlag)) {
                        finish();
                    }
                }
                break;
        }
    }

}
