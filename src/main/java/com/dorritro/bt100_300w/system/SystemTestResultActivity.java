/*
 * Shows a finished system test report, passed in as JSON in the launching intent, as three
 * sections: battery, cranking and charging. init parses the report, uploads it on a background
 * thread when the user is logged in and the screen was not opened from Bluetooth, then fills each
 * section's gauge, status text, icon and list of title/value rows. The three expand arrows toggle
 * each section's detail area by reading and writing a "down"/"up" tag on the arrow view. Save and
 * share both take a screenshot of the result body first; save writes it to storage and share
 * passes it to a share tool.
 */
package com.dorritro.bt100_300w.system;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.gyf.immersionbar.ImmersionBar;
import com.dorritro.bt100_300w.BaseActivity;
import com.dorritro.bt100_300w.R;
import com.dorritro.bt100_300w.common.BaseRecyclerViewAdapter;
import com.dorritro.bt100_300w.common.BaseViewHolder;
import com.dorritro.bt100_300w.common.TestResultBean;
import com.dorritro.bt100_300w.databinding.ActivitySystemTestResultBinding;
import com.dorritro.bt100_300w.databinding.ItemTestResultInfoBinding;
import com.dorritro.bt100_300w.dialog.LoadingDialog;
import com.dorritro.bt100_300w.http.ReportRepository;
import com.dorritro.bt100_300w.utils.MainAppUtils;
import com.dorritro.bt100_300w.utils.PictureUtils;
import com.dorritro.bt100_300w.utils.ScreenBean;
import com.dorritro.bt100_300w.utils.ScreenShotUtils;
import com.dorritro.bt100_300w.utils.ShareListener;
import com.dorritro.bt100_300w.utils.ShareTool;
import com.dorritro.bt100_300w.utils.ToastUtils;
import com.dorritro.framework.db.entity.ReportEntity;
import com.dorritro.lms.sdk.LMS;

import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class SystemTestResultActivity extends BaseActivity<ActivitySystemTestResultBinding> {

  /**
   * Parsed from the intent in initData; every set...Result method reads it and assumes it is
   * non-null, so they run only inside the null check there.
   */
  private ReportEntity mReportEntity;

  /**
   * Created once on first show and reused, so repeated calls never stack dialogs.
   */
  private LoadingDialog mTestDialog;
  //页面来源 0-正常跳转 2-从蓝牙过来
  private int jumpType = 0;

  @Override
  protected void init() {
    // The dialog is shown before parsing and closed at the end of initData, but only when a report
    // was parsed; with no report it stays open.
    showTestDialog();
    // The cranking detail area must be visible while its chart is filled; setCrankingResult hides
    // it again one second later.
    mViewBinding.rlCrankingResultImg.setVisibility(View.VISIBLE);
    initEvent();
    initData();
  }

  @Override
  protected void onResume() {
    super.onResume();
    ImmersionBar.with(this)
        .statusBarColor(R.color.white)
        .statusBarDarkFont(true)
        .init();
  }

  private void initEvent() {
    // Each click handler acts only when MainAppUtils.isFastClick returns true for that view.
    mViewBinding.ivBackImg.setOnClickListener(view -> {
      if (MainAppUtils.isFastClick(mViewBinding.ivBackImg)) {
        onBackPressed();
      }
    });

    mViewBinding.btnSave.setOnClickListener(view -> {
      if (MainAppUtils.isFastClick(mViewBinding.btnSave)) {
        save();
      }
    });

    mViewBinding.btnShare.setOnClickListener(view -> {
      if (MainAppUtils.isFastClick(mViewBinding.btnShare)) {
        share();
      }
    });

    mViewBinding.ivBatteryExpand.setOnClickListener(view -> {
      if (MainAppUtils.isFastClick(mViewBinding.ivBatteryExpand)) {
        // The arrow's tag holds the section state; any tag other than "down", including none, is
        // treated as expanded, so the click collapses the section.
        if ("down".equals(mViewBinding.ivBatteryExpand.getTag())) {
          mViewBinding.ivBatteryExpand.setImageResource(R.drawable.ic_up_arrow_black);
          mViewBinding.ivBatteryExpand.setTag("up");
          mViewBinding.rlBatteryResultImg.setVisibility(View.VISIBLE);
        } else {
          mViewBinding.ivBatteryExpand.setImageResource(R.drawable.ic_down_arrow_black);
          mViewBinding.ivBatteryExpand.setTag("down");
          mViewBinding.rlBatteryResultImg.setVisibility(View.GONE);
        }
      }
    });

    // Same toggle as the battery arrow, but for the cranking detail area that init made visible
    // and setCrankingResult hides after a delay.
    mViewBinding.ivCrankingExpand.setOnClickListener(view -> {
      if (MainAppUtils.isFastClick(mViewBinding.ivCrankingExpand)) {
        if ("down".equals(mViewBinding.ivCrankingExpand.getTag())) {
          mViewBinding.ivCrankingExpand.setImageResource(R.drawable.ic_up_arrow_black);
          mViewBinding.ivCrankingExpand.setTag("up");
          mViewBinding.rlCrankingResultImg.setVisibility(View.VISIBLE);
        } else {
          mViewBinding.ivCrankingExpand.setImageResource(R.drawable.ic_down_arrow_black);
          mViewBinding.ivCrankingExpand.setTag("down");
          mViewBinding.rlCrankingResultImg.setVisibility(View.GONE);
        }
      }
    });

    // Same toggle again, for the charging detail area.
    mViewBinding.ivChargeExpand.setOnClickListener(view -> {
      if (MainAppUtils.isFastClick(mViewBinding.ivChargeExpand)) {
        if ("down".equals(mViewBinding.ivChargeExpand.getTag())) {
          mViewBinding.ivChargeExpand.setImageResource(R.drawable.ic_up_arrow_black);
          mViewBinding.ivChargeExpand.setTag("up");
          mViewBinding.rlChargeResultImg.setVisibility(View.VISIBLE);
        } else {
          mViewBinding.ivChargeExpand.setImageResource(R.drawable.ic_down_arrow_black);
          mViewBinding.ivChargeExpand.setTag("down");
          mViewBinding.rlChargeResultImg.setVisibility(View.GONE);
        }
      }
    });
  }

  private void initData() {
    Intent intent = getIntent();
    if (intent != null) {
      String json = intent.getStringExtra(BUNDLE_DATA_KEY);
      // Defaults to 0 when the extra is absent; only the value 2 changes behaviour, by skipping
      // the upload below.
      jumpType = intent.getIntExtra("jumpType",0);
      System.out.println("json==>" + json);
      // An empty or missing extra leaves mReportEntity null, so nothing is filled in.
      if (!TextUtils.isEmpty(json)) {
        mReportEntity = JSON.parseObject(json, ReportEntity.class);
      }
    }

    if (mReportEntity != null) {
      // 从蓝牙过来的不上传服务器
      if (jumpType != 2) {
        if (LMS.getInstance().isLogin()){
          // Runs on a plain thread so the network call stays off the main thread; the three
          // setters below do not wait for it.
          new Thread(() -> ReportRepository.uploadReport(SystemTestResultActivity.this, mReportEntity)).start();
        }
      }
      setBatteryTestResult();
      setCrankingResult();
      setChargingTestResult();
      closeTestDialog();
    }
  }

  /**
   * Builds the eight battery rows; title and value arrays share indexes, so row i pairs title[i]
   * with value[i] and both arrays must keep the same order.
   */
  private void setBatteryTestResult() {
    List<TestResultBean> batteryList = new ArrayList<>();
    String[] title = {
        getString(R.string.battery_new_step1),
        getString(R.string.battery_new_step2),
        getString(R.string.battery_step3),
        getString(R.string.report_battery_soh),
        getString(R.string.report_battery_soc),
        getString(R.string.report_battery_cca),
        getString(R.string.report_battery_vol),
        getString(R.string.report_battery_resistance)};

    String[] value = new String[8];

    // 主界面的刻度指针
    float batteryVol = mReportEntity.getBattery_vol();
    mViewBinding.batteryResultView.setCenterSpeed(batteryVol);

    int batteryType = mReportEntity.getBattery_type();
    // battery_type is 1-based: a type of 1 picks entry 0 of the battery_type array, so the value
    // must lie between 1 and the array length.
    value[0] = getResources().getStringArray(R.array.battery_type)[batteryType - 1];
    String batteryStandard = mReportEntity.getBattery_standard();
    value[1] = batteryStandard;
    if (TextUtils.equals(batteryStandard, "CCA") ||
        TextUtils.equals(batteryStandard, "JIS") ||
        TextUtils.equals(batteryStandard, "SAE") ||
        TextUtils.equals(batteryStandard, "BCI")) {
      // 这些标准的容量以CCA为单位
      value[2] = mReportEntity.getBattery_capacity() + "CCA";
    } else {
      // Any standard other than the four above, including null, gets the plain "A" suffix.
      value[2] = mReportEntity.getBattery_capacity() + "A";
    }

    value[3] = mReportEntity.getBattery_soh() + "%";
    value[4] = mReportEntity.getBattery_soc() + "%";
    value[5] = mReportEntity.getBattery_cca() + "A";
    // The ".00" pattern always prints two decimals and drops a leading zero below 1, so 12.6
    // becomes "12.60V" and 0.5 becomes ".50V".
    value[6] = new DecimalFormat(".00").format(mReportEntity.getBattery_vol()) + "V";
    value[7] = mReportEntity.getBattery_resistance() + "mΩ";

    // 将6~18V的电压换算到0~3000，最小取1000
    long speedValue = (long) ((batteryVol - 6f) / 12f * 3000);

    // Worked example: 12.6 V gives (6.6 / 12) * 3000 = 1650, kept; 8 V gives 500, raised to 1000.
    // The cast truncates, so 1650.9 becomes 1650.
    if (speedValue < 1000) {
      speedValue  = 1000;
    }


    // Passes the measured battery voltage, the report's current voltage and the duration computed
    // above; the callback does nothing.
    mViewBinding.batteryResultView.setSpeed(batteryVol,
        mReportEntity.getCurrent_voltage(),
        speedValue, () -> null);

    for (int i = 0; i < title.length; i++) {
      TestResultBean testResultBean = new TestResultBean();
      testResultBean.setTitle(title[i]);
      testResultBean.setValue(value[i]);
      batteryList.add(testResultBean);
    }

    // 获取健康状况
    int status = mReportEntity.getBattery_test_status();

    // Status 4 reuses the text and yellow state of status 2; any status outside 0 to 5 leaves the
    // tip, gauge colour and icon as the layout defines them.
    switch (status) {
      //电池正常
      case 0:
        mViewBinding.tvBatteryResultTip.setText(R.string.battery_status2_0);
        //绿色
        mViewBinding.batteryResultView.setVoltageState(1);
        mViewBinding.ivBatteryResultImg.setBackgroundResource(R.drawable.ic_connect_success_svg);
        break;
      //需要充电
      case 1:
        mViewBinding.tvBatteryResultTip.setText(R.string.battery_status2_1);
        //黄色
        mViewBinding.batteryResultView.setVoltageState(2);
        mViewBinding.ivBatteryResultImg.setBackgroundResource(R.drawable.ic_connect_warn_svg);
        break;
      //电池老化
      case 2:
        mViewBinding.tvBatteryResultTip.setText(R.string.battery_status2_2);
        //黄色
        mViewBinding.batteryResultView.setVoltageState(2);
        mViewBinding.ivBatteryResultImg.setBackgroundResource(R.drawable.ic_connect_warn_svg);
        break;
      //需要更换电池
      case 3:
        mViewBinding.tvBatteryResultTip.setText(R.string.battery_status2_3);
        //红色
        mViewBinding.batteryResultView.setVoltageState(3);
        mViewBinding.ivBatteryResultImg.setBackgroundResource(R.drawable.ic_connect_error_svg);
        break;
      case 4:
        mViewBinding.tvBatteryResultTip.setText(R.string.battery_status2_2);
        //黄色
        mViewBinding.batteryResultView.setVoltageState(2);
        mViewBinding.ivBatteryResultImg.setBackgroundResource(R.drawable.ic_connect_warn_svg);
        break;
      //电压过低找出并解除耗电电源
      case 5:
        mViewBinding.tvBatteryResultTip.setText(R.string.battery_status2_5);
        //红色
        mViewBinding.batteryResultView.setVoltageState(3);
        mViewBinding.ivBatteryResultImg.setBackgroundResource(R.drawable.ic_connect_error_svg);
        break;
    }

    // A fresh adapter and layout manager are attached each time this runs.
    ResultAdapter adapter = new ResultAdapter(batteryList);
    mViewBinding.rvSystemBatteryList.setLayoutManager(new LinearLayoutManager(this));
    mViewBinding.rvSystemBatteryList.setAdapter(adapter);
  }

  /**
   * Fills the cranking section: two rows, a status tip and icon, and a voltage chart parsed from
   * the report's stored array string.
   */
  private void setCrankingResult() {
    List<TestResultBean> crankingList = new ArrayList<>();
    String crVol = getString(R.string.report_cranking_vol);
    String crTime = getString(R.string.report_cranking_time);

    String[] title = {crVol, crTime};
    String[] value = new String[2];

    DecimalFormat decimalFormat = new DecimalFormat(".00");
    // Both values use the ".00" pattern, so a time of 150 prints as "150.00ms".
    String crankingVol = decimalFormat.format(mReportEntity.getCranking_vol());
    String crankingTime = decimalFormat.format(mReportEntity.getCranking_time());
    // 保留两位小数
    value[0] = crankingVol + "V";
    value[1] = crankingTime + "ms";

    for (int i = 0; i < title.length; i++) {
      TestResultBean testResultBean = new TestResultBean();
      testResultBean.setTitle(title[i]);
      testResultBean.setValue(value[i]);
      crankingList.add(testResultBean);
    }

    ResultAdapter adapter = new ResultAdapter(crankingList);
    mViewBinding.rvSystemCrankingList.setLayoutManager(new LinearLayoutManager(this));
    mViewBinding.rvSystemCrankingList.setAdapter(adapter);

    int status = mReportEntity.getCranking_test_status();

    // Statuses 2 and 3 both show the success icon with different text; any value other than 1 to 4
    // leaves the tip and icon unchanged.
    switch (status) {
      case 1:
        mViewBinding.tvCrankingResultTip.setText(getString(R.string.cranking_status2_1));
        mViewBinding.ivCrankingResultImg.setBackgroundResource(R.drawable.ic_connect_warn_svg);
        break;

      case 2:
        mViewBinding.tvCrankingResultTip.setText(getString(R.string.cranking_status2_2));
        mViewBinding.ivCrankingResultImg.setBackgroundResource(R.drawable.ic_connect_success_svg);
        break;

      case 3:
        mViewBinding.tvCrankingResultTip.setText(getString(R.string.cranking_status2_3));
        mViewBinding.ivCrankingResultImg.setBackgroundResource(R.drawable.ic_connect_success_svg);
        break;

      // 起动电池都有问题
      case 4:
        mViewBinding.tvCrankingResultTip.setText(getString(R.string.cranking_status5));
        mViewBinding.ivCrankingResultImg.setBackgroundResource(R.drawable.ic_connect_error_svg);
        break;
    }

    // 取出起动界面的数据
    ArrayList<Float> data = new ArrayList<>();
    try {
      // The stored array is parsed as text, e.g. "[9.1, 8.7]" becomes the floats 9.1 and 8.7;
      // Float.parseFloat trims the spaces left by split.
      String[] strings = mReportEntity.getCranking_voltage_arr().replace("[", "").replace("]", "")
          .split(",");
      for (String s : strings) {
        data.add(Float.parseFloat(s));
      }
    } catch (Exception e) {
      // A null array string or a bad number lands here; numbers parsed before the failure stay in
      // data, so the chart may get a partial or empty list.
      System.out.println("数据提取失败");
    }

    // Must run after parsing, since the chart receives whatever the list holds at this point.
    mViewBinding.chart.addEntry(data, 1);

    // 在这里给控件赋值
    mViewBinding.chart.indexTip(mReportEntity.getCranking_min_vol(), mReportEntity.getCranking_vol(), mReportEntity.getCranking_min_index(), mReportEntity.getCranking_start_index());

    // 隐藏预览界面
    Handler handler = new Handler();
    // The Handler is bound to the main thread's looper, so the hide runs on the UI thread one
    // second after setup, giving the chart time to draw while visible.
    handler.postDelayed(() -> mViewBinding.rlCrankingResultImg.setVisibility(View.GONE), 1000);
  }

  /**
   * Fills the charging section with three rows, a gauge driven by the loaded voltage and a status
   * tip, colour and icon.
   */
  private void setChargingTestResult() {

    List<TestResultBean> chargeList = new ArrayList<>();
    String charVol = getString(R.string.report_charging_load_vol);
    String charNoLoadVol = getString(R.string.report_charging_unload_vol);
    String chargeRipple = getString(R.string.report_charging_ripple);

    // Row order is no-load, loaded, ripple, so value[0] holds the no-load voltage even though the
    // loaded value is assigned first.
    String[] title = {charNoLoadVol, charVol, chargeRipple};

    String[] value = new String[3];

    // 带载电压 进度条的指针
    float charVolValue = mReportEntity.getCharging_loaded_vol();
    mViewBinding.chargeResultView.setCenterSpeed(charVolValue);
    value[1] = mReportEntity.getCharging_loaded_vol() + "V";
    //空载电压
    value[0] = mReportEntity.getCharging_noLoad_vol() + "V";
    //ripple
    value[2] = mReportEntity.getCharging_ripple() + "mV";

    // 将6~18V的电压换算到0~3000，最小取1000
    long speed = (long) ((charVolValue - 6f) / 12f * 3000);

    // Same 6 to 18 V scaling and 1000 floor as the battery gauge: 14 V gives (8 / 12) * 3000 =
    // 2000.
    if (speed < 1000) {
      speed  = 1000;
    }

    // Here the second argument is the no-load voltage, while the battery gauge passes the current
    // voltage.
    mViewBinding.chargeResultView.setSpeed(charVolValue,
        mReportEntity.getCharging_noLoad_vol(),
        speed, () -> null);


    for (int i = 0; i < title.length; i++) {
      TestResultBean testResultBean = new TestResultBean();
      testResultBean.setTitle(title[i]);
      testResultBean.setValue(value[i]);
      chargeList.add(testResultBean);
    }

    ResultAdapter adapter = new ResultAdapter(chargeList);
    mViewBinding.rvSystemChargeList.setLayoutManager(new LinearLayoutManager(this));
    mViewBinding.rvSystemChargeList.setAdapter(adapter);
    int status = mReportEntity.getCharging_test_status();

    // Statuses 1 and 4 both show red with the error icon, 2 is yellow and 3 green; other values
    // leave the defaults.
    switch (status) {
      case 1:
        mViewBinding.tvChargeResultTip.setText(R.string.charging_status2_1);
        mViewBinding.chargeResultView.setVoltageState(3);
        mViewBinding.ivChargeResultImg.setBackgroundResource(R.drawable.ic_connect_error_svg);
        break;

      case 2:
        mViewBinding.tvChargeResultTip.setText(R.string.charging_status2_2);
        mViewBinding.chargeResultView.setVoltageState(2);
        mViewBinding.ivChargeResultImg.setBackgroundResource(R.drawable.ic_connect_warn_svg);
        break;

      case 3:
        mViewBinding.tvChargeResultTip.setText(R.string.charging_status2_3);
        mViewBinding.chargeResultView.setVoltageState(1);
        mViewBinding.ivChargeResultImg.setBackgroundResource(R.drawable.ic_connect_success_svg);
        break;

      case 4:
        mViewBinding.tvChargeResultTip.setText(R.string.charging_status2_4);
        mViewBinding.chargeResultView.setVoltageState(3);
        mViewBinding.ivChargeResultImg.setBackgroundResource(R.drawable.ic_connect_error_svg);
        break;
    }
  }

  private void save() {
    // The screenshot's URI is decoded back into a bitmap before saving. The success toast appears
    // only if reading it threw no IOException first, and other exceptions are not caught here.
    try {
      //截图
      ScreenBean screenBean = new ScreenBean();
      // The screenshot fills screenBean, whose file URI is read right after, so the shot must
      // finish before getFileUri is called.
      ScreenShotUtils.shotScreen(getApplicationContext(), mViewBinding.llResultBody,
          3, screenBean);
      Uri uri = screenBean.getFileUri();
      Bitmap bitmap;
      // try-with-resources closes the stream even when decoding fails.
      try (InputStream in = getContentResolver().openInputStream(uri)) {
        bitmap = BitmapFactory.decodeStream(in);
      }
      //保存终端
      PictureUtils.INSTANCE.saveBitmap(bitmap,"BT100W"+System.currentTimeMillis());
      ToastUtils.showText(this,getString(R.string.tip_photo_saved));
    } catch (IOException e) {
      Log.e("BT100W","保存-->"+e.getMessage());
    }
  }

  /**
   * Takes the same screenshot as save and hands the filled ScreenBean to the share tool.
   */
  private void share() {

    //截图
    ScreenBean screenBean = new ScreenBean();
    ScreenShotUtils.shotScreen(getApplicationContext(), mViewBinding.llResultBody,
        3, screenBean);
    //分享
    ShareTool.INSTANCE.shareImgSystem(screenBean, this, new ShareListener() {
      @Override public void onComplete() {

      }

      @Override public void onError(int platform, Throwable error) {

      }

      @Override public void onCancel(int platform) {

      }
    });
  }

  /**
   * Builds the dialog lazily with the test tip text and no progress bar; isShield(true) is set on
   * it.
   */
  private void showTestDialog() {
    if (mTestDialog == null) {
      mTestDialog = new LoadingDialog(this, R.style.dialog)
          .setDescribe(getString(R.string.battery_test_tip))
          .isShowProgress(false)
          .isShield(true);
    }

    if (!mTestDialog.isShowing()) {
      mTestDialog.show();
    }
  }

  private void closeTestDialog() {
    // Null check covers a call before showTestDialog ever created the dialog.
    if (mTestDialog != null && mTestDialog.isShowing()) {
      mTestDialog.dismiss();
    }
  }

  @Override
  public void onBackPressed() {
    // finish is called after the default back handling.
    super.onBackPressed();
    finish();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }

  /**
   * Inner adapter that shows each TestResultBean as one row, title and value; the three sections
   * each get their own instance.
   */
  class ResultAdapter extends BaseRecyclerViewAdapter<ItemTestResultInfoBinding, TestResultBean> {
    public ResultAdapter(List<TestResultBean> data) {
      super(data);
    }

    @Override
    protected ItemTestResultInfoBinding onBindingView(ViewGroup parent) {
      // attachToParent is false because the RecyclerView adds the row view itself.
      return ItemTestResultInfoBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
    }

    @Override
    protected void onBindingData(BaseViewHolder<ItemTestResultInfoBinding> holder, TestResultBean item, int position) {
      // Title and value are set on every bind, so recycled rows never show stale text.
      holder.getViewBinding().tvTitle.setText(item.getTitle());
      holder.getViewBinding().tvValue.setText(item.getValue());
    }
  }
}
