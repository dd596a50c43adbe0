/*
 * Runs a three-step vehicle system test (battery, cranking, charging) against a Bluetooth tester
 * and collects every result into one ReportEntity. The battery step takes type, standard and
 * capacity from selection events and typed text, stored in PreUtil; the next button then runs the
 * action for the current step. Device replies arrive as byte arrays in recSetParams, which sends
 * them by step and status byte to a handler for that step; each handler usually answers with the
 * next command. That reply-driven chain, the step and chargingStep counters, the packet-merge
 * fields and the timers are shared state that all handlers read and change. A DE15 reply or a
 * NEW_TIMEOUT ends the run by saving the report on a background thread and opening the result
 * screen.
 */
package com.dorritro.bt100_300w.system;

import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;

import com.elvishew.xlog.XLog;
import com.dorritro.ble.BluetoothManager;
import com.dorritro.ble.ConnectionState;
import com.dorritro.bt100_300w.BaseActivity;
import com.dorritro.bt100_300w.R;
import com.dorritro.bt100_300w.databinding.ActivitySystemTestBinding;
import com.dorritro.bt100_300w.dialog.CommonDialog;
import com.dorritro.bt100_300w.dialog.LoadingDialog;
import com.dorritro.bt100_300w.dialog.SelectDialog;
import com.dorritro.bt100_300w.jni.btmobile.VolTool;
import com.dorritro.bt100_300w.jni.btmobile.bean.CrankingAnalyzeBean;
import com.dorritro.bt100_300w.utils.BT100WCoreCheckCmd;
import com.dorritro.bt100_300w.utils.CmdUtil;
import com.dorritro.bt100_300w.utils.Constants;
import com.dorritro.bt100_300w.utils.ErrorUtil;
import com.dorritro.bt100_300w.utils.MainAppUtils;
import com.dorritro.bt100_300w.utils.ToastUtils;
import com.dorritro.framework.ByteUtil;
import com.dorritro.framework.HexUtil;
import com.dorritro.framework.PreUtil;
import com.dorritro.framework.db.AppDatabase;
import com.dorritro.framework.db.entity.ReportEntity;
import com.dorritro.lms.sdk.LMS;

import java.util.Arrays;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 系统测试[启动测试充电测试]
 */

public class SystemTestActivity extends BaseActivity<ActivitySystemTestBinding>{
    /**
     * Created fresh each time the cranking step opens. It takes voltage arrays through putVols and
     * reports its analysis through the listener set in initCrankingTestView, which calls
     * treatCrankingResult; initSo is called before each cranking run.
     */
    private VolTool mVolTool;

    /**
     * Numeric capacity sent in SET_BATTERY_PARAMS. For JIS it comes from battery_jis_value at the
     * stored position minus 1; otherwise it is parsed from the edit text, which must first pass
     * setCapacityValue.
     */
    private int mCapacity = 0;
    /**
     * Set from the battery-step FE03 reply as the raw reading divided by 100 (raw 1240 gives 12.40
     * V), then copied to the report as realtime_vol when the battery result is saved.
     */
    private float realBtV = 0; //实时电压
    private static final int ACTION_STAT_TEST = 0;
    private static final int ACTION_STAT_VOL = 1;
    /**
     * actionStat decides how an FE03 reply is used on the cranking step. VOL checks the resting
     * voltage once. TEST streams the readings into mVolTool.
     */
    private int actionStat=ACTION_STAT_VOL;
    /**
     * Bytes received so far for the cranking frame being assembled; it counts every packet passed
     * to volDataTreat and is reset to 0 only in treatVol.
     */
    private int current = 0;
    /**
     * Expected size of the whole cranking frame, read from the first packet as its two-byte length
     * at data[2] and data[3] plus 2.
     */
    private int dataLength = 0;
    /**
     * True while a cranking frame is split over several packets; while set on step 2, recSetParams
     * skips the header checks and hands each packet straight to volDataTreat, because follow-on
     * packets carry no status byte.
     */
    private boolean isMerge = false;
    /**
     * The first complete frame of each cranking run is not analysed; treatVol only flips this flag
     * and requests another reading. crankingTest sets it back to true for each new run.
     */
    private boolean isFirst=true;
    /**
     * 是否已经超时
     */
    private boolean isTimeOut=false;
    /**
     * Bytes of the cranking frame gathered so far; it is replaced by an empty array whenever a new
     * frame starts.
     */
    private byte[] totalData;
    /**
     * Created once in showTestDialog and reused for every wait in all three steps.
     */
    private LoadingDialog mTestDialog;//弹窗
    /**
     * Charging-voltage prompt, created only once; later readings only change its text, and only
     * while it is showing. Confirming it stops voltage polling and starts the ripple test.
     */
    private  CommonDialog mDialogVol;
    private long lastTime;
    /**
     * First of the three state bytes sent with SEND_SYSTEM_TEST_RESULT. saveBatteryTestResult sets
     * it to 0 to 3 or 5, and the follow-up dialog then changes a 5 into 4 or 2.
     */
    private int batteryStateValue;//电池测试状态码
    /**
     * Second state byte, set to 1, 2 or 3 from the cranking start voltage, or to 4 when the user
     * declines the follow-up dialog.
     */
    private int crankingStateValue;//启动测试状态值
    /**
     * Third state byte, set to 1 to 4 from the no-load voltage in the DE07 reply.
     */
    private int chargingStateValue;//充电测试状态值
    /**
     * 0 means no charging-step reading yet; the first FE03 reading is kept here and is not
     * replaced by later ones.
     */
    private float chargingRealBtV=0f;//充电测试实时电压值
    private int step = 0;//1-电池测试；2-启动测试；3-充电测试
    /**
     * 0 sends CLIP, 1 (set by the DE05 ripple result) asks for the no-load test, 2 (set by DE07)
     * asks for the loaded test; 3 is set by DE06 and has no case in chargingTest.
     */
    private int chargingStep=0;//充电步骤
    /**
     * Shared by both voltage timers; each stop method sets it to null, so the next start creates a
     * new Handler.
     */
    private Handler mHandler;

    /**
     * 30-second limit on a cranking run; it is created once and restarted for each run. Only a
     * final analysis result cancels it.
     */
    CountDownTimer overtimeCountdown;
    /**
     * Gathers the results of all three steps; saveAndJump stores it in the database and passes it
     * to the result screen.
     */
    ReportEntity mReportEntity;
    @Override
    protected void init() {
        Constants.ISAUTOMATICCONNECTION=false;
        initView();
        initEvent();
        mReportEntity = new ReportEntity();
    }

    private void initView() {
        mViewBinding.systemTestTitle.toolbarTitle.setText(getString(R.string.home_tab_system));
        //初始化电池启动充电测试界面
        initBatteryTestView();
    }

    /**
     * Selection rows open their list only when the fields before them are filled (type, then
     * standard, then capacity), and every click is guarded by MainAppUtils.isFastClick.
     */
    private void initEvent() {
        //返回
        mViewBinding.systemTestTitle.toolbarBackImg.setOnClickListener(v -> {
            if(MainAppUtils.isFastClick(mViewBinding.systemTestTitle.toolbarBackImg)) {
                onBackPressed();
            }
        });
        //电池制式
        mViewBinding.rlBatteryType.setOnClickListener(v -> {
            if (MainAppUtils.isFastClick(mViewBinding.rlBatteryType)) {
                showDataDialog(R.array.battery_type, "BATTERY_TYPE");
            }
        });
        //电池标准
        mViewBinding.rlBatteryStandard.setOnClickListener(v -> {
            if (MainAppUtils.isFastClick(mViewBinding.rlBatteryStandard)) {
                String batteryType = mViewBinding.tvBatteryType.getText().toString().trim();
                if (TextUtils.isEmpty(batteryType)) {
                    ToastUtils.showText(this,getString(R.string.tip_please_complete_options));
                } else {
                    showDataDialog(R.array.battery_system, "BATTERY_SYSTEM");
                }
            }
        });
        //电池容量
        mViewBinding.rlBatteryCapacity.setOnClickListener(v -> {
            if (MainAppUtils.isFastClick(mViewBinding.rlBatteryCapacity)) {
                String batteryType = mViewBinding.tvBatteryType.getText().toString().trim();
                String batteryStandard = mViewBinding.tvBatteryStandard.getText().toString().trim();
                if (TextUtils.isEmpty(batteryType) || TextUtils.isEmpty(batteryStandard)) {
                    ToastUtils.showText(this,getString(R.string.tip_please_complete_options));
                } else {
                    showDataDialog(R.array.battery_jis, "BATTERY_JIS");
                }
            }
        });
        //EditText 失去焦点
        mViewBinding.etBatteryCapacity.setOnFocusChangeListener((v, hasFocus) -> {
            // Leaving the capacity field validates and saves the typed value, then refreshes the
            // next button.
            if (!hasFocus) {
                setCapacityValue();
                checkedBtn();//按钮是否可用
            }
        });

        mViewBinding.etBatteryCapacity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Runs on every keystroke, so an out-of-range value shows its toast as soon as it has
            // enough digits.
            @Override
            public void afterTextChanged(Editable s) {
                setCapacityValue();
                checkedBtn();
            }
        });
        //下一步
        mViewBinding.btnNext.setOnClickListener(v -> {
            if(MainAppUtils.isFastClick(mViewBinding.btnNext)) {
                // step picks the action: 1 starts the battery test, 2 the cranking test and 3 the
                // next charging command; any other value does nothing.
                switch (step) {
                    case 1:
                        batteryTest();//发送电池测试命令
                        break;
                    case 2:
                        crankingTest();//启动测试
                        break;
                    case 3:
                        chargingTest();//充电测试
                        break;
                }
            }
        });
    }

    /**
     * 初始化电池测试步骤界面
     */
    private void initBatteryTestView() {
        // Restores the choices saved in PreUtil, where -1 means unset, by using each saved value
        // as an index into its string array.
        step = 1;
        mViewBinding.tvSystemTestLabel.setText(getString(R.string.home_tab_battery));
        mViewBinding.llSystemTestBattery.setVisibility(View.VISIBLE);
        mViewBinding.llSystemTestCranking.setVisibility(View.GONE);
        mViewBinding.llSystemTestCharge.setVisibility(View.GONE);
        //电池制式
        int type = PreUtil.getInstance(this).get("BATTERY_TYPE",-1);
        if (type != -1) {
            String[] types = getResources().getStringArray(R.array.battery_type);
            mViewBinding.tvBatteryType.setText(types[type]);
        }

        //电池标准
        int standard = PreUtil.getInstance(this).get("BATTERY_SYSTEM",-1);
        if (standard != -1) {
            String[] standards = getResources().getStringArray(R.array.battery_system);
            mViewBinding.tvBatteryStandard.setText(standards[standard]);
            setHintValue(standards[standard]);
        }

        //电池容量
        String batteryStandard = mViewBinding.tvBatteryStandard.getText().toString().trim();
        if(!TextUtils.isEmpty(batteryStandard)) {
            // JIS capacity is chosen from a list and shown in a text view; every other standard
            // uses the free edit text with the capacity saved as a string.
            if("JIS".equals(batteryStandard)) {
                mViewBinding.rlBatteryCapacity.setEnabled(true);
                mViewBinding.etBatteryCapacity.setVisibility(View.GONE);
                mViewBinding.tvBatteryCapacity.setVisibility(View.VISIBLE);
                int capacity = PreUtil.getInstance(this).get("BATTERY_JIS",-1);
                if (capacity != -1) {
                    String[] capacities = getResources().getStringArray(R.array.battery_jis);
                    // BATTERY_JIS is stored one higher than the list position (see recStepAction
                    // case 4), so a stored 1 shows the first entry.
                    mViewBinding.tvBatteryCapacity.setText(capacities[capacity - 1]);
                }
            } else {
                mViewBinding.rlBatteryCapacity.setEnabled(false);
                mViewBinding.etBatteryCapacity.setVisibility(View.VISIBLE);
                mViewBinding.tvBatteryCapacity.setVisibility(View.GONE);
                String capacity = PreUtil.getInstance(this).get("BATTERY_CAPACITY");
                if (!TextUtils.isEmpty(capacity)) {
                    mViewBinding.etBatteryCapacity.setText(capacity);
                }
            }
        }

        checkedBtn();
    }

    /**
     * 设置提示内容
     * @param standard 电池标准值
     */
    private void setHintValue(String standard){
        // The hints repeat the ranges enforced in setCapacityValue; JIS puts a selection hint on
        // the text view instead, because it has no typed value.
        switch (standard){
            case "GB":
                mViewBinding.etBatteryCapacity.setHint("30-220");
                break;
            case "DIN":
            case "IEC":
                mViewBinding.etBatteryCapacity.setHint("100-1400");
                break;
            case "EN":
            case "SAE":
            case "CCA":
            case "BCI":
            case "MCA":
            case "CA":
                mViewBinding.etBatteryCapacity.setHint("100-2000");
                break;
            case "JIS":
                mViewBinding.tvBatteryCapacity.setHint(getString(R.string.battery_select));
                break;
        }
    }

    /**
     * 电池制式、电池标准、电池容量 都有值，按钮可用，否则按钮不可用
     */
    private void checkedBtn() {
        // Enables the next button only when type, standard and capacity all have text; the
        // capacity comes from whichever control the standard uses.
        String batteryType = mViewBinding.tvBatteryType.getText().toString().trim();
        String batteryStandard = mViewBinding.tvBatteryStandard.getText().toString().trim();
        String batteryCapacity;
        if ("JIS".equals(batteryStandard)) {
            batteryCapacity = mViewBinding.tvBatteryCapacity.getText().toString().trim();
        } else {
            batteryCapacity = mViewBinding.etBatteryCapacity.getText().toString().trim();
        }

        if (!TextUtils.isEmpty(batteryType) && !TextUtils.isEmpty(batteryStandard) && !TextUtils.isEmpty(batteryCapacity)) {
            mViewBinding.btnNext.setBackgroundResource(R.drawable.click_btn_round_corner_blue_selector);
            mViewBinding.btnNext.setEnabled(true);
        } else {
            mViewBinding.btnNext.setBackgroundResource(R.drawable.bg_btn_round_corner_grey);
            mViewBinding.btnNext.setEnabled(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void recStepAction(Message message) {
        switch (message.what) {
            case 1:
                //电池类型
                PreUtil.getInstance(this).put("BATTERY_TYPE", message.arg1);
                PreUtil.getInstance(this).put("BATTERY_SYSTEM", -1);
                PreUtil.getInstance(this).put("BATTERY_JIS", -1);
                PreUtil.getInstance(this).put("BATTERY_CAPACITY","");
                mViewBinding.tvBatteryType.setText(message.obj.toString().trim());
                mViewBinding.tvBatteryStandard.setText("");
                mViewBinding.tvBatteryCapacity.setText("");
                mViewBinding.etBatteryCapacity.setText("");

                mViewBinding.btnNext.setBackgroundResource(R.drawable.bg_btn_round_corner_grey);
                mViewBinding.btnNext.setEnabled(false);
                break;
            case 2:
                //电池标准
                PreUtil.getInstance(this).put("BATTERY_SYSTEM", message.arg1);
                PreUtil.getInstance(this).put("BATTERY_JIS", -1);
                PreUtil.getInstance(this).put("BATTERY_CAPACITY","");

                String standard = message.obj.toString().trim();
                mViewBinding.tvBatteryStandard.setText(standard);
                mViewBinding.etBatteryCapacity.setText("");
                mViewBinding.tvBatteryCapacity.setText("");

                if (standard.equals("JIS")) {
                    mViewBinding.rlBatteryCapacity.setEnabled(true);
                    mViewBinding.etBatteryCapacity.setVisibility(View.GONE);
                    mViewBinding.tvBatteryCapacity.setVisibility(View.VISIBLE);
                } else {
                    mViewBinding.rlBatteryCapacity.setEnabled(false);
                    mViewBinding.etBatteryCapacity.setVisibility(View.VISIBLE);
                    mViewBinding.tvBatteryCapacity.setVisibility(View.GONE);
                }
                setHintValue(standard);
                mViewBinding.btnNext.setBackgroundResource(R.drawable.bg_btn_round_corner_grey);
                mViewBinding.btnNext.setEnabled(false);
                break;
            case 4:
                //电池容量
                PreUtil.getInstance(this).put("BATTERY_JIS", message.arg1 + 1);
                mViewBinding.tvBatteryCapacity.setText(message.obj.toString().trim());
                mViewBinding.tvBatteryCapacity.setVisibility(View.VISIBLE);
                mViewBinding.etBatteryCapacity.setVisibility(View.GONE);
                checkedBtn();//按钮是否可用
                break;
        }
    }

    /**
     * 设置电池容量值
     */
    private boolean setCapacityValue() {
        // Returns true only when the text parses into the range for the standard; the value is
        // saved to PreUtil only in that case, and out-of-range values show a toast.
        String capacity = mViewBinding.etBatteryCapacity.getText().toString().trim();
        if (TextUtils.isEmpty(capacity)) {
            return false;
        }
        String standard = mViewBinding.tvBatteryStandard.getText().toString().trim();

        // The range is only checked once the text has as many digits as the lower bound: 2 for GB
        // (30), 3 otherwise (100). Shorter input is not valid yet and is not saved, with no toast
        // while it is typed. For GB, "3" is not valid yet, "25" is rejected and "45" is saved.
        int length = standard.equals("GB") ? 2 : 3;
        if (capacity.length() >= length) {
            switch (standard) {
                case "GB":
                    if (Integer.parseInt(capacity) >= 30 && Integer.parseInt(capacity) <= 220) {
                        PreUtil.getInstance(this).put("BATTERY_CAPACITY", mViewBinding.etBatteryCapacity.getText().toString().trim());
                        return true;
                    } else {
                        ToastUtils.showText(this,getString(R.string.battery_test_input_tip));
                        return false;
                    }
                case "DIN":
                case "IEC":
                    if (Integer.parseInt(capacity) >= 100 && Integer.parseInt(capacity) <= 1400) {
                        PreUtil.getInstance(this).put("BATTERY_CAPACITY", mViewBinding.etBatteryCapacity.getText().toString().trim());
                        return true;
                    } else {
                        ToastUtils.showText(this,getString(R.string.battery_test_input_tip));
                        return false;
                    }
                case "EN":
                case "SAE":
                case "CCA":
                case "BCI":
                case "MCA":
                case "CA":
                    if (Integer.parseInt(capacity) >= 100 && Integer.parseInt(capacity) <= 2000) {
                        PreUtil.getInstance(this).put("BATTERY_CAPACITY", mViewBinding.etBatteryCapacity.getText().toString().trim());
                        return true;
                    } else {
                        ToastUtils.showText(this,getString(R.string.battery_test_input_tip));
                        return false;
                    }
            }
        }
        // Any standard not listed above ends here, valid once the text is long enough.
        return capacity.length() >= length;
    }

    /**
     * 显示选择数据弹窗 电池制式、电池标准、电池容量
     * @param resourceId 数组资源id
     * @param showType 展示类型
     */
    private void showDataDialog(int resourceId, String showType) {
        // showType is also the PreUtil key under which the chosen position is later saved.
        SelectDialog dialog = new SelectDialog(this, resourceId);
        dialog.setShowType(showType);
        dialog.show();
    }

    /**
     * 1 电池测试
     */
    private void batteryTest() {
        // JIS uses battery_jis_value, which is read at the same index as battery_jis; with no
        // saved position, mCapacity keeps its earlier value. Other standards must pass
        // setCapacityValue first.
        String batteryStandard = mViewBinding.tvBatteryStandard.getText().toString().trim();
        if ("JIS".equals(batteryStandard)) {
            String capacity = mViewBinding.tvBatteryCapacity.getText().toString().trim();
            if (TextUtils.isEmpty(capacity)) {
                return;
            }
            int position = PreUtil.getInstance(this).get("BATTERY_JIS",-1);
            if (position != -1) {
                String[] capacities = getResources().getStringArray(R.array.battery_jis_value);
                mCapacity = Integer.parseInt(capacities[position - 1]);
            }
        } else {
            boolean isRight = setCapacityValue();
            if (!isRight) {
                return;
            }
            String capacity = mViewBinding.etBatteryCapacity.getText().toString().trim();
            mCapacity = Integer.parseInt(capacity);
            PreUtil.getInstance(this).put("BATTERY_CAPACITY", capacity);
        }
        // recSetParams ignores device replies until this flag is set, so it must be set before the
        // start command goes out.
        Constants.ISCLIPRESULTS = true;
        showTestDialog();
        //发送电池测试命令
        BluetoothManager.getInstance().writeBuletoothData(CmdUtil.SEND_SYSTEM_TEST_START());
    }

    /**
     * 2 启动测试
     */
    private void crankingTest() {
        // Confirming resets the run state: replies go to the streaming path, the first frame is
        // skipped again, the timeout flag is cleared and the 30 s limit starts. Readings are then
        // requested with BATTERY_V(0xff), and each reply requests the next.
        CommonDialog dialog = new CommonDialog(this, R.style.dialog, (dialog1, confirm) -> {
            if (confirm) {
                //弹框
                showTestDialog();
                //发送测试命令
                actionStat=ACTION_STAT_TEST;
                isFirst=true;
                // A new run after a declined step dialog polls again.
                isTimeOut=false;
                setOvertimeCountdown();
                XLog.e(System.currentTimeMillis()+"bcf:"+"启动测试---开始.....");
                mVolTool.initSo();
                BluetoothManager.getInstance().writeBuletoothData(CmdUtil.BATTERY_V(0xff));
            }
            dialog1.dismiss();
        });
        dialog.setDescribe(getString(R.string.cranking_step2_tip)).show();
    }

    /**
     * 3 充电测试
     */
    private void chargingTest() {
        // Each press sends the command for the current chargingStep; the device replies DE05, DE07
        // and DE06 move chargingStep forward in chargingTestOrderResult.
        Constants.ISCLIPRESULTS = true;
        switch (chargingStep) {
            case 0:
                showTestDialog();
                //发送夹住压接线命令
                BluetoothManager.getInstance().writeBuletoothData(CmdUtil.CLIP());
                break;
            case 1:
                CommonDialog dialog1 = new CommonDialog(this, R.style.dialog, (dialog, confirm) -> {
                    dialog.dismiss();
                    if (confirm) {
                        //弹框
                        showTestDialog();
                        //发送空载压差命令
                        BluetoothManager.getInstance().writeBuletoothData(CmdUtil.BATTERY_NOLOAD());
                    }
                });
                dialog1.setDescribe(getString(R.string.charging_step_2_tip)).show();
                break;
            case 2:
                CommonDialog dialog2 = new CommonDialog(this, R.style.dialog, (dialog, confirm) -> {
                    dialog.dismiss();
                    if (confirm) {
                        //弹框
                        showTestDialog();
                        //发送负载压差命令
                        BluetoothManager.getInstance().writeBuletoothData(CmdUtil.BATTERY_LOAD());
                    }
                });
                dialog2.setDescribe(getString(R.string.charging_step_3_tip)).show();
                break;
        }
    }

    /**
     * showType is the step just finished: confirming after 1 opens cranking and after 2 opens
     * charging. Either way the dialog is dismissed.
     */
    private void showSureDialog(int showType) {
        SystemTestDialog dialog = new SystemTestDialog(this, R.style.dialog, (dialog1, confirm) -> {
            if (confirm) {
                if (showType == 1) {
                    //启动测试
                    initCrankingTestView();
                } else if (showType == 2) {
                    //充电测试
                    initChargingTestView();
                } else if (showType == 3) {
                    System.out.println("=============");
                }
            }
            dialog1.dismiss();
        });
        dialog.setShowType(showType).show();
    }

    /**
     * 2 初始化启动测试步骤界面
     */
    private void initCrankingTestView() {
        // A new VolTool is built for each entry into this step, and its listener is attached
        // before any data can arrive.
        step = 2;
        // The first FE03 reply on this step is only a resting-voltage check.
        actionStat=ACTION_STAT_VOL;
        mViewBinding.tvSystemTestLabel.setText(getString(R.string.home_tab_cranking));
        mViewBinding.llSystemTestBattery.setVisibility(View.GONE);
        mViewBinding.llSystemTestCranking.setVisibility(View.VISIBLE);
        mViewBinding.llSystemTestCharge.setVisibility(View.GONE);

        mVolTool = new VolTool();
        XLog.e(System.currentTimeMillis()+"bcf:"+"开始启动测试");
        mVolTool.listener(crankingAnalyzeBean -> {
            System.out.println("电压分析回调.....");
            XLog.e(System.currentTimeMillis()+"bcf:"+"启动测试---电压分析回调.....");
            treatCrankingResult(crankingAnalyzeBean);
            return null;
        });
        //发送压接线命令
        showTestDialog();
        // The CLIP reply FE02 leads to one BATTERY_V(0x01) reading, which crankingResultVolData
        // checks before the user starts cranking.
        Constants.ISCLIPRESULTS=true;
        BluetoothManager.getInstance().writeBuletoothData(CmdUtil.CLIP());
    }

    /**
     * 3 初始化充电步骤界面
     */
    private void initChargingTestView() {
        step = 3;
        mViewBinding.tvSystemTestLabel.setText(getString(R.string.home_tab_charging));
        mViewBinding.llSystemTestBattery.setVisibility(View.GONE);
        mViewBinding.llSystemTestCranking.setVisibility(View.GONE);
        mViewBinding.llSystemTestCharge.setVisibility(View.VISIBLE);

        // The prompt is shown at once with no negative button; confirming stops voltage polling
        // and sends the ripple test, whose DE05 reply sets chargingStep to 1.
        if (mDialogVol == null) {
            mDialogVol = new CommonDialog(this, R.style.dialog, (dialog, confirm) -> {
                dialog.dismiss();
                if (confirm) {
                    showTestDialog();
                    stopBatteryVolTimer();
                    BluetoothManager.getInstance().writeBuletoothData(CmdUtil.RIPPLE_TEST());//发送充电纹波命令
                }
            }).setDescribe(getString(R.string.cranking_step2)).isOpenNegativeButton(false);
            mDialogVol.show();
        } else {
            if (mDialogVol.isShowing()) {
                mDialogVol.setDescribe(getString(R.string.cranking_step2));
            }
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void recSetParams(byte[] data) {
        if (Constants.DISCONNECT_COMMAND.equals(HexUtil.bytesToHexString(data))) {
            System.out.println("system byte==>"+HexUtil.bytesToHexString(data));
            disConnectBle();
            finish();
            return;
        }
        if(!Constants.ISCLIPRESULTS){
            return;
        }
        // Dropped when shorter than 9 bytes (no status byte), unless the packet continues a split
        // cranking frame, which carries no header.
        if (data.length<9 && !(step==2&&isMerge)) {
            return;
        }

        if (step==2&&isMerge){
            if(actionStat==ACTION_STAT_TEST){
                volDataTreat(data);
            }
        }else {
            // data[8] is the status byte. "00" sends the packet to the handler for the current
            // step; any other status shows the ErrorUtil message and closes the screen, except for
            // a DE15 command, which still saves and jumps.
            String code = HexUtil.byteToHex(data[8]);
            if ("00".equals(code)) {
                switch (step) {
                    case 1:
                        //电池测试命令执行返回
                        batteryTestOrderResult(data, code);
                        break;
                    case 2:
                        //启动测试返回命令处理
                        crankingTestOrderResult(data, code);
                        break;
                    case 3:
                        //充电测试返回命令处理
                        chargingTestOrderResult(data, code);
                        break;
                }
            } else {
                //故障码统一处理
                if("DE15".equals(ByteUtil.getCmdType(data))){
                    saveAndJump();
                    return;
                }
                String errorMsg = ErrorUtil.setErrorResult(code);
                showErrorDialog(errorMsg);
            }
        }
    }

    /**
     * 电池测试命令执行返回
     */
    private void batteryTestOrderResult(byte[] data, String code) {
        // Battery-step replies: DE14 sends CLIP, EE01 sends BATTERY_TEST, FE02 with data[9] 0 asks
        // for one voltage reading, FE03 checks that reading and sends the parameters, and DE02
        // carries the final result.
        String type = ByteUtil.getCmdType(data);
        switch (type) {
            case "DE14":
                //发送夹住压接线命令
                BluetoothManager.getInstance().writeBuletoothData(CmdUtil.CLIP());
                break;
            case "EE01":
                //发送电池测试命令
                BluetoothManager.getInstance().writeBuletoothData(CmdUtil.BATTERY_TEST());
                break;
            case "DE02":
                //电池测试结果返回
                saveBatteryTestResult(data);
                break;
            case "FE02":
                byte errorCode= data[9];
                if (errorCode == 0) {
                    //发送电池电压命令 获取实时电压
                    BluetoothManager.getInstance().writeBuletoothData(CmdUtil.BATTERY_V(0x01));
                } else if (errorCode == 1) {
                    CommonDialog dialog= new CommonDialog(this, R.style.dialog, (dialog1, confirm) -> {
                        dialog1.dismiss();
                    });
                    dialog.setDescribe(getString(R.string.ble_bt_error08)).isOpenNegativeButton(false).show();
                }
                break;
            case "FE03":
                //获取电压命令返回
                boolean crankStartFlag = (data[9] & 0xFF) > 0 ;
                if (crankStartFlag) {
                    realBtV = ByteUtil.byteToFloat(data[10], data[11]) / 100.0f;
                    resultVolData(realBtV);
                } else {
                    String errorMsg = ErrorUtil.setErrorResult(code);
                    showErrorDialog(errorMsg);
                }
                break;
        }

    }

    /**
     * 电池测试过程中判断电压值
     * @param volData
     */
    private void resultVolData(float volData){
        // Over 15 V, from 13.3 to 15 V, and under 8 V all end the test through showErrorDialog.
        // From 8 to under 12 V the user is asked to charge: confirming sends the parameters and
        // declining closes the screen. From 12 to under 13.3 V (for example 12.6) the parameters
        // go out at once.
        if(volData>15.0f){
            //电压过高
            showErrorDialog(getString(R.string.tip_voltage_high));
        }else if(volData>=13.3f){
            //电压略高
            showErrorDialog(getString(R.string.tip_voltage_little_high));
        }else if(volData<8.0f){
            //电压非常低
            showErrorDialog(getString(R.string.tip_voltage_very_low2));
        }else if ( volData < 12.0f) {
            //电压低，提示充电
            closeTestDialog();
            CommonDialog dialog= new CommonDialog(this, R.style.dialog, (dialog1, confirm) -> {
                dialog1.dismiss();
                if (confirm) {
                    showTestDialog();
                    int type = PreUtil.getInstance(this).get("BATTERY_TYPE",-1);
                    int standard = PreUtil.getInstance(this).get("BATTERY_SYSTEM",-1);
                    BluetoothManager.getInstance().writeBuletoothData(CmdUtil.SET_BATTERY_PARAMS(type, standard, mCapacity));
                } else {
                    finish();
                }
            });
            dialog.setDescribe(getString(R.string.tip_voltage_low)).show();
        }else{
            //正常发送
            int type = PreUtil.getInstance(this).get("BATTERY_TYPE", -1);
            int standard = PreUtil.getInstance(this).get("BATTERY_SYSTEM",-1);
            BluetoothManager.getInstance().writeBuletoothData(CmdUtil.SET_BATTERY_PARAMS(type, standard, mCapacity));
        }
    }

    /**
     * 电池测试结果返回并保存
     * @param data 设备返回数据
     */
    private void saveBatteryTestResult(byte[] data) {
        // Result layout: data[9] status, data[10..11] voltage divided by 100, data[12..15]
        // cold-start current, data[16..19] resistance divided by 10, data[20] soh and data[21]
        // soc.
        String battery = HexUtil.byteToHex(data[9]);
        float voltage = ByteUtil.byteToFloat(data[10], data[11]) / 100;
        float coldStartCurrent = ByteUtil.byteToFloat(data[12], data[13],data[14],data[15]);
        float batteryResistance =ByteUtil.byteToFloat(data[16],data[17],data[18],data[19])/10;

        float soh = data[20];
        float soc = data[21];
        String batteryText = "";
        // Statuses 00 to 03 keep their own number, while 04 to 07 are all reduced to 5, which the
        // dialog below then asks about.
        switch (battery) {
            case "00":
                System.out.println("");
                batteryText = "电池良好";
                battery="0";
                break;
            case "01":
                batteryText = "电池良好，请充电";
                battery="1";
                break;
            case "02":
                batteryText = "电池一般";
                battery="2";
                break;
            case "03":
                batteryText = "电池一般，请充电";
                battery="3";
                break;
            case "04":
                batteryText = "请注意，电池寿命将近！或重新测试";
                battery="5";
                break;
            case "05":
                batteryText = "请注意，电池寿命将近！或充电后重新测试";
                battery="5";
                break;
            case "06":
                batteryText = "电池老化，请及时更换";
                battery="5";
                break;
            case "07":
                batteryText = "电池损坏，请及时更换";
                battery="5";
                break;
        }
        Log.e("batteryTest", "电池状态：" + batteryText + "  电压：" + voltage + "  冷启动电流：" + coldStartCurrent + "  内阻值： "+batteryResistance + "  soh: " + soh + "  soc: " + soc);

        mReportEntity.setBattery_soc((int) soc);
        mReportEntity.setBattery_soh((int) soh);
        mReportEntity.setBattery_cca((int) coldStartCurrent);
        mReportEntity.setBattery_vol(voltage);
        mReportEntity.setRealtime_vol(realBtV);
        // The saved type is a 0-based position, so adding 1 stores -1 as 0 and the first type as
        // 1.
        mReportEntity.setBattery_type(PreUtil.getInstance(this).get("BATTERY_TYPE",-1)+1);

        String batteryStandard = mViewBinding.tvBatteryStandard.getText().toString().trim();
        if ("JIS".equals(batteryStandard)) {
            mReportEntity.setBattery_capacity(mViewBinding.tvBatteryCapacity.getText().toString().trim());
        } else {
            mReportEntity.setBattery_capacity(mViewBinding.etBatteryCapacity.getText().toString().trim());
        }
        mReportEntity.setBattery_standard(batteryStandard);
        mReportEntity.setBattery_resistance(batteryResistance);
        mReportEntity.setBattery_test_status(Integer.parseInt(battery));
        batteryStateValue = Integer.parseInt(battery) ;

        closeTestDialog();
        // For status 5, confirming keeps status 5 with state byte 4, and declining stores status 4
        // with state byte 2. The confirm dialog for the next step is opened right after, without
        // waiting for this answer.
        if (Integer.parseInt(battery)==5) {
            CommonDialog dialog = new CommonDialog(this, R.style.dialog, (dialog1, confirm) -> {
                if (confirm) {
                    //不充电，继续测试
                    mReportEntity.setBattery_test_status(5);
                    batteryStateValue = 4;
                } else {
                    mReportEntity.setBattery_test_status(4);
                    batteryStateValue = 2;
                }
                dialog1.dismiss();
            });
            dialog.setDescribe(getString(R.string.tip_voltage_is_charging)).show();
        }

        //电池测试完，弹出电池测试结果确认框
        showSureDialog(step);
    }

    /**
     * 启动测试返回命令处理
     */
    private void crankingTestOrderResult(byte[] data, String code) {
        // In this step, FE03 is read once as a resting check while actionStat is VOL. Under TEST,
        // each reply feeds volDataTreat and requests the next reading, until isTimeOut is set by a
        // final result or by the 30 s limit.
        String type = ByteUtil.getCmdType(data);
        switch (type) {
            case "FE02":
                byte errorCode = data[9];
                if (errorCode == 0) {
                    //发送电池电压命令 获取实时电压
                    BluetoothManager.getInstance().writeBuletoothData(CmdUtil.BATTERY_V(0x01));
                } else if (errorCode == 1) {
                    closeTestDialog();
                    CommonDialog dialog = new CommonDialog(this, R.style.dialog, (dialog1, confirm) -> {
                        dialog1.dismiss();
                    });
                    dialog.setDescribe(getString(R.string.ble_bt_error08)).isOpenNegativeButton(false).show();
                }
                break;
            case "FE03":
                //获取电压命令返回
                boolean crankStartFlag = (data[9] & 0xFF) > 0 ;
                if (crankStartFlag) {
                    if(actionStat==ACTION_STAT_VOL){
                        //判断当前电压
                        crankingResultVolData(ByteUtil.byteToFloat(data[10], data[11]) / 100.0f);
                    }else if(actionStat==ACTION_STAT_TEST){
                        volDataTreat(data);
                        if(isTimeOut){
                            return;
                        }
                        if (BluetoothManager.getInstance().isConnected()) {
                            BluetoothManager.getInstance().writeBuletoothData(CmdUtil.BATTERY_V(0xff));
                        }
                    }
                } else {
                    String errorMsg = ErrorUtil.setErrorResult(code);
                    showErrorDialog(errorMsg);
                }
                break;
        }
    }

    private void crankingResultVolData(float volData){
        System.out.println("启动测试 电压===>"+volData);
        // Under 8 V the test ends with an error; otherwise the wait dialog closes so the user can
        // press next and start cranking.
        if (volData < 8.0f) {
            //电压非常低
            showErrorDialog(getString(R.string.tip_voltage_very_low2));
        } else {
            closeTestDialog();
        }
    }

    /**
     * 拼接分包返回的电压数据，收齐后交给 treatVol 处理
     */
    private void volDataTreat(byte[] data){
        // current is increased before the branch, so the single-packet check and the completion
        // check both include this packet. Example: a first packet with length bytes giving 300
        // sets dataLength to 302; a 244-byte packet starts merging, and a later 58-byte packet
        // reaches 302 and completes the frame.
        current += data.length;
        if (!isMerge) {
            totalData = new byte[0];
            String length = HexUtil.byteToHex(data[2]) + HexUtil.byteToHex(data[3]);
            dataLength=Integer.parseInt(length,16)+2;
            //发送电压指令
            if (dataLength == current) {
                isMerge = false;
                totalData = ByteUtil.byteMerger(totalData, data);
                treatVol();
            } else {
                isMerge = true;
                totalData = ByteUtil.byteMerger(totalData, data);
            }
        } else {
            // current already includes this packet, so reaching dataLength means the frame is
            // complete; the packet is appended first, so the frame is analysed whole.
            totalData = ByteUtil.byteMerger(totalData, data);
            if (current == dataLength) {
                isMerge = false;
                treatVol();
            }
        }
    }

    private void treatVol(){
        // Reset before analysis so the next packet starts a new frame.
        current = 0;

        // Later frames are parsed into floats by BT100WCoreCheckCmd and passed to mVolTool, whose
        // listener may then report a result.
        if (!isFirst){
            BT100WCoreCheckCmd command = new BT100WCoreCheckCmd();
            float[] vols = command.checkReadMoreVol(totalData);
            mVolTool.putVols(1 ,vols);
            XLog.e(System.currentTimeMillis()+"bcf:"+"启动测试---开始put数据到so....");
        } else {
            // The first frame is skipped, and one more reading is requested here as well.
            lastTime=System.currentTimeMillis();
            isFirst=!isFirst;
            BluetoothManager.getInstance().writeBuletoothData(CmdUtil.BATTERY_V(0xff));
        }
    }

    /**
     * 启动发送电池电压命令的  开启定时器  0.4s后执行
     */
    private void startCrankingVolTimer(){
        if (mHandler == null) {
            mHandler = new Handler();
        }
        mHandler.postDelayed(crankingRunnable, 400);
    }

    /**
     * 停止定时器
     */
    private void stopCrankingVolTimer(){
        // Removes only crankingRunnable before setting the shared handler to null.
        if (mHandler != null) {
            mHandler.removeCallbacks(crankingRunnable);
            mHandler = null;
        }
    }

    /**
     * 启动时发送电池电压命令   定时器执行
     */
    Runnable  crankingRunnable = () -> {
        if (BluetoothManager.getInstance().isConnected()) {
            BluetoothManager.getInstance().writeBuletoothData(CmdUtil.BATTERY_V(0xFF));
        }
    };

    /**
     * 启动测试得到最终结果后处理
     * @param bean
     */
    private void treatCrankingResult(CrankingAnalyzeBean bean){
        // Types 1 and 2 are final results; any other type requests another reading, which keeps
        // the loop going for frames that were merged from several packets.
        XLog.e(System.currentTimeMillis()+"bcf---启动测试结果回调---"+bean.toString());
        int resultType = bean.getType();
        XLog.e(System.currentTimeMillis()+"bcf:"+"启动测试---电压分析回调.....=="+resultType);
        if (resultType == 1 || resultType==2) {
            // Only a final result stops the 30 s limit.
            if (overtimeCountdown!=null){
                overtimeCountdown.cancel();
            }
            // A result that arrives after the 30 s limit has fired is ignored.
            if(!isTimeOut) {
                XLog.e(System.currentTimeMillis()+"bcf:---1");
                int crankingStatus=2;
                float[] volData = bean.getVolData();
                mReportEntity.setCranking_vol(bean.getVolStart());
                mReportEntity.setCranking_min_vol(bean.getVolMin());
                mReportEntity.setCranking_time(bean.getCrankingTimeCount() * 4);
                mReportEntity.setCranking_start_index(bean.getSecondIndex());
                // If the minimum voltage occurs more than once, the last index with that value is
                // stored.
                for (int i = 0; i < volData.length; i++) {
                    float vol = volData[i];
                    if (bean.getVolMin() == vol) {
                        mReportEntity.setCranking_min_index(i);
                    }
                }
                mReportEntity.setCranking_voltage_arr(Arrays.toString(volData));
                //启动电压保存
                float startV = mReportEntity.getCranking_vol();
                // Start voltage under 18 V uses the limits 9.6 and 10.7 V, otherwise 19.2 and 21.0
                // V. For example, 10.1 V gives state 2 (crankingStatus stays 2), 9.2 V gives 1 and
                // 22 V gives 3.
                if (startV < 18.0f) {
                    if (startV < 9.6f) {
                        crankingStateValue = 1;
                        crankingStatus=1;
                    } else if (startV >= 9.6f && startV < 10.7f) {
                        crankingStateValue = 2;
                    } else {
                        crankingStateValue = 3;
                        crankingStatus=3;
                    }
                } else {
                    if (startV < 19.2) {
                        crankingStateValue = 1;
                        crankingStatus=1;
                    } else if (startV >= 19.2f && startV < 21.0f) {
                        crankingStateValue = 2;
                    } else {
                        crankingStateValue = 3;
                        crankingStatus=3;
                    }
                }
                mReportEntity.setCranking_test_status(crankingStatus);
                XLog.e(System.currentTimeMillis()+"bcf:---2");
                if (mReportEntity.getCranking_voltage_arr().length() > 0){
                    // The dialogs are built through runOnUiThread whatever thread delivers the
                    // callback. Setting isTimeOut there stops further reading requests in
                    // crankingTestOrderResult.
                    runOnUiThread(() -> {
                        try{
                            XLog.e(System.currentTimeMillis()+"bcf:---3");
                            closeTestDialog();
                            isTimeOut=true;
                            XLog.e(System.currentTimeMillis()+"bcf:---4");
                            // Type 2 asks the user to confirm; declining stores status 4 and state
                            // 4 before the next-step dialog opens.
                            if(resultType==2){
                                XLog.e(System.currentTimeMillis()+"bcf:---5---"+step);
                                CommonDialog dialog = new CommonDialog(this, R.style.dialog, (dialog1, confirm) -> {
                                    dialog1.dismiss();
                                    if (!confirm) {
                                        mReportEntity.setCranking_test_status(4);
                                        crankingStateValue = 4;
                                    }
                                    showSureDialog(step);
                                });
                                dialog.setDescribe(getString(R.string.cranking_is_start_tip)).show();
                            } else if(resultType==1) {
                                XLog.e(System.currentTimeMillis()+"bcf:---5---"+step);
                                showSureDialog(step);
                            }
                        }catch (Exception e){
                            XLog.e(System.currentTimeMillis()+"bcf:---====="+e.toString());
                        }
                    });
                }
            }
        } else {
            //发送电池电压命令  循环测试 获取启动测试时的实时电压
            BluetoothManager.getInstance().writeBuletoothData(CmdUtil.BATTERY_V(0xff));
        }
    }

    /**
     * 充电测试命令返回处理
     */
    private void chargingTestOrderResult(byte[] data, String code) {
        String type = ByteUtil.getCmdType(data);
        // DE09 goes only to MainAppUtils.parseTestData and changes no charging state.
        if ("DE09".equals(type)) {
            MainAppUtils.parseTestData(this, data);
            return;
        }
        // Left at 4 when the no-load voltage is 15 V or more.
        int chargeStatus=4;
        switch (type) {
            case "DE05":
                //纹波测试结果返回
                float ripple = ByteUtil.byteToFloat(data[9],data[10]);
                if(mReportEntity!=null) {
                    mReportEntity.setCharging_ripple(ripple);
                }
                chargingStep = 1;
                closeTestDialog();
                break;
            case "DE07":
                //空载测试结果返回
                float noLoadVol=ByteUtil.byteToFloat(data[9], data[10]) / 100;
                if(mReportEntity!=null) {
                    mReportEntity.setCharging_noLoad_vol(noLoadVol);
                    // For example, raw 1350 gives 13.5 V and state 3. Exactly 12.8 V meets the
                    // first test and gives 1.
                    if(noLoadVol<=12.8f){
                        chargingStateValue = 1;
                        chargeStatus=1;
                    }else if(noLoadVol>=12.8f&&noLoadVol<13.2f){
                        chargingStateValue = 2;
                        chargeStatus=2;
                    }else if(noLoadVol>=13.2f&&noLoadVol<15.0f){
                        chargingStateValue = 3;
                        chargeStatus=3;
                    }else{
                        chargingStateValue = 4;
                    }
                    mReportEntity.setCharging_test_status(chargeStatus);
                }
                chargingStep = 2;
                closeTestDialog();
                break;
            case "DE06":
                //负载测试结果返回
                float loadVol=ByteUtil.byteToFloat(data[9], data[10]) / 100;
                if(mReportEntity!=null){
                    float noLoad=mReportEntity.getCharging_noLoad_vol();
                    // The loaded voltage is capped at the no-load value, so a no-load 13.5 V with
                    // a loaded 13.7 V stores 13.5 V.
                    if(loadVol>noLoad){
                        mReportEntity.setCharging_loaded_vol(noLoad);
                    }else{
                        mReportEntity.setCharging_loaded_vol(loadVol);
                    }
                }
                chargingStep = 3;
                Log.e("12345",batteryStateValue+"---"+crankingStateValue+"----"+chargingStateValue);
                // Sends the three state bytes; the device's DE15 reply then leads to saveAndJump.
                BluetoothManager.getInstance().writeBuletoothData(CmdUtil.SEND_SYSTEM_TEST_RESULT(new byte[]{(byte) batteryStateValue, (byte) crankingStateValue, (byte) chargingStateValue}));
                break;
            case "FE02":
                byte errorCode = data[9];
                // The CLIP reply prompts the user, and confirming starts the voltage readings that
                // lead to the ripple test.
                if (errorCode == 0) {
                    closeTestDialog();
                    CommonDialog dialog = new CommonDialog(this, R.style.dialog, (dialog1, confirm) -> {
                        if (confirm) {
                            //发送电池电压命令
                            showTestDialog();
                            BluetoothManager.getInstance().writeBuletoothData(CmdUtil.BATTERY_V(0x01));
                        }
                        dialog1.dismiss();
                    });
                    dialog.setDescribe(getString(R.string.charging_step_1_tip)).show();
                } else if (errorCode == 1) {
                    closeTestDialog();
                    CommonDialog dialog = new CommonDialog(this, R.style.dialog, (dialog1, confirm) -> {
                        dialog1.dismiss();
                    });
                    dialog.setDescribe(getString(R.string.ble_bt_error08)).isOpenNegativeButton(false).show();
                }
                break;
            case "FE03":
                //获取实时电压返回
                boolean crankStartFlag = (data[9] & 0xFF) > 0 ;
                if (crankStartFlag) {
                    // Each valid reading schedules the next request 500 ms later, so polling goes
                    // on until stopBatteryVolTimer runs.
                    startBatteryVolTimer();//获取实时电压，启动定时器执行
                    float batteryVol = ByteUtil.byteToFloat(data[10], data[11]) / 100.0f;
                    // The first reading is kept as the realtime value, while battery_vol follows
                    // each new reading, which is judged, so the ripple test starts once the
                    // voltage reaches 12.5 V.
                    if(chargingRealBtV==0f) {
                        chargingRealBtV = batteryVol;
                    }
                    Log.i("batteryTest", "读取当前电压:" + chargingRealBtV + "V");
                    if(mReportEntity!=null) {
                        mReportEntity.setBattery_vol(batteryVol);
                        mReportEntity.setRealtime_vol(chargingRealBtV);
                    }
                    chargingResultVolData(batteryVol);
                } else {
                    String errorMsg = ErrorUtil.setErrorResult(code);
                    showErrorDialog(errorMsg);
                }
                break;
            case "DE15":
                saveAndJump();
                break;
        }
    }

    /**
     * 保存测试结果并跳转
     */
    private void saveAndJump(){
        // Report type 4 marks a system test; the user id is the LMS id when logged in, else "0",
        // and create_time is in seconds.
        if(mReportEntity!=null) {
            mReportEntity.setType(4);
            if (LMS.getInstance().isLogin()) {
                mReportEntity.setUser_id(String.valueOf(LMS.getInstance().getLocalUserInfo().getDorritroId()));//账号id，未登录默认为0
            } else {
                mReportEntity.setUser_id(String.valueOf(0));//账号id，未登录默认为0
            }
            long second = System.currentTimeMillis() / 1000;
            mReportEntity.setCreate_time(second);//创建时间时间戳：：秒
        }
        // The insert runs on its own thread, and the jump below does not wait for it; a row id
        // above 0 counts as saved.
        new Thread(() -> {
            long result = AppDatabase.Companion.getInstance(SystemTestActivity.this).reportData().insert(mReportEntity);
            if (result > 0 ) {
                Log.i("SystemTest", "系统测试结果保存本地成功");
            } else {
                Log.i("SystemTest", "系统测试结果保存本地失败");
            }
        }).start();
        closeTestDialog();
        // finish() below leads to onDestroy, which sets ISREMOVALOFTHEHOST back to false.
        Constants.ISAUTOMATICCONNECTION=true;
        Constants.ISREMOVALOFTHEHOST=true;
        jumpToActivity(SystemTestResultActivity.class, mReportEntity);
        finish();
    }

    /**
     * 充电测试纹波测试之前获取电池电压   判断电压
     * @param volData  电压值
     */
    private void chargingResultVolData(float volData){
        // Under 8 V the test ends; from 8 to under 12.5 V (for example 12.1) the prompt shows the
        // live value while polling goes on; from 12.5 V up, polling stops and the ripple test is
        // sent at once.
        if (volData < 8.0f) {
            //电压非常低
            showErrorDialog(getString(R.string.tip_voltage_very_low2));
        } else if (volData < 12.5f) {
            showVolDialog(volData);
        } else {
            //发送充电纹波命令
            stopBatteryVolTimer();
            BluetoothManager.getInstance().writeBuletoothData(CmdUtil.RIPPLE_TEST());
        }
    }

    /**
     * 充电测试  提示充电弹框
     * @param data 实时电压
     */
    private void showVolDialog(float data){
        closeTestDialog();
        // Built only once; later readings just update its text while it is showing, and confirming
        // sends the ripple test whatever the voltage.
        if (mDialogVol == null) {
            mDialogVol = new CommonDialog(this, R.style.dialog, (dialog, confirm) -> {
                dialog.dismiss();
                if (confirm) {
                    showTestDialog();
                    stopBatteryVolTimer();
                    BluetoothManager.getInstance().writeBuletoothData(CmdUtil.RIPPLE_TEST());//发送充电纹波命令
                }
            }).setDescribe(getString(R.string.charging_step1_middle_tip, data));
            mDialogVol.show();
        } else {
            if (mDialogVol.isShowing()) {
                mDialogVol.setDescribe(getString(R.string.charging_step1_middle_tip, data));
            }
        }
    }

    /**
     * 启动发送电池电压命令的  开启定时器  0.5s后执行
     */
    private void startBatteryVolTimer(){
        // Posts a single delayed request; repeats come only from the next FE03 reply calling this
        // again.
        if (mHandler == null) {
            mHandler = new Handler();
        }
        mHandler.postDelayed(batteryVolRunnable, 500);
    }

    /**
     * 停止发送电压命令的定时器
     */
    private void stopBatteryVolTimer(){
        // Removes only batteryVolRunnable before setting the shared handler to null.
        if (mHandler != null) {
            mHandler.removeCallbacks(batteryVolRunnable);
            mHandler = null;
        }
    }

    /**
     * 发送电池电压命令   定时器执行
     */
    Runnable batteryVolRunnable = () -> {
        if (BluetoothManager.getInstance().isConnected()) {
            BluetoothManager.getInstance().writeBuletoothData(CmdUtil.BATTERY_V(0x01));
        }
    };

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void recConnState(ConnectionState connectionState) {
        // TIMEOUT ends the test with an error; NEW_TIMEOUT saves whatever results exist and opens
        // the result screen; DISCONNECTED closes the screen only if the manager reports no
        // connection.
        if(connectionState.name().equals("TIMEOUT")){
            Log.e("系统测试", "超时");
            if (mTestDialog != null && mTestDialog.isShowing()) {
                mTestDialog.dismiss();
            }
            //故障码统一处理
            showErrorDialog(getString(R.string.ble_test_failure));
        }else if(connectionState.name().equals("NEW_TIMEOUT")){
            saveAndJump();
        }else if(connectionState.name().equals("DISCONNECTED")){
            if(!BluetoothManager.getInstance().isConnected()){
                if(mTestDialog!=null){
                    mTestDialog.dismiss();
                }
                finish();
            }
        }
    }

    /**
     * 开始测试的时候 显示弹框
     */
    private void showTestDialog() {
        // Created lazily and shown only when not already visible, so repeated calls never stack
        // dialogs.
        if (mTestDialog == null) {
            mTestDialog = new LoadingDialog(this, R.style.dialog);
            mTestDialog.setDescribe(getString(R.string.battery_test_tip)).isShowProgress(false).isShield(true);
        }
        if (!mTestDialog.isShowing()) {
            mTestDialog.show();
        }
    }

    /**
     * 关闭弹框
     */
    private void closeTestDialog() {
        if (mTestDialog != null) {
            if (mTestDialog.isShowing()) {
                mTestDialog.dismiss();
            }
        }
    }

    /**
     测试流程出现异常时弹出提示框，点击确定后退出当前界面。
     @param message 提示内容
     */
    private void showErrorDialog(String message) {
        // Has no negative button, and confirming always closes the screen, so every error ends the
        // whole test.
        closeTestDialog();
        CommonDialog dialog = new CommonDialog(this, R.style.dialog, (dialog1, confirm) -> {
            dialog1.dismiss();
            finish();
        });
        dialog.setDescribe(message).isOpenNegativeButton(false).isShield(true).show();
    }

    @Override
    protected void deviceConnect() {
        super.deviceConnect();
        // The screen closes if the device is not connected after the base connect handling.
        if (!BluetoothManager.getInstance().isConnected()) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Tells the device to leave host mode before closing.
        BluetoothManager.getInstance().writeBuletoothData(CmdUtil.SET_REMOVAL_THE_HOST());
        finish();
    }

    @Override
    protected void onDestroy() {
        // Restores automatic connection, stops both voltage timers and the 30 s limit, and tells
        // the device to leave host mode.
        super.onDestroy();
        Constants.ISAUTOMATICCONNECTION=true;
        stopBatteryVolTimer();
        stopCrankingVolTimer();
        BluetoothManager.getInstance().writeBuletoothData(CmdUtil.SET_REMOVAL_THE_HOST());
        Constants.ISREMOVALOFTHEHOST=false;
        if(overtimeCountdown!=null){
            overtimeCountdown.cancel();
        }
    }

    private void setOvertimeCountdown(){
        if(overtimeCountdown==null){
            // 30 s in 1 s ticks; the ticks do nothing.
            overtimeCountdown=new CountDownTimer(30000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    // Setting isTimeOut stops further reading requests and makes any later final
                    // result be ignored; the error dialog then closes the screen.
                    isTimeOut=true;
                    showErrorDialog(getString(R.string.ble_test_failure));
                }
            };
        }
        overtimeCountdown.start();
    }
}
