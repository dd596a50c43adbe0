/*
 * Checks a server for a newer firmware version, fetches and unpacks the package, validates the
 * .bin header, and pushes the firmware to the stored Bluetooth device over an OTA connection.
 * checkVersion must run first: it fills versionNum, aliasName and fileId, which upgradeVersion,
 * downloadZipFile and unzipFile use to build the folder filesDir/BTCore/<versionNum>/<aliasName>.
 * upgradeVersion reuses that folder when it exists; otherwise it downloads the zip (optionally
 * over WiFi only), unzips it and calls updateFirmware. updateFirmware drops the normal BLE link
 * and opens the OTA Device, and DeviceStateCallback starts the transfer on connect and reconnects
 * the normal link when the transfer ends. Results reach the UI only through the four LiveData
 * fields.
 */
package com.dorritro.bt100_300w.setting.firmware;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.NetworkUtils;
import com.dorritro.ble.BluetoothManager;
import com.dorritro.ble.EasyBLE;
import com.dorritro.bt100_300w.MainApp;
import com.dorritro.bt100_300w.ota.ble.Device;
import com.dorritro.bt100_300w.ota.fundation.OtaSetting;
import com.dorritro.bt100_300w.ota.fundation.StatusCode;
import com.dorritro.bt100_300w.utils.Constants;
import com.dorritro.framework.FileUtil;
import com.dorritro.framework.PreUtil;
import com.dorritro.framework.ZipUtils;
import com.dorritro.lms.sdk.UrlConstant;
import com.dorritro.lms.sdk.network.HttpProxy;
import com.dorritro.lms.sdk.network.IResponseCallback;
import com.dorritro.lms.sdk.utils.MD5Util;
import com.dorritro.lms.sdk.xutils.common.Callback;
import com.dorritro.lms.sdk.xutils.http.RequestParams;
import com.dorritro.lms.sdk.xutils.x;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.channels.FileChannel;

public class BluetoothUpgradeOtaViewModel extends ViewModel {
    /**
     * Upgrade result: UpdatePackageBean(-1) for any download, package or OTA failure, and
     * UpdatePackageBean(302) after a successful OTA.
     */
    public MutableLiveData<UpdatePackageBean> updateLiveData = new MutableLiveData<>();
    /**
     * OTA progress values as the OTA Device reports them, posted unchanged.
     */
    public MutableLiveData<Integer> sendProcessLiveData = new MutableLiveData<>();

    public MutableLiveData<UpdateInfoBean> checkVersionLiveData = new MutableLiveData<>();
    /**
     * Status codes: 0 for no newer version or empty data, 1 for any other server code or a request
     * failure, 3 for a WiFi-only download without WiFi, 5 for server code "401".
     */
    public MutableLiveData<Integer> checkVersionLatestLiveData = new MutableLiveData<>();

    /**
     * Filled by checkVersion and reused by the path builders and the header check, so until a
     * successful check it stays 0.0 and the paths point at BTCore/0.0/.
     */
    private double versionNum = 0d;
    private String information = "";
    private String fileId = "";
    private String aliasName = "";

    /**
     * Sent as the serialnum parameter of every version query.
     */
    private String sn = "BT006AAG100001";
    /**
     * The 10 bytes at offset 13 of the .bin must equal this text exactly.
     */
    private String upgradeSKU = "BT100W_001"; //升级SKU
    private byte[] firmwareData; //固件包字节
    private BluetoothGattService selectedService = null;
    private BluetoothGattCharacteristic selectedCharacteristic = null;
    /**
     * Created anew by each initOta, and cleared in onCleared and after a successful OTA.
     */
    private Device mDevice; //ota升级的设备

    /**
     * 查询最新版本号
     */
    public void checkVersion(String version) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("serialnum", sn);
        params.addBodyParameter("type", 1);
        params.addBodyParameter("platformType", 0);
        params.addBodyParameter("remeberFlag", 0);
        // Results arrive in the callback, so each outcome is reported through LiveData with
        // postValue, which accepts calls from any thread.
        HttpProxy.Companion.getInstant().post(UrlConstant.BASE_URL + "api/client/getLastestVCIVerson",params, new IResponseCallback() {
            @Override
            public void onResponse(String response) {
                System.out.println("VCIVersion json===>" + response);
                JSONObject jsonObject = JSONObject.parseObject(response);
                String code = jsonObject.getString("code");
                switch (code) {
                    case "0":
                        // success
                       JSONObject data = jsonObject.getJSONObject("data");
                        if (data != null ) {
                            versionNum = data.getDouble("versionNum");
                            information = data.getString("information");
                            fileId = data.getString("fileId");
                            aliasName = data.getString("aliasName");
                            // version must parse as a double; e.g. a server versionNum of 1.2
                            // against an installed "1.1" posts the update info, while equal
                            // versions post 0.
                            if (versionNum > Double.parseDouble(version)) {
                                // 有更新包
                                checkVersionLiveData.postValue(new UpdateInfoBean(aliasName,information,String.valueOf(versionNum)));
                            } else {
                                // 未检测到更新包
                                checkVersionLatestLiveData.postValue(0);
                            }

                        } else {
                            System.out.println("===> data 为空");
                            checkVersionLatestLiveData.postValue(0);
                        }
                        break;
                    case "401":
                        // token 失效
                        checkVersionLatestLiveData.postValue(5);
                        break;
                    default:
                        checkVersionLatestLiveData.postValue(1);
                        break;
                }

            }

            @Override
            public void onFail(Exception e) {
            }

            @Override
            public void onFail(String code, String msg) {
                IResponseCallback.super.onFail(code, msg);
                try {
                    checkVersionLatestLiveData.postValue(1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void upgradeVersion(boolean isOnlyWiFi) {
        // Checks for the unpacked folder rather than the zip, so an already unpacked package skips
        // both download and unzip.
        String binPath = MainApp.getContext().getFilesDir().getAbsolutePath() + File.separator + "BTCore" + File.separator + versionNum + File.separator + aliasName;
        if (FileUtil.isFileExits(binPath)) {
            // 存在则直接走升级流程
            updateFirmware(binPath);
        } else {
            // With isOnlyWiFi false the download runs on any connection; with true and no WiFi,
            // nothing is downloaded and 3 is posted.
            if (isOnlyWiFi) {
                // 仅允许在 wi-fi 下载
                if (NetworkUtils.isWifiConnected()) {
                    downloadZipFile();
                } else {
                    checkVersionLatestLiveData.postValue(3);
                }
            }else{
                // 允许在流量下载
                downloadZipFile();
            }
        }
    }

    /**
     * 设置更新包的保存路径
     */
    private void downloadZipFile() {
        RequestParams params = new RequestParams();
        String zipPath = MainApp.getContext().getFilesDir().getAbsolutePath() + File.separator + "BTCore" + File.separator + versionNum + File.separator + aliasName+".zip";
        params.setSaveFilePath(zipPath);
        params.setAutoRename(false);
        String url = UrlConstant.BASE_URL;
        // The download URL is BASE_URL + "files/" + fileId + ".zip", with fileId taken from the
        // last checkVersion.
        params.setUri(url + "files/" + fileId + ".zip");
        x.http().get(params, new Callback.ProgressCallback<File>() {
            @Override public void onWaiting() { }
            @Override public void onStarted() { }
            @Override public void onLoading(long total, long current, boolean isDownloading) { }
            // Success goes straight into unzipping on the callback's thread; errors and
            // cancellation post -1, and progress is not forwarded.
            @Override public void onSuccess(File result) { unzipFile(result.getPath()); }
            @Override public void onError(Throwable ex, boolean isOnCallback) { updateLiveData.postValue(new UpdatePackageBean(-1)); }
            @Override public void onCancelled(Callback.CancelledException cex) { updateLiveData.postValue(new UpdatePackageBean(-1)); }
            @Override public void onFinished() { }
        });
    }

    /**
     * 解压zip文件
     */
    private void unzipFile(String zipPath) {
        String binPath = MainApp.getContext().getFilesDir().getAbsolutePath() + File.separator + "BTCore" + File.separator + versionNum + File.separator + aliasName;
        try {
            // Unpacks into the same folder that upgradeVersion checks, so a later upgrade to the
            // same version finds it; an exception here is only printed and posts nothing.
            ZipUtils.unZip2Folder(zipPath, binPath);
            updateFirmware(binPath);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateFirmware(String binFolder) {
        String binPath = binFolder;
        // Picks the first entry whose name contains ".bin"; if none matches, binPath stays the
        // folder path, which the next check rejects unless the folder name itself contains ".bin".
        File[] files = new File(binFolder).listFiles();
        for (int i = 0; i < files.length; i++) {
            if (files[i].getName().contains(".bin")) {
                binPath = files[i].getAbsolutePath();
                break;
            }
        }
        if (!binPath.contains(".bin")) {
            updateLiveData.postValue(new UpdatePackageBean(-1));
            return;
        }
        byte[] bin = readFileToByteArray(binPath);
        //版本号
        byte[] verBytes = new byte[8];
        // Header layout read here: version text in bytes 5–12, SKU text in 13–22, MD5 text in
        // 27–42, and the firmware payload from byte 45 to the end.
        System.arraycopy(bin, 5, verBytes, 0, 8);
        String currentVersion = new String(verBytes);
        // The 8 version bytes are decoded with the default charset and must equal versionNum's
        // Double text exactly, so any padding or a different decimal spelling fails the check.
        if (!currentVersion.equals(versionNum + "")) {
            updateLiveData.postValue(new UpdatePackageBean(-1));
            return;
        }
        //sku
        byte[] skuBytes = new byte[10];
        System.arraycopy(bin, 13, skuBytes, 0, 10);
        String sku = new String(skuBytes);
        if (!sku.equals(upgradeSKU)) {
            updateLiveData.postValue(new UpdatePackageBean(-1));
            return;
        }

        //md5
        byte[] md5Bytes = new byte[16];
        System.arraycopy(bin, 27, md5Bytes, 0, 16);
        String md5 = new String(md5Bytes);

        //固件数据
        firmwareData = new byte[bin.length - 45];
        // The payload is everything after the 45-byte header; e.g. a 1045-byte file yields 1000
        // bytes of firmware.
        System.arraycopy(bin, 45, firmwareData, 0, firmwareData.length);
        // The 16 header bytes, read as text, must match MD5Util.printHexBinary of the payload; on
        // a mismatch -1 is posted and no Bluetooth step runs.
        if (!md5.equals(MD5Util.printHexBinary(firmwareData))) {
            updateLiveData.postValue(new UpdatePackageBean(-1));
        }else{
            // Uses the MAC saved under Constants.DEVICE_MAC, the same address that reConnectDevice
            // reopens after OTA.
            String deviceAddress = PreUtil.getInstance(MainApp.getContext()).get(Constants.DEVICE_MAC);
            BluetoothDevice bluetoothDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(deviceAddress);
            com.dorritro.ble.Device device = new com.dorritro.ble.Device(bluetoothDevice);
            EasyBLE.getInstance().disconnectConnection(device);

            try {
                // The normal link is dropped first, and this thread waits 1.5 s before the OTA
                // Device connects to the same address; the sleep blocks whichever thread called
                // updateFirmware.
                Thread.sleep(1500);
                initOta(bluetoothDevice);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    private byte[] readFileToByteArray(String filePath) {
        File f = new File(filePath);
        if (!f.exists()) {
            Log.e("bcf", "File doesn't exist!");
            return null;
        }

        FileInputStream fis = null;

        try {
            fis = new FileInputStream(f);

            FileChannel fc = fis.getChannel();
            // Returns null for a missing file, an empty file or an IOException, so callers get
            // either the whole file or null.
            if (fc.size() == 0) {
                Log.d("bcf", "The FileInputStream has no content!");
                return null;
            }

            // The buffer is sized from available() and filled by a single read call.
            byte[] buffers = new byte[fis.available()];
            fis.read(buffers);
            fis.close();
            return buffers;

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {

                }
            }
        }
        return null;
    }


    private void reConnectDevice(){
        String deviceAddress = PreUtil.getInstance(MainApp.getContext()).get(Constants.DEVICE_MAC);
        BluetoothDevice bluetoothDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(deviceAddress);
        com.dorritro.ble.Device device = new com.dorritro.ble.Device(bluetoothDevice);
        // Reconnects through BluetoothManager with its true flag; called after OTA success, OTA
        // failure and OTA disconnect.
        BluetoothManager.getInstance().connect(device,true);
    }

    /**
     * init ota sdk
     */
    private void initOta(BluetoothDevice bluetoothDevice) {
        System.out.println("固件包大小===>" + firmwareData.length);
        mDevice = new Device(MainApp.getContext());
        DeviceStateCallback deviceStateCallback = new DeviceStateCallback();
        mDevice.setDeviceStateCallback(deviceStateCallback);
        // The OTA transfer does not start here; it starts in DeviceStateCallback when this
        // connection reports STATE_CONNECTED.
        mDevice.connect(bluetoothDevice);
    }


    private void startOta() {
        if (firmwareData == null) {
            // show error
            System.out.println("select bin !");
            updateLiveData.postValue(new UpdatePackageBean(-1));
            return;
        }
        // A chosen service without a characteristic is rejected with -1; having no service at all
        // is allowed.
        if (selectedService != null) {
            if (selectedCharacteristic == null) {
                // show error
                System.out.println("selected characteristic !");
                updateLiveData.postValue(new UpdatePackageBean(-1));
                return;
            }
        }
        OtaSetting otaSetting = new OtaSetting();
        System.out.println("OTA serviceUUID===>"+otaSetting.getServiceUUID());
        System.out.println("OTA characteristicUUID===>"+otaSetting.getCharacteristicUUID());

        // Only non-null selections override OtaSetting's UUIDs, so with both null the transfer
        // uses the UUIDs OtaSetting starts with, as logged above.
        if(selectedService != null) {
            otaSetting.setServiceUUID(selectedService.getUuid());
        }
        if(selectedCharacteristic != null) {
            otaSetting.setCharacteristicUUID(selectedCharacteristic.getUuid());
        }

        otaSetting.setFirmwareData(firmwareData);

        otaSetting.setReadInterval(10);
        System.out.println("OTA mDevice.startOta(otaSetting)");
        mDevice.startOta(otaSetting);
    }

    @Override
    protected void onCleared() {
        super.onCleared();

        // mDevice is null until initOta runs, so this check covers a ViewModel cleared without any
        // upgrade.
        if(this.mDevice != null)
            mDevice.clearAll(true);
    }

    class DeviceStateCallback implements Device.DeviceStateCallback {

        @Override
        public void onConnectionStateChange(Device device, int newState) {
            System.out.println("ota连接===>"+device+"=="+newState);
            switch (newState) {
                // Connected starts OTA, so reaching it again restarts startOta. Disconnected posts -1
                // and reopens the normal link. Connecting and disconnecting are only logged.
                case BluetoothProfile.STATE_CONNECTED: {
                    System.out.println("OTA已连接，开始升级");
                    startOta();
                }
                break;
                case BluetoothProfile.STATE_CONNECTING: {
                    System.out.println("OTA正在连接");
                }
                break;
                case BluetoothProfile.STATE_DISCONNECTED: {
                    System.out.println("OTA已断开");
                    updateLiveData.postValue(new UpdatePackageBean(-1));
                    reConnectDevice();
                }
                break;

                case BluetoothProfile.STATE_DISCONNECTING: {
                    System.out.println("OTA正在断开");
                }
                break;
            }

        }


        @Override
        public void onOtaStateChanged(Device device, StatusCode code) {
            System.out.println("ota状态===>"+device+"=="+code);
            // Codes other than SUCCESS that are below 0x10 are ignored; codes from 0x10 up count
            // as failure, post -1 and reconnect the normal link.
            if(code != null) {
                switch (code) {
                    case SUCCESS: {
                        mDevice.clearAll(true);
                        try {
                            // After clearing the OTA Device, the callback thread waits 5 s before
                            // posting 302 and reconnecting; an interrupt skips both.
                            Thread.sleep(5000);
                            updateLiveData.postValue(new UpdatePackageBean(302));
                            reConnectDevice();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                    default: {
                        if(code.getCode() >=0x10) {
                            // show failed hint
                            System.out.println("第三方固件升级失败 === >"+code.getDesc());
                            updateLiveData.postValue(new UpdatePackageBean(-1));
                            reConnectDevice();
                        }
                    }
                    break;

                }
            }
        }

        @Override
        public void onOtaProgressUpdate(int progress) {
            System.out.println("固件升级进度===>"+progress);
            // Posted with postValue, so if several progress values arrive before the main thread
            // runs, observers may see only the latest.
            sendProcessLiveData.postValue(progress);
        }
    }

}
