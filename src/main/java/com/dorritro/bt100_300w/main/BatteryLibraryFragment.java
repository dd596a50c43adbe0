/*
 * Drives a five-step vehicle picker (type, make, model, year and engine CC) whose final choice
 * opens BatteryLibraryResultActivity with the resolved ids and year. A row click shows a loading
 * dialog and fetches that step's list from the server (CC is generated locally), then opens a
 * SelectDialog with the names. The chosen name comes back as an EventBus Message to recStepAction,
 * which stores it, looks up its id in the list last fetched for that step, and clears every later
 * step. Each request sends the ids resolved for earlier steps, so the steps must be filled in
 * order. The Next button is enabled only after a CC is chosen.
 */
package com.dorritro.bt100_300w.main;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dorritro.bt100_300w.BaseActivity;
import com.dorritro.bt100_300w.BaseFragment;
import com.dorritro.bt100_300w.MainApp;
import com.dorritro.bt100_300w.R;
import com.dorritro.bt100_300w.battery.library.BatteryLibraryResultActivity;
import com.dorritro.bt100_300w.databinding.FragmentBatteryLibraryBinding;
import com.dorritro.bt100_300w.dialog.CommonDialog;
import com.dorritro.bt100_300w.dialog.LoadingDialog;
import com.dorritro.bt100_300w.dialog.SelectDialog;
import com.dorritro.bt100_300w.http.ErrorCodeMsg;
import com.dorritro.bt100_300w.main.bean.CarListGroupByBean;
import com.dorritro.bt100_300w.main.bean.FindCarBrandBean;
import com.dorritro.bt100_300w.main.bean.FindCarModelBean;
import com.dorritro.bt100_300w.main.bean.FindCarTypeBean;
import com.dorritro.bt100_300w.main.bean.FindCarYeasBean;
import com.dorritro.bt100_300w.utils.LanguageIDUtil;
import com.dorritro.bt100_300w.utils.MainAppUtils;
import com.dorritro.bt100_300w.utils.ToastUtils;
import com.dorritro.lms.sdk.UrlConstant;
import com.dorritro.lms.sdk.network.HttpProxy;
import com.dorritro.lms.sdk.network.IResponseCallback;
import com.dorritro.lms.sdk.utils.NetworkUtil;
import com.dorritro.lms.sdk.utils.StringUtils;
import com.dorritro.lms.sdk.weiget.TToast;
import com.dorritro.lms.sdk.xutils.http.RequestParams;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @desc ${蓄电池模式}$
 */
public class BatteryLibraryFragment extends BaseFragment<FragmentBatteryLibraryBinding> {
    /**
     * 车辆类型
     */
    List<FindCarTypeBean> findCarTypeBeans = null;
    /**
     * 车辆品牌（厂商)
     */
    List<FindCarBrandBean> findCarBrandBeans = null;
    /**
     * 车辆型号
     */
    List<FindCarModelBean> findCarModelBeans = null;
    /**
     * 车辆年限
     */
    List<FindCarYeasBean> findCarYeasBeans = null;
    /**
     * 发动机排量
     */
    List<CarListGroupByBean> carListGroupByBeans = null;
    /**
     * Created lazily by showTestDialog and reused; every fetch path is expected to dismiss it
     * through closeTestDialog.
     */
    private LoadingDialog mTestDialog;
    /**
     * Chosen display names, null before the first choice and set to "" when an earlier step
     * changes; TextUtils.isEmpty treats both as "not chosen", which gates the row clicks and the
     * Next button.
     */
    private String carType, carMake, carModel, carYear, carCC;
    /**
     * Server ids matched to the chosen names, 0 until a match is found; clearing a name does not
     * reset its id, only a later matching name overwrites it.
     */
    private int carTypeID=0, carMakeID=0, carModelID=0;


    /**
     * Registers for selection events while visible; onPause unregisters, and the pairing matters
     * because EventBus rejects a second register of the same subscriber.
     */
    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void init() {
        // Next starts grey and disabled; only a CC choice in recStepAction enables it.
        mViewBinding.btnBatteryLibraryNext.setBackgroundResource(R.drawable.bg_btn_round_corner_grey);
        mViewBinding.btnBatteryLibraryNext.setEnabled(false);

        //初始化点击事件
        initEvent();
    }

    /**
     * 初始化点击事件
     */
    private void initEvent() {

        //选择车辆类型
        mViewBinding.rlBatteryLibraryType.setOnClickListener(view -> {
            // Each handler proceeds only when MainAppUtils.isFastClick returns true for its own
            // view.
            if (MainAppUtils.isFastClick(mViewBinding.rlBatteryLibraryType)) {
                showTestDialog();
                getBtCarType();
            }

        });

        //选择车辆品牌
        mViewBinding.rlBatteryLibraryMake.setOnClickListener(view -> {
            if (MainAppUtils.isFastClick(mViewBinding.rlBatteryLibraryMake)) {
                //选择车辆类型，才能选择车辆品牌
                if (!TextUtils.isEmpty(carType)) {
                    showTestDialog();
                    getBtCarMake();
                } else {
                    ToastUtils.showText(getContext(), getString(R.string.tip_please_complete_options));
                }

            }
        });

        //选择车辆型号
        mViewBinding.rlBatteryLibraryModel.setOnClickListener(view -> {
            if (MainAppUtils.isFastClick(mViewBinding.rlBatteryLibraryModel)) {
                //选择车辆品牌，才能选择车辆型号
                if (!TextUtils.isEmpty(carMake)) {
                    showTestDialog();
                    getBtCarModel();

                } else {
                    ToastUtils.showText(getContext(), getString(R.string.tip_please_complete_options));
                }
            }
        });

        //选择车辆年限
        mViewBinding.rlBatteryLibraryYear.setOnClickListener(view -> {
            if (MainAppUtils.isFastClick(mViewBinding.rlBatteryLibraryYear)) {
                //选择车辆型号，才能选择车辆年限
                if (!TextUtils.isEmpty(carModel)) {
                    showTestDialog();
                    getBtCarYear();
                } else {
                    ToastUtils.showText(getContext(), getString(R.string.tip_please_complete_options));
                }
            }
        });

        //选择发动机排量
        mViewBinding.rlBatteryLibraryCc.setOnClickListener(view -> {
            if (MainAppUtils.isFastClick(mViewBinding.rlBatteryLibraryCc)) {
                //选择车辆年限，才能选择发动机排量
                if (!TextUtils.isEmpty(carYear)) {
                    showTestDialog();
                    getBtCarCC();
                } else {
                    ToastUtils.showText(getContext(), getString(R.string.tip_please_complete_options));
                }
            }
        });

        //下一步
        mViewBinding.btnBatteryLibraryNext.setOnClickListener(view -> {
            if (MainAppUtils.isFastClick(mViewBinding.btnBatteryLibraryNext)) {
                // carCC gates the button here but is not passed on; the result screen gets the
                // type name, the three ids and the year string.
                if (!TextUtils.isEmpty(carType) && !TextUtils.isEmpty(carMake) && !TextUtils.isEmpty(carModel) && !TextUtils.isEmpty(carYear) && !TextUtils.isEmpty(carCC)) {
                    Intent intent = new Intent(getContext(), BatteryLibraryResultActivity.class);
                    intent.putExtra("type",carType);
                    intent.putExtra("carCategoryDetailId",carTypeID);
                    intent.putExtra("carBrandDetailId",carMakeID);
                    intent.putExtra("carModelDetailId",carModelID);
                    intent.putExtra("carYear",carYear);
                    startActivity(intent);
                }
            }
        });

    }


    /**
     * Delivered on the main thread, so the handler can update views directly; msg.obj must be
     * non-null, as its trimmed string form is taken as the chosen name.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void recStepAction(Message msg) {
        // what codes 5 to 9 carry, in order, the type, make, model, year and CC choices; a choice
        // at any level clears every later level.
        switch (msg.what) {
            case 5:
                //选择了车辆类型

                carType = msg.obj.toString().trim();
                // Clearing the later names forces the user to choose them again, since the lists
                // behind them depend on the new type.
                carMake = "";
                carModel = "";
                carYear = "";
                carCC = "";

                //车辆类型
                mViewBinding.tvBatteryLibraryType.setText(carType);
                // Resolves the id by exact name match against the list from the last type request,
                // stopping at the first match; with no match carTypeID keeps its old value.
                if (findCarTypeBeans != null && findCarTypeBeans.size() > 0) {
                    for (int i = 0; i < findCarTypeBeans.size(); i++) {
                        if(findCarTypeBeans.get(i).getCarCategoryName().equals(carType)){
                            carTypeID = findCarTypeBeans.get(i).getCarCategoryDetailId();
                            break;
                        }
                    }
                }

                //车辆品牌
                mViewBinding.tvBatteryLibraryMake.setText(carMake);
                //车辆型号
                mViewBinding.tvBatteryLibraryModel.setText(carModel);
                //车辆年限
                mViewBinding.tvBatteryLibraryYear.setText(carYear);
                //发动机排量
                mViewBinding.tvBatteryLibraryCc.setText(carCC);

                //下一步按钮
                mViewBinding.btnBatteryLibraryNext.setBackgroundResource(R.drawable.bg_btn_round_corner_grey);
                // Every choice before CC leaves Next disabled, so a partial selection cannot be
                // submitted.
                mViewBinding.btnBatteryLibraryNext.setEnabled(false);
                break;

            case 6:
                //选择了品牌
                carMake = msg.obj.toString().trim();
                carModel = "";
                carYear = "";
                carCC = "";

                //车辆品牌
                mViewBinding.tvBatteryLibraryMake.setText(carMake);
                // Unlike the type lookup this loop has no break, so if two brands share a name the
                // last one's id is kept.
                if (findCarBrandBeans != null && findCarBrandBeans.size() > 0) {
                    for (int i = 0; i < findCarBrandBeans.size(); i++) {
                        if(findCarBrandBeans.get(i).getCarBrandName().equals(carMake)){
                            carMakeID = findCarBrandBeans.get(i).getCarBrandDetailId();
                        }
                    }
                }

                //车辆型号
                mViewBinding.tvBatteryLibraryModel.setText(carModel);
                //车辆年限
                mViewBinding.tvBatteryLibraryYear.setText(carYear);
                //发动机排量
                mViewBinding.tvBatteryLibraryCc.setText(carCC);

                //下一步按钮
                mViewBinding.btnBatteryLibraryNext.setBackgroundResource(R.drawable.bg_btn_round_corner_grey);
                mViewBinding.btnBatteryLibraryNext.setEnabled(false);
                break;

            case 7:
                //选择了型号
                carModel = msg.obj.toString().trim();
                carYear = "";
                carCC = "";

                //车辆型号
                mViewBinding.tvBatteryLibraryModel.setText(carModel);
                // Same name-to-id lookup against the model list; with duplicate names the last
                // match wins.
                if (findCarModelBeans != null && findCarModelBeans.size() > 0) {
                    for (int i = 0; i < findCarModelBeans.size(); i++) {
                        if(findCarModelBeans.get(i).getCarModelName().equals(carModel)){
                            carModelID = findCarModelBeans.get(i).getCarModelDetailId();
                        }
                    }
                }

                //车辆年限
                mViewBinding.tvBatteryLibraryYear.setText(carYear);
                //发动机排量
                mViewBinding.tvBatteryLibraryCc.setText(carCC);

                //下一步按钮
                mViewBinding.btnBatteryLibraryNext.setBackgroundResource(R.drawable.bg_btn_round_corner_grey);
                mViewBinding.btnBatteryLibraryNext.setEnabled(false);
                break;

            case 8:
                //选择了年限
                carYear = msg.obj.toString().trim();

                // Year has no id lookup; the year string itself is what later requests and the
                // result screen receive.
                carCC = "";

                //车辆年限
                mViewBinding.tvBatteryLibraryYear.setText(carYear);
                //发动机排量
                mViewBinding.tvBatteryLibraryCc.setText(carCC);

                //下一步按钮
                mViewBinding.btnBatteryLibraryNext.setBackgroundResource(R.drawable.bg_btn_round_corner_grey);
                mViewBinding.btnBatteryLibraryNext.setEnabled(false);
                break;

            case 9:
                //选择了CC
                carCC = msg.obj.toString().trim();

                if (carListGroupByBeans != null && carListGroupByBeans.size() > 0) {
                    for (int i = 0; i < carListGroupByBeans.size(); i++) {
                        if(carListGroupByBeans.get(i).getCarModelName().equals(carCC)){
                            carModelID = findCarModelBeans.get(i).getCarModelDetailId();
                        }
                    }
                }

                //发动机排量
                mViewBinding.tvBatteryLibraryCc.setText(carCC);

                //下一步按钮
                mViewBinding.btnBatteryLibraryNext.setBackgroundResource(R.drawable.bg_btn_round_corner_blue);
                // The only place Next is enabled, reached once all five steps have been chosen in
                // order.
                mViewBinding.btnBatteryLibraryNext.setEnabled(true);
                break;

            // Messages with any other what value are ignored.
            default:
                break;

        }
    }

    @Override
    public void onPause() {
        // Unregistering here means choices made while the fragment is paused are not received.
        super.onPause();
        // 注销方法
        EventBus.getDefault().unregister(this);
    }

    /**
     * 获取车型分类
     */
    private void getBtCarType() {
        // Offline: the loading dialog the click handler opened is closed and no request is made.
        if (!NetworkUtil.isConnected(getActivity())) {
            closeTestDialog();
            TToast.shortToast(getActivity(), R.string.lms_setting_http_error);
            return;
        }
        RequestParams params = new RequestParams();
        // The type list is the first step, so it is filtered only by language.
        params.addQueryStringParameter("languageId", LanguageIDUtil.getLanguageID());
        // The callback runs when the reply arrives; the response must carry a code field, as
        // switching on a null string throws NullPointerException.
        HttpProxy.Companion.getInstant().get(UrlConstant.BASE_URL + "api/v1/baseinfo/outCarApi/findCarType", params, new IResponseCallback() {
            @Override
            public void onResponse(String json) {
                System.out.println("type json===>" + json);
                JSONObject jsonObject = JSONObject.parseObject(json);
                String code = jsonObject.getString("code");
                // "2000" is success, "401" shows the session-expired dialog, and any other code is
                // turned into a message by ErrorCodeMsg.
                switch (code) {
                    case "2000":
                        JSONArray data = jsonObject.getJSONArray("data");
                        // Replaces the earlier list; recStepAction searches this list to turn the
                        // chosen name into carTypeID.
                        findCarTypeBeans = JSONObject.parseArray(data.toJSONString(), FindCarTypeBean.class);
                        if (findCarTypeBeans != null && findCarTypeBeans.size() > 0) {
                            String[] items = new String[findCarTypeBeans.size()];
                            for (int i = 0; i < findCarTypeBeans.size(); i++) {
                                items[i] = findCarTypeBeans.get(i).getCarCategoryName();
                            }
                            // The loading dialog is closed before the picker opens so the two do
                            // not overlap.
                            closeTestDialog();
                            showDataDialog(items, "TYPE");
                        } else {
                            // An empty or missing list shows the no-data dialog, which also closes
                            // the loading dialog.
                            showErrorDialog(getString(R.string.record_no_data));

                        }
                        break;
                    case "401":
                        closeTestDialog();
                        showTokenOvertimeDialog(getString(R.string.http_code401));

                        break;

                    default:
                        // showErrorDialog closes the loading dialog itself, so this branch needs
                        // no separate close.
                        showErrorDialog(ErrorCodeMsg.getMsg(code));

                        break;
                }
            }

            @Override
            public void onFail(Exception e) {
                // A transport failure only closes the loading dialog; no message is shown.
                closeTestDialog();
            }

            @Override
            public void onFail(String msg, String code) {
                IResponseCallback.super.onFail(msg, code);
                closeTestDialog();
                // code is expected to be empty or an integer string that identifies a resource.
                // Empty maps to -500. A non-numeric code makes Integer.parseInt throw
                // NumberFormatException.
                com.blankj.utilcode.util.ToastUtils.showShort(StringUtils.getResString(MainApp.getContext(), TextUtils.isEmpty(code) ? -500 : Integer.parseInt(code)));
            }
        });
    }

    /**
     * 获取车辆品牌（厂商）
     */
    private void getBtCarMake() {
        if (!NetworkUtil.isConnected(getActivity())) {
            closeTestDialog();
            TToast.shortToast(getActivity(), R.string.lms_setting_http_error);
            return;
        }
        RequestParams params = new RequestParams();
        // Sends the id resolved from the chosen type as the carType filter.
        params.addQueryStringParameter("carType", carTypeID);
        HttpProxy.Companion.getInstant().get(UrlConstant.BASE_URL + "api/v1/baseinfo/outCarApi/findCarBrand", params, new IResponseCallback() {
            @Override
            public void onResponse(String json) {
                System.out.println("type json===>" + json);
                JSONObject jsonObject = JSONObject.parseObject(json);
                String code = jsonObject.getString("code");
                switch (code) {
                    case "2000":
                        JSONArray data = jsonObject.getJSONArray("data");
                        // Kept so case 6 of recStepAction can map the chosen brand name back to
                        // carMakeID.
                        findCarBrandBeans = JSONObject.parseArray(data.toJSONString(), FindCarBrandBean.class);
                        if (findCarBrandBeans != null && findCarBrandBeans.size() > 0) {
                            String[] items = new String[findCarBrandBeans.size()];
                            for (int i = 0; i < findCarBrandBeans.size(); i++) {
                                items[i] = findCarBrandBeans.get(i).getCarBrandName();
                            }
                            closeTestDialog();
                            showDataDialog(items, "MAKE");
                        } else {
                            showErrorDialog(getString(R.string.record_no_data));
                        }
                        break;
                    case "401":
                        closeTestDialog();
                        showTokenOvertimeDialog(getString(R.string.http_code401));

                        break;

                    default:
                        showErrorDialog(ErrorCodeMsg.getMsg(code));

                        break;
                }
            }

            @Override
            public void onFail(Exception e) {
            }

            @Override
            public void onFail(String msg, String code) {
                IResponseCallback.super.onFail(msg, code);
                closeTestDialog();
                // Same code-to-string-resource mapping as the type request, with an empty code
                // falling back to -500.
                com.blankj.utilcode.util.ToastUtils.showShort(StringUtils.getResString(MainApp.getContext(), TextUtils.isEmpty(code) ? -500 : Integer.parseInt(code)));
            }
        });
    }

    /**
     * 获取车辆型号
     */
    private void getBtCarModel() {
        if (!NetworkUtil.isConnected(getActivity())) {
            closeTestDialog();
            TToast.shortToast(getActivity(), R.string.lms_setting_http_error);
            return;
        }
        RequestParams params = new RequestParams();
        // Both earlier ids narrow the model list, so carTypeID and carMakeID must already reflect
        // the current choices.
        params.addQueryStringParameter("carType", carTypeID);
        params.addQueryStringParameter("brandId", carMakeID);
        HttpProxy.Companion.getInstant().get(UrlConstant.BASE_URL + "api/v1/baseinfo/outCarApi/findCarModel", params, new IResponseCallback() {
            @Override
            public void onResponse(String json) {
                System.out.println("type json===>" + json);
                JSONObject jsonObject = JSONObject.parseObject(json);
                String code = jsonObject.getString("code");
                switch (code) {
                    case "2000":
                        JSONArray data = jsonObject.getJSONArray("data");
                        // Kept so case 7 of recStepAction can map the chosen model name to
                        // carModelID.
                        findCarModelBeans = JSONObject.parseArray(data.toJSONString(), FindCarModelBean.class);
                        if (findCarModelBeans != null && findCarModelBeans.size() > 0) {
                            String[] items = new String[findCarModelBeans.size()];
                            for (int i = 0; i < findCarModelBeans.size(); i++) {
                                items[i] = findCarModelBeans.get(i).getCarModelName();
                            }
                            closeTestDialog();
                            showDataDialog(items, "MODEL");
                        } else {
                            showErrorDialog(getString(R.string.record_no_data));
                        }
                        break;
                    case "401":
                        closeTestDialog();
                        showTokenOvertimeDialog(getString(R.string.http_code401));

                        break;

                    default:
                        showErrorDialog(ErrorCodeMsg.getMsg(code));
                        break;
                }
            }

            @Override
            public void onFail(Exception e) {
            }

            @Override
            public void onFail(String msg, String code) {
                IResponseCallback.super.onFail(msg, code);
                closeTestDialog();
                com.blankj.utilcode.util.ToastUtils.showShort(StringUtils.getResString(MainApp.getContext(), TextUtils.isEmpty(code) ? -500 : Integer.parseInt(code)));
            }
        });
    }

    /**
     * 获取车辆年限
     */
    private void getBtCarYear() {
        if (!NetworkUtil.isConnected(getActivity())) {
            closeTestDialog();
            TToast.shortToast(getActivity(), R.string.lms_setting_http_error);
            return;
        }
        RequestParams params = new RequestParams();
        // All three resolved ids filter the year list.
        params.addQueryStringParameter("carType", carTypeID);
        params.addQueryStringParameter("brandId", carMakeID);
        params.addQueryStringParameter("modelId", carModelID);
        HttpProxy.Companion.getInstant().get(UrlConstant.BASE_URL + "api/v1/baseinfo/outCarApi/findCarYeas", params, new IResponseCallback() {
            @Override
            public void onResponse(String json) {
                System.out.println("type json===>" + json);
                JSONObject jsonObject = JSONObject.parseObject(json);
                String code = jsonObject.getString("code");
                switch (code) {
                    case "2000":
                        JSONArray data = jsonObject.getJSONArray("data");
                        findCarYeasBeans = JSONObject.parseArray(data.toJSONString(), FindCarYeasBean.class);
                        if (findCarYeasBeans != null && findCarYeasBeans.size() > 0) {
                            String[] items = new String[findCarYeasBeans.size()];
                            for (int i = 0; i < findCarYeasBeans.size(); i++) {
                                // The year strings shown here come back verbatim as carYear.
                                items[i] = findCarYeasBeans.get(i).getCarYear();
                            }
                            closeTestDialog();
                            showDataDialog(items, "YEAR");
                        } else {
                            showErrorDialog(getString(R.string.record_no_data));
                        }
                        break;
                    case "401":
                        closeTestDialog();
                        showTokenOvertimeDialog(getString(R.string.http_code401));

                        break;

                    default:
                        showErrorDialog(ErrorCodeMsg.getMsg(code));

                        break;
                }
            }

            @Override
            public void onFail(Exception e) {
            }

            @Override
            public void onFail(String msg, String code) {
                IResponseCallback.super.onFail(msg, code);
                closeTestDialog();
                com.blankj.utilcode.util.ToastUtils.showShort(StringUtils.getResString(MainApp.getContext(), TextUtils.isEmpty(code) ? -500 : Integer.parseInt(code)));
            }
        });
    }

    /**
     * 生成发动机排量选项（100 到 2000，步长 50）
     */

    private void getBtCarCC() {
        // No request: values run from 100 to 2000 in steps of 50, giving 39 entries (100, 150, ...
        // 2000), each added as a string.
        JSONArray ccList=new JSONArray();
        for (int i = 100; i <=2000 ; i+=50) {
            ccList.add(i+"");
        }
        String[] items = ccList.toArray(new String[]{});
        // The click handler opened the loading dialog, so it is closed here even though nothing
        // was fetched.
        closeTestDialog();
        showDataDialog(items, "CC");
    }

    /**
     * 下一步
     */

    private void getBciGroupNo() {
        // Posts the three ids and the year as body fields and opens the result screen with the
        // matching groups.
        RequestParams params = new RequestParams();
        params.addBodyParameter("carCategoryDetailId", carTypeID);
        params.addBodyParameter("carBrandDetailId", carMakeID);
        params.addBodyParameter("carModelDetailId", carModelID);
        params.addBodyParameter("carYear", carYear);
        HttpProxy.Companion.getInstant().post(UrlConstant.BASE_URL + "api/v1/baseinfo/outCar/carListGroupBy", params, new IResponseCallback() {
            @Override
            public void onResponse(String json) {
                System.out.println("cc json===>" + json);
                JSONObject jsonObject = JSONObject.parseObject(json);
                String code = jsonObject.getString("code");
                switch (code) {
                    case "2000":
                        JSONArray data = jsonObject.getJSONArray("data");
                        // A reply without data counts as an empty list.
                        carListGroupByBeans = data == null ? null : JSONObject.parseArray(data.toJSONString(), CarListGroupByBean.class);
                        if (carListGroupByBeans != null && carListGroupByBeans.size() > 0) {
                            Intent intent = new Intent(getContext(), BatteryLibraryResultActivity.class);
                            // The raw data array is passed on as a JSON string under
                            // BaseActivity.BUNDLE_DATA_KEY, with the type name alongside.
                            intent.putExtra(BaseActivity.BUNDLE_DATA_KEY, JSON.toJSONString(data));
                            intent.putExtra("type",carType);
                            startActivity(intent);
                        } else {
                            showErrorDialog(getString(R.string.record_no_data));
                        }
                        break;
                    case "401":
                        closeTestDialog();
                        showTokenOvertimeDialog(getString(R.string.http_code401));

                        break;

                    default:
                        showErrorDialog(ErrorCodeMsg.getMsg(code));
                        break;
                }
            }

            @Override
            public void onFail(Exception e) {
            }

            @Override
            public void onFail(String msg, String code) {
                IResponseCallback.super.onFail(msg, code);
                closeTestDialog();
                com.blankj.utilcode.util.ToastUtils.showShort(StringUtils.getResString(MainApp.getContext(), TextUtils.isEmpty(code) ? -500 : Integer.parseInt(code)));
            }
        });
    }

    /**
     * 显示基础数据的dialog
     */
    private void showDataDialog(String[] items, String showType) {
        // A new SelectDialog is built on each call; showType tells it which step the items belong
        // to.
        SelectDialog selectDialog = new SelectDialog(getContext(), items);
        selectDialog.setShowType(showType);
        selectDialog.show();
    }

    /**
     * 显示加载中对话框
     */
    private void showTestDialog() {
        // Built once and reused, so repeated clicks don't stack loading dialogs.
        if (mTestDialog == null) {
            mTestDialog = new LoadingDialog(getContext(), R.style.dialog)
                    .setDescribe(getString(R.string.tip_loading))
                    .isShowProgress(false);
        }
        // Skips show when the dialog is already visible, as when two rows are clicked in quick
        // succession.
        if (!mTestDialog.isShowing()) {
            mTestDialog.show();
        }
    }

    /**
     * 关闭加载中对话框
     */
    private void closeTestDialog() {
        // Null check because the network and CC paths may call this before any loading dialog has
        // been created.
        if (mTestDialog != null && mTestDialog.isShowing()) {
            mTestDialog.dismiss();
        }
    }

    /**
     * Closes the loading dialog first, then shows the message with only a confirm button, which
     * just dismisses it.
     */
    private void showErrorDialog(String msg) {
        closeTestDialog();
        new CommonDialog(getContext(), R.style.dialog, (dialog, confirm) -> dialog.dismiss())
                .setDescribe(msg)
                .isOpenNegativeButton(false)
                .show();
    }

}
