/*
 * Shows the outcome of a cranking test. A report passed as JSON in the launching Intent is parsed
 * into a ReportEntity. That entity fills a two-row list of voltage and time, a status message and
 * icon, and, when a voltage series is present, a chart with a matching status bar color. If the
 * user is logged in, the report may also be uploaded on a background thread. The save and share
 * buttons go through a storage permission request and then capture the result body as an image,
 * and destroying the screen writes a command to the Bluetooth device and resets a shared flag.
 */
package com.dorritro.bt100_300w.cranking;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.gyf.immersionbar.ImmersionBar;
import com.dorritro.ble.BluetoothManager;
import com.dorritro.bt100_300w.BaseActivity;
import com.dorritro.bt100_300w.R;
import com.dorritro.bt100_300w.common.BaseRecyclerViewAdapter;
import com.dorritro.bt100_300w.common.BaseViewHolder;
import com.dorritro.bt100_300w.common.TestResultBean;
import com.dorritro.bt100_300w.databinding.ActivityCrankingTestResultBinding;
import com.dorritro.bt100_300w.databinding.ItemTestResultInfoBinding;
import com.dorritro.bt100_300w.http.ReportRepository;
import com.dorritro.bt100_300w.utils.CmdUtil;
import com.dorritro.bt100_300w.utils.Constants;
import com.dorritro.bt100_300w.utils.MainAppUtils;
import com.dorritro.bt100_300w.utils.PictureUtils;
import com.dorritro.bt100_300w.utils.ScreenBean;
import com.dorritro.bt100_300w.utils.ScreenShotUtils;
import com.dorritro.bt100_300w.utils.ShareListener;
import com.dorritro.bt100_300w.utils.ShareTool;
import com.dorritro.bt100_300w.utils.ToastUtils;
import com.dorritro.commons.helper.PermissionsRequester;
import com.dorritro.framework.db.entity.ReportEntity;
import com.dorritro.lms.sdk.LMS;

import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class CrankingTestResultActivity extends BaseActivity<ActivityCrankingTestResultBinding> {
    /**
     * Rows for the result list; filled once in initData and handed to the adapter, so the list
     * stays empty when no report arrives.
     */
    private List<TestResultBean> mCrankingResultBeans = new ArrayList<>();
    private CrankingResultAdapter mAdapter;

    /**
     * Null when the Intent carries no data or an empty JSON string; every display step in initData
     * is skipped in that case.
     */
    private ReportEntity mReportEntity;
    /**
     * Read from the "jumpType" extra and 0 when the extra is absent; the value 2 suppresses the
     * report upload.
     */
    private int jumpType=0;

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void init() {
        // Listeners are set before the data is read, so the buttons respond even when no report is
        // present.
        initEvent();
        initData();
    }

    private void initEvent() {
        // Each button acts only when MainAppUtils.isFastClick returns true for that view.
        mViewBinding.ivBack.setOnClickListener(v -> {
            if (MainAppUtils.isFastClick(mViewBinding.ivBack)) {
                onBackPressed();
            }
        });
        mViewBinding.btnSave.setOnClickListener(v -> {
            if (MainAppUtils.isFastClick(mViewBinding.btnSave)) {
                // The argument 1 leads to save once permission is granted; 2 leads to share.
                getPermissionsRequester(1);
            }
        });
        mViewBinding.btnShare.setOnClickListener(v -> {
            if (MainAppUtils.isFastClick(mViewBinding.btnShare)) {
                getPermissionsRequester(2);
            }
        });
    }

    private void initData() {
        Intent intent = getIntent();
            if (intent != null) {
                String jsonData = intent.getStringExtra(BUNDLE_DATA_KEY);
                jumpType = intent.getIntExtra("jumpType",0);
                System.out.println("json==>" + jsonData);
                if (!TextUtils.isEmpty(jsonData)) {
                    // fastjson maps the JSON keys onto the ReportEntity fields by name.
                    mReportEntity = JSON.parseObject(jsonData,ReportEntity.class);
                }
            }
        if (mReportEntity != null) {
            if (jumpType!=2&&LMS.getInstance().isLogin()){
                // The upload runs off the main thread and its result is not awaited, so the screen
                // fills in regardless of whether it succeeds.
                new Thread(() -> ReportRepository.uploadReport(this,mReportEntity)).start();
            }
            String[] titles = new String[]{
                    getString(R.string.report_cranking_vol),
                    getString(R.string.report_cranking_time)
            };
            String[] values = new String[2];
            // The pattern has no integer digit, so 12.5 becomes "12.50" but 0.5 becomes ".50";
            // rounding follows DecimalFormat's default half-even mode.
            DecimalFormat decimalFormat = new DecimalFormat(".00");
            values[0] = decimalFormat.format(mReportEntity.getCranking_vol()) + "V";
            values[1] = decimalFormat.format(mReportEntity.getCranking_time()) + "ms";
            // The bound of 2 must match the lengths of titles and values.
            for (int i = 0; i < 2; i++) {
                TestResultBean testResultBean = new TestResultBean();
                testResultBean.setTitle(titles[i]);
                testResultBean.setValue(values[i]);
                mCrankingResultBeans.add(testResultBean);
            }
            mAdapter = new CrankingResultAdapter(mCrankingResultBeans);
            mViewBinding.rvCrankingResultList.setLayoutManager(new LinearLayoutManager(this));
            mViewBinding.rvCrankingResultList.setAdapter(mAdapter);

            // Status code 1 uses the warning drawable, 2 and 3 the success drawable, and 4 the
            // error drawable; any other value leaves the layout's default text and image.
            switch (mReportEntity.getCranking_test_status()) {
                case 1:
                    mViewBinding.crankingResultTipText.setText(getString(R.string.cranking_status2_1));
                    mViewBinding.resultLoadImg.setBackgroundResource(R.drawable.ic_connect_warn_svg);
                    break;
                case 2:
                    mViewBinding.crankingResultTipText.setText(getString(R.string.cranking_status2_2));
                    mViewBinding.resultLoadImg.setBackgroundResource(R.drawable.ic_connect_success_svg);
                    break;
                case 3:
                    mViewBinding.crankingResultTipText.setText(getString(R.string.cranking_status2_3));
                    mViewBinding.resultLoadImg.setBackgroundResource(R.drawable.ic_connect_success_svg);
                    break;
                case 4:
                    mViewBinding.crankingResultTipText.setText(getString(R.string.cranking_status5));
                    mViewBinding.resultLoadImg.setBackgroundResource(R.drawable.ic_connect_error_svg);
                    break;
            }
            // A non-empty voltage series switches the header and status bar to the chart
            // background color and shows the chart block; otherwise both use main_blue and the
            // chart block is removed from the layout.
            if (!TextUtils.isEmpty(mReportEntity.getCranking_voltage_arr())) {
                ImmersionBar.with(this)
                .statusBarColor(R.color.chart_bg)
                .statusBarDarkFont(false)
                .init();
                mViewBinding.rlCrankingImg.setVisibility(View.VISIBLE);
                mViewBinding.rlTop.setBackgroundResource(R.color.chart_bg);
                ArrayList<Float> voltages = new ArrayList<>();
                try {
                    String voltageArr = mReportEntity.getCranking_voltage_arr();
                    // The series is a bracketed comma list. For example, "[11.2, 10.8]" loses its
                    // brackets and splits into "11.2" and " 10.8"; Float.parseFloat trims the
                    // space, giving 11.2 and 10.8.
                    voltageArr = voltageArr.replace("[", "").replace("]", "");
                    String[] arr = voltageArr.split(",");
                    for (String s : arr) {
                        voltages.add(Float.parseFloat(s));
                    }
                }catch(Exception e) {
                    System.out.println("数据提取失败");
                }
                mViewBinding.chart.addEntry(voltages, 1);
                // Passes the minimum and cranking voltages together with the minimum and start
                // indices so the chart can mark them.
                mViewBinding.chart.indexTip(mReportEntity.getCranking_min_vol(), mReportEntity.getCranking_vol(), mReportEntity.getCranking_min_index(), mReportEntity.getCranking_start_index());
            } else {
                ImmersionBar.with(this)
                .statusBarColor(R.color.main_blue)
                .statusBarDarkFont(false)
                .init();

                mViewBinding.rlCrankingImg.setVisibility(View.GONE);
                mViewBinding.rlTop.setBackgroundResource(R.color.main_blue);
            }

        }
    }


    private void save(){
        try {
            ScreenBean screenBean = new ScreenBean();
            // Captures llResultBody into a file whose URI ScreenShotUtils stores in screenBean.
            // The image is then read back through the content resolver and decoded, and saved
            // under "BT100W" followed by the current time in milliseconds.
            ScreenShotUtils.shotScreen(getApplicationContext(),mViewBinding.llResultBody,3,screenBean);
            Uri uri = screenBean.getFileUri();
            Bitmap bitmap;
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                bitmap = BitmapFactory.decodeStream(in);
            }
            PictureUtils.INSTANCE.saveBitmap(bitmap, "BT100W"+System.currentTimeMillis());
            // The toast shows only when the screenshot URI could be read; a failure is only
            // logged.
            ToastUtils.showText(this, getString(R.string.tip_photo_saved));
        } catch (IOException e) {
            Log.e("BT100W", "保存-->" + e.getMessage());
        }
    }

    private void share(){
        ScreenBean screenBean = new ScreenBean();
        ScreenShotUtils.shotScreen(getApplicationContext(),mViewBinding.llResultBody,3,screenBean);
        // The share sheet receives the captured screenshot; the completion, cancel and error
        // callbacks do nothing.
        ShareTool.INSTANCE.shareImgSystem(screenBean, this, new ShareListener() {
            @Override
            public void onComplete() {

            }
            @Override
            public void onCancel(int platform_type) {
            }
            @Override
            public void onError(int platform_type, Throwable throwable) {

            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Non-static inner class, so each instance keeps a reference to the activity; each row shows
     * one bean's title and value.
     */
    class CrankingResultAdapter extends BaseRecyclerViewAdapter<ItemTestResultInfoBinding, TestResultBean> {
        public CrankingResultAdapter(List<TestResultBean> datas) {
            super(datas);
        }

        @Override
        protected void onBindingData(@NonNull BaseViewHolder<ItemTestResultInfoBinding> holder, TestResultBean info, int position) {
            holder.getViewBinding().tvTitle.setText(info.getTitle());
            holder.getViewBinding().tvValue.setText(info.getValue());
        }

        @NonNull
        @Override
        protected ItemTestResultInfoBinding onBindingView(ViewGroup parent) {
            // attachToParent is false because RecyclerView attaches item views itself.
            return ItemTestResultInfoBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs on every destroy, sending the command built by CmdUtil.SET_REMOVAL_THE_HOST and
        // clearing Constants.ISREMOVALOFTHEHOST.
        BluetoothManager.getInstance().writeBuletoothData(CmdUtil.SET_REMOVAL_THE_HOST());
        Constants.ISREMOVALOFTHEHOST=false;
    }

    PermissionsRequester mPermissionsRequester;

    // A refusal is not asked again until the next tap; 1 saves the screenshot, otherwise it is shared
    private void getPermissionsRequester(int type) {
        // A new requester replaces the previous one on each tap. Its callback receives the list of
        // refused permissions, which is empty when all were granted.
        mPermissionsRequester = new PermissionsRequester(CrankingTestResultActivity.this);
        mPermissionsRequester.setCallback(deniedPermissions -> {
            if (deniedPermissions.size() > 0){
                return;
            }else{
                if (type == 1) {
                    save();
                } else {
                    share();
                }
            }
        });
        mPermissionsRequester.checkAndRequest(getNeedPermissions());
    }

    private List<String> getNeedPermissions() {
        List<String> needList = new ArrayList<>();
            // WRITE_EXTERNAL_STORAGE is the only permission requested, for both save and share.
            needList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return needList;
    }
}
