/*
 * Uploads locally stored test reports to the addTestReport endpoint and updates the local rows
 * according to the server's reply. Each report is serialized whole to JSON as testInfo, and its
 * create_time in seconds is formatted as testTime. Database writes run on one shared single-thread
 * executor, so they leave the network callback thread and run in the order they were submitted.
 * uploadReports sends one request per entry and notifies an UploadReportListener.
 * showTokenOvertimeDialog shows a dialog whose confirm logs out and opens login.
 */
package com.dorritro.bt100_300w.http;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dorritro.bt100_300w.R;
import com.dorritro.bt100_300w.dialog.CommonDialog;
import com.dorritro.framework.db.AppDatabase;
import com.dorritro.framework.db.entity.ReportEntity;
import com.dorritro.lms.sdk.LMS;
import com.dorritro.lms.sdk.UrlConstant;
import com.dorritro.lms.sdk.network.HttpProxy;
import com.dorritro.lms.sdk.network.IResponseCallback;
import com.dorritro.lms.sdk.xutils.http.RequestParams;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ReportRepository {

    /**
     * One worker runs all database updates from both upload paths, so they never overlap with each
     * other.
     */
    private static ExecutorService dbExecutor = Executors.newSingleThreadExecutor();

    public static void uploadReport(Context context,ReportEntity data){
        // SimpleDateFormat uses the device's default time zone and locale.
        SimpleDateFormat sdf =new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // create_time is in seconds, and multiplying by 1000L promotes to long to avoid int
        // overflow, e.g. 1700000000 becomes 1700000000000 ms.
        Date date = new Date(data.getCreate_time() * 1000L);

        String testInfo = JSON.toJSONString(data);
        RequestParams params = new RequestParams();
        params.addBodyParameter("sn","");
        params.addBodyParameter("testInfo", testInfo);
        params.addBodyParameter("testTime",sdf.format(date));
        params.addBodyParameter("modelId",1070);

        System.out.println("时间====>"+sdf.format(date));
        HttpProxy.Companion.getInstant().post(UrlConstant.BASE_URL+ "api/v1/outProduce/testReport/addTestReport", params, new IResponseCallback() {
            @Override
            public void onResponse(String result) {
                JSONObject object = JSONObject.parseObject(result);
                int code = object.getInteger("code");
                // Only code 2000 calls updateReportForDelete with test_report_id; other codes and
                // failures leave the row as it was.
                if (code == 2000){
                    dbExecutor.execute(()->{
                        AppDatabase.Companion.getInstance(context).reportData().updateReportForDelete(data.getTest_report_id());
                    });
                }
            }

            @Override
            public void onFail(Exception ex) {
                System.out.println("报告上传");
            }
        });
    }

    /**
     * Sends every entry at once without waiting for earlier replies, and an empty list does
     * nothing and never calls the listener. The listener fires in three cases: on the last-indexed
     * entry's reply with 2000 or 106415, on any other code except 401 for any entry, and on a
     * string-code failure. So it may fire more than once, or before other replies arrive.
     */
    public static void uploadReports(Context context,List<ReportEntity> reportEntities,UploadReportListener uploadReportListener){
        if (reportEntities.size()>0){
            for (int i = 0; i < reportEntities.size(); i++) {
                // index is captured per iteration so each callback knows whether it belongs to the
                // last entry; replies can arrive in any order.
                int index = i;
                ReportEntity reportEntity = reportEntities.get(i);
                Date date = new Date(reportEntities.get(i).getCreate_time() * 1000L);
                SimpleDateFormat sdf =new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                String testInfo = JSON.toJSONString(reportEntity);
                RequestParams params = new RequestParams();
                params.addBodyParameter("sn","");
                params.addBodyParameter("testInfo", testInfo);
                params.addBodyParameter("testTime",sdf.format(date));
                params.addBodyParameter("modelId",1070);

                HttpProxy.Companion.getInstant().post(UrlConstant.BASE_URL+ "api/v1/outProduce/testReport/addTestReport", params, new IResponseCallback() {
                    @Override
                    public void onResponse(String result) {
                        JSONObject object = JSONObject.parseObject(result);
                        int code = object.getInteger("code");
                        switch (code){
                            case 401:
                                break;
                            case 2000:
                                dbExecutor.execute(()->{
                                    AppDatabase.Companion.getInstance(context).reportData().updateReportForDelete(reportEntity.getTest_report_id());
                                });
                                if (index==reportEntities.size()-1){
                                    if (uploadReportListener!=null) uploadReportListener.uploadReport();
                                }
                                break;

                            case 106415:
                                // Code 106415 removes the local row by its own id instead of
                                // updating it by test_report_id.
                                dbExecutor.execute(()->{
                                    AppDatabase.Companion.getInstance(context).reportData().deleteById(reportEntity.getId());
                                });
                                if (index==reportEntities.size()-1){
                                    if (uploadReportListener!=null) uploadReportListener.uploadReport();
                                }
                                break;

                            default:
                                if (uploadReportListener!=null) uploadReportListener.uploadReport();
                                break;
                        }
                    }

                    @Override
                    public void onFail(Exception ex) {

                    }

                    @Override
                    public void onFail(String msg, String code) {
                        // Runs the interface default first, then notifies the listener so a failed
                        // request still completes the cycle.
                        IResponseCallback.super.onFail(msg,code);
                        if (uploadReportListener!=null) uploadReportListener.uploadReport();
                    }
                });
            }
        }
    }

    /**
     * The negative button is turned off, so the only action is confirm, which dismisses, logs out
     * and opens the login screen.
     */
    public static void showTokenOvertimeDialog(Context context, String msg) {
        new CommonDialog(context, R.style.dialog, (dialog, confirm) -> {
            dialog.dismiss();
            LMS.getInstance().logout();
            LMS.getInstance().activityLogin();
        }).setDescribe(msg)
                .isOpenNegativeButton(false)
                .show();
    }


    /**
     * Takes no arguments, so callers learn that a cycle ended but not how each report fared.
     */
    public interface UploadReportListener{
        void uploadReport();
    }
}
