/*
 * Routes taps on the home tiles to the test screens, the Bluetooth device list, settings and the
 * report list, each behind a click throttle. Test tiles pass through clickCheck, which requires a
 * gap since the last reset, a connected device and no pending sync, and may divert to a tips
 * screen based on stored flags. While resumed, the fragment is registered on EventBus, and each
 * BleConnectEvent and each resume refresh the Bluetooth icon. When disconnected, the icon blinks
 * and the fragment either reconnects to the saved MAC or prompts the user. versionCheck asks the
 * server for the latest app version and offers an upgrade dialog.
 */
package com.dorritro.bt100_300w.main;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;

import com.alibaba.fastjson.JSONObject;
import com.gyf.immersionbar.ImmersionBar;
import com.dorritro.ble.BluetoothManager;
import com.dorritro.ble.Device;
import com.dorritro.ble.EasyBLE;
import com.dorritro.bt100_300w.BaseFragment;
import com.dorritro.bt100_300w.BatteryTestTipsActivity;
import com.dorritro.bt100_300w.BatteryTestTipsAllActivity;
import com.dorritro.bt100_300w.MainApp;
import com.dorritro.bt100_300w.R;
import com.dorritro.bt100_300w.battery.BatteryTestActivity;
import com.dorritro.bt100_300w.ble.BleListActivity;
import com.dorritro.bt100_300w.charge.ChargingTestActivity;
import com.dorritro.bt100_300w.cranking.CrankingTestActivity;
import com.dorritro.bt100_300w.databinding.FragmentMainBinding;
import com.dorritro.bt100_300w.dialog.CommonDialog;
import com.dorritro.bt100_300w.dialog.VersionUpgradeDialog;
import com.dorritro.bt100_300w.http.ErrorCodeMsg;
import com.dorritro.bt100_300w.report.TestReportActivity;
import com.dorritro.bt100_300w.setting.SettingActivity;
import com.dorritro.bt100_300w.system.SystemTestActivity;
import com.dorritro.bt100_300w.utils.CmdUtil;
import com.dorritro.bt100_300w.utils.Constants;
import com.dorritro.bt100_300w.utils.LaunchAppUtil;
import com.dorritro.bt100_300w.utils.MainAppUtils;
import com.dorritro.bt100_300w.utils.ToastUtils;
import com.dorritro.commons.util.LLog;
import com.dorritro.framework.AppUtil;
import com.dorritro.framework.PreUtil;
import com.dorritro.lms.sdk.Config;
import com.dorritro.lms.sdk.UrlConstant;
import com.dorritro.lms.sdk.network.HttpProxy;
import com.dorritro.lms.sdk.network.IResponseCallback;
import com.dorritro.lms.sdk.utils.LanguageUtil;
import com.dorritro.lms.sdk.utils.NetworkUtil;
import com.dorritro.lms.sdk.utils.SPUtils;
import com.dorritro.lms.sdk.utils.StringUtils;
import com.dorritro.lms.sdk.weiget.TToast;
import com.dorritro.lms.sdk.xutils.http.RequestParams;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends BaseFragment<FragmentMainBinding> {
    /**
     * Created lazily and reused by clickCheck; checkBLEConnectStatus replaces it with a fresh
     * dialog after dismissing any showing one.
     */
    private CommonDialog bleConnectDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Switches the status bar to dark text and icons for this page.
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    protected void init() {
        initClickEvent();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    private void initClickEvent() {
        mViewBinding.ivMainMenu.setOnClickListener(v -> {
            // The action runs only when isFastClick returns true for this view, so it acts as the
            // gate against repeated taps.
            if (MainAppUtils.isFastClick(mViewBinding.ivMainMenu)) {
                startActivity(new Intent(getContext(), SettingActivity.class));
            }
        });

        mViewBinding.ivBluetooth.setOnClickListener(v -> {
            if(MainAppUtils.isFastClick(mViewBinding.ivBluetooth)){
                startActivity(new Intent(getContext(), BleListActivity.class));
            }
        });

        mViewBinding.llBatteryTest.setOnClickListener(v -> {
            if (MainAppUtils.isFastClick(mViewBinding.llBatteryTest)) {
                // The second argument picks which tips flag clickCheck reads: 0 battery_tips, 1
                // charge_tips, 2 cranking_tips, 3 battery_all_tips.
                clickCheck(new Intent(getContext(), BatteryTestActivity.class),0);
            }
        });

        mViewBinding.llCrankingTest.setOnClickListener(v -> {
            if (MainAppUtils.isFastClick(mViewBinding.llCrankingTest)) {
                clickCheck(new Intent(getContext(), CrankingTestActivity.class),2);
            }
        });

        mViewBinding.llChargingTest.setOnClickListener(v -> {
            if (MainAppUtils.isFastClick(mViewBinding.llChargingTest)) {
                clickCheck(new Intent(getContext(), ChargingTestActivity.class),1);
            }
        });

        mViewBinding.llSystemTest.setOnClickListener(v -> {
            if (MainAppUtils.isFastClick(mViewBinding.llSystemTest)) {
                clickCheck(new Intent(getContext(), SystemTestActivity.class),3);
            }
        });

        mViewBinding.ivTestRecord.setOnClickListener(v -> {
            if (MainAppUtils.isFastClick(mViewBinding.ivTestRecord)) {
                // The report list opens only with a network connection; otherwise a toast shows
                // the network error string.
                if (NetworkUtil.isConnected(getActivity())) {
                    Intent intent = new Intent(getContext(), TestReportActivity.class);
                    startActivity(intent);
                }else {
                    TToast.shortToast(getActivity(),R.string.lms_setting_http_error);
                }
            }
        });
    }

    /**
     * Decides whether a test screen may open. Within 5000 ms of Constants.resetTime it only shows
     * the reset tip; e.g. resetTime 10000 and now 14000 gives 4000, which blocks, while now 15001
     * passes. With no connected device it shows the connect dialog, whose confirm turns on
     * automatic connection and opens the device list.
     */
    private void clickCheck(Intent intent,int type){
        if (System.currentTimeMillis() - Constants.resetTime > 5000){
            if (!BluetoothManager.getInstance().isConnected()){
                if (bleConnectDialog == null) {
                    bleConnectDialog = new CommonDialog(getContext(), R.style.dialog, (dialog, confirm) -> {
                        if (confirm) {
                            Constants.ISAUTOMATICCONNECTION = true;
                            startActivity(new Intent(getContext(), BleListActivity.class));
                        }
                        dialog.dismiss();
                    }).setDescribe(getResources().getString(R.string.bluetooth_connect_tip));
                    bleConnectDialog.show();
                }else if (!bleConnectDialog.isShowing()){
                    bleConnectDialog.show();
                }
            }else {
                // With a sync pending, the tap clears the flag and writes the GET_TEST_DATA
                // command instead of opening the test, so the user has to tap again.
                if (!Constants.isSync){
                    switch (type){
                        case 0:
                            // The tips screen opens when the stored flag is the text "null" or
                            // "1", and the return skips the test launch; any other value goes
                            // straight to the test.
                            String batteryTips = (String) SPUtils.getInstance(getActivity()).get("battery_tips");
                            if (batteryTips.equals("null") || batteryTips.equals("1")){
                                Intent tips = new Intent(getActivity(), BatteryTestTipsActivity.class);
                                tips.putExtra("type",0);
                                startActivity(tips);
                                return;
                            }
                            break;
                        case 1:
                            String chargeTips = (String) SPUtils.getInstance(getActivity()).get("charge_tips");
                            if (chargeTips.equals("null") || chargeTips.equals("1")){
                                Intent tips = new Intent(getActivity(), BatteryTestTipsActivity.class);
                                tips.putExtra("type",1);
                                startActivity(tips);
                                return;
                            }
                            break;
                        case 2:
                            String crankingTips = (String) SPUtils.getInstance(getActivity()).get("cranking_tips");
                            if (crankingTips.equals("null") || crankingTips.equals("1")){
                                Intent tips = new Intent(getActivity(), BatteryTestTipsActivity.class);
                                tips.putExtra("type",2);
                                startActivity(tips);
                                return;
                            }
                            break;
                        case 3:
                            String allTips = (String) SPUtils.getInstance(getActivity()).get("battery_all_tips");
                            if (allTips.equals("null") || allTips.equals("1")){
                                // Type 3 uses the separate all-tests tips screen rather than
                                // BatteryTestTipsActivity.
                                Intent tips = new Intent(getActivity(), BatteryTestTipsAllActivity.class);
                                tips.putExtra("type",3);
                                startActivity(tips);
                                return;
                            }
                            break;
                    }
                    // Reached only when no tips screen was launched above.
                    startActivity(intent);
                }else {
                    ToastUtils.showText(getContext(),getString(R.string.data_sync));
                    Constants.isSync = false;
                    BluetoothManager.getInstance().writeBuletoothData(CmdUtil.GET_TEST_DATA());
                }
            }
        }else {
            ToastUtils.showText(getContext(),getString(R.string.blue_reset_tip));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BleConnectEvent event) {
        checkBLEConnectStatus();
    }

    /**
     * When disconnected, shows the not-connected icon and blinks it. If automatic connection is
     * on, it reconnects to the saved device; otherwise it stops listening and shows a new connect
     * dialog. Either branch leaves the flag true, so the next disconnect reconnects automatically.
     * When connected, it shows the connected icon and stops the blinking.
     */
    private void checkBLEConnectStatus() {
        if (!BluetoothManager.getInstance().isConnected()) {
            mViewBinding.ivBluetooth.setImageDrawable(getResources().getDrawable(R.drawable.ic_ble_not_connect));
            startFlicker();

            if (Constants.ISAUTOMATICCONNECTION){
                Constants.ISAUTOMATICCONNECTION = true;
                connectDevice();
            }else {
                Constants.ISAUTOMATICCONNECTION = true;
                BluetoothManager.getInstance().setCancelListening();
                // Dismissing a showing dialog before replacing it keeps a single prompt on screen.
                if (bleConnectDialog != null && bleConnectDialog.isShowing()) {
                    bleConnectDialog.dismiss();
                }

                bleConnectDialog = new CommonDialog(getContext(), R.style.dialog, (dialog, confirm) -> {
                    if (confirm) {
                        Constants.ISAUTOMATICCONNECTION = true;
                        startActivity(new Intent(getContext(), BleListActivity.class));
                    }
                    dialog.dismiss();
                }).setDescribe(getResources().getString(R.string.bluetooth_connect_tip));
                bleConnectDialog.show();
            }
        } else {
            mViewBinding.ivBluetooth.setImageDrawable(getResources().getDrawable(R.drawable.ic_ble_connect));
            stopFlicker();
        }
    }

    private void connectDevice(){
        // IS_CONNECT defaults to true, so only a stored false turns reconnection off.
        if (!PreUtil.getInstance(getContext()).get(Constants.IS_CONNECT, true)) return;

        if (EasyBLE.getInstance().isInitialized() && EasyBLE.getInstance().isBluetoothOn()) {
            BluetoothAdapter bluetoothAdapter = EasyBLE.getInstance().getBluetoothAdapter();
            // Needs a non-blank saved MAC and an adapter, or no connection is attempted.
            if (!TextUtils.isEmpty(PreUtil.getInstance(getContext()).get(Constants.DEVICE_MAC).trim()) && bluetoothAdapter != null) {
                BluetoothDevice device = bluetoothAdapter.getRemoteDevice(PreUtil.getInstance(getContext()).get(Constants.DEVICE_MAC));
                if (device != null) {
                    BluetoothManager.getInstance().connect(new Device(device),true);
                }
            }
        }
    }

    /**
     * 开始闪烁
     */
    private void startFlicker() {
        // Alpha runs from 1.0 to 0.4 in 300 ms and reverses forever, so one full blink takes 600
        // ms until stopFlicker clears it.
        Animation alphaAnimation = new AlphaAnimation(1.0f, 0.4f);
        alphaAnimation.setDuration(300);
        alphaAnimation.setInterpolator(new LinearInterpolator());
        alphaAnimation.setRepeatCount(Animation.INFINITE);
        alphaAnimation.setRepeatMode(Animation.REVERSE);
        mViewBinding.ivBluetooth.startAnimation(alphaAnimation);
    }

    /**
     * 停止闪烁
     */
    private void stopFlicker() {
        mViewBinding.ivBluetooth.clearAnimation();
    }

    /**
     * 版本检测
     */
    private void versionCheck() {
        boolean isConnect = NetworkUtil.isConnected(MainApp.getContext());
        // Without a network it only logs and returns, sending no request.
        if (!isConnect) {
            LLog.e("bcf", "网络连接异常，请稍后重试");
            return;
        }
        String productType = (String) SPUtils.getInstance(MainApp.getContext()).get(Config.KEY_PRODUCT_TYPE);

        RequestParams params = new RequestParams();
        params.addHeader("type","2");
        params.addBodyParameter("productType", productType);
        params.addBodyParameter("language", LanguageUtil.getCurrentLanguage());

        HttpProxy.Companion.getInstant().post(UrlConstant.BASE_URL + "api/v1/user/baseinfo/app/getAppLatestVersion", false, params, new IResponseCallback() {
            @Override
            public void onResponse(String result) {
                System.out.println("type json===>"+result);
                JSONObject object = JSONObject.parseObject(result);
                int code = object.getInteger("code");
                switch (code) {
                    case 401:
                        break;

                    case 2000:
                        JSONObject data = object.getJSONObject("data");
                        // An empty data object skips the check, and a null versionNum returns
                        // early.
                        if (data.size() > 0) {
                            String versionNum = data.getString("versionNum");
                            String information = data.getString("information");

                            double versionCode = AppUtil.getVersionCode(MainApp.getContext());
                            if (versionNum == null) {
                                return;
                            }

                            // Versions compare as doubles, e.g. versionNum "12" against a version
                            // code of 11 opens the dialog, while "11" does not.
                            if (Double.parseDouble(versionNum) > versionCode) {
                                // The newer version is kept as a long preference holding the
                                // double's raw bits.
                                PreUtil.getInstance(getContext()).put(Constants.VERSION_CODE, Double.doubleToRawLongBits(Double.parseDouble(versionNum)));
                                VersionUpgradeDialog dialog = new VersionUpgradeDialog(MainApp.getContext(), R.style.dialog, (dialog1, confirm) -> {
                                    dialog1.dismiss();
                                    if (confirm) {
                                        LaunchAppUtil.launchAppDetail();
                                    }
                                });
                                dialog.setContent(TextUtils.isEmpty(information) ?
                                        getString(R.string.updata_new_version_update) : information).show();
                            }
                        }
                        break;

                    default:
                        // Any other code shows the string resource looked up by that code.
                        ToastUtils.showText(getContext(), ErrorCodeMsg.getMsg(code+""));
                        break;
                }
            }

            @Override
            public void onFail(Exception ex) {
                System.out.println("Fail === >"+ex.getMessage());
            }

            @Override
            public void onFail(String msg, String code) {
                IResponseCallback.super.onFail(msg,code);
                try {
                    LLog.w("bcf", "errorCode=" + code + "--" + msg);
                    // An empty code maps to -500 before the resource lookup; a non-numeric code
                    // throws and is caught below.
                    int errorCode = TextUtils.isEmpty(code) ? -500 : Integer.parseInt(code);
                    com.blankj.utilcode.util.ToastUtils.showShort(StringUtils.getResString(MainApp.getContext(), errorCode));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering in onResume and unregistering in onPause keeps events away from a paused
        // fragment; the pair must stay matched, since EventBus throws when the same subscriber
        // registers twice.
        EventBus.getDefault().register(this);
        // Refreshes the icon on every return, since events sent while paused were not delivered
        // here.
        checkBLEConnectStatus();
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }
}
