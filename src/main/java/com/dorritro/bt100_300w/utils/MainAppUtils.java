/*
 * Holds a click throttle and the decoder for a device test-data buffer. parseTestData hands the
 * buffer to a single background thread, which reads up to three result sections (battery,
 * cranking, charging) at fixed offsets. Each accepted section becomes its own ReportEntity and
 * goes to saveResultData. saveResultData stamps the user ID, inserts the row through AppDatabase
 * and, when logged in, uploads it. The throttle and the parser keep their state in static fields
 * shared by all callers.
 */
package com.dorritro.bt100_300w.utils;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.dorritro.bt100_300w.MainApp;
import com.dorritro.bt100_300w.R;
import com.dorritro.bt100_300w.http.ReportRepository;
import com.dorritro.framework.ByteUtil;
import com.dorritro.framework.HexUtil;
import com.dorritro.framework.db.AppDatabase;
import com.dorritro.framework.db.entity.ReportEntity;
import com.dorritro.lms.sdk.LMS;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class MainAppUtils {

    /**
     * lastClickTime and viewId hold the previous click for isFastClick, shared by every view in
     * the app.
     */
    private static long lastClickTime;
    private static final int MIN_CLICK_DELAY_TIME = 800;
    private static int viewId;
    private static Future syncFuture;
    /**
     * One worker thread, so background parses never overlap; syncFuture tracks the one in flight.
     */
    private static ExecutorService syncData = Executors.newSingleThreadExecutor();

    /**
     * 同一控件距上次点击不少于 MIN_CLICK_DELAY_TIME 毫秒时返回 true
     * @param view
     * @return
     */
    public static boolean isFastClick(View view) {
        boolean flag = false;
        // A click on a different view than last time resets the timer to 0, so that click always
        // returns true.
        if (view.getId() != viewId) lastClickTime = 0;
        long currentTime = System.currentTimeMillis();
        long lastClickInterval = currentTime - lastClickTime;
        if (lastClickInterval >= MIN_CLICK_DELAY_TIME) {
            flag = true;
        }
        // The time is stored even when the click is rejected. Taps on one view at 1000, 1500 and
        // 2100 ms give true, false, false, because each gap is measured from the last tap, not the
        // last accepted one.
        lastClickTime = currentTime;
        viewId = view.getId();
        return flag;
    }


    public static void parseTestData(Context context, byte[] buff) {
        // While an earlier parse is still running, the new buffer is dropped, not queued.
        if (syncFuture != null && !syncFuture.isDone()) return;
        // The task reads bytes up to index 41, so a shorter buffer throws inside it; submit keeps
        // that exception in the Future and nothing here reports it.
        syncFuture = syncData.submit(() -> {
            // Each section is parsed only when its flag byte at index 8, 26 or 34 is 0x00.
            String batteryTested = HexUtil.byteToHex(buff[8]);//电池测试否
            String crankingTested = HexUtil.byteToHex(buff[26]);//启动测试否
            String chargingTested = HexUtil.byteToHex(buff[34]);  //充电测试否
            System.out.println("bcf===>" + batteryTested + "===" + crankingTested + "==" + chargingTested);
            //电池
            if ("00".equals(batteryTested)) {
                String batteryStatus = HexUtil.byteToHex(buff[9]);
                System.out.println("电池测试状态==>" + batteryStatus);
                boolean isInsertBatterySuccess = true;
                // Battery codes 00 to 03 keep their number and 04 becomes 5; any other code skips
                // the battery record.
                switch (batteryStatus) {
                    case "00":
                        batteryStatus = "0";
                        break;
                    case "01":
                        batteryStatus = "1";
                        break;
                    case "02":
                        batteryStatus = "2";
                        break;
                    case "03":
                        batteryStatus = "3";
                        break;
                    case "04":
                        batteryStatus = "5";
                        break;
                    default:
                        isInsertBatterySuccess = false;
                }

                if (isInsertBatterySuccess) {
                    System.out.println("====电池有结果");
                    // Voltage and resistance arrive scaled by 100, so a raw 1268 becomes 12.68.
                    float batteryV = ByteUtil.byteToFloat(buff[10], buff[11]) / 100;
                    // The cold-cranking current uses four bytes and is not scaled.
                    float cca = ByteUtil.byteToFloat(buff[12], buff[13], buff[14], buff[15]);
                    float resistance = ByteUtil.byteToFloat(buff[16], buff[17], buff[18], buff[19]) / 100;
                    // SOH and SOC are read as signed bytes, so a raw value above 127 turns
                    // negative.
                    float soh = buff[20];
                    float soc = buff[21];
                    String batteryType = HexUtil.byteToHex(buff[22]);
                    String batteryStandard = HexUtil.byteToHex(buff[23]);
                    float batteryCapacity = ByteUtil.byteToFloat(buff[24], buff[25]);
                    // Unknown type codes keep their two-character hex text, which is then looked
                    // up in R.array.battery_type; with no match, setBattery_type is not called.
                    switch (batteryType) {
                        case "00":
                            batteryType = MainApp.getContext().getString(R.string.battery_type1);
                            break;
                        case "01":
                            batteryType = MainApp.getContext().getString(R.string.battery_type2);
                            break;
                        case "02":
                            batteryType = MainApp.getContext().getString(R.string.battery_type3);
                            break;
                        case "03":
                            batteryType = MainApp.getContext().getString(R.string.battery_type4);
                            break;
                        case "04":
                            batteryType = MainApp.getContext().getString(R.string.battery_type5);
                            break;
                        default:
                            break;
                    }
                    switch (batteryStandard) {
                        case "00":
                            batteryStandard = "CCA";
                            break;
                        case "01":
                            batteryStandard = "DIN";
                            break;
                        case "02":
                            batteryStandard = "JIS";
                            break;
                        case "03":
                            batteryStandard = "EN";
                            break;
                        case "04":
                            batteryStandard = "IEC";
                            break;
                        case "05":
                            batteryStandard = "GB";
                            break;
                        case "06":
                            batteryStandard = "SAE";
                            break;
                        case "07":
                            batteryStandard = "BCI";
                            break;
                        case "08":
                            batteryStandard = "CA";
                            break;
                        case "09":
                            batteryStandard = "MCA";
                            break;
                        default:
                            break;
                    }
                    System.out.println("电池测试===>电池状态：" + batteryStatus + "  电压：" + batteryV + "  冷启动电流：" + cca + "  内阻值： " + resistance + "  soh: " + soh + "  soc: " + soc + " 电池类型：" + batteryType + "  电池标准：" + batteryStandard + "  电池容量：" + batteryCapacity);
                    ReportEntity reportEntity = new ReportEntity();
                    reportEntity.setBattery_soc((int) soc);
                    reportEntity.setBattery_soh((int) soh);
                    reportEntity.setBattery_cca((int) cca);
                    reportEntity.setBattery_capacity(String.valueOf((int) batteryCapacity));

                    // For JIS the capacity value is an index. The label from R.array.battery_jis
                    // replaces the numeric capacity and the rating goes to battery_ratings, but
                    // only when the index is below the label count.
                    if (batteryStandard.equals("JIS")) {
                        // Battery_Ratings 存标准 Battery_Capacity存标号
                        String[] jisLabels = MainApp.getContext().getResources().getStringArray(R.array.battery_jis);
                        String[] jisRatings = MainApp.getContext().getResources().getStringArray(R.array.battery_jis_value);
                        if ((int) batteryCapacity < jisLabels.length) {
                            reportEntity.setBattery_capacity(jisLabels[(int) batteryCapacity]);
                            reportEntity.setBattery_ratings(jisRatings[(int) batteryCapacity]);

                        }
                    }
                    reportEntity.setBattery_vol(batteryV);
                    reportEntity.setCurrent_voltage(batteryV);
                    // The battery type is stored as the 1-based position of its localized name in
                    // R.array.battery_type.
                    String[] batteryTypes = MainApp.getContext().getResources().getStringArray(R.array.battery_type);
                    for (int i = 0; i < batteryTypes.length; i++) {
                        if (batteryType.equals(batteryTypes[i])) {
                            reportEntity.setBattery_type(i + 1);
                            break;
                        }
                    }
                    reportEntity.setBattery_standard(batteryStandard);
                    reportEntity.setBattery_resistance(resistance);
                    // batteryStatus now holds one of 0, 1, 2, 3 or 5, so parseInt cannot fail
                    // here.
                    reportEntity.setBattery_test_status(Integer.parseInt(batteryStatus));
                    // Types 1, 2 and 3 mark battery, cranking and charging reports.
                    reportEntity.setType(1);
                    reportEntity.setCreate_time((System.currentTimeMillis() / 1000));
                    saveResultData(MainApp.getContext(), reportEntity, "电池测试");
                }
            }
            if ("00".equals(crankingTested)) {
                String crankingStatus = HexUtil.byteToHex(buff[27]);
                System.out.println("启动测试状态==>" + crankingStatus);
                boolean isInsertCrankingSuccess = true;
                // Unlike the battery status, 00 is not accepted here and skips the cranking
                // record.
                switch (crankingStatus) {
                    case "01":
                        crankingStatus = "1";
                        break;
                    case "02":
                        crankingStatus = "2";
                        break;
                    case "03":
                        crankingStatus = "3";
                        break;
                    case "04":
                        crankingStatus = "4";
                        break;
                    default:
                        isInsertCrankingSuccess = false;
                }
                if (isInsertCrankingSuccess) {
                    float crankingVoltage = ByteUtil.byteToFloat(buff[28], buff[29]) / 100;
                    // Cranking time is four bytes, unscaled, and stored truncated to a whole
                    // number.
                    float crankingTime = ByteUtil.byteToFloat(buff[30], buff[31], buff[32], buff[33]);
                    System.out.println("启动测试===>" + crankingVoltage + "====" + crankingTime);
                    ReportEntity reportEntity = new ReportEntity();
                    reportEntity.setCranking_test_status(Integer.parseInt(crankingStatus));
                    reportEntity.setCranking_vol(crankingVoltage);
                    reportEntity.setCranking_time((int) crankingTime);
                    reportEntity.setType(2);
                    // Adding 1 and 2 seconds to the cranking and charging records keeps the three
                    // rows from one parse in battery, cranking, charging order by create_time.
                    reportEntity.setCreate_time((System.currentTimeMillis() / 1000) + 1);
                    saveResultData(MainApp.getContext(), reportEntity, "启动测试");
                }
            }
            if ("00".equals(chargingTested)) {
                String chargingStatus = HexUtil.byteToHex(buff[35]);
                System.out.println("充电测试状态==>" + chargingStatus);
                boolean isInsertChargeSuccess = true;
                // As with cranking, only codes 01 to 04 produce a charging record.
                switch (chargingStatus) {
                    case "01":
                        chargingStatus = "1";
                        break;
                    case "02":
                        chargingStatus = "2";
                        break;
                    case "03":
                        chargingStatus = "3";
                        break;
                    case "04":
                        chargingStatus = "4";
                        break;
                    default:
                        isInsertChargeSuccess = false;
                }
                if (isInsertChargeSuccess) {
                    float ripple = ByteUtil.byteToFloat(buff[36], buff[37]);
                    // Both voltages come scaled by 100; the ripple is taken unscaled.
                    float loadedVoltage = ByteUtil.byteToFloat(buff[38], buff[39]) / 100;
                    float noLoadVoltage = ByteUtil.byteToFloat(buff[40], buff[41]) / 100;
                    System.out.println("充电测试结果==>" + ripple + "==" + loadedVoltage + "==" + noLoadVoltage);
                    ReportEntity reportEntity = new ReportEntity();
                    reportEntity.setCharging_ripple(ripple);
                    reportEntity.setCharging_noLoad_vol(noLoadVoltage);
                    reportEntity.setCharging_test_status(Integer.parseInt(chargingStatus));
                    // The stored loaded voltage is the smaller of the two readings: loaded 14.20
                    // with no-load 13.90 stores 13.90.
                    if (loadedVoltage > noLoadVoltage) {
                        reportEntity.setCharging_loaded_vol(noLoadVoltage);
                    } else {
                        reportEntity.setCharging_loaded_vol(loadedVoltage);
                    }
                    reportEntity.setType(3);
                    reportEntity.setCreate_time((System.currentTimeMillis() / 1000) + 2);
                    saveResultData(MainApp.getContext(), reportEntity, "充电测试");
                }
            }
        });
    }

    private static void saveResultData(Context context, ReportEntity reportEntity, String reportName) {
        // Users who are not logged in are saved under user ID 0 as text.
        if (LMS.getInstance().isLogin()) {
            reportEntity.setUser_id(String.valueOf(LMS.getInstance().getLocalUserInfo().getDorritroId()));
        } else {
            reportEntity.setUser_id(String.valueOf(0));
        }
        // insert returns the new row ID; a value above 0 counts as saved, anything else only logs
        // a failure.
        long id = AppDatabase.Companion.getInstance(MainApp.getContext()).reportData().insert(reportEntity);
        System.out.println("=====>" + id);
        if (id > 0) {
            Log.i("Test", reportName + "结果保存本地成功");
        } else {
            Log.i("Test", reportName + "结果保存本地失败");
        }
        // Upload depends only on login, not on whether the local insert succeeded. This runs on
        // the parse thread, so both the insert and the upload call happen off the caller's thread.
        if (LMS.getInstance().isLogin()) {
            ReportRepository.uploadReport(MainApp.getContext(), reportEntity);
        }
    }
}
