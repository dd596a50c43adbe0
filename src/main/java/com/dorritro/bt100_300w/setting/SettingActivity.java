/*
 * Settings screen that shows the signed-in user, reads the serial number from a connected
 * Bluetooth device and leads to the language, feedback, binding, version, PDF and firmware upgrade
 * screens. On each resume it sends an SN request. The reply arrives in recClipState on the main
 * thread, which then sends a version request, and the version reply sends a random-number request;
 * each value is stored through PreUtil. The SN text left in tvSnNumber is later matched against
 * the server's device list in getUserDevices to decide whether firmware upgrade may open. Actions
 * that need login, network or a Bluetooth link check them first and otherwise show a toast, the
 * login screen or a dialog leading to the device list or binding screen.
 */
package com.dorritro.bt100_300w.setting;

import android.content.Intent;
import android.os.Environment;
import android.util.Log;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.CleanUtils;
import com.blankj.utilcode.util.FileUtils;
import com.bumptech.glide.Glide;
import com.dorritro.ble.BluetoothManager;
import com.dorritro.ble.ConnectionState;
import com.dorritro.bt100_300w.BaseActivity;
import com.dorritro.bt100_300w.MainApp;
import com.dorritro.bt100_300w.R;
import com.dorritro.bt100_300w.ble.BleListActivity;
import com.dorritro.bt100_300w.databinding.ActivitySettingBinding;
import com.dorritro.bt100_300w.dialog.CommonDialog;
import com.dorritro.bt100_300w.setting.device.DeviceBean;
import com.dorritro.bt100_300w.utils.CmdUtil;
import com.dorritro.bt100_300w.utils.Constants;
import com.dorritro.bt100_300w.utils.ErrorUtil;
import com.dorritro.bt100_300w.utils.MainAppUtils;
import com.dorritro.bt100_300w.utils.ToastUtils;
import com.dorritro.framework.ByteUtil;
import com.dorritro.framework.HexUtil;
import com.dorritro.framework.PreUtil;
import com.dorritro.lms.sdk.LMS;
import com.dorritro.lms.sdk.bean.CommonBean;
import com.dorritro.lms.sdk.bean.PersonInfoBean;
import com.dorritro.lms.sdk.listener.ICommonCallback;
import com.dorritro.lms.sdk.utils.NetworkUtil;
import com.dorritro.lms.sdk.utils.StringUtils;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingActivity extends BaseActivity<ActivitySettingBinding> {
    private int count=0;
    /**
     * When the firmware upgrade screen returns, for any result code, the user is asked to
     * reconnect if the Bluetooth link has dropped meanwhile.
     */
    ActivityResultLauncher<Intent> firmwareUpgradeActivityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            result -> {
                if (!BluetoothManager.getInstance().isConnected()) {
                    bluetoothConnectHint();
                }
            });
    ActivityResultLauncher<Intent> languageActivityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        // Only result code 100 shows the saved toast; any other code, including the one a plain
        // back press returns, shows nothing.
        if (result.getResultCode() == 100) {
            ToastUtils.showText(MainApp.getContext(), getString(R.string.tip_save_success));
        }
    });
    @Override
    protected void init() {
        mViewBinding.settingTitle.toolbarTitle.setText(R.string.app_setting);
        // The SN row starts disabled and is re-enabled only by an SN reply or a TIMEOUT state, so
        // it can't be tapped while a request is pending.
        mViewBinding.rlSn.setEnabled(false);
        initClickEvent();
        mViewBinding.settingTitle.toolbarTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    protected void onResume() {
        // Runs each time the screen comes back to the front, so the SN is requested again and user
        // info refreshed after returning from login, the device list or other screens.
        super.onResume();
        if (BluetoothManager.getInstance().isConnected()){
            mViewBinding.rlSn.setVisibility(View.VISIBLE);
            getSNNumber();
        }else{
            mViewBinding.rlSn.setVisibility(View.GONE);
        }

        if (LMS.getInstance().isLogin()){
            PersonInfoBean userInfo = LMS.getInstance().getLocalUserInfo();
            // With no cached user info the info is fetched asynchronously; setUserInfo ignores a
            // null result, leaving the previous name and image.
            if (userInfo == null) {
                LMS.getInstance().getUserInfo(bean -> SettingActivity.this.setUserInfo(bean));
            }else {
                setUserInfo(userInfo);
            }
        }else {
            mViewBinding.tvName.setText(R.string.app_sign_in);
            mViewBinding.ivHead.setImageResource(R.mipmap.ic_lms_default_logo);
        }
    }

    private void setUserInfo(PersonInfoBean bean) {
        if (bean!=null){
            mViewBinding.tvName.setText(bean.getUserName());
            System.out.println("头像图片===>"+bean.getUrl());
            // Glide shows the default logo both while loading and when the URL fails to load.
            Glide.with(this).load(bean.getUrl())
                    .placeholder(R.mipmap.ic_lms_default_logo).error(R.mipmap.ic_lms_default_logo)
                    .into(mViewBinding.ivHead);
        }
    }

    /**
     * Every handler passes its own view to MainAppUtils.isFastClick and acts only when that
     * returns true.
     */
    private void initClickEvent() {
        mViewBinding.settingTitle.toolbarBackImg.setOnClickListener(v -> {
            if (MainAppUtils.isFastClick(mViewBinding.settingTitle.toolbarBackImg))
                SettingActivity.this.onBackPressed();
        });
        mViewBinding.llHead.setOnClickListener(v -> {
            if (MainAppUtils.isFastClick(mViewBinding.llHead))
                LMS.getInstance().activityUserInfo();
        });
        mViewBinding.rlLanguage.setOnClickListener(v -> {
            if (MainAppUtils.isFastClick(mViewBinding.rlLanguage)) {
                languageActivityResultLauncher.launch(new Intent(this,LanguageActivity.class));
            }
        });
        mViewBinding.rlFeedback.setOnClickListener(v -> {
            if (MainAppUtils.isFastClick(mViewBinding.rlFeedback)) {
                if (LMS.getInstance().isLogin())
                    jumpToActivity(FeedbackActivity.class);
                else
                    LMS.getInstance().activityLogin();
            }
        });
        mViewBinding.rlClearCache.setOnClickListener(v -> {
            if (MainAppUtils.isFastClick(mViewBinding.rlClearCache)) {
                onClearCache();
            }
        });
        // Firmware upgrade needs network, then login, then a Bluetooth link; only when all hold
        // does getUserDevices check that the shown SN is bound to the account.
        mViewBinding.rlFirmwareUpgrade.setOnClickListener(v -> {
            if (MainAppUtils.isFastClick(mViewBinding.rlFirmwareUpgrade)) {
                if(!NetworkUtil.isConnected(this)){
                    ToastUtils.showText(this, R.string.lms_setting_http_error);
                    return;
                }
                if (!LMS.getInstance().isLogin()) {
                    LMS.getInstance().activityLogin();
                }else {
                    if (BluetoothManager.getInstance().isConnected()){
                        if(!NetworkUtil.isConnected(this)){
                            ToastUtils.showText(this, R.string.lms_setting_http_error);
                            return;
                        }
                        if (LMS.getInstance().isLogin()) {
                            getUserDevices();
                        }else {
                            LMS.getInstance().activityLogin();
                        }
                    }else {
                        bluetoothConnectHint();
                    }
                }
            }
        });
        mViewBinding.rlBindDevice.setOnClickListener(v -> {
            if(MainAppUtils.isFastClick(mViewBinding.rlBindDevice))
            if (LMS.getInstance().isLogin())
                jumpToActivity(BindDeviceActivity.class);
            else
                LMS.getInstance().activityLogin();
        });
        mViewBinding.rlVersion.setOnClickListener(v -> {
            if(MainAppUtils.isFastClick(mViewBinding.rlVersion))
            jumpToActivity(VersionActivity.class);
        });
        mViewBinding.rlPdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(MainAppUtils.isFastClick(mViewBinding.rlPdf))
                jumpToActivity(PDFActivity.class);
            }
        });
        // Tapping the SN row sends the request again; without a link it offers to open the device
        // list instead.
        mViewBinding.rlSn.setOnClickListener(v -> {
            if (BluetoothManager.getInstance().isConnected()) {
                if (MainAppUtils.isFastClick(mViewBinding.rlSn))
                    getSNNumber();
            } else {
                bluetoothConnectHint();
            }
        });
    }

    /**
     * Shows the "getting" text and disables the row before writing the SN command; recClipState or
     * recConnState later restores the row.
     */
    private void getSNNumber() {
        if (BluetoothManager.getInstance().isConnected()) {
            mViewBinding.tvSnNumber.setText(R.string.getting);
            mViewBinding.rlSn.setEnabled(false);
            BluetoothManager.getInstance().writeBuletoothData(CmdUtil.SN());
        } else {
            bluetoothConnectHint();
        }
    }
    /**
     * 接收蓝牙连接状态，超时后恢复SN号获取
     *
     * @param state 连接状态
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void recConnState(ConnectionState state) {
        // Only the TIMEOUT state resets the SN text and re-enables the row; other states change
        // nothing here.
        String connResult = state.name();
        if (connResult.equals("TIMEOUT")) {
            Log.e("获取SN号", "超时");
            mViewBinding.tvSnNumber.setText(R.string.get_sn_number);
            mViewBinding.rlSn.setEnabled(true);
        }
    }

    /**
     * 接收蓝牙配置结果
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void recClipState(byte[] clip) {
        // Byte 8 holds the result code, so frames shorter than 9 bytes are dropped before any
        // parsing.
        if (clip.length < 9)
            return;
        String cmdDef = ByteUtil.getCmdType(clip);
        // The result byte as hex; "00" is treated as success in the branches below.
        String result = HexUtil.byteToHex(clip[8]);
        if ("FF02".equals(cmdDef)) {//获取SN号
            // The version request is sent on every SN reply, success or not, so the SN, version,
            // random-number sequence always continues.
            BluetoothManager.getInstance().writeBuletoothData(CmdUtil.VERSION());
            if ("00".equals(result)) {
                // On success bytes 9 to 22 (14 bytes) are the SN; they are decoded with the
                // platform default charset, shown, and saved under DEVICE_SN.
                byte [] snCode =new byte[14];
                System.arraycopy(clip, 9, snCode, 0, 14);
                String snNum=new String(snCode);
                System.out.println("snNum==>"+snNum);
                mViewBinding.tvSnNumber.setText(snNum);
                mViewBinding.rlSn.setEnabled(true);
                PreUtil.getInstance(this).put(Constants.DEVICE_SN,snNum);
            } else {
                // On failure the row is reset and the result byte is turned into an error message
                // by ErrorUtil.
                mViewBinding.tvSnNumber.setText(R.string.get_sn_number);
                mViewBinding.rlSn.setEnabled(true);
                showErrorDialog(ErrorUtil.setErrorResult(result));
            }
        }else if ("BF15".equals(cmdDef)) {//获取版本号
            // The random-number request is skipped while BindDeviceActivity is the top activity.
            if(!(ActivityUtils.getTopActivity() instanceof BindDeviceActivity)){
                BluetoothManager.getInstance().writeBuletoothData(CmdUtil.RANDOM());
            }
            if ("00".equals(result)) {
                byte[] version=new byte[4];
                // The device version is the 4 bytes at offsets 18 to 21, stored only when the
                // result byte is "00".
                System.arraycopy(clip, 18, version, 0, 4);
                String deviceVersion=new String(version);
                PreUtil.getInstance(this).put(Constants.DEVICE_VERSION,deviceVersion);
            }
        } else if ("FF03".equals(cmdDef)) {//获取随机数
            // The random number is bytes 9 to 14 and is stored whatever the result byte holds.
            byte[] randomCode=new byte[6];
            System.arraycopy(clip, 9, randomCode, 0, 6);
            String randomNum=new String(randomCode);
            PreUtil.getInstance(this).put(Constants.DEVICE_REFUSEDP,randomNum);
        }
    }

    /**
     * Asks for confirmation; on confirm it deletes the log folder under the app's external
     * Downloads directory, then the internal cache and internal files.
     */
    public void onClearCache() {
        CommonDialog tipDialog = new CommonDialog(this,R.style.dialog, (dialog, confirm) -> {
            if (confirm) {//清除文件夹里面的日志
                FileUtils.delete(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/log/");
                CleanUtils.cleanInternalCache();
                CleanUtils.cleanInternalFiles();
                // The deletions above finish before this thread starts; the worker only waits one
                // second and then posts the completion toast to the UI thread.
                new Thread(() -> {
                    try {
                        Thread.sleep(1000);
                        runOnUiThread(() -> ToastUtils.showText(SettingActivity.this, getString(R.string.cache_clearing_completed)));
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }).start();
            } else {
                System.out.println("取消");
            }
            // Dismissed on both confirm and cancel.
            dialog.dismiss();
        });
        tipDialog.setDescribe(getString(R.string.if_clear_cache));
        tipDialog.show();
    }
    /**
     * Single-button dialog showing a device error message; the button only closes it.
     */
    private void showErrorDialog(String error){
        //显示错误提示对话框
        CommonDialog dialog = new CommonDialog(this,R.style.dialog, (dialog1, confirm) -> {
            dialog1.dismiss();
        });
        dialog.setDescribe(error)
                .isOpenNegativeButton(false)
                .show();
    }
    /**
     * Confirm opens the Bluetooth device list; either button closes the dialog.
     */
    private void bluetoothConnectHint() {
        CommonDialog connectDialog = new CommonDialog(this,R.style.dialog, (dialog, confirm) -> {
            if (confirm) {
                jumpToActivity(BleListActivity.class);
            }
            dialog.dismiss();
        });
        connectDialog.setDescribe(getString(R.string.bluetooth_connect_tip)).show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    /**
     * Asks the server for devices, passing 0, 1000, two empty strings and "BT100W", and looks for
     * a record whose sn equals the SN text now shown. A match opens FirmwareUpgradeActivity with
     * that SN as the "sn" extra; an empty list or no match shows the binding dialog. Any code
     * other than 2000 does nothing. For example, if tvSnNumber still shows the "getting" text, no
     * sn can match and the binding dialog appears.
     */
    private void getUserDevices() {
        LMS.getInstance().getUserDevices(0, 1000, "","", "BT100W", new ICommonCallback() {
            @Override
            public void callback(CommonBean commonBean) {
                if (commonBean.code == 2000) {
                    JSONObject data = JSONObject.parseObject(commonBean.data);
                    JSONArray records = data.getJSONArray("records");
                    if (records.size() > 0) {
                        List<DeviceBean> deviceBeans = JSONObject.parseArray(records.toJSONString(), DeviceBean.class);
                        if (deviceBeans.size() > 0) {
                            String code="";
                            for (int i = 0; i < deviceBeans.size(); i++) {
                                String sn = deviceBeans.get(i).getSn();
                                if (sn.equals(mViewBinding.tvSnNumber.getText().toString())) {
                                    code =sn;
                                }
                            }
                            if (StringUtils.isEmpty(code)) {
                                errorNoDevice();
                            } else {
                                Intent intent = new Intent(SettingActivity.this,FirmwareUpgradeActivity.class);
                                intent.putExtra("sn", mViewBinding.tvSnNumber.getText().toString());
                                firmwareUpgradeActivityResultLauncher.launch(intent);
                            }
                        }else {
                            errorNoDevice();
                        }
                    }else {
                        errorNoDevice();
                    }
                }
            }
        });
    }
    /**
     * Single-button dialog; confirming opens the device binding screen.
     */
    private void errorNoDevice() {
        CommonDialog dialog = new CommonDialog(this,R.style.dialog, (dialog1, confirm) -> {
            if (confirm) {
                jumpToActivity(BindDeviceActivity.class);
            }
            dialog1.dismiss();
        });
        dialog.isOpenNegativeButton(false).setDescribe(getString(R.string.binddevice_tips)).show();
    }
}
