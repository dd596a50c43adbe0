/*
 * Shows the connected tester's firmware version next to the latest release and runs an
 * over-the-air upgrade through BluetoothUpgradeViewModel. A VERSION command is sent when the
 * device is connected. recClipState receives the reply, and the view model's LiveData then updates
 * the labels. Tapping upgrade requests storage permissions, then downloads at once on Wi-Fi or
 * after a confirmation on mobile data, with a progress dialog. Device replies CF01/CF02 push the
 * next package, and CF03 sets the shared Constants.isFirmwareUpdate flag and reboots the device;
 * the version read after that reboot is checked as the upgrade result. Errors show a one-button
 * dialog that closes the page.
 */
package com.dorritro.bt100_300w.setting;

import android.Manifest;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.dorritro.ble.BluetoothManager;
import com.dorritro.ble.ConnectionState;
import com.dorritro.bt100_300w.BaseActivity;
import com.dorritro.bt100_300w.MainApp;
import com.dorritro.bt100_300w.R;
import com.dorritro.bt100_300w.databinding.ActivityFirmwareUpgradeBinding;
import com.dorritro.bt100_300w.dialog.CommonDialog;
import com.dorritro.bt100_300w.dialog.LoadingDialog;
import com.dorritro.bt100_300w.setting.firmware.BluetoothUpgradeViewModel;
import com.dorritro.bt100_300w.setting.firmware.UpdateInfoBean;
import com.dorritro.bt100_300w.utils.CmdUtil;
import com.dorritro.bt100_300w.utils.Constants;
import com.dorritro.bt100_300w.utils.MainAppUtils;
import com.dorritro.bt100_300w.utils.ToastUtils;
import com.dorritro.commons.helper.PermissionsRequester;
import com.dorritro.framework.ByteUtil;
import com.dorritro.framework.HexUtil;
import com.dorritro.lms.sdk.utils.StringUtils;
import com.dorritro.lms.sdk.weiget.TToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 固件升级页
 */
public class FirmwareUpgradeActivity extends BaseActivity<ActivityFirmwareUpgradeBinding> {
    /**
     * "-1" means no version has been read from the device yet.
     */
    private String softwareVersion = "-1";
    /**
     * Read from the intent extras in init and handed to the view model before any version check.
     */
    private String sn = "";
    private boolean isFirst = true;
    private PermissionsRequester mPermissionsRequester;
    private BluetoothUpgradeViewModel mBluetoothUpgradeViewModel;

    /**
     * Shown by showTestDialog; dismissed on a connection timeout or a real disconnect.
     */
    private LoadingDialog mTestDialog;
    /**
     * Replaced by a new dialog each time setShowUpgrade starts an upgrade.
     */
    private LoadingDialog mUpgradeDialog;
    /**
     * Version name from the latest update info, shown as the current version once the upgrade
     * finishes.
     */
    private String latestVersion;
    int length = 0;

    @Override
    protected void init() {
        mViewBinding.firmwareUpgradeTitle.toolbarTitle.setText(R.string.setting_firmware_update);
        // The view model is scoped to this activity, so it outlives configuration changes while
        // the page is open.
        mBluetoothUpgradeViewModel = new ViewModelProvider(this, new ViewModelProvider.NewInstanceFactory()).get(BluetoothUpgradeViewModel.class);
        initEvent();
        // The activity must be started with extras; getExtras() is not checked for null.
        sn = getIntent().getExtras().getString("sn");
        mBluetoothUpgradeViewModel.setSn(sn);
        // When not connected here, the version request is sent from deviceConnect once the link
        // comes up.
        if (BluetoothManager.getInstance().isConnected()) {
            BluetoothManager.getInstance().writeBuletoothData(CmdUtil.VERSION());
            setLiveDataObserve();
        }
        // Lets long release notes scroll inside the text view.
        mViewBinding.tvContent.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    /**
     * 单击事件
     */
    private void initEvent() {
        mViewBinding.firmwareUpgradeTitle.toolbarBackImg.setOnClickListener(view -> {
            if (MainAppUtils.isFastClick(mViewBinding.firmwareUpgradeTitle.toolbarBackImg)) {
                onBackPressed();
            }
        });
        // Update info from the check fills the labels and reveals the upgrade button through
        // setLatestVersion.
        mBluetoothUpgradeViewModel.getCheckVersionLiveData().observe(this, this::setLatestVersion);
        mBluetoothUpgradeViewModel.getUpdateLiveData().observe(this, updatePackageBean -> {
            // Action -1 marks a failed package step: the downloaded BTCore folder is removed, and
            // the error dialog closes the page.
            if (updatePackageBean.getAction() == -1) {
                FileUtils.delete(MainApp.getContext().getFilesDir().getAbsolutePath() + "/BTCore" + File.separator);
                showErrorDialog(getString(R.string.setting_firmware_update_updating_error));
            }
        });
        mViewBinding.btnFirmwareUpgrade.setOnClickListener(view -> {
            if (MainAppUtils.isFastClick(mViewBinding.btnFirmwareUpgrade)) {
                firmwareUpgrade();
            }
        });
    }

    /**
     * 固件升级
     */
    private void firmwareUpgrade() {
        getPermissionsRequester();
    }

    /**
     * 获取权限
     */
    private void getPermissionsRequester() {
        mPermissionsRequester = new PermissionsRequester(this);
        // Clearing the flag here makes the next version reply a normal check, not an upgrade
        // result. downloadFile(true) is the Wi-Fi path; the mobile path reaches
        // downloadFile(false) only after the user confirms.
        mPermissionsRequester.setCallback(permissionsGranted -> {
            Constants.isFirmwareUpdate = false;
            // 判断手机网络类型
            if (NetworkUtils.isWifiConnected()) {
                setShowUpgrade();
                mBluetoothUpgradeViewModel.downloadFile(true);
            } else {
                promptUserMobileNetwork();
            }
        });
        mPermissionsRequester.checkAndRequest(getNeedPermissions());
    }

    private List<String> getNeedPermissions() {
        List<String> permissions = new ArrayList<>();
        permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return permissions;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The requester needs the result to call its callback; without this forward the upgrade
        // never starts.
        mPermissionsRequester.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void recClipState(byte[] data) {
        // Frames shorter than 9 bytes are ignored, because byte 8 is the status read below; "00"
        // means the command succeeded.
        if (data.length < 9) return;
        String commandType = ByteUtil.getCmdType(data);
        if ("00".equals(HexUtil.byteToHex(data[8]))) {
            switch (commandType) {
                case "BF15"://版本请求
                    byte[] versionByte = new byte[4];
                    // The version is the 4 bytes at offset 18, turned into text with the platform
                    // default charset, so this case needs a frame of at least 22 bytes.
                    System.arraycopy(data, 18, versionByte, 0, 4);
                    softwareVersion = new String(versionByte);//软件版本
                    Log.e("bcf", "升级后的版本" + softwareVersion);
                    // The flag set on CF03 decides whether this reply is an ordinary check or the
                    // check after the upgrade reboot; it is cleared once the result is checked.
                    if (!Constants.isFirmwareUpdate) {
                        mBluetoothUpgradeViewModel.checkVersion(softwareVersion);
                        setLiveDataObserve();
                    } else {
                        mBluetoothUpgradeViewModel.checkUpgradeResult(softwareVersion);
                        Constants.isFirmwareUpdate = false;
                    }
                    break;
                case "CF01":
                case "CF02"://继续发送升级包
                    mBluetoothUpgradeViewModel.updatePackage();
                    break;
                case "CF03"://升级完成，重启设备
                    // The flag is set before the reboot so that recConnState ignores the
                    // disconnect that follows and the next version reply goes to
                    // checkUpgradeResult.
                    Constants.isFirmwareUpdate = true;
                    BluetoothManager.getInstance().writeBuletoothData(CmdUtil.REBOOT());
                    break;
            }
        } else {
            // A non-zero status closes the page. A failed version request gets the
            // read-information message, and a failure of any other command gets the update-failed
            // message.
            if (commandType.equals("BF15")) {
                showErrorDialog(getString(R.string.setting_firmware_update_get_information_error));
            } else {
                showErrorDialog(getString(R.string.setting_firmware_update_updating_error));
            }
        }
    }

    /**
     * 设置最新版本
     *
     * @param updateInfoBean
     */
    private void setLatestVersion(UpdateInfoBean updateInfoBean) {
        mViewBinding.tvUpdateContentLabel.setVisibility(View.VISIBLE);
        mViewBinding.tvContent.setVisibility(View.VISIBLE);
        mViewBinding.btnFirmwareUpgrade.setVisibility(View.VISIBLE);
        mViewBinding.tvNotice.setVisibility(View.VISIBLE);
        String version = getString(R.string.setting_firmware_update_version);
        String dataVersion = getString(R.string.setting_firmware_update_uversion);
        // The current version is the device string with a "V" prefix.
        mViewBinding.tvCurrentVersion.setText(version + "V" + softwareVersion);
        latestVersion = updateInfoBean.getVersionName();
        mViewBinding.tvNewVersion.setText(dataVersion + latestVersion);
        mViewBinding.tvContent.setText(updateInfoBean.getInfo());
    }

    /**
     * 设置监听
     */
    private void setLiveDataObserve() {
        // Observed once: init and every VERSION reply come here, and a second observer would
        // show each result twice.
        if (mBluetoothUpgradeViewModel.getCheckVersionLatestLiveData().hasObservers()) return;
        mBluetoothUpgradeViewModel.getCheckVersionLatestLiveData().observe(this, code -> {
            // Codes come from the view model. 1 and 0 hide the upgrade controls, 5 shows the
            // expired-login dialog, 3 asks about mobile data, 4 finishes, and 106400 and 60312
            // show messages. Any other code is ignored.
            switch (code) {
                case 1://获取版本信息失败
                    closeUpgradingDialog();
                    setTheCurrentVersion(1);
                    break;
                case 0://已是最新版本
                    setTheCurrentVersion(0);
                    break;
                case 106400:
                    TToast.longToast(this, R.string.http_code216);
                    break;
                case 5://登录过期
                    showTokenOvertimeDialog(getString(R.string.http_code401));
                    break;
                case 3://非 WiFi 网络
                    promptUserMobileNetwork();
                    break;
                case 4://升级完成
                    updateFinish();
                    break;
                case 60312:
                    closeUpgradingDialog();
                    ToastUtils.showText(this, StringUtils.getResString(this, 60312));
                    break;
            }
        });
    }

    /**
     * 软件升级成功
     */
    private void updateFinish() {
        // After success the BTCore download folder is deleted and the page shows the new version
        // as latest, with the upgrade controls hidden.
        closeUpgradingDialog();
        new CommonDialog(this, R.style.dialog, (dialog, confirm) -> dialog.dismiss()).setDescribe(getString(R.string.setting_firmware_update_updating_successful)).isOpenNegativeButton(false).show();
        FileUtils.delete(MainApp.getContext().getFilesDir().getAbsolutePath() + "/BTCore");
        mViewBinding.tvNewVersion.setText(R.string.setting_firmware_update_latest_version);
        String version = getString(R.string.setting_firmware_update_version);
        mViewBinding.tvCurrentVersion.setText(version + latestVersion);
        mViewBinding.tvNotice.setVisibility(View.GONE);
        mViewBinding.btnFirmwareUpgrade.setVisibility(View.GONE);
        mViewBinding.tvUpdateContentLabel.setVisibility(View.GONE);
        mViewBinding.tvContent.setVisibility(View.GONE);
    }

    /**
     * 使用移动流量是否更新提示
     */
    private void promptUserMobileNetwork() {
        // Confirming follows the Wi-Fi path but calls downloadFile(false); cancelling only closes
        // the prompt.
        new CommonDialog(this, R.style.dialog, (dialog, confirm) -> {
            dialog.dismiss();
            if (confirm) {
                setShowUpgrade();
                mBluetoothUpgradeViewModel.downloadFile(false);
            }
        }).setDescribe(getString(R.string.firmware_update_tip)).show();
    }

    /**
     * 显示正在升级中
     */
    private void setShowUpgrade() {
        // Each start opens a progress dialog at 0%. Progress -1 aborts and removes the BTCore
        // folder, and 100 switches the text to updating. Any other value, for example 42, shows
        // "42%" with the checking text.
        mUpgradeDialog = new LoadingDialog(this, R.style.dialog).isShowProgress(true).isShield(true);
        mUpgradeDialog.setSchedule("0%");
        mUpgradeDialog.show();
        length = 0;
        mBluetoothUpgradeViewModel.getProcessLiveData().observe(this, progress -> {
            switch (progress) {
                case -1:
                    closeUpgradingDialog();
                    FileUtils.delete(MainApp.getContext().getFilesDir().getAbsolutePath() + "/BTCore" + File.separator);
                    showErrorDialog(getString(R.string.setting_firmware_update_zip_error));
                    break;
                case 100:
                    if (mUpgradeDialog != null) {
                        mUpgradeDialog.setSchedule(progress + "%");
                        mUpgradeDialog.setDescribe(getString(R.string.setting_firmware_update_updating));
                    }
                    break;
                default:
                    if (mUpgradeDialog != null) {
                        mUpgradeDialog.setSchedule(progress + "%");
                        mUpgradeDialog.setDescribe(getString(R.string.setting_firmware_update_checking));
                    }
                    break;
            }
        });
    }

    /**
     * 设置版本
     *
     * @param state
     */
    private void setTheCurrentVersion(int state) {
        // Hides the upgrade controls. State 0 shows latest, state 2 shows the 60312 message, and
        // any other state shows the read-information error.
        mViewBinding.tvUpdateContentLabel.setVisibility(View.GONE);
        mViewBinding.tvContent.setVisibility(View.GONE);
        mViewBinding.btnFirmwareUpgrade.setVisibility(View.GONE);
        mViewBinding.tvNotice.setVisibility(View.GONE);
        if (state == 0) {
            mViewBinding.tvNewVersion.setText(R.string.setting_firmware_update_latest_version);
        } else if (state == 2) {
            mViewBinding.tvNewVersion.setText(R.string.http_code_z60312);
        } else {
            mViewBinding.tvNewVersion.setText(R.string.setting_firmware_update_get_information_error);
        }
        String version = getString(R.string.setting_firmware_update_version);
        mViewBinding.tvCurrentVersion.setText(version + "V" + softwareVersion);
    }

    /**
     * The dialog is created once and reused, so the describe text of later calls is not applied.
     */
    private void showTestDialog(String describe) {
        if (null == mTestDialog) {
            mTestDialog = new LoadingDialog(this, R.style.dialog).setDescribe(describe).isShowProgress(false);
        }

        if (!mTestDialog.isShowing()) {
            mTestDialog.show();
        }
    }

    private void closeTestDialog() {
        if (mTestDialog != null && mTestDialog.isShowing()) {
            mTestDialog.dismiss();
        }
    }

    /**
     * Checks for null and for showing, so it can be called before any upgrade has started.
     */
    private void closeUpgradingDialog() {
        if (mUpgradeDialog != null && mUpgradeDialog.isShowing()) {
            mUpgradeDialog.dismiss();
        }
    }

    private void showErrorDialog(String describe) {
        closeUpgradingDialog();
        // The only button dismisses the dialog and closes the page.
        new CommonDialog(this, R.style.dialog, (dialog, confirm) -> {
            dialog.dismiss();
            finish();
        }).setDescribe(describe).isOpenNegativeButton(false).show();
    }

    @Override
    protected void deviceConnect() {
        super.deviceConnect();
        // Each time the link comes up the version is requested: on a page opened before the tester
        // connected, and after the reboot that ends an upgrade.
        if (BluetoothManager.getInstance().isConnected()) {
            // isFirst is cleared before the VERSION command goes out.
            isFirst = false;
            BluetoothManager.getInstance().writeBuletoothData(CmdUtil.VERSION());
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void recConnState(ConnectionState state) {
        // Compared by name; a timeout dismisses the test dialog and shows the update-failed
        // dialog, which closes the page.
        if (state.name().equals(ConnectionState.TIMEOUT.name())) {
            Log.e("电池测试", "超时");
            if (mTestDialog != null && mTestDialog.isShowing()) {
                mTestDialog.dismiss();
            }
            showErrorDialog(getString(R.string.setting_firmware_update_updating_error));
        } else if (state.name().equals(ConnectionState.DISCONNECTED.name())) {
            // The disconnect caused by the upgrade reboot is ignored, so the page stays open for
            // the version check after reconnect.
            if (Constants.isFirmwareUpdate) return;
            // Any other disconnect closes the page, but only if the manager also reports no
            // connection.
            if (!BluetoothManager.getInstance().isConnected()) {
                if (mTestDialog != null) {
                    mTestDialog.dismiss();
                }
                finish();
            }
        }
    }
}
