/*
 * Shows one battery test report that arrives as JSON under BUNDLE_DATA_KEY. initData parses it
 * into a ReportEntity and uploads it on a background thread when the user is logged in and
 * jumpType is not 2. It then drives the circular gauge, builds eight title/value rows for the
 * list, and picks the status text and icon. Save and share each capture llResultBody as an image
 * after a storage permission check. Destroying the screen sends the removal-of-host command over
 * Bluetooth and clears Constants.ISREMOVALOFTHEHOST.
 */
package com.dorritro.bt100_300w.battery;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.gyf.immersionbar.ImmersionBar;
import com.dorritro.ble.BluetoothManager;
import com.dorritro.bt100_300w.BaseActivity;
import com.dorritro.bt100_300w.R;
import com.dorritro.bt100_300w.common.BaseRecyclerViewAdapter;
import com.dorritro.bt100_300w.common.BaseViewHolder;
import com.dorritro.bt100_300w.common.TestResultBean;
import com.dorritro.bt100_300w.databinding.ActivityBatteryTestResultBinding;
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
import java.util.Locale;

public class BatteryTestResultActivity extends BaseActivity<ActivityBatteryTestResultBinding> {

    private BatteryResultAdapter mAdapter;
    /**
     * Filled only in initData, before the adapter is created; it stays empty when no report was
     * parsed, and the list then shows no rows.
     */
    private List<TestResultBean> mBatteryResultBeans = new ArrayList<>();
    private ReportEntity mReportEntity;
    private int jumpType = 0;//值为2时不上传服务器

    @Override
    protected void init() {
        initClickEvent();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ImmersionBar.with(this)
            .statusBarColor("#333842")
            .statusBarDarkFont(false)
            .init();
    }

    private void initClickEvent() {
        mViewBinding.ivBack.setOnClickListener(view -> {
            // The action runs only when MainAppUtils.isFastClick returns true for this view.
            if (MainAppUtils.isFastClick(mViewBinding.ivBack)) {
                onBackPressed();
            }
        });
        mViewBinding.btnSave.setOnClickListener(view -> {
            if (MainAppUtils.isFastClick(mViewBinding.btnSave)) {
                // Type 1 saves and type 2 shares; each runs only after the storage permission
                // check passes.
                getPermissionsRequester(1);
            }
        });
        mViewBinding.btnShare.setOnClickListener(view -> {
            if (MainAppUtils.isFastClick(mViewBinding.btnShare)) {
                getPermissionsRequester(2);
            }
        });
    }

    private void initData() {
        Intent intent = getIntent();
        if (null != intent) {
            String jsonStr = intent.getStringExtra(BUNDLE_DATA_KEY);
            // jumpType is 0 when the extra is absent, so reports upload unless the caller passes
            // 2.
            jumpType = intent.getIntExtra("jumpType",0);

            System.out.println("json==>" + jsonStr);
            if (!TextUtils.isEmpty(jsonStr)) {
                // A missing or empty extra leaves mReportEntity null, and then everything below
                // except the adapter setup is skipped.
                mReportEntity = JSON.parseObject(jsonStr, ReportEntity.class);
            }
        }

        if (null != mReportEntity) {
            if (jumpType != 2) {
                if (LMS.getInstance().isLogin()) {
                    // Needs both a login and a jumpType other than 2; the upload runs on a new
                    // thread, and the screen fills without waiting for it.
                    new Thread(() -> ReportRepository.uploadReport(BatteryTestResultActivity.this, mReportEntity)).start();
                }
            }

            float batteryValue = mReportEntity.getBattery_vol();
            // The voltage sets the gauge centre first, and setSpeed below animates toward it.
            mViewBinding.circleResultView.setCenterSpeed(batteryValue);

            int batteryType = mReportEntity.getBattery_type();

            // Titles and batteryValues are index-aligned. The loop below reads exactly 8 entries
            // from each.
            String[] batteryTitles = {
                    getString(R.string.battery_new_step1),
                    getString(R.string.battery_new_step2),
                    getString(R.string.battery_step3),
                    getString(R.string.report_battery_soh),
                    getString(R.string.report_battery_soc),
                    getString(R.string.report_battery_cca),
                    getString(R.string.report_battery_vol),
                    getString(R.string.report_battery_resistance),};

            String[] batteryValues = new String[8];

            // 电池类型
            String[] batteryTypes = getResources().getStringArray(R.array.battery_type);
            // battery_type is 1-based into R.array.battery_type, so type 2 reads batteryTypes[1].
            // A value of 0 or less leaves row 0 null, which the row shows as empty text.
            if (batteryType > 0) {
                batteryValues[0] = batteryTypes[batteryType - 1];
            }

            String batteryStandard = mReportEntity.getBattery_standard();
            batteryValues[1] = batteryStandard;
            // The CCA, JIS, SAE and BCI standards label capacity and cranking values in CCA. Every
            // other standard, including null, uses A.
            if (TextUtils.equals(batteryStandard, "CCA") ||
                    TextUtils.equals(batteryStandard, "JIS") ||
                    TextUtils.equals(batteryStandard, "SAE") ||
                    TextUtils.equals(batteryStandard, "BCI")) {

                if ("JIS".equals(batteryStandard)) {//JIS类型 显示容量/CCA标称
                    // JIS shows capacity and ratings together, as "<capacity> / <ratings>CCA".
                    batteryValues[2] = mReportEntity.getBattery_capacity() + " / " + mReportEntity.getBattery_ratings() + "CCA";
                } else {
                    batteryValues[2] = mReportEntity.getBattery_capacity() + "CCA";
                }
                batteryValues[5] = mReportEntity.getBattery_cca() + "CCA";

            } else {
                if ("GB".equals(batteryStandard)) {//国标类型 显示容量/标称
                    // GB shows the same pair with an A unit; other non-CCA standards show capacity
                    // alone.
                    batteryValues[2] = mReportEntity.getBattery_capacity() + " / " + mReportEntity.getBattery_ratings() + "A";
                } else {
                    batteryValues[2] = mReportEntity.getBattery_capacity() + "A";
                }
                batteryValues[5] = mReportEntity.getBattery_cca() + "A";
            }

            batteryValues[3] = mReportEntity.getBattery_soh() + "%";
            batteryValues[4] = mReportEntity.getBattery_soc() + "%";
            // This changes the default locale for the whole process, not just this screen, so
            // locale-sensitive formatting elsewhere in the app also follows US rules from here on.
            Locale.setDefault(Locale.US);
            // The pattern ".00" needs no integer digit and exactly two decimals: 12.6 gives
            // "12.60V" and 0.5 gives ".50V".
            batteryValues[6] = new DecimalFormat(".00").format(mReportEntity.getBattery_vol()) + "V";
            batteryValues[7] = mReportEntity.getBattery_resistance() + "m\u03A9";

            // Maps voltage linearly with 6 V at 0 and 18 V at 3000: 12 V gives 6 / 12 * 3000 =
            // 1500, while 9 V gives 750 and is raised to the 1000 floor. There is no upper cap, so
            // 24 V gives 4500, and anything below 6 V lands on 1000.
            long speed = (long) ((batteryValue - 6) / 12 * 3000);
            if (speed < 1000) speed = 1000;

            // The completion callback only returns null.
            mViewBinding.circleResultView.setSpeed(batteryValue, mReportEntity.getCurrent_voltage(), speed, () -> null);

            for (int i = 0; i < 8; i++) {
                TestResultBean resultBean = new TestResultBean();
                resultBean.setTitle(batteryTitles[i]);
                resultBean.setValue(batteryValues[i]);
                mBatteryResultBeans.add(resultBean);
            }

            // Status 0 is success (gauge state 1). Statuses 1, 2 and 4 are warnings (state 2),
            // with 4 reusing status 2's text. Statuses 3 and 5 are errors (state 3). Any other
            // value leaves the tip text and icon as laid out.
            switch (mReportEntity.getBattery_test_status()) {
                case 0:
                    mViewBinding.batteryResultTipText.setText(R.string.battery_status2_0);
                    mViewBinding.circleResultView.setVoltageState(1);
                    mViewBinding.resultLoadImg.setBackgroundResource(R.drawable.ic_connect_success_svg);
                    break;
                case 1:
                    mViewBinding.batteryResultTipText.setText(R.string.battery_status2_1);
                    mViewBinding.circleResultView.setVoltageState(2);
                    mViewBinding.resultLoadImg.setBackgroundResource(R.drawable.ic_connect_warn_svg);
                    break;
                case 2:
                    mViewBinding.batteryResultTipText.setText(R.string.battery_status2_2);
                    mViewBinding.circleResultView.setVoltageState(2);
                    mViewBinding.resultLoadImg.setBackgroundResource(R.drawable.ic_connect_warn_svg);
                    break;
                case 3:
                    mViewBinding.batteryResultTipText.setText(R.string.battery_status2_3);
                    mViewBinding.circleResultView.setVoltageState(3);
                    mViewBinding.resultLoadImg.setBackgroundResource(R.drawable.ic_connect_error_svg);
                    break;
                case 4:
                    mViewBinding.batteryResultTipText.setText(R.string.battery_status2_2);
                    mViewBinding.circleResultView.setVoltageState(2);
                    mViewBinding.resultLoadImg.setBackgroundResource(R.drawable.ic_connect_warn_svg);
                    break;
                case 5:
                    mViewBinding.batteryResultTipText.setText(R.string.battery_status2_5);
                    mViewBinding.circleResultView.setVoltageState(3);
                    mViewBinding.resultLoadImg.setBackgroundResource(R.drawable.ic_connect_error_svg);
                    break;

                default:
                    break;

            }
        }


        // The adapter is attached whether or not a report was parsed.
        mAdapter = new BatteryResultAdapter(mBatteryResultBeans);
        mViewBinding.rvBatteryResultList.setLayoutManager(new LinearLayoutManager(this));
        mViewBinding.rvBatteryResultList.setAdapter(mAdapter);
    }

    /**
     * Captures llResultBody through ScreenShotUtils, then reads the image back from its URI to
     * save it under "BT100W" plus the current millis. A failure to read it back is only logged; no
     * toast is shown.
     */
    private void save() {
        try {
            ScreenBean screenBean = new ScreenBean();
            ScreenShotUtils.shotScreen(getApplicationContext(), mViewBinding.llResultBody, 1, screenBean);

            ContentResolver cr = getContentResolver();
            Bitmap bitmap;
            // try-with-resources closes the stream even if decoding throws; the bitmap is saved
            // only after the stream is closed.
            try (InputStream in = cr.openInputStream(screenBean.getFileUri())) {
                bitmap = BitmapFactory.decodeStream(in);
            }
            PictureUtils.INSTANCE.saveBitmap(bitmap, "BT100W" + System.currentTimeMillis());
            ToastUtils.showText(this, getString(R.string.tip_photo_saved));
        } catch (IOException e) {
            Log.e("BT100W", "保存-->" + e.getMessage());
        }
    }

    private void share() {
        ScreenBean screenBean = new ScreenBean();
        ScreenShotUtils.shotScreen(getApplicationContext(), mViewBinding.llResultBody, 1, screenBean);
        // All three share callbacks are empty, so cancel, completion and errors give the user no
        // feedback here.
        ShareTool.INSTANCE.shareImgSystem(screenBean, this, new ShareListener() {
            @Override
            public void onCancel(int i) {

            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(int i, Throwable throwable) {

            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs on every destroy of this activity: it sends SET_REMOVAL_THE_HOST through the shared
        // BluetoothManager and then resets the static flag.
        BluetoothManager.getInstance().writeBuletoothData(CmdUtil.SET_REMOVAL_THE_HOST());
        Constants.ISREMOVALOFTHEHOST = false;
    }

    /**
     * Inner adapter that binds each TestResultBean's title and value into one
     * ItemTestResultInfoBinding row; a null value shows as empty text.
     */
    class BatteryResultAdapter extends BaseRecyclerViewAdapter<ItemTestResultInfoBinding, TestResultBean> {

        public BatteryResultAdapter(List<TestResultBean> data) {
            super(data);
        }

        @Override
        protected ItemTestResultInfoBinding onBindingView(ViewGroup parent) {
            return ItemTestResultInfoBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        }

        @Override
        protected void onBindingData(BaseViewHolder<ItemTestResultInfoBinding> holder, TestResultBean data, int position) {
            holder.getViewBinding().tvTitle.setText(data.getTitle());
            holder.getViewBinding().tvValue.setText(data.getValue());
        }
    }

    /**
     * Replaced on every save or share tap, so only the latest requester stays referenced.
     */
    PermissionsRequester mPermissionsRequester;
    private List<String> getNeedPermissions() {
        List<String> needPermissions = new ArrayList<>();

        // WRITE_EXTERNAL_STORAGE is the only permission requested, for both save and share.
        needPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        return needPermissions;
    }
    /**
     * Save or share runs only when the list comes back empty. A refusal is not asked again until
     * the next tap.
     */
    private void getPermissionsRequester(int type) {

        mPermissionsRequester = new PermissionsRequester(BatteryTestResultActivity.this);
        mPermissionsRequester.setCallback(permissions -> {
            if (permissions.size() > 0) {
                return;
            } else {
                // Any type other than 1 shares; the click handlers pass only 1 or 2.
                if(type==1){
                    save();
                }else {
                    share();
                }
            }
        });
        mPermissionsRequester.checkAndRequest(getNeedPermissions());
    }
}
