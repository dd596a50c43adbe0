/*
 * Collects the user's feedback text and posts it to the feedback endpoint, attaching the app's log
 * files when there are any. submitFeedback checks the text and shows a loading dialog. It then
 * zips the files in the downloads/log folder and uploads the zip through LMS, and the fileSecret
 * that comes back is passed to setContentFeedBack, which posts the title and content. The
 * loadingDialog, zipUrl and file fields carry state from submitFeedback into the asynchronous
 * callbacks, which dismiss the dialog and, on upload, network or error failures, delete the zip.
 */
package com.dorritro.bt100_300w.setting;

import android.os.Environment;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ZipUtils;
import com.dorritro.bt100_300w.utils.Constants;
import com.elvishew.xlog.XLog;
import com.dorritro.bt100_300w.BaseActivity;
import com.dorritro.bt100_300w.R;
import com.dorritro.bt100_300w.databinding.ActivityFeedbackBinding;
import com.dorritro.bt100_300w.dialog.LoadingDialog;
import com.dorritro.bt100_300w.http.HttpRequest;
import com.dorritro.bt100_300w.http.IRequestCallback;
import com.dorritro.bt100_300w.utils.MainAppUtils;
import com.dorritro.bt100_300w.utils.StringUtil;
import com.dorritro.bt100_300w.utils.ToastUtils;
import com.dorritro.framework.AppUtil;
import com.dorritro.framework.PreUtil;
import com.dorritro.framework.TimeUtil;
import com.dorritro.lms.sdk.LMS;
import com.dorritro.lms.sdk.UrlConstant;
import com.dorritro.lms.sdk.bean.CommonBean;
import com.dorritro.lms.sdk.bean.LogFileParamsBean;
import com.dorritro.lms.sdk.listener.ICommonCallback;
import com.dorritro.lms.sdk.utils.NetworkUtil;
import com.dorritro.lms.sdk.utils.StringUtils;
import com.dorritro.lms.sdk.weiget.TToast;
import com.dorritro.lms.sdk.xutils.http.RequestParams;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * 反馈页
 */
public class FeedbackActivity extends BaseActivity<ActivityFeedbackBinding> {

    @Override
    protected void init() {
        // The email field shows the signed-in login name read from LMS, not a value the user
        // types.
        mViewBinding.feedbackTitle.toolbarTitle.setText(R.string.setting_feedback);
        mViewBinding.tvEmail.setText(LMS.getInstance().getLoginName());
        initClickEvent();
    }

    /**
     * 单击事件
     */
    private void initClickEvent() {
        mViewBinding.feedbackTitle.toolbarBackImg.setOnClickListener(view -> {
            // The back action runs only when MainAppUtils.isFastClick returns true for this view,
            // so the same check gates repeated taps on both buttons.
            if (MainAppUtils.isFastClick(mViewBinding.feedbackTitle.toolbarBackImg)) {
                onBackPressed();
            }
        });
        mViewBinding.btnSubmit.setOnClickListener(view -> {
            if (MainAppUtils.isFastClick(mViewBinding.btnSubmit)) {
                // The connection is checked before submitFeedback, so offline no loading dialog is
                // shown and no zip is built.
                if (!NetworkUtil.isConnected(this)) {
                    TToast.shortToast(this, R.string.lms_setting_http_error);
                    return;
                }
                submitFeedback();
            }
        });
    }

    /**
     * A new dialog is created on each submit, and the callbacks dismiss whichever one this field
     * holds when they run.
     */
    LoadingDialog loadingDialog = null;
    // 压缩包路径
    String zipUrl;

    /**
     * 提交反馈
     */
    private void submitFeedback() {
        // The text is trimmed, so input made only of whitespace counts as empty and stops the
        // submit before any dialog appears.
        String content = mViewBinding.etContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showText(FeedbackActivity.this, getString(R.string.tip_fill_information));
            return;
        }
        loadingDialog = new LoadingDialog(this, R.style.dialog).isShowProgress(false).isShield(true).setDescribe(getString(R.string.tip_loading));
        loadingDialog.show();
        // Logs are read from the log subfolder of the app-specific external downloads directory.
        String path = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
        List<File> fileList = FileUtils.listFilesInDir(path + "/log");
        // With no files, the feedback is posted with an empty fileSecret, so no upload happens and
        // imgFileId is left out.
        if (fileList.size() == 0) {
            setContentFeedBack("", content);
        } else {
            // The name of today's log is BT100W_log_ followed by today's date in this
            // year-month-day pattern.
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");//设置日期格式
            Date date = new Date(System.currentTimeMillis());

            // Both branches point file at today's log path. The branches differ only in whether
            // .bak files are removed from disk and from the list first, which happens only when
            // today's log exists.
            if(!FileUtils.isFileExists(path + "/log/BT100W_log_" + df.format(date) + ".log")){
                file = new File(path + "/log/BT100W_log_" + df.format(date) + ".log");
            }else {
                // 删除的 .bak 文件不再参与压缩
                Iterator<File> iterator = fileList.iterator();
                while (iterator.hasNext()) {
                    // iterator.remove keeps fileList in step with the disk, so deleted files are
                    // not handed to zipFiles. A .bak file that fails to delete stays in the list
                    // and is zipped.
                    File file = iterator.next();
                    if (file.getName().contains(".bak")) {
                        if (FileUtils.delete(file)) {
                            iterator.remove();
                        }
                    }
                }
                // Today's log becomes the file deleted after a successful submit.
                file = new File(path + "/log/BT100W_log_" + df.format(date) + ".log");
            }

            // The zip is written inside the same log folder, so a later listing would include it
            // unless it is deleted: a failed submit deletes it too. The millisecond timestamp keeps
            // repeated submits from overwriting each other.
            zipUrl = path + "/log/BT100W_" + System.currentTimeMillis() + ".zip";
            try {
                ZipUtils.zipFiles(fileList, new File(zipUrl));

                LogFileParamsBean bean = new LogFileParamsBean();
                // The device serial is read from preferences using the top activity as context,
                // not this activity.
                bean.setSn(PreUtil.getInstance(ActivityUtils.getTopActivity()).get(Constants.DEVICE_SN));
                bean.setLogGenerationTime(TimeUtil.getTime());
                bean.setSubmitUserName(LMS.getInstance().getLocalUserInfo().getDorritroId());
                bean.setFilePath(zipUrl);
                bean.setOtherDescription("Android");
                LMS.getInstance().uploadLogFile(bean, new ICommonCallback() {
                    @Override
                    public void callback(CommonBean response) {
                        // On code 2000 the dialog stays up; setContentFeedBack's callbacks dismiss
                        // it once the text post ends.
                        if (response.code == 2000) {
                            // 请求成功 拿到fileSecret，传递给用户反馈接口
                            JSONObject jsonObject = JSONObject.parseObject(response.data);
                            String fileSecret = jsonObject.getString("fileSecret");
                            setContentFeedBack(fileSecret, content);
                        } else {
                            // An upload failure ends the submit here: the text feedback is not
                            // posted, and the user sees a message chosen by the response code.
                            TToast.shortToast(FeedbackActivity.this, StringUtils.getResString(ActivityUtils.getTopActivity(), response.code));
                            loadingDialog.dismiss();
                            FileUtils.delete(zipUrl);
                        }
                    }
                });
            } catch (IOException e) {
                // If zipping fails, the feedback is sent without the logs, as when there are none.
                e.printStackTrace();
                FileUtils.delete(zipUrl);
                setContentFeedBack("", content);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // finish runs after the default back handling, which covers the toolbar back button too.
        super.onBackPressed();
        finish();
    }

    // 提交用户反馈，fileSecret 为空表示未上传日志
    private void setContentFeedBack(String fileSecret, String content) {
        // imgFileId is sent as a one-element array only when logs were uploaded, so its presence
        // marks feedback with logs.
        RequestParams params = new RequestParams();
        if (!StringUtils.isEmpty(fileSecret)) {
            params.addBodyParameter("imgFileId", new String[]{fileSecret});
        }
        // The title joins the prefix, the app's version name and the current time, for example
        // BT100W_Android_V followed by the version name, an underscore and the time.
        params.addBodyParameter("title", "BT100W_Android_V" + AppUtil.getVersionName(this) + "_" + TimeUtil.getTime());
        // The app-side details from StringUtil.getLogInfo are appended after the user's text.
        params.addBodyParameter("content", "客户填写内容:\n" + content + StringUtil.getLogInfo(this));
        HttpRequest.getInstance().post(UrlConstant.BASE_URL + "api/v1/user/feedBack/askQuestion", params, new IRequestCallback() {
            @Override
            public void onResponse(String response) {
                JSONObject jsonObject = JSONObject.parseObject(response);
                // The dialog is dismissed for every reply. Only code 2000 swaps the form for the
                // result view, and any other code leaves the form as it was with no message.
                loadingDialog.dismiss();
                if (jsonObject.getInteger("code") == 2000) {
                    mViewBinding.llContent.setVisibility(View.GONE);
                    mViewBinding.llResult.setVisibility(View.VISIBLE);
                    // Today's log and the zip are deleted only after a post that carried uploaded
                    // logs; a text-only success deletes nothing.
                    if (!StringUtils.isEmpty(fileSecret)) {
                        FileUtils.delete(file);
                        FileUtils.delete(zipUrl);
                        XLog.e("日志反馈成功");
                    }
                }
            }

            @Override
            public void onFail(Exception e) {
                loadingDialog.dismiss();
                // A network failure leaves the form visible, so the user can submit again and
                // build a new zip.
                FileUtils.delete(zipUrl);
            }

            @Override
            public void onError(String response) {
                loadingDialog.dismiss();
                FileUtils.delete(zipUrl);
                // An error reply is handled as an expired login and shows the token-timeout
                // dialog.
                showTokenOvertimeDialog(getString(R.string.http_code401));
            }
        });
    }

    /**
     * Set only in the branch that zips logs, and read by the success callback, so it stays null
     * when no log files existed.
     */
    File file = null;
}
