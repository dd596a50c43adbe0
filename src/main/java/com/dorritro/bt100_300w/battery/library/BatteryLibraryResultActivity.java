/*
 * Lists battery groups for one chosen vehicle and opens the details of a tapped battery. On init
 * the vehicle ids and year are read from intent extras and posted to the carListGroupBy endpoint.
 * The outer list is built only after that reply holds at least one group. Each group row hosts its
 * own nested battery list, and the click listener set here reaches every nested row. A tap posts
 * the battery's BCI number to the batteryInfo endpoint and opens the details page with the parsed
 * reply. Both requests share one loading dialog, which the reply handlers close.
 */
package com.dorritro.bt100_300w.battery.library;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dorritro.bt100_300w.BaseActivity;
import com.dorritro.bt100_300w.MainApp;
import com.dorritro.bt100_300w.R;
import com.dorritro.bt100_300w.battery.library.bean.BatteryLibraryInfo;
import com.dorritro.bt100_300w.battery.library.bean.CarBci;
import com.dorritro.bt100_300w.common.OnItemClickListener;
import com.dorritro.bt100_300w.databinding.BatteryLibraryResultBinding;
import com.dorritro.bt100_300w.dialog.CommonDialog;
import com.dorritro.bt100_300w.dialog.LoadingDialog;
import com.dorritro.bt100_300w.http.ErrorCodeMsg;
import com.dorritro.bt100_300w.main.bean.CarListGroupByBean;
import com.dorritro.bt100_300w.utils.ToastUtils;
import com.dorritro.lms.sdk.UrlConstant;
import com.dorritro.lms.sdk.network.HttpProxy;
import com.dorritro.lms.sdk.network.IResponseCallback;
import com.dorritro.lms.sdk.utils.NetworkUtil;
import com.dorritro.lms.sdk.utils.StringUtils;
import com.dorritro.lms.sdk.weiget.TToast;
import com.dorritro.lms.sdk.xutils.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * desc   : 点击搜索成功进入结果列表页
 */
public class BatteryLibraryResultActivity extends BaseActivity<BatteryLibraryResultBinding> {
    /**
     * Built lazily by showTestDialog and reused by both requests, so one close call hides
     * whichever request showed it.
     */
    private LoadingDialog mTestDialog;

    private BatteryLibraryResultAdapter mAdapter;

    private List<CarBci> carBciList = new ArrayList<>();
    /**
     * Bundle.getInt returns 0 for a missing key, so an absent id is sent as 0.
     */
    int carCategoryDetailId = 0;            // 车辆种类ID species
    int carBrandDetailId = 0;               // 品牌ID brand id
    int carModelDetailId = 0;               // 车型ID model id
    /**
     * Bundle.getString returns null for a missing key, which replaces this empty default.
     */
    String carYear = "";                    // 年份 year
    /**
     * Stays null until a successful group reply. initData hands this same list to the adapter.
     */
    List<CarListGroupByBean> carListGroupByBeans = null;


    @Override
    protected void init() {
        Intent intent = getIntent();
        if (intent != null) {
            String bundledata = intent.getStringExtra(BUNDLE_DATA_KEY);
            String title = intent.getStringExtra("type");

            // The caller must supply the "type" extra, because it is trimmed here before it
            // becomes the toolbar title.
            mViewBinding.title.toolbarTitle.setText(title.trim());
            carCategoryDetailId = intent.getExtras().getInt("carCategoryDetailId");
            carBrandDetailId = intent.getExtras().getInt("carBrandDetailId");
            carModelDetailId = intent.getExtras().getInt("carModelDetailId");
            carYear = intent.getExtras().getString("carYear");
            // Only starts the request. The list is built later, inside the response callback.
            getBciGroupNo();
        }
        initEvent();
    }

    private void initEvent() {
        mViewBinding.title.toolbarBackImg.setOnClickListener(v -> onBackPressed());

    }

    private void initData() {
        //适配器
        mAdapter = new BatteryLibraryResultAdapter(this,carListGroupByBeans);
        // RecyclerView accepts setHasStableIds only before the adapter has observers, so this call
        // must come before setAdapter.
        mAdapter.setHasStableIds(true);
        mViewBinding.rvBatteryLibraryResult.setLayoutManager(new LinearLayoutManager(this));
        mViewBinding.rvBatteryLibraryResult.setAdapter(mAdapter);
        // The outer adapter copies this listener into each nested battery adapter, so taps on
        // battery rows arrive here.
        mAdapter.setOnItemClickListener(new OnItemViewClick());

    }

    //搜索较多结果item点击事件
    class OnItemViewClick implements OnItemClickListener {

        @Override
        public void onItemClick(View view, int position,Object object) {
            System.out.println("===>"+object.toString());
            // The dialog is shown before the network check, so the offline branch of
            // getBciGroupNoInfo closes it again.
            showTestDialog();
            getBciGroupNoInfo(object.toString());
        }
    }


    private void getBciGroupNoInfo(String id) {
        if (!NetworkUtil.isConnected(this)) {
            closeTestDialog();
            TToast.shortToast(this, R.string.lms_setting_http_error);
        } else {
            RequestParams params = new RequestParams();
            params.addBodyParameter("bciNo", id);
            params.addBodyParameter("languageId", "7");
            HttpProxy.Companion.getInstant().post(UrlConstant.BASE_URL + "api/v1/baseinfo/outCar/batteryInfo", params, new IResponseCallback() {
                @Override
                public void onResponse(String json) {

                    System.out.println("json===>"+json);
                    JSONObject jsonObject = JSONObject.parseObject(json);
                    String code = jsonObject.getString("code");
                    switch (code) {
                        case "401":
                            closeTestDialog();
                            showTokenOvertimeDialog(getString(R.string.http_code401));
                            break;
                        case "2000":
                            JSONObject bciGroupObject = jsonObject.getJSONObject("data");
                            closeTestDialog();
                            if (bciGroupObject != null) {
                                // A round trip through a JSON string maps the generic data object
                                // onto the typed bean.
                                BatteryLibraryInfo batteryLibraryInfo = JSON.parseObject(JSON.toJSONString(bciGroupObject) , BatteryLibraryInfo.class);
                                // The tapped BCI number is stored in the bean because the details
                                // page shows it as its heading.
                                batteryLibraryInfo.setBciGroupNo(id);
                                // The loading dialog is already closed at this point, so it does
                                // not stay open over the details page.
                                jumpToActivity(BatteryResultDetailsActivity.class, batteryLibraryInfo);
                            } else {
                                ToastUtils.showText(BatteryLibraryResultActivity.this, getString(R.string.tip_no_more_data));
                            }

                            break;
                        default:
                            closeTestDialog();
                            ToastUtils.showText(BatteryLibraryResultActivity.this, ErrorCodeMsg.getMsg(code));
                            break;
                    }
                }

                @Override
                public void onFail(Exception e) {

                }

                @Override
                public void onFail(String errorMsg, String httpErrorCode) {
                    // Any non-empty HTTP code must parse as an integer. If it does not, the catch
                    // below swallows the error and no toast appears, but the dialog is already
                    // closed.
                    IResponseCallback.super.onFail(errorMsg, httpErrorCode);
                    try {
                        closeTestDialog();
                        // An empty code is looked up as -500. A code of "404" is looked up as the
                        // integer 404.
                        com.blankj.utilcode.util.ToastUtils.showShort(StringUtils.getResString(MainApp.getContext(),TextUtils.isEmpty(httpErrorCode)?-500:Integer.parseInt(httpErrorCode)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * The dialog is shown only when it is not already showing, so quick repeated taps do not stack
     * dialogs. It shows no progress bar.
     */
    private void showTestDialog() {
        if (mTestDialog == null) {
            mTestDialog = new LoadingDialog(this, R.style.dialog).setDescribe(getString(R.string.tip_loading)).isShowProgress(false);
        }
        if (!mTestDialog.isShowing()) {
            mTestDialog.show();
        }
    }

    /**
     * Does nothing when no dialog was ever created or when it is already hidden.
     */
    private void closeTestDialog() {
        if (mTestDialog != null && mTestDialog.isShowing()) {
            mTestDialog.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }




    /**
     * Loads the battery groups for the selected vehicle.
     */
    private void getBciGroupNo() {
        // When offline, no dialog is shown and no request is sent, so the page stays empty apart
        // from the toast.
        if (!NetworkUtil.isConnected(this)) {
            TToast.shortToast(this, R.string.lms_setting_http_error);
        } else {
            showTestDialog();
            RequestParams params = new RequestParams();
            // The vehicle filters go in the request body, while languageId goes in the query
            // string here, unlike the battery request.
            params.addBodyParameter("carCategoryDetailId", carCategoryDetailId);
            params.addBodyParameter("carBrandDetailId", carBrandDetailId);
            params.addBodyParameter("carModelDetailId", carModelDetailId);
            params.addBodyParameter("carYear", carYear);
            params.addQueryStringParameter("languageId", 7);
            HttpProxy.Companion.getInstant().post(UrlConstant.BASE_URL + "api/v1/baseinfo/outCar/carListGroupBy", params, new IResponseCallback() {
                @Override
                public void onResponse(String json) {
                    System.out.println("cc json===>"+json);
                    JSONObject jsonObject = JSONObject.parseObject(json);
                    String code = jsonObject.getString("code");

                    // A 401 reply shows the token-expiry dialog instead of a result.
                    switch (code) {
                        case "401":
                            closeTestDialog();
                            showTokenOvertimeDialog(getString(R.string.http_code401));
                            break;

                        case "2000":
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            // A reply without data counts as an empty list.
                            carListGroupByBeans = jsonArray == null ? null : JSONObject.parseArray(jsonArray.toJSONString(), CarListGroupByBean.class);

                            // Only a non-empty list builds the adapter. A null or empty list shows
                            // the no-data dialog, and the RecyclerView stays without an adapter.
                            if (carListGroupByBeans!=null && carListGroupByBeans.size()>0){
                                closeTestDialog();
                                initData();
                            }else {
                                // showErrorDialog also closes the loading dialog before showing
                                // its own.
                                showErrorDialog(getString(R.string.record_no_data));

                            }
                            break;

                        default:
                            // Any code other than 401 or 2000 is shown as the message mapped from
                            // that code.
                            showErrorDialog(ErrorCodeMsg.getMsg(code));
                            break;
                    }
                }

                @Override
                public void onFail(Exception e) {

                }

                @Override
                public void onFail(String errorMsg, String httpErrorCode) {
                    IResponseCallback.super.onFail(errorMsg, httpErrorCode);
                    try {
                        closeTestDialog();
                        com.blankj.utilcode.util.ToastUtils.showShort(StringUtils.getResString(MainApp.getContext(),TextUtils.isEmpty(httpErrorCode)?-500:Integer.parseInt(httpErrorCode)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * The dialog has no negative button, and either answer only dismisses it, so the activity
     * stays open behind it.
     */
    private void showErrorDialog(String msg) {
        closeTestDialog();
        new CommonDialog(this, R.style.dialog, (dialog, isConfirm) -> {
            dialog.dismiss();
        }).setDescribe(msg).isOpenNegativeButton(false).show();
    }
}
