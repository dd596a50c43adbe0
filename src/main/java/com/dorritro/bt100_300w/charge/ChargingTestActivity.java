/*
 * Runs a three-step charging-system test over Bluetooth LE and stores the outcome as a local
 * report. The Next button sends a command chosen by mCurrentStep. Device replies arrive on the
 * main thread through recSetParams, which records each reading into reportEntity and moves
 * mCurrentStep forward. Step one checks the clips, polls battery voltage until it is high enough,
 * then runs a ripple test. Steps two and three read no-load and loaded voltage. The grade is then
 * sent to the device, and its DE13 reply or a NEW_TIMEOUT saves the report and opens the result
 * screen.
 */
package com.dorritro.bt100_300w.charge;

import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.dorritro.ble.BluetoothManager;
import com.dorritro.ble.ConnectionState;
import com.dorritro.bt100_300w.BaseActivity;
import com.dorritro.bt100_300w.R;
import com.dorritro.bt100_300w.databinding.ActivityChargeTestBinding;
import com.dorritro.bt100_300w.dialog.CommonDialog;
import com.dorritro.bt100_300w.dialog.LoadingDialog;
import com.dorritro.bt100_300w.utils.CmdUtil;
import com.dorritro.bt100_300w.utils.Constants;
import com.dorritro.bt100_300w.utils.ErrorUtil;
import com.dorritro.bt100_300w.utils.MainAppUtils;
import com.dorritro.framework.ByteUtil;
import com.dorritro.framework.HexUtil;
import com.dorritro.framework.db.AppDatabase;
import com.dorritro.framework.db.entity.ReportEntity;
import com.dorritro.lms.sdk.LMS;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChargingTestActivity extends BaseActivity<ActivityChargeTestBinding> {
    /**
     * Selects what Next does: 0 runs the clip check, 1 the no-load reading and 2 the loaded
     * reading. It is advanced only by the DE05, DE07 and DE06 replies, and it ends at 3, where
     * Next does nothing.
     */
    private int mCurrentStep = 0;
    private LoadingDialog mTestDialog;
    private CommonDialog mDialogVol;
    private CommonDialog mErrorDialog;
    /**
     * Built once in init and filled field by field as replies arrive, then stamped, saved and
     * handed to the result screen by saveResultData.
     */
    private ReportEntity reportEntity;
    /**
     * Grade 1 to 4 worked out from the no-load voltage in DE07, and sent to the device once the
     * loaded reading arrives in DE06.
     */
    private int chargingStateValue;
    private Handler mHandler;
    /**
     * The first nonzero voltage reading; later FE03 replies leave it unchanged.
     */
    private float realBtV = 0;

    @Override
    protected void init() {
        // Global flag, cleared for this screen's lifetime and set again in onDestroy.
        Constants.ISAUTOMATICCONNECTION = false;
        mViewBinding.chargeTestTitle.toolbarTitle.setText(R.string.home_tab_charging);
        reportEntity = new ReportEntity();

        initClickEvent();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initClickEvent() {
        mViewBinding.chargeTestTitle.toolbarBackImg.setOnClickListener(v -> {
            if (MainAppUtils.isFastClick(mViewBinding.chargeTestTitle.toolbarBackImg)) {
                onBackPressed();
            }
        });
        mViewBinding.btnNext.setOnClickListener(v -> {
            if (MainAppUtils.isFastClick(mViewBinding.btnNext)) {
                next();
            }
        });
    }

    /**
     * 1.下一步计算 第一步不需要弹框
     * 2.第二步 第三步弹框确认后点击下一步
     */
    private void next() {
        // Replies other than a disconnect are ignored in recSetParams until this global flag is
        // set, so the first Next press enables reply handling.
        Constants.ISCLIPRESULTS = true;
        switch (mCurrentStep) {
            case 0:
                showTestDialog();
                BluetoothManager.getInstance().writeBuletoothData(CmdUtil.CLIP());
                break;
            case 1:
                // Steps two and three ask for confirmation first; cancelling only closes the
                // prompt, so the step stays the same and Next can be pressed again.
                CommonDialog noLoadDialog = new CommonDialog(ChargingTestActivity.this, R.style.dialog, (dialog, confirm) -> {
                            dialog.dismiss();
                            if (confirm) {
                                showTestDialog();
                                BluetoothManager.getInstance().writeBuletoothData(CmdUtil.BATTERY_NOLOAD());
                            }
                        }
                )
                        .setDescribe(getString(R.string.charging_step_2_tip));
                noLoadDialog.show();
                break;
            case 2:
                CommonDialog loadDialog = new CommonDialog(ChargingTestActivity.this, R.style.dialog, (dialog, confirm) -> {
                    dialog.dismiss();
                    if (confirm) {
                        showTestDialog();
                        BluetoothManager.getInstance().writeBuletoothData(CmdUtil.BATTERY_LOAD());
                    }
                }).setDescribe(getString(R.string.charging_step_3_tip));
                loadDialog.show();
                break;
        }
    }

    /**
     * 打开测试弹框
     */
    private void showTestDialog() {
        // The loading dialog is created once and reused; the isShowing check keeps repeated calls
        // from stacking it.
        if (null == mTestDialog) {
            mTestDialog = new LoadingDialog(this, R.style.dialog).setDescribe(getString(R.string.battery_test_tip)).isShowProgress(false).isShield(true);
        }
        if (!mTestDialog.isShowing()) {
            mTestDialog.show();
        }
    }

    /**
     * 关闭测试弹框
     */
    private void closeTestDialog() {
        if (null != mTestDialog && mTestDialog.isShowing()) {
            mTestDialog.dismiss();
        }
    }

    private void showErrorDialog(String error) {
        closeTestDialog();
        // Only one error dialog exists at a time; while it is open, later errors are dropped.
        // Confirming sends the removal command and closes the screen, whose onDestroy also stops
        // voltage polling.
        if (null == mErrorDialog) {
            mErrorDialog = new CommonDialog(this, R.style.dialog, (dialog, confirm) -> {
                BluetoothManager.getInstance().writeBuletoothData(CmdUtil.SET_REMOVAL_THE_HOST());
                dialog.dismiss();
                mErrorDialog = null;
                finish();
            })
                    .setDescribe(error).isOpenNegativeButton(false).isShield(true);
            mErrorDialog.show();
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void recSetParams(byte[] buffer) {
        // A disconnect frame is handled before the ISCLIPRESULTS and length checks, so it closes
        // the screen even before the test starts.
        if (Constants.DISCONNECT_COMMAND.equals(HexUtil.bytesToHexString(buffer))) {
            System.out.println("charging byte==>" + HexUtil.bytesToHexString(buffer));
            disConnectBle();
            finish();
            return;
        }
        if (!Constants.ISCLIPRESULTS) return;
        // Frames shorter than 9 bytes are skipped, because the status byte is read from index 8.
        if (buffer.length < 9) return;
        String cmd = ByteUtil.getCmdType(buffer);
        String result = HexUtil.byteToHex(buffer[8]); //返回的状态
        // DE09 frames go to the shared parser regardless of their status byte.
        if ("DE09".equals(cmd)) {  //系统IG状态
            MainAppUtils.parseTestData(this, buffer);
            return;
        }
        if ("00".equals(result)) {  //返回的状态，00 表示成功
            switch (cmd) {
                case "FE02"://夹子连接测试
                    final int clipStatus = buffer[9];
                    // Status 0 prompts the user; confirming sends the first voltage read, whose
                    // FE03 reply starts the polling loop.
                    if (clipStatus == 0) { //未检测到被夹点
                        closeTestDialog();
                        CommonDialog onNext = new CommonDialog(ChargingTestActivity.this, R.style.dialog, (dialog, confirm) -> {
                            if (confirm) {
                                showTestDialog();
                                BluetoothManager.getInstance().writeBuletoothData(CmdUtil.BATTERY_V(1));
                            }
                            dialog.dismiss();
                        });
                        onNext.setDescribe(getString(R.string.charging_step_1_tip));
                        onNext.show();
                        return;
                    } else if (clipStatus == 1) { // 未检测到被夹点1
                        closeTestDialog();
                        CommonDialog vol = new CommonDialog(ChargingTestActivity.this, R.style.dialog, (dialog, confirm) -> {
                            dialog.dismiss();
                        }).setDescribe(getString(R.string.ble_bt_error08));
                        vol.isOpenNegativeButton(false);
                        vol.show();
                        return;
                    }
                    break;
                case "FE03"://电池电压测试
                    // A nonzero byte at index 9 means a reading is present; zero is reported
                    // through ErrorUtil even though the status byte was 00.
                    int btEnd = buffer[9] & 0xFF;
                    if (btEnd > 0) {
                        // Each valid reply queues one more read 500 ms later, so readings repeat
                        // until resultVolData or a dialog stops the timer.
                        startBatteryVolTimer();
                        // The two bytes are divided by 100, so a raw value of 1250 becomes 12.5 V.
                        float vol = ByteUtil.byteToFloat(buffer[10], buffer[11]) / 100.0f;
                        // realBtV keeps the first nonzero reading; each read updates battery_vol
                        // and is checked, so the ripple test starts once the engine lifts it.
                        if (realBtV == 0) realBtV = vol;
                        System.out.println("batteryTest 读取当前电压:" + realBtV + "V");

                        if (reportEntity != null) {
                            reportEntity.setBattery_vol(vol);
                            reportEntity.setRealtime_vol(realBtV);
                        }
                        resultVolData(vol);
                    } else {
                        String status = ErrorUtil.setErrorResult(result);
                        showErrorDialog(status);
                    }
                    break;
                case "DE05":  //纹波测试
                    // The ripple value is stored without scaling, unlike the voltages, and
                    // finishes step one.
                    float ripVolValue = ByteUtil.byteToFloat(buffer[9], buffer[10]);
                    if (reportEntity != null) reportEntity.setCharging_ripple(ripVolValue);
                    mViewBinding.rbPickStep1.setVisibility(View.VISIBLE);
                    mViewBinding.rbStep1.setVisibility(View.GONE);
                    mCurrentStep = 1;
                    closeTestDialog();
                    break;
                case "DE07"://空载电压
                    float noVolValue = ByteUtil.byteToFloat(buffer[9], buffer[10]) / 100.0f;
                    if (reportEntity != null) {
                        reportEntity.setCharging_noLoad_vol(noVolValue);
                        int state = -1;
                        // Limits are checked in order, so exactly 12.8 V grades 1; for example
                        // 13.0 V grades 2, 14.0 V grades 3 and 15.0 V or more grades 4.
                        if (noVolValue <= 12.8f) { //dead battery
                            state = 1;
                            chargingStateValue = 1;
                        } else if (noVolValue >= 12.8f && noVolValue < 13.2f) { //aged
                            chargingStateValue = 2;
                            state = 2;
                        } else if (noVolValue >= 13.2f && noVolValue < 15f) { //good
                            chargingStateValue = 3;
                            state = 3;
                        } else {
                            chargingStateValue = 4; //high
                            state = 4;
                        }
                        reportEntity.setCharging_test_status(state);
                    }
                    mViewBinding.rbPickStep2.setVisibility(View.VISIBLE);
                    mViewBinding.rbStep2.setVisibility(View.GONE);
                    mCurrentStep = 2;
                    // The loading dialog closes so the user can confirm step three.
                    closeTestDialog();
                    break;
                case "DE06"://负载电压
                    float loadedVol = ByteUtil.byteToFloat(buffer[9], buffer[10]) / 100.0f;
                    if (reportEntity != null) {
                        float noLoadVol = reportEntity.getCharging_noLoad_vol();
                        // The loaded value is capped at the no-load value: a no-load of 12.9 V and
                        // a loaded reading of 13.1 V stores 12.9 V.
                        if (loadedVol > noLoadVol) {
                            reportEntity.setCharging_loaded_vol(noLoadVol);
                        } else {
                            reportEntity.setCharging_loaded_vol(loadedVol);
                        }
                    }
                    mViewBinding.rbPickStep3.setVisibility(View.VISIBLE);
                    mViewBinding.rbStep3.setVisibility(View.GONE);
                    mCurrentStep = 3;
                    //下发结果
                    BluetoothManager.getInstance().writeBuletoothData(CmdUtil.SEND_CHARGING_TEST_RESULT(chargingStateValue));
                    break;
                case "DE13":
                    closeTestDialog();
                    saveResultData();
                    break;
            }
        } else {
            // DE13 ends the test whatever its status byte, so the report is saved even on a non-00
            // result.
            if ("DE13".equals(cmd)) {
                closeTestDialog();
                saveResultData();
                return;
            }
            String status = ErrorUtil.setErrorResult(result);
            showErrorDialog(status);
        }
    }

    /**
     * A single delayed read; it is skipped when the link is down, so polling stops on its own.
     */
    Runnable batteryVolRunnable = () -> {
        if (BluetoothManager.getInstance().isConnected())
            BluetoothManager.getInstance().writeBuletoothData(CmdUtil.BATTERY_V(1));
    };

    private void startBatteryVolTimer() {
        if (null == mHandler)
            mHandler = new Handler();
        // Posts one run only; the loop keeps going because each FE03 reply calls this again.
        mHandler.postDelayed(batteryVolRunnable, 500);
    }

    private void stopBatteryVolTimer() {
        if (null != mHandler) {
            mHandler.removeCallbacks(batteryVolRunnable);
            // Setting the handler to null lets the next start create a fresh one.
            mHandler = null;
        }
    }


    /**
     * Under 8 V aborts the test; from 8 to just under 12.5 V the user is asked while polling goes
     * on, for example 11.9 V opens the prompt; 12.5 V or more stops polling and starts the ripple
     * test.
     */
    private void resultVolData(float vol) {
        if (vol < 8f) {
            showErrorDialog(getString(R.string.tip_voltage_very_low2));
        } else if (vol < 12.5f) {
            showVolDialog(vol);
        } else {
            stopBatteryVolTimer();
            BluetoothManager.getInstance().writeBuletoothData(CmdUtil.RIPPLE_TEST());
        }
    }

    private void showVolDialog(float vol) {
        closeTestDialog();
        // Polling keeps calling this, so a dialog already on screen only has its voltage text
        // updated rather than being stacked.
        if (null == mDialogVol) {
            mDialogVol = new CommonDialog(this, R.style.dialog, (dialog, confirm) -> {
                dialog.dismiss();
                // Confirming runs the ripple test at the low voltage. Cancelling only stops
                // polling, leaving mCurrentStep at 0, so Next restarts with the clip check.
                if (confirm) {
                    showTestDialog();
                    stopBatteryVolTimer();
                    BluetoothManager.getInstance().writeBuletoothData(CmdUtil.RIPPLE_TEST());
                } else {
                    stopBatteryVolTimer();
                }
                mDialogVol = null;
            }).setDescribe(getString(R.string.charging_step1_middle_tip, vol));
            mDialogVol.show();
        } else if (mDialogVol.isShowing()) {
            mDialogVol.setDescribe(getString(R.string.charging_step1_middle_tip, vol));
        } else {
            mDialogVol.setDescribe(getString(R.string.charging_step1_middle_tip, vol)).show();
        }
    }

    private void saveResultData() {
        // Type 3 tags the report as a charging test.
        reportEntity.setType(3);
        if (LMS.getInstance().isLogin()) {
            reportEntity.setUser_id(String.valueOf(LMS.getInstance().getLocalUserInfo().getDorritroId()));
        } else {
            // Without a login the report is stored under user id "0".
            reportEntity.setUser_id(String.valueOf(0));
        }
        long time = System.currentTimeMillis();
        time = time / 1000; //设置时间到秒
        reportEntity.setCreate_time(time);

        // The database insert runs on a new thread so the main thread is not blocked; its result
        // is only logged, and navigation does not wait for it.
        new Thread(() -> {
            long id = AppDatabase.Companion.getInstance(this).reportData().insert(reportEntity);
            if (id > 0) {
                Log.i("chargeTest", "充电测试结果保存本地成功");
            } else {
                Log.i("chargeTest", "充电测试结果保存本地失败");
            }
        }).start();

        // Global flag set before leaving for the result screen; this screen finishes right after
        // the jump.
        Constants.ISREMOVALOFTHEHOST = true;
        jumpToActivity(ChargingTestResultActivity.class, reportEntity);
        finish();
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void recConnState(ConnectionState connectState) {
        switch (connectState.name()) {
            case "DISCONNECTED":
                // The live connection is checked again, so the screen closes only if the link is
                // really down.
                if (!BluetoothManager.getInstance().isConnected()) {
                    if (mTestDialog != null)
                        mTestDialog.dismiss();
                    finish();
                }
                break;
            case "TIMEOUT":
                Log.e("充电测试", "超时");
                if (null != mTestDialog && mTestDialog.isShowing())
                    mTestDialog.dismiss();
                // A timeout closes the loading dialog and shows the failure message through the
                // single error dialog, whose confirm button closes the screen.
                showErrorDialog(getString(R.string.ble_test_failure));
                break;
            case "NEW_TIMEOUT":
                closeTestDialog();
                // NEW_TIMEOUT saves whatever readings have been gathered, just as a DE13 reply
                // would.
                saveResultData();
                break;
        }
    }

    @Override
    protected void deviceConnect() {
        super.deviceConnect();
        if (!BluetoothManager.getInstance().isConnected()) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes any queued voltage read so it cannot fire after the screen is gone.
        stopBatteryVolTimer();
        Constants.ISAUTOMATICCONNECTION = true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back, including the toolbar arrow, sends the removal command before closing.
        BluetoothManager.getInstance().writeBuletoothData(CmdUtil.SET_REMOVAL_THE_HOST());
        finish();
    }
}
