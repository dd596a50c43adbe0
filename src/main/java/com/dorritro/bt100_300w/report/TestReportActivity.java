/*
 * Shows the user's test reports in a list with select-all, multi-delete and pull-to-refresh
 * paging. When LMS reports a login, startup first uploads any reports stored locally under the
 * user's id through ReportRepository, then reloads page 1 from the server. When there is no login,
 * it reads reports stored under user id "0" from the local database instead. mReportEntities is
 * shared by the adapter, the selection handlers and both delete paths, and isAllCheck tracks
 * whether the toolbar toggle reads cancel or select all. Database work runs on one lazily created
 * single-thread executor and results are applied via runOnUiThread, while network callbacks update
 * views directly.
 */
package com.dorritro.bt100_300w.report;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.dorritro.bt100_300w.BaseActivity;
import com.dorritro.bt100_300w.MainApp;
import com.dorritro.bt100_300w.R;
import com.dorritro.bt100_300w.common.OnItemClickListener;
import com.dorritro.bt100_300w.databinding.ActivityReportListBinding;
import com.dorritro.bt100_300w.dialog.CommonDialog;
import com.dorritro.bt100_300w.dialog.LoadingDialog;
import com.dorritro.bt100_300w.http.ErrorCodeMsg;
import com.dorritro.bt100_300w.http.ReportRepository;
import com.dorritro.bt100_300w.utils.LanguageIDUtil;
import com.dorritro.bt100_300w.utils.MainAppUtils;
import com.dorritro.bt100_300w.utils.ToastUtils;
import com.dorritro.commons.util.LLog;
import com.dorritro.framework.db.AppDatabase;
import com.dorritro.framework.db.ReportDao;
import com.dorritro.framework.db.entity.ReportEntity;
import com.dorritro.lms.sdk.LMS;
import com.dorritro.lms.sdk.UrlConstant;
import com.dorritro.lms.sdk.network.HttpProxy;
import com.dorritro.lms.sdk.network.IResponseCallback;
import com.dorritro.lms.sdk.utils.StringUtils;
import com.dorritro.lms.sdk.xutils.http.RequestParams;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 描述：测试报告
 */
public class TestReportActivity extends BaseActivity<ActivityReportListBinding> {
    /**
     * Built over mReportEntities; every change to the rows is pushed to it through updateList with
     * the current list.
     */
    private TestReportAdapter mTestReportAdapter;
    /**
     * Rows on screen; getCloudReport clears it on page 1 and appends later pages, while
     * getLocalReport swaps in a new list.
     */
    private List<ReportEntity> mReportEntities = new ArrayList<>();
    /**
     * Checked rows collected by the delete button before the confirm dialog; deleteReport and
     * delCloudReport read it afterwards.
     */
    private List<ReportEntity> mDelReportEntities = new ArrayList<>();
    /**
     * Page number sent as "current"; a page 1 response with records replaces the list instead of
     * appending to it.
     */
    private int current = 1;//页数
    /**
     * True while the toggle reads cancel, that is while every row is checked, either by the toggle
     * or by item clicks.
     */
    private boolean isAllCheck = false;//是否全选
    /**
     * Created on first use by initData, deleteReport or getLocalReport; with a single thread,
     * database tasks run one at a time in the order they are submitted.
     */
    private ExecutorService mExecutorService;
    /**
     * Kept so that showTestDialog can reuse a dialog that is already showing and closeTestDialog
     * can dismiss it.
     */
    private LoadingDialog mTestDialog;

    @Override
    protected void init() {
        // initView starts the first load through initData, so the listeners in initEvent are
        // attached after that load has begun.
        initView();
        initEvent();
    }

    private void initView() {
        mViewBinding.reportListTitle.tvSelect.setVisibility(View.VISIBLE);
        mViewBinding.reportListTitle.toolbarTitle.setText(R.string.home_tab_report);
        mViewBinding.srlReportRefresh.setColorSchemeColors(Color.parseColor("#FF2B79D8"));
        mTestReportAdapter = new TestReportAdapter(this, mReportEntities);
        mViewBinding.rvReportList.setLayoutManager(new LinearLayoutManager(this));
        // RecyclerView only allows the stable-id flag to change before observers are registered,
        // so it is set before setAdapter attaches the adapter.
        mTestReportAdapter.setHasStableIds(true);
        mViewBinding.rvReportList.setAdapter(mTestReportAdapter);
        mTestReportAdapter.setOnItemClickListener(new OnItemViewClick());
        initData();
    }

    private void initData() {
        // Shown before the login branch; closed by getCloudReport's response handling or at the
        // end of getLocalReport.
        showTestDialog(getString(R.string.bluetooth_loading_tip));
        if (LMS.getInstance().isLogin()) {
            if (mExecutorService == null) {
                mExecutorService = Executors.newSingleThreadExecutor();
            }
            mExecutorService.execute(() -> {
                String userId = String.valueOf(LMS.getInstance().getLocalUserInfo().getDorritroId());
                List<ReportEntity> reports = AppDatabase.Companion.getInstance(this).reportData().getByUserId(userId);
                // The page 1 fetch is deferred until the upload callback, so the server list is
                // requested only after local rows were sent.
                if (reports.size() > 0) {
                    //用户已登录且有数据，就先同步本地数据到云端
                    ReportRepository.uploadReports(this, reports, () -> reSearch());
                } else {
                    // With no local rows the fetch starts at once, still on the executor thread.
                    reSearch();
                }
            });
        } else {
            getLocalReport();
        }
    }

    /**
     * Clearing the list and resetting the page to 1 makes the next response replace rows rather
     * than append to them.
     */
    private void reSearch() {
        if (mReportEntities != null) {
            mReportEntities.clear();
        }
        current = 1;
        getCloudReport();
    }

    private void initEvent() {
        mViewBinding.reportListTitle.toolbarBackImg.setOnClickListener(v -> {
            if (MainAppUtils.isFastClick(mViewBinding.reportListTitle.toolbarBackImg)) {
                onBackPressed();
            }
        });
        // Flips every row to the opposite of the current all-checked state. For example, with 3
        // rows and isAllCheck false, all 3 become checked, the label becomes cancel and the flag
        // becomes true. An empty list changes nothing.
        mViewBinding.reportListTitle.tvSelect.setOnClickListener(v -> {
            if (mReportEntities != null && mReportEntities.size() > 0) {
                for (int i = 0; i < mReportEntities.size(); i++) {
                    if (isAllCheck) {//如果处于全选状态
                        mReportEntities.get(i).setChecked(false);
                    } else {
                        mReportEntities.get(i).setChecked(true);
                    }
                }
                mTestReportAdapter.updateList(mReportEntities);
                if (isAllCheck) {
                    mViewBinding.reportListTitle.tvSelect.setText(R.string.report_select_all);
                } else {
                    mViewBinding.reportListTitle.tvSelect.setText(R.string.app_cancel);
                }
                // Flipped last, because the label choice above depends on the old value.
                isAllCheck = !isAllCheck;
            }
        });
        mViewBinding.srlReportRefresh.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection direction) {
                // A top pull reloads page 1; a bottom pull asks for the next page. Without a login
                // both directions reread the whole local list, since local reads have no paging.
                if (direction == SwipyRefreshLayoutDirection.TOP) {
                    if (LMS.getInstance().isLogin()) {
                        current = 1;
                        getCloudReport();
                    } else {
                        getLocalReport();
                    }
                    // The spinner is stopped as soon as the request is started, without waiting
                    // for its result.
                    mViewBinding.srlReportRefresh.setRefreshing(false);
                }
                if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
                    if (LMS.getInstance().isLogin()) {
                        // For example, after page 1 this requests page 2; getCloudReport's onFail
                        // lowers the number again if that request fails.
                        current++;
                        getCloudReport();
                    } else {
                        getLocalReport();
                    }
                    mViewBinding.srlReportRefresh.setRefreshing(false);
                }
            }
        });
        mViewBinding.llDel.setOnClickListener(v -> {
            if (MainAppUtils.isFastClick(mViewBinding.llDel)) {
                // The snapshot is rebuilt on every press, so rows left over from an earlier
                // deletion never carry over.
                mDelReportEntities.clear();
                for (int i = 0; i < mReportEntities.size(); i++) {
                    ReportEntity reportEntity = mReportEntities.get(i);
                    if (reportEntity.isChecked()) {
                        mDelReportEntities.add(reportEntity);
                    }
                }
                // With nothing checked no dialog appears; when one does, deleteReport runs only on
                // confirm, and the dialog is dismissed on either answer.
                if (mDelReportEntities.size() > 0) {
                    new CommonDialog(this, R.style.dialog, (dialog, confirm) -> {
                        if (confirm) {
                            deleteReport();
                        }
                        dialog.dismiss();
                    }).setDescribe(getString(R.string.test_delete)).show();
                }
            }
        });
    }

    /**
     * 删除本地、云端的报告数据
     */
    private void deleteReport() {
        // With a login, rows are deleted only through the server; without one, they are removed
        // from the local database on the executor.
        showTestDialog(getString(R.string.tip_loading));
        if (LMS.getInstance().isLogin()) {
            delCloudReport();
        } else {
            if (mExecutorService == null) {
                mExecutorService = Executors.newSingleThreadExecutor();
            }
            mExecutorService.execute(() -> {
                ReportDao reportData = AppDatabase.Companion.getInstance(this).reportData();
                // Each checked row is deleted from the database and dropped from the shown list;
                // List.remove(Object) matches by equals.
                for (ReportEntity entity : mDelReportEntities) {
                    reportData.deleteReport(entity);
                    mReportEntities.remove(entity);
                }
                // The select-all state is reset, because the checked rows are now gone.
                runOnUiThread(() -> {
                    isAllCheck = false;
                    mViewBinding.reportListTitle.tvSelect.setText(R.string.report_select_all);
                    closeTestDialog();
                    // When every row was deleted, initData reloads from scratch, which shows the
                    // dialog again and lets getLocalReport display the empty view.
                    if (mReportEntities.size() <= 0) {
                        initData();
                    } else {
                        mTestReportAdapter.updateList(mReportEntities);
                    }
                    ToastUtils.showText(this, getString(R.string.test_results_delete_success));
                });
            });
        }
    }

    /**
     * 判断是否已全部选中，并同步全选按钮状态
     */
    private void selectAllJudgment() {
        // An empty list leaves both the label and the flag unchanged.
        if (mReportEntities.size() > 0) {
            boolean check = true;
            for (ReportEntity entity : mReportEntities) {
                if (!entity.isChecked()) {
                    check = false;
                    break;
                }
            }
            if (check) {
                mViewBinding.reportListTitle.tvSelect.setText(R.string.app_cancel);
            } else {
                mViewBinding.reportListTitle.tvSelect.setText(R.string.report_select_all);
            }
            // Kept in step with the label, so that the toolbar toggle and item clicks start from
            // the right state.
            isAllCheck = check;
        }
    }

    /**
     * 删除云端报告
     */
    private void delCloudReport() {
        // The server ids are copied in the order of the snapshot; the same array is checked again
        // inside the success callback.
        String[] delTestReportIds = new String[mDelReportEntities.size()];
        for (int i = 0; i < mDelReportEntities.size(); i++) {
            delTestReportIds[i] = mDelReportEntities.get(i).getTest_report_id();
        }
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("testReportIds", delTestReportIds);//测试报告Id
        requestParams.addBodyParameter("modelId", 1070);//检测程序Id

        HttpProxy.Companion.getInstant().post(UrlConstant.BASE_URL + "api/v1/outProduce/testReport/delTestReport", requestParams, new IResponseCallback() {
            @Override
            public void onResponse(String response) {
                JSONObject mJsonObject = JSONObject.parseObject(response);
                // Only code 2000 counts as success; any other code shows the delete-failed toast
                // and leaves the list as it was.
                if (mJsonObject.getInteger("code") == 2000) {
                    Iterator<ReportEntity> itemIterator = mReportEntities.iterator();
                    while (itemIterator.hasNext()) {
                        ReportEntity reportEntity = itemIterator.next();
                        // Removes the rows whose ids this request sent; rows checked since then
                        // stay.
                        if (Arrays.asList(delTestReportIds).contains(reportEntity.getTest_report_id())) {
                            itemIterator.remove();
                        }
                    }
                    isAllCheck = false;
                    mViewBinding.reportListTitle.tvSelect.setText(R.string.report_select_all);
                    // The empty view replaces the delete bar and the list when no rows remain;
                    // otherwise the list stays visible.
                    if (mReportEntities.size() <= 0) {
                        mViewBinding.tvEmpty.setVisibility(View.VISIBLE);
                        mViewBinding.llDel.setVisibility(View.GONE);
                        mViewBinding.srlReportRefresh.setVisibility(View.GONE);
                    } else {
                        mViewBinding.tvEmpty.setVisibility(View.GONE);
                        mViewBinding.llDel.setVisibility(View.VISIBLE);
                        mViewBinding.srlReportRefresh.setVisibility(View.VISIBLE);
                    }
                    mTestReportAdapter.updateList(mReportEntities);
                    ToastUtils.showText(TestReportActivity.this, getString(R.string.test_results_delete_success));
                } else {
                    ToastUtils.showText(TestReportActivity.this, getString(R.string.test_results_delete_failed));
                }
            }

            @Override
            public void onFail(Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onFail(String errorMsg, String errorCode) {
                // Runs the interface's default handling first, then shows the resource string
                // looked up by the numeric error code. An empty code looks up -500, and a
                // non-numeric code makes parseInt throw a NumberFormatException, which is caught
                // below.
                IResponseCallback.super.onFail(errorMsg, errorCode);
                try {
                    LLog.w("bcf", "errorCode=" + errorCode + "--" + errorMsg);
                    com.blankj.utilcode.util.ToastUtils.showShort(StringUtils.getResString(MainApp.getContext(), TextUtils.isEmpty(errorCode) ? -500 : Integer.parseInt(errorCode)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // These two calls run as soon as post returns, without waiting for the callback.
        selectAllJudgment();
        closeTestDialog();
    }

    /**
     * 获取云端报告
     */
    private void getCloudReport() {
        // Asks for page `current` with 30 rows per page, together with the status flag and the
        // current language id.
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("modelId", 1070);//检测程序Id
        requestParams.addBodyParameter("current", current);//页码
        requestParams.addBodyParameter("size", 30);//分页大小
        requestParams.addBodyParameter("status", 1);
        requestParams.addBodyParameter("languageId", LanguageIDUtil.getLanguageID());
        HttpProxy.Companion.getInstant().post(UrlConstant.BASE_URL + "api/v1/outProduce/testReport/getTestReport", requestParams, new IResponseCallback() {
            @Override
            public void onResponse(String response) {
                JSONObject mJsonObject = JSONObject.parseObject(response);
                String code = mJsonObject.getString("code");
                // The code is compared as a string: "2000" is handled as data, "401" opens the
                // token dialog, and anything else shows ErrorCodeMsg's text in a dialog with only
                // the positive button.
                switch (code) {
                    case "2000":
                        JSONObject data = mJsonObject.getJSONObject("data");
                        if (data != null) {
                            JSONArray records = data.getJSONArray("records");
                            // For example, page 1 returns 30 records and replaces the list; a
                            // bottom pull then gets 12 records for page 2, which are appended,
                            // giving 42 rows.
                            if (records.size() > 0) {
                                if (current == 1) {//第一页则清空集合    不是第一页就与之前的拼接
                                    mReportEntities.clear();
                                }
                                for (int i = 0; i < records.size(); i++) {
                                    JSONObject jsonObject = records.getJSONObject(i);
                                    String testInfo = jsonObject.getString("testInfo");
                                    String testReportId = jsonObject.getString("testReportId");
                                    // Each record's testInfo string is parsed into an entity, and
                                    // the record's testReportId is set on it; delCloudReport later
                                    // sends that id back.
                                    ReportEntity reportEntity = JSON.parseObject(testInfo, ReportEntity.class);
                                    reportEntity.setTest_report_id(testReportId);
                                    mReportEntities.add(reportEntity);
                                }
                                if (mReportEntities.size() > 0) {
                                    mViewBinding.tvEmpty.setVisibility(View.GONE);
                                    mViewBinding.llDel.setVisibility(View.VISIBLE);
                                    mViewBinding.srlReportRefresh.setVisibility(View.VISIBLE);
                                } else {
                                    mViewBinding.tvEmpty.setVisibility(View.VISIBLE);
                                    mViewBinding.llDel.setVisibility(View.GONE);
                                    mViewBinding.srlReportRefresh.setVisibility(View.GONE);
                                }
                                mTestReportAdapter.updateList(mReportEntities);
                                if (current != 1) {//非第一页  全选状态清空
                                    isAllCheck = false;
                                    mViewBinding.reportListTitle.tvSelect.setText(R.string.report_select_all);
                                }
                            } else {
                                // An empty page 1 shows the empty view; an empty later page keeps
                                // the rows already loaded and shows a no-more-data toast.
                                if (current == 1) {
                                    mViewBinding.tvEmpty.setVisibility(View.VISIBLE);
                                    mViewBinding.llDel.setVisibility(View.GONE);
                                    mViewBinding.srlReportRefresh.setVisibility(View.GONE);
                                } else {
                                    mViewBinding.tvEmpty.setVisibility(View.GONE);
                                    mViewBinding.llDel.setVisibility(View.VISIBLE);
                                    mViewBinding.srlReportRefresh.setVisibility(View.VISIBLE);
                                    ToastUtils.showText(TestReportActivity.this, getString(R.string.tip_no_more_data));
                                }
                            }
                        } else {
                            // A missing data object shows the empty view whatever the page number.
                            mViewBinding.tvEmpty.setVisibility(View.VISIBLE);
                            mViewBinding.llDel.setVisibility(View.GONE);
                            mViewBinding.srlReportRefresh.setVisibility(View.GONE);
                        }
                        // The loading dialog is closed on each branch of the switch before
                        // anything else is shown.
                        closeTestDialog();
                        break;
                    case "401"://令牌过期
                        closeTestDialog();
                        showTokenOvertimeDialog(getString(R.string.http_code401));
                        break;
                    default:
                        closeTestDialog();
                        new CommonDialog(TestReportActivity.this, R.style.dialog, (dialog, confirm) -> {
                            dialog.dismiss();
                        }).setDescribe(ErrorCodeMsg.getMsg(code)).isOpenNegativeButton(false).show();
                        break;
                }
            }

            @Override
            public void onFail(Exception e) {
                // Only prints the stack trace; no views or state change on this path.
                e.printStackTrace();
            }

            @Override
            public void onFail(String errorMsg, String errorCode) {
                // Same lookup as in delete, except that the dialog is closed and the page number
                // rolled back before parseInt, so both happen even when the code is non-numeric.
                IResponseCallback.super.onFail(errorMsg, errorCode);
                try {
                    LLog.w("bcf", "errorCode=" + errorCode + "--" + errorMsg);
                    closeTestDialog();
                    // The page that failed is asked again by the next pull.
                    if (current > 1) current--;
                    com.blankj.utilcode.util.ToastUtils.showShort(StringUtils.getResString(MainApp.getContext(), TextUtils.isEmpty(errorCode) ? -500 : Integer.parseInt(errorCode)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Local rows are read under user id "0", the same id used when no one is logged in.
     */
    private void getLocalReport() {
        if (mExecutorService == null) {
            mExecutorService = Executors.newSingleThreadExecutor();
        }
        mExecutorService.execute(() -> {
            String userId = String.valueOf(0);
            // The field is replaced on the main thread with the list the DAO returns, and updateList
            // below hands that new list to the adapter.
            List<ReportEntity> reports = AppDatabase.Companion.getInstance(this).reportData().getByUserId(userId);
            runOnUiThread(() -> {
                mReportEntities = reports;
                // The DAO result is assigned directly, so a null result is treated like an empty
                // list.
                if (mReportEntities != null && mReportEntities.size() > 0) {
                    mViewBinding.tvEmpty.setVisibility(View.GONE);
                    mViewBinding.llDel.setVisibility(View.VISIBLE);
                    mViewBinding.srlReportRefresh.setVisibility(View.VISIBLE);
                } else {
                    mViewBinding.tvEmpty.setVisibility(View.VISIBLE);
                    mViewBinding.llDel.setVisibility(View.GONE);
                    mViewBinding.srlReportRefresh.setVisibility(View.GONE);
                }
                mTestReportAdapter.updateList(mReportEntities);
                closeTestDialog();
            });
        });
    }

    /**
     * Called before each load or delete; the message is used only when a new dialog is built.
     */
    private void showTestDialog(String message) {
        // A dialog that is not showing is built anew with this message; one that is showing keeps
        // its text.
        if (mTestDialog == null || !mTestDialog.isShowing()) {
            mTestDialog = new LoadingDialog(this, R.style.dialog).setDescribe(message).isShowProgress(false);
        }
        // Showing only when hidden keeps repeated calls from stacking dialogs.
        if (!mTestDialog.isShowing()) {
            mTestDialog.show();
        }
    }

    /**
     * Safe to call when no dialog was ever built or one is already closed.
     */
    private void closeTestDialog() {
        if (mTestDialog != null && mTestDialog.isShowing()) {
            mTestDialog.dismiss();
        }
    }

    /**
     * Keeps isAllCheck and the toolbar label in step when single rows are checked or unchecked
     * through the adapter.
     */
    class OnItemViewClick implements OnItemClickListener {
        @Override
        public void onItemClick(View view, int pos, Object bean) {
            if (mReportEntities != null && mReportEntities.size() > 0) {
                ReportEntity entity = (ReportEntity) bean;
                // The clicked item's checked state is copied onto the row at the same position in
                // the shared list.
                mReportEntities.get(pos).setChecked(entity.isChecked());
                if (isAllCheck) {//全选状态
                    // cancel ends true only if every row is checked; one unchecked row leaves the
                    // all-checked state and restores the select-all label.
                    boolean cancel = false;
                    for (ReportEntity reportEntity : mReportEntities) {
                        if (reportEntity.isChecked()) {
                            cancel = true;
                        } else {
                            cancel = false;
                            break;
                        }
                    }
                    if (!cancel) {
                        mViewBinding.reportListTitle.tvSelect.setText(R.string.report_select_all);
                        isAllCheck = !isAllCheck;
                    }
                } else {
                    // Without all-checked, the label switches to cancel and the flag is set only
                    // once the last unchecked row becomes checked.
                    boolean all = false;
                    for (ReportEntity reportEntity : mReportEntities) {
                        if (reportEntity.isChecked()) {
                            all = true;
                        } else {
                            all = false;
                            break;
                        }
                    }
                    if (all) {
                        mViewBinding.reportListTitle.tvSelect.setText(R.string.app_cancel);
                        isAllCheck = !isAllCheck;
                    }
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // finish is called after the default back handling to end the activity.
        super.onBackPressed();
        finish();
    }
}
