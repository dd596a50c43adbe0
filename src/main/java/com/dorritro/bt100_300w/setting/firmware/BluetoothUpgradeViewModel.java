/*
 * Runs a Bluetooth firmware upgrade: it asks the server whether a newer version exists, downloads
 * and unzips the package, then streams the .bin file to the device in numbered packets. Server and
 * download callbacks report results through four LiveData objects: small integer statuses on
 * checkVersionLatestLiveData, percentages or -1 on sendProcessLiveData, UpdateInfoBean for a found
 * update and UpdatePackageBean(-1) for package failures. Calls depend on order: checkVersion and
 * loadDetail fill recordsBean, versionNum and aliasName before downloadFile is used.
 * requestPackage loads fileByte and resets startIndex and count before updatePackage is called
 * repeatedly, one packet per call.
 */
package com.dorritro.bt100_300w.setting.firmware;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.dorritro.ble.BluetoothManager;
import com.dorritro.bt100_300w.MainApp;
import com.dorritro.bt100_300w.utils.CRCTool;
import com.dorritro.bt100_300w.utils.CmdUtil;
import com.dorritro.bt100_300w.utils.Constants;
import com.dorritro.bt100_300w.utils.LanguageIDUtil;
import com.dorritro.commons.util.LLog;
import com.dorritro.framework.ByteUtil;
import com.dorritro.framework.PreUtil;
import com.dorritro.framework.ZipUtils;
import com.dorritro.lms.sdk.UrlConstant;
import com.dorritro.lms.sdk.network.HttpProxy;
import com.dorritro.lms.sdk.network.IResponseCallback;
import com.dorritro.lms.sdk.xutils.common.Callback;
import com.dorritro.lms.sdk.xutils.common.task.PriorityExecutor;
import com.dorritro.lms.sdk.xutils.http.RequestParams;
import com.dorritro.lms.sdk.xutils.x;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class BluetoothUpgradeViewModel extends ViewModel {

    /**
     * Receives UpdatePackageBean(-1) when unzipping fails, no .bin file is found, the SKU check
     * fails or checkUpgradeResult sees a different version.
     */
    MutableLiveData updateLiveData = new MutableLiveData<UpdatePackageBean>();
    /**
     * Statuses posted here: 0 when no newer version is found or detail fails, 1 on bind, list or
     * URL failures, 3 when Wi-Fi is required but absent, 4 when checkUpgradeResult matches, and
     * 60312 passed through from getFileUrl.
     */
    MutableLiveData checkVersionLatestLiveData = new MutableLiveData<Integer>();
    /**
     * Carries 0 to 100 during both the download and the packet transfer, and -1 when the download
     * errors or is cancelled.
     */
    MutableLiveData sendProcessLiveData = new MutableLiveData<Integer>();
    MutableLiveData checkVersionLiveData = new MutableLiveData<UpdateInfoBean>();
    /**
     * Set by checkVersion to the first record with a newer version; getSoftUrl reads it, so
     * downloadFile needs a completed checkVersion first.
     */
    VehicleSoftBean.Records recordsBean = null;
    /**
     * The server's max version without its leading character, for example "V1.3" becomes 1.3; it
     * builds the header string and is compared in checkUpgradeResult.
     */
    private double versionNum = 0;
    private String information = "";
    private String fileId = "";
    private String aliasName = "";

    /**
     * Used by checkVersion and getSoftUrl unless setSn replaces it; bindDevice reads its own sn
     * from preferences instead.
     */
    private String sn = "13009012G10001";
    /**
     * Compared with the 10 bytes at offsets 13 to 22 of the .bin file in requestPackage.
     */
    private String upgradeSKU = "BT100W_001"; //待升级设备型号 升级文件中 第13条到第 23 条
    /**
     * Packets start after the first 45 bytes of the .bin file, and those 45 bytes are also left
     * out of the size and the final CRC.
     */
    private int startIndex = 45; //初始读取数据索引
    /**
     * Packet index written into each packet and the basis of the transfer percentage.
     */
    int count = 0;
    /**
     * Payload bytes per packet; the last packet may be shorter.
     */
    private int readSize = 128; //初始每一次读文件数据长度
    /**
     * The whole .bin file, loaded by requestPackage and read by updatePackage.
     */
    byte[] fileByte = null;
    FileInputStream in = null;

    public LiveData<UpdateInfoBean> getCheckVersionLiveData() {
        return checkVersionLiveData;
    }

    public LiveData<UpdatePackageBean> getUpdateLiveData() {
        return updateLiveData;
    }

    public LiveData<Integer> getProcessLiveData() {
        return sendProcessLiveData;
    }

    public LiveData<Integer> getCheckVersionLatestLiveData() {
        return checkVersionLatestLiveData;
    }

    @Override
    protected void onCleared() {
        super.onCleared();

    }


    public void setSn(String sn) {
        this.sn = sn;
    }

    /**
     * Binding reads randomNum and sn from stored preferences; codes 2000 and 15109 both continue
     * to checkVersion, any other code or a string-form failure posts 1, and an exception failure
     * only prints its stack trace.
     */
    public void bindDevice(String version) {
        String randomNum = PreUtil.getInstance(ActivityUtils.getTopActivity()).get(Constants.DEVICE_REFUSEDP);
        String sn = PreUtil.getInstance(ActivityUtils.getTopActivity()).get(Constants.DEVICE_SN);
        RequestParams params = new RequestParams();
        params.addBodyParameter("sn",sn);
        params.addBodyParameter("randomNum",randomNum);
        HttpProxy.Companion.getInstant().post(UrlConstant.BASE_URL + "api/v1/user/userDeviceApi/bind", params, new IResponseCallback() {


            @Override
            public void onResponse(String result) {
                LLog.w("bcf", "请求绑定设备：" + result);
                JSONObject jsonObject = JSONObject.parseObject(result);
                int code = jsonObject.getInteger("code");
                if (code == 2000) {
                    checkVersion(version);

                } else if (code == 15109) {
                    checkVersion(version);
                } else {
                    checkVersionLatestLiveData.postValue(1);
                }
            }

            @Override
            public void onFail(Exception ex) {
                ex.printStackTrace();
            }

            @Override
            public void onFail(String errorMsg, String errorCode) {
                IResponseCallback.super.onFail(errorMsg, errorCode);
                try {
                    LLog.w("bcf", "errorCode=" + errorCode + "--" + errorMsg);
                    checkVersionLatestLiveData.postValue(1);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }    });
    }

    /**
     * 查询车载程序版本
     */
    public void checkVersion(String version) {
        // The zone ID resolves to GMT, so queryTime is UTC wall time regardless of the phone's
        // zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        sdf.setTimeZone(TimeZone.getTimeZone("Etc/GMT0:00"));
        String queryTime = sdf.format(System.currentTimeMillis());
        // The software type list sent to the server holds the single value 1.
        List<Integer> list = new ArrayList<>();
        list.add(1);
        RequestParams params = new RequestParams();
        params.addBodyParameter("sn",sn);
        params.addBodyParameter("queryTime",queryTime);
        params.addBodyParameter("downloadPlatformId",2);
        params.addBodyParameter("downloadLanguageId",LanguageIDUtil.getLanguageID());
        params.addBodyParameter("softTypeList",list);
        LLog.w("bcf", "请求软件列表：" + params.toString());
        HttpProxy.Companion.getInstant().post(UrlConstant.BASE_URL + "api/v1/user/deviceSoftOut/page", params, new IResponseCallback() {
            @Override
            public void onResponse(String result) {
                LLog.w("bcf", "请求软件列表数据：" + result);
                JSONObject jsonObject = JSONObject.parseObject(result);
                int code = jsonObject.getInteger("code");
                if (code == 2000) {
                    VehicleSoftBean bean = JSONObject.parseObject(result, VehicleSoftBean.class);

                    List<VehicleSoftBean.Records> softList = new ArrayList<>();
                    // Only records with a positive maxVersionSoftId count, and only the first of
                    // them is used below.
                    for (VehicleSoftBean.Records records : bean.getData().getRecords()) {
                        if (records.getMaxVersionSoftId() > 0) {
                            softList.add(records);
                        }
                    }

                    if (softList.size() > 0) {
                        recordsBean = softList.get(0);
                        // The device reports a bare version, so "V" is prefixed: device "1.2"
                        // against server "V1.2" posts 0 and stops.
                        if (softList.get(0).getMaxVersion().equals("V" + version)) {
                            checkVersionLatestLiveData.postValue(0);
                        } else {
                            // Drops the first character before parsing, so "V1.3" gives 1.3;
                            // loadDetail then fetches the release notes.
                            versionNum = Double.valueOf(softList.get(0).getMaxVersion().substring(1, softList.get(0).getMaxVersion().length()));
                            loadDetail(softList.get(0));
                        }
                    } else {
                        checkVersionLatestLiveData.postValue(0);
                    }

                } else {

                    // Both branches post 0, so every non-2000 code ends the check the same way.
                    if (jsonObject.getInteger("code") == 106400) {
                        checkVersionLatestLiveData.postValue(0);
                    } else {
                        checkVersionLatestLiveData.postValue(0);
                    }

                }
            }

            @Override
            public void onFail(Exception ex) {
                ex.printStackTrace();
            }

            @Override
            public void onFail(String errorMsg, String errorCode) {
                IResponseCallback.super.onFail(errorMsg, errorCode);
                try {
                    LLog.w("bcf", "errorCode=" + errorCode + "--" + errorMsg);
                    checkVersionLatestLiveData.postValue(1);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

    }

    /**
     * Fetches release notes for the chosen record; UpdateInfoBean is posted only when both data
     * and otherExplain are present, otherwise nothing is posted. It also fixes aliasName, which
     * later names the downloaded zip and its unzip folder, so downloadFile relies on this having
     * succeeded.
     */
    private void loadDetail(VehicleSoftBean.Records bleInfoBean) {
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("id",bleInfoBean.getMaxVersionSoftId());
        params.addQueryStringParameter("languageId",LanguageIDUtil.getLanguageID());
        HttpProxy.Companion.getInstant().post(UrlConstant.BASE_URL + "api/v1/user/deviceSoftOut/detail", params, new IResponseCallback() {
            @Override
            public void onResponse(String result) {

                JSONObject jsonObject = JSONObject.parseObject(result);
                int code = jsonObject.getInteger("code");
                if (code == 2000) {
                    LLog.w("bcf", "request detail s: " + result);
                    JSONObject data = JSONObject.parseObject(result).getJSONObject("data");

                    if (data != null) {
                        JSONArray otherExplain = data.getJSONArray("otherExplain");
                        if (otherExplain != null) {
                            for (int i = 0; i < otherExplain.size(); i++) {
                                JSONObject otherExplainJson = otherExplain.getJSONObject(i);
                                // If several entries have valueType 3, the last one's
                                // textDescription wins.
                                if (otherExplainJson.getInteger("valueType")==3){
                                    information = otherExplainJson.getString("textDescription");
                                }
                            }

                            aliasName = "BT1000W";
                            checkVersionLiveData.postValue(new UpdateInfoBean(aliasName, information, bleInfoBean.getMaxVersion()));
                        }
                    }

                } else {

                    checkVersionLatestLiveData.postValue(0);

                }
            }

            @Override
            public void onFail(Exception ex) {
                ex.printStackTrace();
            }

            @Override
            public void onFail(String errorMsg, String errorCode) {
                IResponseCallback.super.onFail(errorMsg, errorCode);
                try {
                    LLog.w("bcf", "errorCode=" + errorCode + "--" + errorMsg);
                    checkVersionLatestLiveData.postValue(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }


    /**
     * Compares the version the device reports after upgrading with versionNum as doubles, so
     * "1.30" matches 1.3 and posts 4; any other value posts UpdatePackageBean(-1).
     */
    public void checkUpgradeResult(String version) {
        if (versionNum == Double.valueOf(version)) {
            checkVersionLatestLiveData.postValue(4);
        } else {
            updateLiveData.postValue(new UpdatePackageBean(-1));
        }
    }

    /**
     * 下载文件
     *
     * @param tipsWifi 为 true 时仅在 WiFi 连接下下载，否则发出提示
     */
    public void downloadFile(boolean tipsWifi) {
        // With tipsWifi true and no Wi-Fi, status 3 is posted and nothing is downloaded until the
        // caller retries with false.
        if (tipsWifi) {
            if (NetworkUtils.isWifiConnected()) {
                saveFileZip();
            } else {
                checkVersionLatestLiveData.postValue(3);
            }
        } else {
            saveFileZip();
        }
    }

    /**
     * Asks for the download URL using maxUpdateVersionSoftId, not maxVersionSoftId; on code 2000 a
     * new thread waits 500 ms and then starts downloadSoft, code 60312 is forwarded as is, and any
     * other code or an exception posts 1.
     */
    private void getSoftUrl() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("businessId",recordsBean.getMaxUpdateVersionSoftId());
        params.addBodyParameter("businessType", 20);
        params.addBodyParameter("productType",20);
        params.addBodyParameter("sn",sn);
        params.addBodyParameter("isCheckPoint",1);
        HttpProxy.Companion.getInstant().post(UrlConstant.BASE_URL + "api/v1/user/deviceSoftOut/getFileUrl", params, new IResponseCallback() {


            @Override
            public void onResponse(String result) {
                JSONObject jsonObject = JSONObject.parseObject(result);
                if (jsonObject.getInteger("code") == 2000) {
                    LLog.w("bcf", "获取软件下载地址：" + result);
                    String url = JSONObject.parseObject(result).getJSONObject("data").getString("url");
                    // The URL is decoded only for the log; downloadSoft receives it undecoded.
                    LLog.w("bcf", "获取软件下载地址  URL：" + URLDecoder.decode(url));
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(500);
                                downloadSoft(url);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }

                        }
                    }).start();

                } else {
                    if (jsonObject.getInteger("code") == 60312) {
                        checkVersionLatestLiveData.postValue(60312);
                    } else {
                        checkVersionLatestLiveData.postValue(1);
                    }

                }
            }

            @Override
            public void onFail(Exception ex) {
                LLog.e("bcf", "error: " + ex.getMessage());
                ex.printStackTrace();
                checkVersionLatestLiveData.postValue(1);
            }


        });
    }

    /**
     * Only logs a start timestamp; it sends no request.
     */
    private void downloadFile3() {
        long startTime = System.currentTimeMillis();
        Log.i("DOWNLOAD", "startTime=" + startTime);
    }

    private void downloadSoft(String url) {
        RequestParams requestParams = new RequestParams();
        // The zip lands at files/BTCore/<aliasName>.zip, and auto-resume lets an interrupted
        // download continue into the same file.
        requestParams.setSaveFilePath(MainApp.getContext().getFilesDir().getAbsolutePath() + "/BTCore/"+aliasName+".zip");
        requestParams.setAutoResume(true);
        requestParams.setExecutor(new PriorityExecutor(3, true));
        try {
            // 将下载地址中的前三个查询参数拆分为请求参数
            String[] urlParts = url.split("\\?");
            String[] queryParams = urlParts[1].split("&");
            String[] firstParam = queryParams[0].split("=");

            String[] secondParam = queryParams[1].split("=");
            String[] thirdParam = queryParams[2].split("=");
            requestParams.addBodyParameter(firstParam[0],firstParam[1]);
            requestParams.addBodyParameter(secondParam[0],secondParam[1]);
            requestParams.addBodyParameter(thirdParam[0],thirdParam[1]);
            requestParams.setUri(urlParts[0]);
        } catch (Exception e) {
            requestParams.setUri(url);
        }
        x.http().get(requestParams, new Callback.ProgressCallback<File>() {
            @Override
            public void onWaiting() {
                LLog.w("bcf", "onWaiting...");
                sendProcessLiveData.postValue(0);

            }

            @Override
            public void onStarted() {

            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                // For example total 2000 and current 500 give 25; an unknown total of 0 or less
                // reports 0 instead of dividing by it.
                long result = total > 0 ? current * 100 / total : 0;
                sendProcessLiveData.postValue((int) result);
            }

            @Override
            public void onSuccess(File result) {
                // A finished download goes straight to unzipping, which then prepares the device
                // header.
                unzipFile(result.getPath());
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ex.printStackTrace();
                LLog.e("bcf", "onError " + ex.getMessage());

                sendProcessLiveData.postValue(-1);

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                cex.printStackTrace();
                LLog.e("bcf", "onCancelled " + cex.getMessage());
                sendProcessLiveData.postValue(-1);
            }

            @Override
            public void onFinished() {
            }
        });
    }


    private void saveFileZip() {
        getSoftUrl();
    }

    private void unzipFile(String path) {
        // Unpacks into files/BTCore/<aliasName>, next to the zip named the same.
        String unzipPath = MainApp.getContext().getFilesDir().getAbsolutePath() + "/BTCore" + File.separator+ aliasName;
        try {
            ZipUtils.unZip2Folder(path,unzipPath);
            requestPackage(unzipPath);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("12556",e.toString());
            updateLiveData.postValue(new UpdatePackageBean(-1));
        }

    }

    /**
     * Resets startIndex and count so a repeated upgrade starts from the first packet, picks the
     * last file whose name contains ".bin", checks its SKU and sends the header frame. The header
     * is the 4-byte payload size, the ASCII text "DORRITRO V" plus versionNum, and 4 zero bytes; a
     * 10,285-byte file gives size 10,240.
     */
    private void requestPackage(String path) {
        startIndex = 45;
        count = 0;
        // Double formatting decides the text: 1.3 gives "DORRITRO V1.3" and 2.0 gives "DORRITRO
        // V2.0".
        String version = "DORRITRO V" + versionNum;

        String filePath = path;
        File unzipFile = new File(path);
        File[] files = unzipFile.listFiles();
        int unzipSize = files.length;
        for (int i = 0; i < unzipSize; i++) {
            File file = files[i];

            if (file.getName().contains(".bin")) {
                filePath = file.getAbsolutePath();
            }
        }

        // filePath starts as the folder path, so it still lacks ".bin" only when no matching file
        // exists.
        if (!filePath.contains(".bin")) {
            updateLiveData.postValue(new UpdatePackageBean(-1));
            return;
        }

        fileByte = readFileToByteArray(filePath);

        byte[] skuByte = new byte[10];
        System.arraycopy(fileByte, 13, skuByte, 0, 10);
        // The SKU bytes are decoded with the platform default charset before the comparison.
        String sku = new String(skuByte);
        if (!sku.equals(upgradeSKU)) {
            updateLiveData.postValue(new UpdatePackageBean(-1));
            return;
        }
        int size = fileByte.length - 45;
        byte[] fileSize = ByteUtil.intToByteArray2(size);
        byte[] fileVersion = version.getBytes();
        byte[] packageSize = new byte[4];
        byte[] header = ByteUtil.byteMerger(fileSize, fileVersion, packageSize);
        BluetoothManager.getInstance().writeBuletoothData(CmdUtil.SET_UPDATE(header));
    }


    /**
     * Each call sends one frame: a 4-byte index, up to 128 payload bytes and a 2-byte CRC with its
     * bytes swapped from short2byte's order. Once startIndex passes the end, it instead sends a
     * CRC over bytes 45 to the end with UPGRADE_COMPLETE and posts 100; startIndex no longer
     * advances, so later calls send that completion frame again.
     */
    public void updatePackage() {
        if (startIndex >= fileByte.length) {
            // 数据已全部发送，发送整个升级数据的 CRC 校验
            byte[] byteSub = byteSub(fileByte, 45, fileByte.length);
            short calculate = CRCTool.calculate(byteSub);

            byte[] crc = ByteUtil.short2byte(calculate);
            byte[] crcSwapped = new byte[]{crc[1], crc[0]};
            sendProcessLiveData.postValue(100);
            BluetoothManager.getInstance().writeBuletoothData(CmdUtil.UPGRADE_COMPLETE(crcSwapped));
            return;
        } else {
            byte[] packet = byteSub(fileByte, startIndex, readSize);
            startIndex += readSize;
            byte[] index = ByteUtil.intToByteArray2(count);
            short calculate = CRCTool.calculate(packet);
            byte[] crc = ByteUtil.short2byte(calculate);
            byte[] crcSwapped = new byte[]{crc[1], crc[0]};
            byte[] packetByte = ByteUtil.byteMerger(index, packet, crcSwapped);
            BluetoothManager.getInstance().writeBuletoothData(CmdUtil.UPGRADE_PACKAGE(packetByte));
            // Computed before count increases, so it counts packets sent before this one: with
            // 10,240 payload bytes, count 40 gives 5120 * 100 / 10240 = 50, and the last of 80
            // packets shows 98 until completion posts 100.
            int result = (readSize * count) * 100 / (fileByte.length - 45);
            count++;
            sendProcessLiveData.postValue(result);
        }
    }


    /**
     * Copies up to size bytes starting at start and shrinks the result to what remains: length
     * 300, start 237 and size 128 give 63 bytes. start must not exceed the array length, which
     * updatePackage ensures by checking startIndex first.
     */
    private byte[] byteSub(byte[] byteArray, int start, int size) {
        byte[] result = new byte[size];
        if (start + size > byteArray.length) {
            result = new byte[byteArray.length - start];
        }
        for (int i = 0; i < size; i++) {
            int index = start + i;
            if (index >= byteArray.length) {
                break;
            }
            result[i] = byteArray[start + i];
        }
        return result;
    }

    /**
     * Returns null when the file is missing, is empty or cannot be read; the buffer size comes
     * from available() and is filled with a single read call.
     */
    private byte[] readFileToByteArray(String filePath) {
        File file = new File(filePath);
        if (!file.exists()) {
            Log.e("bcf", "File doesn't exist!");
            return null;
        }
        try {
            in = new FileInputStream(file);
            FileChannel channel = in.getChannel();
            long size = channel.size();
            if (size == 0) {
                Log.d("bcf", "The FileInputStream has no content!");
            } else {
                byte[] bytes = new byte[in.available()];
                in.read(bytes);
                in.close();
                return bytes;
            }
        } catch (FileNotFoundException fne) {
            fne.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                in.close();
            } catch (IOException ioe) {

            }
        }
        return null;
    }
}
