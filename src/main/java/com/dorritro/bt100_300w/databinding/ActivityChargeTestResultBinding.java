/*
 * Maps the eleven views of the activity_charge_test_result layout onto public final fields, among
 * them a CircleVoltageResultView and a RecyclerView. Unlike the sibling bindings, it wraps no
 * included layout: every field comes straight from findViewById. inflate builds the tree and calls
 * bind, which checks each id in turn and creates the instance through the private constructor only
 * when all eleven are present. A missing id produces a NullPointerException carrying that id's
 * resource name, and no instance is created.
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

public final class ActivityChargeTestResultBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final Button btnShare;

  @NonNull
  public final TextView chargingResultTipText;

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
  public final RelativeLayout rlChargeTop;

  @NonNull
  public final RelativeLayout rlResultDepict;

  @NonNull
  public final RecyclerView rvChargingResultList;

  /**
   * Invoked only from bind, so every argument has already been checked for null. Parameters are
   * bound by position, and pairs such as btnSave and btnShare, or llBtn and llResultBody, share a
   * type, so a swap would compile unnoticed.
   */
  private ActivityChargeTestResultBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnSave, @NonNull Button btnShare, @NonNull TextView chargingResultTipText,
      @NonNull CircleVoltageResultView circleResultView, @NonNull ImageView ivBack,
      @NonNull LinearLayout llBtn, @NonNull LinearLayout llResultBody,
      @NonNull ImageView resultLoadImg, @NonNull RelativeLayout rlChargeTop,
      @NonNull RelativeLayout rlResultDepict, @NonNull RecyclerView rvChargingResultList) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.btnShare = btnShare;
    this.chargingResultTipText = chargingResultTipText;
    this.circleResultView = circleResultView;
    this.ivBack = ivBack;
    this.llBtn = llBtn;
    this.llResultBody = llResultBody;
    this.resultLoadImg = resultLoadImg;
    this.rlChargeTop = rlChargeTop;
    this.rlResultDepict = rlResultDepict;
    this.rvChargingResultList = rvChargingResultList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChargeTestResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is neither attached nor given container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChargeTestResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying the parent lets the root's XML layout params be resolved, while false defers
    // attaching to the addView below. attachToParent true with a null parent throws
    // NullPointerException there.
    View root = inflater.inflate(R.layout.activity_charge_test_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChargeTestResultBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Each typed local also casts the found view. If a layout element with, say,
    // circle_result_view is of another class, the assignment throws ClassCastException rather than
    // breaking out.
    missingId: {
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

      id = R.id.charging_result_tip_text;
      TextView chargingResultTipText = rootView.findViewById(id);
      if (chargingResultTipText == null) {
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

      id = R.id.rl_charge_top;
      RelativeLayout rlChargeTop = rootView.findViewById(id);
      if (rlChargeTop == null) {
        break missingId;
      }

      id = R.id.rl_result_depict;
      RelativeLayout rlResultDepict = rootView.findViewById(id);
      if (rlResultDepict == null) {
        break missingId;
      }

      id = R.id.rv_charging_result_list;
      RecyclerView rvChargingResultList = rootView.findViewById(id);
      if (rvChargingResultList == null) {
        break missingId;
      }

      // All eleven lookups have passed here; a root that is not a RelativeLayout makes this cast
      // throw ClassCastException.
      return new ActivityChargeTestResultBinding((RelativeLayout) rootView, btnSave, btnShare,
          chargingResultTipText, circleResultView, ivBack, llBtn, llResultBody, resultLoadImg,
          rlChargeTop, rlResultDepict, rvChargingResultList);
    }
    // id is the last value assigned before the break. If iv_back were missing, four lookups would
    // pass, the fifth would break out, and the message would end in iv_back's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
