/*
 * Shows the result of one charging test, read from a ReportEntity passed as JSON in the launching
 * intent. It fills a three-row list (no-load voltage, loaded voltage, ripple), animates the
 * circular gauge from the no-load to the loaded voltage, and picks the tip text, gauge state and
 * icon from the test status. When a report is present, jumpType is not 2 and LMS reports a login,
 * the report is uploaded on a background thread. Save and share first ask for storage permission,
 * then capture llResultBody as a screenshot. On destroy a command is written over Bluetooth and
 * Constants.ISREMOVALOFTHEHOST is cleared.
 */
package com.dorritro.bt100_300w.charge;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.gyf.immersionbar.ImmersionBar;
import com.dorritro.ble.BluetoothManager;
import com.dorritro.bt100_300w.BaseActivity;
import com.dorritro.bt100_300w.R;
import com.dorritro.bt100_300w.common.BaseRecyclerViewAdapter;
import com.dorritro.bt100_300w.common.BaseViewHolder;
import com.dorritro.bt100_300w.common.TestResultBean;
import com.dorritro.bt100_300w.databinding.ActivityChargeTestResultBinding;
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
import java.util.ArrayList;
import java.util.List;

public class ChargingTestResultActivity extends BaseActivity<ActivityChargeTestResultBinding> {

    /**
     * Filled once in initData and passed to the adapter as the same list object; it stays empty
     * when no report was received.
     */
    private List<TestResultBean> mChargingResultBeans = new ArrayList<>();
    private ChargingResultAdapter mAdapter;
    PermissionsRequester mPermissionsRequester;
    private ReportEntity mReportEntity;
    /**
     * Read from the "jumpType" intent extra, default 0; the value 2 suppresses the report upload.
     */
    private int jumpType = 0;

    @Override
    protected void init() {
        initClickEvent();
        initData();
    }

    private void initClickEvent() {
        mViewBinding.ivBack.setOnClickListener(v -> {
            // The back action runs only when isFastClick returns true for this view; the same gate
            // guards save and share.
            if (MainAppUtils.isFastClick(mViewBinding.ivBack)) {
                onBackPressed();
            }
        });

        mViewBinding.btnSave.setOnClickListener(v -> {
            if (MainAppUtils.isFastClick(mViewBinding.btnSave)) {
                // Type 1 leads to save(); any other type, such as the 2 below, leads to share().
                getPermissionsRequester(1);
            }
        });

        mViewBinding.btnShare.setOnClickListener(v -> {
            if (MainAppUtils.isFastClick(mViewBinding.btnShare)) {
                getPermissionsRequester(2);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reapplied on every resume, so the status bar colour is restored after returning from
        // another screen.
        ImmersionBar.with(this).statusBarColor("#333842").statusBarDarkFont(false).init();
    }

    private void initData() {
        int status;
        float vol;
        float noLoadVol;

        Intent intent = getIntent();
        if (intent != null) {
            // A missing or empty string leaves mReportEntity null, so the screen shows an empty
            // list and default gauge and text.
            String json = intent.getStringExtra(BUNDLE_DATA_KEY);
            jumpType = intent.getIntExtra("jumpType", 0);
            System.out.println("json==>" + json);
            if (!TextUtils.isEmpty(json)) {
                mReportEntity = JSON.parseObject(json, ReportEntity.class);
            }

        }
        if (mReportEntity != null) {
            if (jumpType != 2) {
                if (LMS.getInstance().isLogin()) {
                    // The upload runs on a plain thread with this activity as context; its result
                    // is not used by this screen.
                    new Thread(() -> {
                        ReportRepository.uploadReport(this, mReportEntity);
                    }).start();
                }
            }
            // Titles and values share indices: 0 no-load voltage, 1 loaded voltage, 2 ripple. The
            // values below are assigned out of order but keep these indices.
            String[] titles = {getString(R.string.report_charging_unload_vol), getString(R.string.report_charging_load_vol),
                    getString(R.string.report_charging_ripple)};
            String[] values = new String[3];
            vol = mReportEntity.getCharging_loaded_vol();
            noLoadVol = mReportEntity.getCharging_noLoad_vol();

            // The gauge centre shows the no-load voltage, which is also where the animation
            // starts.
            mViewBinding.circleResultView.setCenterSpeed(noLoadVol);
            values[1] = mReportEntity.getCharging_loaded_vol() + "V";
            values[0] = mReportEntity.getCharging_noLoad_vol() + "V";
            values[2] = mReportEntity.getCharging_ripple() + "mV";
            // Animation duration scaled from the loaded voltage, at least 1 second
            long diff = (long) (((vol - 6) / 12) * 3000);
            // For example a loaded voltage of 12 gives (6 / 12) * 3000 = 1500 ms, while 8 gives
            // 500 and is raised to 1000; any voltage below 6 gives a negative value and also ends
            // at 1000.
            long time = diff < 1000 ? 1000 : diff;

            // Animates from noLoadVol to vol over time milliseconds; the completion callback does
            // nothing.
            mViewBinding.circleResultView.setSpeed(noLoadVol, vol, time, () -> null);

            for (int i = 0; i < 3; i++) {
                TestResultBean bean = new TestResultBean();
                bean.setTitle(titles[i]);
                bean.setValue(values[i]);
                mChargingResultBeans.add(bean);
            }


            status = mReportEntity.getCharging_test_status();
            // Statuses 1 and 4 both show the error icon with gauge state 3, status 2 the warning
            // icon with state 2, and status 3 the success icon with state 1. Any other value
            // leaves the tip, gauge state and icon unchanged.
            if (status == 1) {
                mViewBinding.chargingResultTipText.setText(R.string.charging_status2_1);
                mViewBinding.circleResultView.setVoltageState(3);
                mViewBinding.resultLoadImg.setBackgroundResource(R.drawable.ic_connect_error_svg);
            } else if (status == 2) {
                mViewBinding.chargingResultTipText.setText(R.string.charging_status2_2);
                mViewBinding.circleResultView.setVoltageState(2);
                mViewBinding.resultLoadImg.setBackgroundResource(R.drawable.ic_connect_warn_svg);
            } else if (status == 3) {
                mViewBinding.chargingResultTipText.setText(R.string.charging_status2_3);
                mViewBinding.circleResultView.setVoltageState(1);
                mViewBinding.resultLoadImg.setBackgroundResource(R.drawable.ic_connect_success_svg);
            } else if (status == 4) {
                mViewBinding.chargingResultTipText.setText(R.string.charging_status2_4);
                mViewBinding.circleResultView.setVoltageState(3);
                mViewBinding.resultLoadImg.setBackgroundResource(R.drawable.ic_connect_error_svg);
            }
        }

        // Built even without a report, in which case the list has zero rows.
        mAdapter = new ChargingResultAdapter(mChargingResultBeans);
        mViewBinding.rvChargingResultList.setLayoutManager(new LinearLayoutManager(this));
        mViewBinding.rvChargingResultList.setAdapter(mAdapter);
    }

    private void save() {
        try {
            ScreenBean screenBean = new ScreenBean();
            // The capture is written into screenBean, whose file URI is read back in the next
            // step.
            ScreenShotUtils.shotScreen(getApplicationContext(), mViewBinding.llResultBody, 3, screenBean);
            // Re-reads the screenshot file from its URI so it can be stored under a timestamped
            // name. Only a failure to read it is caught here.
            Bitmap bitmap;
            try (InputStream in = getContentResolver().openInputStream(screenBean.getFileUri())) {
                bitmap = BitmapFactory.decodeStream(in);
            }
            // The file name is "BT100W" followed by the current time in milliseconds, so repeated
            // saves get distinct names.
            PictureUtils.INSTANCE.saveBitmap(bitmap, "BT100W" + System.currentTimeMillis());
            ToastUtils.showText(this, getString(R.string.tip_photo_saved));
        } catch (IOException e) {
            Log.e("BT100W", "保存-->" + e.getMessage());
        }
    }

    private void share() {
        ScreenBean screenBean = new ScreenBean();
        // Same capture as in save(); the screenBean is handed to the system share sheet instead of
        // being stored.
        ScreenShotUtils.shotScreen(getApplicationContext(), mViewBinding.llResultBody, 3, screenBean);

        ShareTool.INSTANCE.shareImgSystem(screenBean, this, new ShareListener() {
            @Override
            public void onComplete() {
                ToastUtils.showText(ChargingTestResultActivity.this, getString(R.string.tip_share_succeeded));
            }

            @Override
            public void onError(int errorCode, @Nullable Throwable throwable) {
                ToastUtils.showText(ChargingTestResultActivity.this, getString(R.string.tip_share_failed));

            }

            @Override
            public void onCancel(int errorCode) {
                ToastUtils.showText(ChargingTestResultActivity.this, getString(R.string.tip_share_failed));

            }
        });
    }

    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Sent each time this screen is destroyed, whether it was left by back or otherwise, and
        // then the flag is reset.
        BluetoothManager.getInstance().writeBuletoothData(CmdUtil.SET_REMOVAL_THE_HOST());
        Constants.ISREMOVALOFTHEHOST = false;
    }

    /**
     * Binds each TestResultBean's title and value to one list row.
     */
    class ChargingResultAdapter extends BaseRecyclerViewAdapter<ItemTestResultInfoBinding, TestResultBean> {

        public ChargingResultAdapter(List<TestResultBean> data) {
            super(data);
        }

        @Override
        protected void onBindingData(@NonNull BaseViewHolder<ItemTestResultInfoBinding> itemBinding, TestResultBean item, int position) {
            itemBinding.getViewBinding().tvTitle.setText(item.getTitle());
            itemBinding.getViewBinding().tvValue.setText(item.getValue());
        }

        @Override
        protected ItemTestResultInfoBinding onBindingView(@NonNull ViewGroup parent) {
            // attachToParent is false because the RecyclerView attaches the row itself.
            return ItemTestResultInfoBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        }
    }

    /**
     * Builds a new requester on every call. It runs the action only once all are granted; a
     * refusal is not asked again until the next tap.
     */
    private void getPermissionsRequester(int type) {
        mPermissionsRequester = new PermissionsRequester(this);
        mPermissionsRequester.setCallback(requestFailedList -> {
            // Any refused permission ends the request silently: no toast and no action.
            if (requestFailedList.size() > 0) {
                return;

            } else {
                if (type == 1) {
                    save();
                } else {
                    share();
                }

            }

        });
        mPermissionsRequester.checkAndRequest(getNeedPermissions());
    }

    //获取Storage权限
    private List<String> getNeedPermissions() {
        List<String> permissions = new ArrayList<>();
        // Only write access to external storage is requested, for both save and share.
        permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return permissions;
    }


}
