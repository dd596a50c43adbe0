/*
 * Runs a Bluetooth cranking test: the screen asks the device to start, checks the clip, reads one
 * voltage, then streams voltage frames into a native analyser while the engine cranks. All device
 * replies arrive through recSetParams and are routed by command type and by actionStat. Split
 * frames are joined in volDataTreat and parsed in treatVol, which feeds mVolTool. The analyser
 * callback fills mReportEntity, grades the result and sends it back to the device. The device's
 * DE11 reply leads to saveResultData, which stores the report and opens the result screen.
 */
package com.dorritro.bt100_300w.cranking;

import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.elvishew.xlog.XLog;
import com.dorritro.ble.BluetoothManager;
import com.dorritro.ble.ConnectionState;
import com.dorritro.bt100_300w.BaseActivity;
import com.dorritro.bt100_300w.R;
import com.dorritro.bt100_300w.databinding.ActivityCrankingTestBinding;
import com.dorritro.bt100_300w.dialog.CommonDialog;
import com.dorritro.bt100_300w.dialog.LoadingDialog;
import com.dorritro.bt100_300w.jni.btmobile.VolTool;
import com.dorritro.bt100_300w.utils.BT100WCoreCheckCmd;
import com.dorritro.bt100_300w.utils.CmdUtil;
import com.dorritro.bt100_300w.utils.Constants;
import com.dorritro.bt100_300w.utils.ErrorUtil;
import com.dorritro.bt100_300w.utils.MainAppUtils;
import com.dorritro.framework.ByteUtil;
import com.dorritro.framework.HexUtil;
import com.dorritro.framework.db.AppDatabase;
import com.dorritro.framework.db.entity.ReportEntity;
import com.dorritro.lms.sdk.LMS;

import java.util.Arrays;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description:启动测试
 */
public class CrankingTestActivity extends BaseActivity<ActivityCrankingTestBinding> {

    //单次读取电压 ACTION_STAT_VOL ，启动测试中连续读取电压 ACTION_STAT_TEST
    private final static int ACTION_STAT_TEST = 0 , ACTION_STAT_VOL = 1;
    /**
     * Starts in the single-read mode, so the first FE03 reply is shown as the clip voltage. next()
     * switches it to continuous reading.
     */
    private int actionStat = ACTION_STAT_VOL;
    private Handler mHandler;
    /**
     * Grade sent to the device: 1 too low, 2 weak, 3 normal, and 4 when the user says the engine
     * did not start.
     */
    private int crankingStateValue;
    /**
     * 测试历史记录对象
     */
    private ReportEntity mReportEntity;
    /**
     * 测试进度提示条
     */
    private LoadingDialog mTestDialog;
    private VolTool mVolTool;
    private Timer timer;
    /**
     * Time when the first streamed frame arrived; it is set in treatVol.
     */
    private long lastTime;
    //已接收的字节数，数据包总长度
    private int current = 0,dataLength = 0;
    /**
     * isMerge is true while a frame is split across packets. isFirst marks that the first streamed
     * frame of a run is not analysed.
     */
    private boolean isMerge = false, isFirst = true;
    /**
     * 30-second limit for the streaming phase, built once and restarted on every run.
     */
    CountDownTimer overtimeCountdown;

    /**
     * Sends one streaming voltage request 400 ms after startCrankingVolTimer posts it, but only if
     * the link is still up.
     */
    Runnable crankingRunnable=()->{
        if (BluetoothManager.getInstance().isConnected()) {
            BluetoothManager.getInstance().writeBuletoothData(CmdUtil.BATTERY_V(255));
        }
    };
    /**
     * Once true, it stops new voltage requests and makes the analyser callback ignore any later
     * results.
     */
    private boolean isTimeOut=false;
    /**
     * Holds the bytes of the frame being rebuilt from split packets.
     */
    private byte[] totalData;
    /**
     * When run, it marks the test as timed out and shows the failure dialog on the UI thread, then
     * cancels itself and the timer.
     */
    private TimerTask task = new TimerTask() {
        @Override
        public void run() {
            runOnUiThread(() -> {
                isTimeOut=true;
                showErrorDialog(getString(R.string.ble_test_failure));
                timer.cancel();
                task.cancel();
            });
        }
    };

    @Override
    protected void init() {
        // Turns off automatic reconnection for the duration of the test; onDestroy turns it back
        // on.
        Constants.ISAUTOMATICCONNECTION = false;
        mViewBinding.crankingTestTitle.toolbarTitle.setText(R.string.home_tab_cranking);

        // Both step markers start in their unpicked form until a good clip voltage is read.
        mViewBinding.rbPickStep1.setVisibility(View.GONE);
        mViewBinding.rbStep1.setVisibility(View.VISIBLE);
        mViewBinding.rbPickStep2.setVisibility(View.GONE);
        mViewBinding.rbStep2.setVisibility(View.VISIBLE);

        mReportEntity = new ReportEntity();
        mVolTool = new VolTool();
        timer = new Timer();
        // Listeners are set and the progress dialog is created before the start command goes out.
        // The DISCONNECTED handler dismisses mTestDialog without a null check.
        initEvent();
        showTestDialog();
        oneStep();
    }

    private void initEvent() {

        mViewBinding.crankingTestTitle.toolbarBackImg.setOnClickListener(v -> {
            if (MainAppUtils.isFastClick(mViewBinding.crankingTestTitle.toolbarBackImg)) {
                onBackPressed();
            }
        });

        // The analyser callback. Types 1 and 2 carry a finished analysis; a type 2 result also
        // asks the user to confirm that the engine started.
        mVolTool.listener(bean -> {

            System.out.println("电压分析回调.....");
            int type = bean.getType();
            XLog.d(System.currentTimeMillis() + "电压分析回调==" + type);
            if ((type == 1 || type == 2) && !isTimeOut) {
                float[] volData = bean.getVolData();
                mReportEntity.setCranking_vol(bean.getVolStart());
                mReportEntity.setCranking_min_vol(bean.getVolMin());
                // The tick count is multiplied by 4 to give the stored time, for example 150 ticks
                // gives 600.
                mReportEntity.setCranking_time(bean.getCrankingTimeCount() * 4);
                mReportEntity.setCranking_start_index(bean.getSecondIndex());
                // The loop has no break, so if the minimum value occurs more than once, the last
                // matching index is kept.
                for (int i = 0; i < volData.length; i++) {
                    if (bean.getVolMin() == volData[i]) {
                        mReportEntity.setCranking_min_index(i);
                    }
                }

                mReportEntity.setCranking_voltage_arr(Arrays.toString(volData));
                float crankingVol = mReportEntity.getCranking_vol();
                XLog.d(System.currentTimeMillis() + "电压分析回调==电压值" + crankingVol);

                // Start voltages below 18 are graded against 9.6/10.7 and higher ones against
                // 19.2/21.0. For example, 10.2 gives grade 2 and 20.0 gives grade 2, while 22.0
                // gives grade 3.
                if (crankingVol < 18) {
                    if (crankingVol < 9.6f) {
                        crankingStateValue = 1;
                        // 过低
                    } else if (crankingVol >= 9.6f && crankingVol < 10.7f) {
                        // 启动力不足

                        crankingStateValue = 2;
                    } else {
                        // 正常
                        crankingStateValue = 3;
                    }
                } else {
                    if (crankingVol < 19.2) {
                        // 过低
                        crankingStateValue = 1;
                    } else if (crankingVol >= 19.2f && crankingVol < 21.0f) {
                        // 启动力不足
                        crankingStateValue = 2;
                    } else {
                        // 正常
                        crankingStateValue = 3;
                    }
                }
                mReportEntity.setCranking_test_status(crankingStateValue);
                if (mReportEntity.getCranking_voltage_arr().length() > 0) {
                    runOnUiThread(() -> {
                        XLog.d(System.currentTimeMillis() + "发动机是否启动成功？当前type=" + type);
                        BluetoothManager.setBleData("发动机是否启动成功？");
                        closeTestDialog();
                        // Stops every timeout source and sets isTimeOut, so streaming requests end
                        // and repeat callbacks are ignored.
                        timer.cancel();
                        task.cancel();
                        overtimeCountdown.cancel();
                        isTimeOut=true;
                        if (type == 2) {
                            new CommonDialog(this, R.style.dialog, (dialog, isConfirm) -> {
                                dialog.dismiss();
                                showTestDialog();
                                // Answering no overrides the voltage grade with 4 before the
                                // result is sent.
                                if (!isConfirm) {
                                    mReportEntity.setCranking_test_status(4);
                                    this.crankingStateValue = 4;

                                }
                                // The voltage goes to the device in hundredths as a short, for
                                // example 11.85 becomes 1185. The time is sent as a long and the
                                // grade as an int.
                                int crankingVolHundredths = (int)(mReportEntity.getCranking_vol() * 100);
                                int crankingTimeMs = mReportEntity.getCranking_time();

                                byte[] crankingValue = ByteUtil.short2byte((short) crankingVolHundredths);
                                byte[] crankingTime = ByteUtil.LongToBytes(crankingTimeMs);
                                BluetoothManager.getInstance().writeBuletoothData(CmdUtil.SEND_CRANKING_TEST_RESULT(ByteUtil.intToByteArray(this.crankingStateValue), crankingValue, crankingTime));
                            }).setDescribe(getString(R.string.cranking_is_start_tip)).show();
                        } else {
                            mReportEntity.setCranking_test_status(crankingStateValue);

                            int crankingVolHundredths = (int)(mReportEntity.getCranking_vol() * 100);
                            int crankingTimeMs = mReportEntity.getCranking_time();

                            byte[] crankingValue = ByteUtil.short2byte((short) crankingVolHundredths);
                            byte[] crankingTime = ByteUtil.LongToBytes(crankingTimeMs);

                            BluetoothManager.getInstance().writeBuletoothData(CmdUtil.SEND_CRANKING_TEST_RESULT(ByteUtil.intToByteArray(crankingStateValue), crankingValue, crankingTime));
                        }

                    });
                }
            }

            return null;
        });

        mViewBinding.btnNext.setOnClickListener(v -> {
            if (MainAppUtils.isFastClick(mViewBinding.btnNext)) {
                next();
            }
        });
    }

    /**
     * Asks the user to crank. Only a confirmation switches to streaming; the dialog is dismissed
     * either way.
     */
    private void next() {

        new CommonDialog(this, R.style.dialog, (dialog, isConfirm) -> {
            if (isConfirm) {
                showTestDialog();
                actionStat = ACTION_STAT_TEST;
                // Reset so that the first frame of this run is again skipped for analysis.
                isFirst = true;
                setOvertimeCountdown();
                Log.e("1234xxxx", mVolTool.queryVersion());
                XLog.d(System.currentTimeMillis() + "开始启动");
                // The native analyser is set up before the first request, so every frame from this
                // run reaches a fresh state.
                mVolTool.initSo();
                BluetoothManager.setBleData(System.currentTimeMillis() + "开始启动");
                // The first streaming request; each FE03 reply then triggers the next one until
                // isTimeOut is set.
                BluetoothManager.getInstance().writeBuletoothData(CmdUtil.BATTERY_V(255));
            }
            dialog.dismiss();
        }).setDescribe(getString(R.string.cranking_step2_tip)).show();
    }

    /**
     * ISCLIPRESULTS lets recSetParams handle replies. The device answers the start command with
     * DE10, which leads to the clip check.
     */
    private void oneStep() {
        Constants.ISCLIPRESULTS = true;
        BluetoothManager.getInstance().writeBuletoothData(CmdUtil.SEND_CRANKING_TEST_START());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void recSetParams(byte[] packet) {
        // A disconnect notice always closes the screen, even before the test has started.
        if(Constants.DISCONNECT_COMMAND.equals(HexUtil.bytesToHexString(packet))){
            System.out.println("cranking byte==>" + HexUtil.bytesToHexString(packet));
            disConnectBle();
            finish();//退出当前界面
            return;
        }
        if (!Constants.ISCLIPRESULTS)
            return;
        // A frame needs its status byte (index 8); a packet that continues a split frame carries
        // no header and may be shorter.
        if (packet.length < 9 && !isMerge) return;

        // Continuation packets have no header, so during a merge they skip command parsing and go
        // straight to reassembly.
        if (isMerge) {
            if (actionStat == ACTION_STAT_TEST)
                volDataTreat(packet);
        } else {
            // Byte 8 is the status code; "00" means success for every command handled below.
            String cmdType = ByteUtil.getCmdType(packet);
            String code = HexUtil.byteToHex(packet[8]);

            //实时数据等蓝牙推送数据
            if ("DE09".equals(cmdType)) {
                MainAppUtils.parseTestData(this, packet);
                return;
            }

            // A DE11 reply with a non-zero code still saves the report, while any other failed
            // command ends the test through the error dialog.
            if (!"00".equals(code)) {
                if ("DE11".equals(cmdType)) {
                    saveResultData();
                } else {
                    showErrorDialog(ErrorUtil.setErrorResult(code));
                }
                return;
            }
            switch (cmdType) {
                case "DE10":
                    BluetoothManager.getInstance().writeBuletoothData(CmdUtil.CLIP());
                    break;
                case "FE03":
                    // Byte 9 must be above zero for the reading to be used; zero is treated as an
                    // error with the same code.
                    if ((packet[9] & 0xff) > 0) {
                        if (actionStat == ACTION_STAT_VOL) {
                            // The voltage comes in hundredths, so if the two bytes yield 1250, vol
                            // is 12.5.
                            resultVolData(ByteUtil.byteToFloat(packet[10], packet[11]) / 100f);
                            XLog.d(System.currentTimeMillis() + "第一次读取电压值");
                        } else {
                            if (actionStat == ACTION_STAT_TEST) {
                                volDataTreat(packet);
                                // No further request is sent after the analysis has finished or
                                // timed out.
                                if(isTimeOut){
                                    return;
                                }
                                if (BluetoothManager.getInstance().isConnected()){
                                    BluetoothManager.getInstance().writeBuletoothData(CmdUtil.BATTERY_V(255));
                                }
                            }
                        }
                    } else {
                        showErrorDialog(ErrorUtil.setErrorResult(code));
                    }
                    break;
                case "DE11":
                    saveResultData();
                    break;
                case "FE02":
                    // Clip status 0 leads to a single voltage read (BATTERY_V(1)), and status 1
                    // shows the clip error. Other values are ignored.
                    int clipStatus = packet[9];
                    if (clipStatus == 0) {
                        BluetoothManager.getInstance().writeBuletoothData(CmdUtil.BATTERY_V(1));
                    } else if (clipStatus == 1) {
                        closeTestDialog();
                        new CommonDialog(this, R.style.dialog, (dialog, isConfirm) -> {
                            dialog.dismiss();
                        }).setDescribe(getString(R.string.ble_bt_error08)).isOpenNegativeButton(false).show();
                    }
                    break;
            }

        }
    }

    /**
     * Counts the bytes received in current and compares them with the frame length read from the
     * header, so treatVol runs only on a complete frame.
     */
    private void volDataTreat(byte[] packet) {
        current += packet.length;
        if (!isMerge) {
            // Bytes 2 and 3 form a big-endian length, plus 2. For example, 0x00 0x3A gives 58 + 2
            // = 60, so three 20-byte packets complete one frame.
            dataLength = Integer.parseInt(HexUtil.byteToHex(packet[2]) + HexUtil.byteToHex(packet[3]), 16) + 2;
            if (dataLength == current) {
                isMerge = false;
                totalData = ByteUtil.byteMerger(new byte[0], packet);
                treatVol();
            } else {
                isMerge = true;
                totalData = ByteUtil.byteMerger(new byte[0], packet);
            }
        } else {
            // The packet is appended first, so a completed frame is analysed whole.
            totalData = ByteUtil.byteMerger(totalData, packet);
            if (current == dataLength) {
                isMerge = false;
                treatVol();
            }
        }
        XLog.d(System.currentTimeMillis() + "是否需要拼接===>" + isMerge);
    }

    /**
     * Clears the byte count first so that the next packet starts a new frame.
     */
    private void treatVol() {
        current = 0;
        if (!isFirst) {
            // Every complete frame after the first is parsed into voltages and passed to the
            // analyser as type 1 data.
            float[] vols = new BT100WCoreCheckCmd().checkReadMoreVol(totalData);
            mVolTool.putVols(1, vols);
            BluetoothManager.setBleData(vols + "");

        } else {
            // The first frame is only timed and answered with another request; its voltages are
            // not analysed.
            lastTime = System.currentTimeMillis();
            isFirst = !isFirst;
            BluetoothManager.getInstance().writeBuletoothData(CmdUtil.BATTERY_V(255));
        }

    }

    /**
     * Readings under 8 end the test through the error dialog. Otherwise the first step is marked
     * as done and the progress dialog closes so the user can press next.
     */
    private void resultVolData(float vol) {
        System.out.println("电压===>" + vol);
        if (vol < 8) {
            showErrorDialog(getString(R.string.tip_voltage_very_low2));
        } else {
            mViewBinding.rbPickStep1.setVisibility(View.VISIBLE);
            mViewBinding.rbStep1.setVisibility(View.GONE);
            mViewBinding.rbPickStep2.setVisibility(View.GONE);
            mViewBinding.rbStep2.setVisibility(View.VISIBLE);
            closeTestDialog();
        }
    }

    /**
     * A new Handler is created only when none is held, and each call posts crankingRunnable once.
     */
    private void startCrankingVolTimer(){
        if(mHandler==null){
            mHandler=new Handler();
        }
        mHandler.postDelayed(crankingRunnable,400);
    }

    /**
     * Removes any pending request and drops the Handler, so a later start creates a fresh one.
     */
    private void stopCrankingVolTimer(){
        if(mHandler!=null){
            mHandler.removeCallbacks(crankingRunnable);
            mHandler=null;
        }
    }

    /**
     * 保存结果数据集为对象并返回报告
     */
    private void saveResultData() {
        // Type 2 tags the report as a cranking test. A user id of 0 is stored when nobody is
        // logged in.
        mReportEntity.setType(2);
        if (LMS.getInstance().isLogin()) {
            mReportEntity.setUser_id(String.valueOf(LMS.getInstance().getLocalUserInfo().getDorritroId()));
        } else {
            mReportEntity.setUser_id(String.valueOf(0));
        }
        // The creation time is stored in seconds, not milliseconds.
        long createTime = System.currentTimeMillis() / 1000;
        mReportEntity.setCreate_time(createTime);
        // The database insert runs on its own thread, while the same entity is passed to the
        // result screen right away.
        new Thread(() -> {
            if (AppDatabase.Companion.getInstance(this).reportData().insert(mReportEntity) > 0) {
                Log.i("crankingTest", "启动测试结果保存本地成功");
            } else {
                Log.i("crankingTest", "启动测试结果保存本地失败");
            }
        }).start();

        XLog.d(System.currentTimeMillis() + "启动测试结果保存本地111");
        closeTestDialog();
        XLog.d(System.currentTimeMillis() + "启动测试结果保存本地222");
        // Set before leaving, so the flag is already changed when the result screen starts.
        Constants.ISREMOVALOFTHEHOST = true;//是否离开了程序
        jumpToActivity(CrankingTestResultActivity.class, mReportEntity);
        XLog.d(System.currentTimeMillis() + "启动测试结果保存本地333");
        finish();
    }

    /**
     * 显示加载测试的进度框
     */
    private void showTestDialog() {

        // The dialog is built once and reused, and it is shown only if it is not already visible.
        if (null == mTestDialog) {
            mTestDialog = new LoadingDialog(this, R.style.dialog).setDescribe(getString(R.string.battery_test_tip)).isShowProgress(false).isShield(true);
        }
        if (!mTestDialog.isShowing()) {
            mTestDialog.show();
        }
    }

    /**
     * 关闭加载测试的进度框
     */
    private void closeTestDialog() {
        if (mTestDialog != null && mTestDialog.isShowing()) {
            mTestDialog.dismiss();
        }
    }

    /**
     * 显示错误提示
     *
     * @param msg 提示
     */
    private void showErrorDialog(String msg) {
        // Any exception while closing or building the dialogs is logged and not passed on.
        // Confirming sends the removal command and closes the screen.
        try {
            closeTestDialog();
            new CommonDialog(this, R.style.dialog, (dialog, isConfirm) -> {
                BluetoothManager.getInstance().writeBuletoothData(CmdUtil.SET_REMOVAL_THE_HOST());
                dialog.dismiss();
                finish();
            }).setDescribe(msg).isOpenNegativeButton(false).isShield(true).show();
        } catch (Exception e) {
            Log.e("bcf", e.toString());
        }
    }

    /**
     * 蓝牙连接状态回调
     *
     * @param connectionState 连接状态枚举
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void recConnState(ConnectionState connectionState) {
        // A link timeout fails the test, while NEW_TIMEOUT saves whatever report has been
        // collected so far.
        if (connectionState.name().equals("TIMEOUT")) {
            Log.e("启动测试", "超时");
            if (mTestDialog != null) {
                if (mTestDialog.isShowing()) {
                    mTestDialog.dismiss();
                }
            }
            showErrorDialog(getString(R.string.ble_test_failure));
        } else if (connectionState.name().equals("NEW_TIMEOUT")) {
            saveResultData();
        } else if (connectionState.name().equals("DISCONNECTED")) {
            // The screen closes only if the manager also reports no connection.
            if (!BluetoothManager.getInstance().isConnected()) {
                mTestDialog.dismiss();
                finish();
            }
        }
    }


    @Override
    protected void deviceConnect() {
        super.deviceConnect();
        // After the base class handles the event, the test cannot go on without a link.
        if (!BluetoothManager.getInstance().isConnected()) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Tells the device to leave the test before the screen closes.
        BluetoothManager.getInstance().writeBuletoothData(CmdUtil.SET_REMOVAL_THE_HOST());
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels every pending timer so that none can open a dialog on a destroyed screen.
        stopCrankingVolTimer();
        Constants.ISAUTOMATICCONNECTION = true;//设置重连
        if (timer != null) {
            timer.cancel();
        }
        if (task != null) {
            task.cancel();
        }
        if(overtimeCountdown!=null){
            overtimeCountdown.cancel();
        }
    }

    /**
     * Only the first call creates the timer; later calls restart the same instance from 30 s. The
     * 1-second ticks do nothing.
     */
    private void setOvertimeCountdown() {
        if (overtimeCountdown == null) {
            overtimeCountdown = new CountDownTimer(30000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                }
                @Override
                public void onFinish() {
                    // Sets the timeout flag before showing the dialog, so any late analyser
                    // callback is ignored.
                    isTimeOut = true;
                    showErrorDialog(getString(R.string.ble_test_failure));
                }
            };
        }
        overtimeCountdown.start();
    }
}
