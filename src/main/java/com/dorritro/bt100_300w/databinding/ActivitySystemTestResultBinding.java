/*
 * Holds typed references to the views of the system test result layout, whose root is a
 * RelativeLayout. Both inflate overloads build the layout from
 * R.layout.activity_system_test_result and pass its root to bind. bind looks up each required
 * child by id in a fixed order and throws at the first one it cannot find, so any instance it
 * returns has every field filled. Callers then read the public final fields directly, and getRoot
 * returns the same root view that bind was given.
 */
package com.dorritro.bt100_300w.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dorritro.bt100_300w.R;
import com.dorritro.bt100_300w.widget.ChartVolView;
import com.dorritro.bt100_300w.widget.CircleVoltageResultView;

/**
 * Instances can only come from bind, since the constructor is private. Implementing ViewBinding
 * lets code that knows only that interface reach the root through getRoot.
 */
public final class ActivitySystemTestResultBinding implements ViewBinding {
  /**
   * This is the view passed to bind, already cast to RelativeLayout. It is exposed only through
   * getRoot, so callers cannot swap it for another view.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CircleVoltageResultView batteryResultView;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final Button btnShare;

  @NonNull
  public final CircleVoltageResultView chargeResultView;

  @NonNull
  public final ChartVolView chart;

  @NonNull
  public final ImageView ivBackImg;

  @NonNull
  public final ImageView ivBatteryExpand;

  @NonNull
  public final ImageView ivBatteryResultImg;

  @NonNull
  public final ImageView ivChargeExpand;

  @NonNull
  public final ImageView ivChargeResultImg;

  @NonNull
  public final ImageView ivCrankingExpand;

  @NonNull
  public final ImageView ivCrankingResultImg;

  @NonNull
  public final LinearLayout llBtn;

  @NonNull
  public final LinearLayout llResultBody;

  @NonNull
  public final RelativeLayout rlBatteryResultImg;

  @NonNull
  public final RelativeLayout rlChargeResultImg;

  @NonNull
  public final RelativeLayout rlCrankingResultImg;

  @NonNull
  public final RelativeLayout rlSystemTestTitle;

  /**
   * The three RecyclerViews are stored as found, with no adapter or layout manager set here. A
   * caller has to attach both before any rows can appear.
   */
  @NonNull
  public final RecyclerView rvSystemBatteryList;

  @NonNull
  public final RecyclerView rvSystemChargeList;

  @NonNull
  public final RecyclerView rvSystemCrankingList;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final TextView tvBatteryResultTip;

  @NonNull
  public final TextView tvBatteryTestType;

  @NonNull
  public final TextView tvChargeResultTip;

  @NonNull
  public final TextView tvChargeTestType;

  @NonNull
  public final TextView tvCrankingResultTip;

  @NonNull
  public final TextView tvCrankingTestType;

  @NonNull
  public final TextView tvTimeSeconds;

  @NonNull
  public final TextView tvVoltage;

  /**
   * The four fields typed as plain View (view, viewCharge, viewCranking, viewTitle) offer only
   * View methods unless the caller casts them.
   */
  @NonNull
  public final View view;

  @NonNull
  public final View viewCharge;

  @NonNull
  public final View viewCranking;

  @NonNull
  public final View viewTitle;

  /**
   * Stores each argument as given, with no checks of its own. The non-null guarantee depends
   * entirely on callers coming through bind, which checks first.
   */
  private ActivitySystemTestResultBinding(@NonNull RelativeLayout rootView,
      @NonNull CircleVoltageResultView batteryResultView, @NonNull Button btnSave,
      @NonNull Button btnShare, @NonNull CircleVoltageResultView chargeResultView,
      @NonNull ChartVolView chart, @NonNull ImageView ivBackImg,
      @NonNull ImageView ivBatteryExpand, @NonNull ImageView ivBatteryResultImg,
      @NonNull ImageView ivChargeExpand, @NonNull ImageView ivChargeResultImg,
      @NonNull ImageView ivCrankingExpand, @NonNull ImageView ivCrankingResultImg,
      @NonNull LinearLayout llBtn, @NonNull LinearLayout llResultBody,
      @NonNull RelativeLayout rlBatteryResultImg, @NonNull RelativeLayout rlChargeResultImg,
      @NonNull RelativeLayout rlCrankingResultImg, @NonNull RelativeLayout rlSystemTestTitle,
      @NonNull RecyclerView rvSystemBatteryList, @NonNull RecyclerView rvSystemChargeList,
      @NonNull RecyclerView rvSystemCrankingList, @NonNull TextView toolbarTitle,
      @NonNull TextView tvBatteryResultTip, @NonNull TextView tvBatteryTestType,
      @NonNull TextView tvChargeResultTip, @NonNull TextView tvChargeTestType,
      @NonNull TextView tvCrankingResultTip, @NonNull TextView tvCrankingTestType,
      @NonNull TextView tvTimeSeconds, @NonNull TextView tvVoltage, @NonNull View view,
      @NonNull View viewCharge, @NonNull View viewCranking, @NonNull View viewTitle) {
    this.rootView = rootView;
    this.batteryResultView = batteryResultView;
    this.btnSave = btnSave;
    this.btnShare = btnShare;
    this.chargeResultView = chargeResultView;
    this.chart = chart;
    this.ivBackImg = ivBackImg;
    this.ivBatteryExpand = ivBatteryExpand;
    this.ivBatteryResultImg = ivBatteryResultImg;
    this.ivChargeExpand = ivChargeExpand;
    this.ivChargeResultImg = ivChargeResultImg;
    this.ivCrankingExpand = ivCrankingExpand;
    this.ivCrankingResultImg = ivCrankingResultImg;
    this.llBtn = llBtn;
    this.llResultBody = llResultBody;
    this.rlBatteryResultImg = rlBatteryResultImg;
    this.rlChargeResultImg = rlChargeResultImg;
    this.rlCrankingResultImg = rlCrankingResultImg;
    this.rlSystemTestTitle = rlSystemTestTitle;
    this.rvSystemBatteryList = rvSystemBatteryList;
    this.rvSystemChargeList = rvSystemChargeList;
    this.rvSystemCrankingList = rvSystemCrankingList;
    this.toolbarTitle = toolbarTitle;
    this.tvBatteryResultTip = tvBatteryResultTip;
    this.tvBatteryTestType = tvBatteryTestType;
    this.tvChargeResultTip = tvChargeResultTip;
    this.tvChargeTestType = tvChargeTestType;
    this.tvCrankingResultTip = tvCrankingResultTip;
    this.tvCrankingTestType = tvCrankingTestType;
    this.tvTimeSeconds = tvTimeSeconds;
    this.tvVoltage = tvVoltage;
    this.view = view;
    this.viewCharge = viewCharge;
    this.viewCranking = viewCranking;
    this.viewTitle = viewTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same root object every time, the one found or inflated when this binding was
    // made.
    return rootView;
  }

  /**
   * Passes a null parent, so the inflated root is not attached anywhere, and layout_ attributes on
   * the layout's root element are not resolved against any parent. The caller must add getRoot()
   * to a container itself.
   */
  @NonNull
  public static ActivitySystemTestResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySystemTestResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater build LayoutParams suited to it, while the false flag
    // keeps the root detached so attaching stays under the explicit check below.
    View root = inflater.inflate(R.layout.activity_system_test_result, parent, false);
    // When attachToParent is true, parent must be non-null, or the addView call throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after the optional attach. If bind then throws for a missing view, the root
    // has already been added to parent.
    return bind(root);
  }

  /**
   * Works on any view tree whose ids match this layout, not only one built by inflate. The root
   * itself must be a RelativeLayout, and every listed id must resolve to a view of the declared
   * type.
   */
  @NonNull
  public static ActivitySystemTestResultBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // A break from inside this labelled block skips the constructor call and lands at the throw
    // below, with id still holding the lookup that failed.
    missingId: {
      // The lookup order decides which id is reported. If both btn_save and chart were absent,
      // btn_save would be named, because it is checked first and the method stops there.
      id = R.id.battery_result_view;
      // findViewById checks rootView itself and then its descendants, so a required view may sit
      // at any depth. If an id occurs more than once, the first match found is used.
      CircleVoltageResultView batteryResultView = rootView.findViewById(id);
      if (batteryResultView == null) {
        break missingId;
      }

      id = R.id.btn_save;
      Button btnSave = rootView.findViewById(id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.btn_share;
      Button btnShare = rootView.findViewById(id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.charge_result_view;
      CircleVoltageResultView chargeResultView = rootView.findViewById(id);
      if (chargeResultView == null) {
        break missingId;
      }

      id = R.id.chart;
      ChartVolView chart = rootView.findViewById(id);
      if (chart == null) {
        break missingId;
      }

      id = R.id.iv_back_img;
      ImageView ivBackImg = rootView.findViewById(id);
      if (ivBackImg == null) {
        break missingId;
      }

      id = R.id.iv_battery_expand;
      ImageView ivBatteryExpand = rootView.findViewById(id);
      if (ivBatteryExpand == null) {
        break missingId;
      }

      id = R.id.iv_battery_result_img;
      ImageView ivBatteryResultImg = rootView.findViewById(id);
      if (ivBatteryResultImg == null) {
        break missingId;
      }

      id = R.id.iv_charge_expand;
      ImageView ivChargeExpand = rootView.findViewById(id);
      if (ivChargeExpand == null) {
        break missingId;
      }

      id = R.id.iv_charge_result_img;
      ImageView ivChargeResultImg = rootView.findViewById(id);
      if (ivChargeResultImg == null) {
        break missingId;
      }

      id = R.id.iv_cranking_expand;
      ImageView ivCrankingExpand = rootView.findViewById(id);
      if (ivCrankingExpand == null) {
        break missingId;
      }

      id = R.id.iv_cranking_result_img;
      ImageView ivCrankingResultImg = rootView.findViewById(id);
      if (ivCrankingResultImg == null) {
        break missingId;
      }

      id = R.id.ll_btn;
      LinearLayout llBtn = rootView.findViewById(id);
      if (llBtn == null) {
        break missingId;
      }

      id = R.id.ll_result_body;
      LinearLayout llResultBody = rootView.findViewById(id);
      if (llResultBody == null) {
        break missingId;
      }

      id = R.id.rl_battery_result_img;
      RelativeLayout rlBatteryResultImg = rootView.findViewById(id);
      if (rlBatteryResultImg == null) {
        break missingId;
      }

      id = R.id.rl_charge_result_img;
      RelativeLayout rlChargeResultImg = rootView.findViewById(id);
      if (rlChargeResultImg == null) {
        break missingId;
      }

      id = R.id.rl_cranking_result_img;
      RelativeLayout rlCrankingResultImg = rootView.findViewById(id);
      if (rlCrankingResultImg == null) {
        break missingId;
      }

      id = R.id.rl_system_test_title;
      RelativeLayout rlSystemTestTitle = rootView.findViewById(id);
      if (rlSystemTestTitle == null) {
        break missingId;
      }

      id = R.id.rv_system_battery_list;
      RecyclerView rvSystemBatteryList = rootView.findViewById(id);
      if (rvSystemBatteryList == null) {
        break missingId;
      }

      id = R.id.rv_system_charge_list;
      RecyclerView rvSystemChargeList = rootView.findViewById(id);
      if (rvSystemChargeList == null) {
        break missingId;
      }

      id = R.id.rv_system_cranking_list;
      RecyclerView rvSystemCrankingList = rootView.findViewById(id);
      if (rvSystemCrankingList == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = rootView.findViewById(id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.tv_battery_result_tip;
      TextView tvBatteryResultTip = rootView.findViewById(id);
      if (tvBatteryResultTip == null) {
        break missingId;
      }

      id = R.id.tv_battery_test_type;
      TextView tvBatteryTestType = rootView.findViewById(id);
      if (tvBatteryTestType == null) {
        break missingId;
      }

      id = R.id.tv_charge_result_tip;
      TextView tvChargeResultTip = rootView.findViewById(id);
      if (tvChargeResultTip == null) {
        break missingId;
      }

      id = R.id.tv_charge_test_type;
      TextView tvChargeTestType = rootView.findViewById(id);
      if (tvChargeTestType == null) {
        break missingId;
      }

      id = R.id.tv_cranking_result_tip;
      TextView tvCrankingResultTip = rootView.findViewById(id);
      if (tvCrankingResultTip == null) {
        break missingId;
      }

      id = R.id.tv_cranking_test_type;
      TextView tvCrankingTestType = rootView.findViewById(id);
      if (tvCrankingTestType == null) {
        break missingId;
      }

      id = R.id.tv_time_seconds;
      TextView tvTimeSeconds = rootView.findViewById(id);
      if (tvTimeSeconds == null) {
        break missingId;
      }

      id = R.id.tv_voltage;
      TextView tvVoltage = rootView.findViewById(id);
      if (tvVoltage == null) {
        break missingId;
      }

      id = R.id.view;
      View view = rootView.findViewById(id);
      if (view == null) {
        break missingId;
      }

      id = R.id.view_charge;
      View viewCharge = rootView.findViewById(id);
      if (viewCharge == null) {
        break missingId;
      }

      id = R.id.view_cranking;
      View viewCranking = rootView.findViewById(id);
      if (viewCranking == null) {
        break missingId;
      }

      id = R.id.view_title;
      View viewTitle = rootView.findViewById(id);
      if (viewTitle == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded. A root that is not a RelativeLayout fails here
      // with a ClassCastException, not with the missing-view message.
      return new ActivitySystemTestResultBinding((RelativeLayout) rootView, batteryResultView,
          btnSave, btnShare, chargeResultView, chart, ivBackImg, ivBatteryExpand,
          ivBatteryResultImg, ivChargeExpand, ivChargeResultImg, ivCrankingExpand,
          ivCrankingResultImg, llBtn, llResultBody, rlBatteryResultImg, rlChargeResultImg,
          rlCrankingResultImg, rlSystemTestTitle, rvSystemBatteryList, rvSystemChargeList,
          rvSystemCrankingList, toolbarTitle, tvBatteryResultTip, tvBatteryTestType,
          tvChargeResultTip, tvChargeTestType, tvCrankingResultTip, tvCrankingTestType,
          tvTimeSeconds, tvVoltage, view, viewCharge, viewCranking, viewTitle);
    }
    // Turns the failed numeric id into its full resource name in package:type/entry form, for
    // example com.dorritro.bt100_300w:id/btn_save.
    String missingId = rootView.getResources().getResourceName(id);
    // The message names exactly one id, the first missing one in lookup order. Any later missing
    // views stay unreported until that one is present.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
