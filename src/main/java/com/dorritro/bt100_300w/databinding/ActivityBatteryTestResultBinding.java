/*
 * Binds the views of one layout to typed fields. inflate creates the view tree and hands its root
 * to bind, which searches for each child by id in a fixed order. A missing child ends the search
 * with a NullPointerException that names its resource; otherwise the private constructor stores
 * every reference. The fields include a CircleVoltageResultView and a RecyclerView, which are only
 * located here; no adapter, data or listener is attached. The root has to be a RelativeLayout.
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
import com.dorritro.bt100_300w.widget.CircleVoltageResultView;

public final class ActivityBatteryTestResultBinding implements ViewBinding {
  /**
   * Exposed only through getRoot().
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView batteryResultTipText;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final Button btnShare;

  /**
   * Custom view type: the view under this id must be a CircleVoltageResultView, or the assignment
   * in bind fails.
   */
  @NonNull
  public final CircleVoltageResultView circleResultView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llBtn;

  @NonNull
  public final LinearLayout llResultBody;

  @NonNull
  public final ImageView resultLoadImg;

  @NonNull
  public final RelativeLayout rlResultDepict;

  @NonNull
  public final RelativeLayout rlTop;

  /**
   * Only located by bind; this class sets no adapter or layout manager, so whoever uses the
   * binding must supply them.
   */
  @NonNull
  public final RecyclerView rvBatteryResultList;

  /**
   * Private, so only bind can create an instance, and every argument it receives has already
   * passed a null check.
   */
  private ActivityBatteryTestResultBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView batteryResultTipText, @NonNull Button btnSave, @NonNull Button btnShare,
      @NonNull CircleVoltageResultView circleResultView, @NonNull ImageView ivBack,
      @NonNull LinearLayout llBtn, @NonNull LinearLayout llResultBody,
      @NonNull ImageView resultLoadImg, @NonNull RelativeLayout rlResultDepict,
      @NonNull RelativeLayout rlTop, @NonNull RecyclerView rvBatteryResultList) {
    this.rootView = rootView;
    this.batteryResultTipText = batteryResultTipText;
    this.btnSave = btnSave;
    this.btnShare = btnShare;
    this.circleResultView = circleResultView;
    this.ivBack = ivBack;
    this.llBtn = llBtn;
    this.llResultBody = llResultBody;
    this.resultLoadImg = resultLoadImg;
    this.rlResultDepict = rlResultDepict;
    this.rlTop = rlTop;
    this.rvBatteryResultList = rvBatteryResultList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Without a parent, the root is not attached and gets no layout params from a parent.
   */
  @NonNull
  public static ActivityBatteryTestResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBatteryTestResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here on purpose: with true, the inflater returns the parent, while
    // bind needs the layout's own root. Attaching is done manually just below.
    View root = inflater.inflate(R.layout.activity_battery_test_result, parent, false);
    // A true flag with a null parent fails at addView with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBatteryTestResultBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup records its id first, so a break leaves id pointing at the first missing view
    // and skips the rest. For example, if btn_share is absent, id holds R.id.btn_share and the
    // circle view is never searched.
    missingId: {
      id = R.id.battery_result_tip_text;
      TextView batteryResultTipText = rootView.findViewById(id);
      if (batteryResultTipText == null) {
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

      id = R.id.circle_result_view;
      CircleVoltageResultView circleResultView = rootView.findViewById(id);
      if (circleResultView == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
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

      id = R.id.result_load_img;
      ImageView resultLoadImg = rootView.findViewById(id);
      if (resultLoadImg == null) {
        break missingId;
      }

      id = R.id.rl_result_depict;
      RelativeLayout rlResultDepict = rootView.findViewById(id);
      if (rlResultDepict == null) {
        break missingId;
      }

      id = R.id.rl_top;
      RelativeLayout rlTop = rootView.findViewById(id);
      if (rlTop == null) {
        break missingId;
      }

      id = R.id.rv_battery_result_list;
      RecyclerView rvBatteryResultList = rootView.findViewById(id);
      if (rvBatteryResultList == null) {
        break missingId;
      }

      // The root cast comes after all lookups succeed, so a root of another type fails with a
      // ClassCastException rather than with the missing-view message.
      return new ActivityBatteryTestResultBinding((RelativeLayout) rootView, batteryResultTipText,
          btnSave, btnShare, circleResultView, ivBack, llBtn, llResultBody, resultLoadImg,
          rlResultDepict, rlTop, rvBatteryResultList);
    }
    // Converts the failed id to its package:type/entry resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
