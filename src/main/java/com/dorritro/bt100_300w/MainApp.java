/*
 * Sets up the services the whole process shares, once at app start. attachBaseContext runs first
 * and wraps the base context in the saved language. onCreate then builds a throwaway WebView,
 * stores this instance for getContext, and initialises the utility library, XLog with console and
 * file output, JPush, the framework, the LMS SDK, the BLE scanner and Umeng analytics, in that
 * order. The static instance is the only state shared here, and getContext returns null until
 * onCreate has assigned it.
 */
package com.dorritro.bt100_300w;

import android.app.Application;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Environment;
import android.webkit.WebView;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.Utils;
import com.elvishew.xlog.LogConfiguration;
import com.elvishew.xlog.LogLevel;
import com.elvishew.xlog.XLog;
import com.elvishew.xlog.flattener.PatternFlattener;
import com.elvishew.xlog.printer.AndroidPrinter;
import com.elvishew.xlog.printer.ConsolePrinter;
import com.elvishew.xlog.printer.Printer;
import com.elvishew.xlog.printer.file.FilePrinter;
import com.elvishew.xlog.printer.file.backup.FileSizeBackupStrategy2;
import com.elvishew.xlog.printer.file.clean.FileLastModifiedCleanStrategy;
import com.elvishew.xlog.printer.file.naming.ChangelessFileNameGenerator;
import com.dorritro.ble.EasyBLE;
import com.dorritro.ble.ScanConfiguration;
import com.dorritro.ble.ScannerType;
import com.dorritro.bt100_300w.setting.language.LanguageUtil;
import com.dorritro.commons.poster.ThreadMode;
import com.dorritro.commons.util.LLog;
import com.dorritro.framework.Dorritro;
import com.dorritro.lms.sdk.Config;
import com.dorritro.lms.sdk.LMS;
import com.dorritro.lms.sdk.activity.LmsDelUserActivity;
import com.dorritro.lms.sdk.activity.LmsLoginActivity;
import com.dorritro.lms.sdk.activity.LmsLoginDialogActivity;
import com.dorritro.lms.sdk.activity.LmsModifyNameActivity;
import com.dorritro.lms.sdk.activity.LmsModifyPassActivity;
import com.dorritro.lms.sdk.activity.LmsStatementActivity;
import com.dorritro.lms.sdk.activity.LmsUserInfoActivity;
import com.umeng.commonsdk.UMConfigure;

import java.text.SimpleDateFormat;
import java.util.Date;

import me.jessyan.autosize.AutoSizeConfig;
import me.jessyan.autosize.external.ExternalAdaptInfo;

public class MainApp extends Application {
    /**
     * Assigned in onCreate and never cleared; it is the Application object itself, so it lasts as
     * long as the process.
     */
    private static MainApp mContext;

    private void initBLE() {
        // Scans in balanced mode for periods of 15 * 1000 = 15000 ms. Devices the system already
        // has connected are accepted, and non-BLE devices are dropped.
        ScanConfiguration scanConfiguration = new ScanConfiguration()
            .setScanSettings(new ScanSettings.Builder()
                .setScanMode(ScanSettings.SCAN_MODE_BALANCED)
                .build())
                .setScanPeriodMillis(15 * 1000)
                .setAcceptSysConnectedDevice(true)
                .setOnlyAcceptBleDevice(true);
        // Observer methods need no annotation, they default to the main thread, and scanning uses
        // the LE scanner.
        EasyBLE bleOptions = EasyBLE.getBuilder()
            .setScanConfiguration(scanConfiguration)
            .setObserveAnnotationRequired(false)
            .setMethodDefaultThreadMode(ThreadMode.MAIN)
            .setScannerType(ScannerType.LE)
            .build();
        bleOptions.setLogEnabled(true);
        bleOptions.initialize(this);
    }
    @Override
    public void onCreate() {
        super.onCreate();
        try {
            // A WebView is built and destroyed at once, and any exception from this is swallowed,
            // so a failure here cannot stop the rest of startup.
            new WebView(this).destroy();
        } catch (Exception e) {
            //ignore
        }
        // Must be set before initXLog(), which reads the log directory through mContext.
        mContext = this;
        Utils.init(this);
        initXLog();  // 初始化XLog
        initJPush();
        Dorritro.init(this);

        // Configuration is chained on the object init returns, so init has to stay first in the
        // chain; the SDK's own logging is switched off.
        LMS.getInstance().init(this)
                .setProductType("BT100W")
                .setScreenOrientation(Config.SCREEN_PORTRAIT)
                .setEnabledLog(false)
                .setSoftwareCode("BT100W_DisplaySW_Adr")
                .setAppKey("YOUR_APP_KEY")
                .setAppSecret("YOUR_APP_SECRET");

        initBLE();
        initUM();
    }

    private void customAdaptForExternal() {
        AutoSizeConfig.getInstance().getExternalAdaptManager()
            .addExternalAdaptInfoOfActivity(LmsLoginActivity.class, new ExternalAdaptInfo(true, 480));

        AutoSizeConfig.getInstance().getExternalAdaptManager()
            .addExternalAdaptInfoOfActivity(LmsUserInfoActivity.class, new ExternalAdaptInfo(true, 480));

        AutoSizeConfig.getInstance().getExternalAdaptManager()
            .addExternalAdaptInfoOfActivity(LmsDelUserActivity.class, new ExternalAdaptInfo(true, 480));

        AutoSizeConfig.getInstance().getExternalAdaptManager()
            .addExternalAdaptInfoOfActivity(LmsLoginDialogActivity.class, new ExternalAdaptInfo(true, 480));

        AutoSizeConfig.getInstance().getExternalAdaptManager()
                .addExternalAdaptInfoOfActivity(LmsModifyNameActivity.class, new ExternalAdaptInfo(true, 480));

        AutoSizeConfig.getInstance().getExternalAdaptManager()
                .addExternalAdaptInfoOfActivity(LmsModifyPassActivity.class, new ExternalAdaptInfo(true, 480));

        AutoSizeConfig.getInstance().getExternalAdaptManager()
                .addExternalAdaptInfoOfActivity(LmsStatementActivity.class, new ExternalAdaptInfo(true, 480));
    }

    public static Context getContext(){
        return mContext;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LanguageUtil.attachBaseContext(this);
    }

    @Override
    protected void attachBaseContext(Context base) {
        // super receives the language-wrapped context, so resource lookups through this
        // Application use the saved language, and this runs before onCreate.
        super.attachBaseContext(LanguageUtil.attachBaseContext(base));
    }

    /**
     * 初始化XLog
     * */
    private void initXLog() {
        // The date is read once at startup, so the log file keeps that day's name for the life of
        // the process, even past midnight.
        SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd");
        Date date=new Date(System.currentTimeMillis());//获取当前时间
        // Logs go to a log folder under the app-specific Downloads directory on external storage;
        // the next line creates it if it does not exist yet.
        String logFilePath = mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/log";
        FileUtils.createOrExistsDir(logFilePath);
        LogConfiguration config = new LogConfiguration.Builder()
                .logLevel(LogLevel.ALL)                                           // 指定日志级别
                .tag("BT100W_TAG")                                         // 指定 TAG
                .build();

        Printer androidPrinter = new AndroidPrinter(true);  // 通过 android.util.Log 打印日志的打印器
        Printer consolePrinter = new ConsolePrinter(); // 通过 System.out 打印日志到控制台的打印器
        Printer filePrinter = new FilePrinter                        // 打印日志到文件的打印器
                .Builder(logFilePath)                                 // 指定保存日志文件的路径
                .fileNameGenerator(new ChangelessFileNameGenerator("BT100W_log_" + simpleDateFormat.format(date) + ".log"))        // 指定日志文件名生成器
                .backupStrategy(new FileSizeBackupStrategy2(1024 * 1024 * 5, 1))           // 指定日志文件备份策略
                .cleanStrategy(new FileLastModifiedCleanStrategy(60 * 60 * 24 * 30 * 1000L))     // 指定日志文件清除策略 (30 days, in ms)
                .flattener(new PatternFlattener("{e},{d}, {L}, {t}, {m}"))          // 指定日志平铺器
                .build();

        XLog.init(config, androidPrinter, consolePrinter, filePrinter);
    }
    /**
     * 初始化极光推送
     */
    private void initJPush() {

        // Debug mode makes JPush print its own diagnostics.
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);

        LLog.w("bcf","registrationID=" + JPushInterface.getRegistrationID(this));

    }
    private void initUM(){
        //日志输出
        UMConfigure.setLogEnabled(false);
        // preInit runs before init with the same app key and channel. init selects the phone
        // device type and passes an empty push secret.
        UMConfigure.preInit(getApplicationContext(),"YOUR_UMENG_APP_KEY","Umeng");
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY"
                , "Umeng", UMConfigure.DEVICE_TYPE_PHONE, "");
    }
}
