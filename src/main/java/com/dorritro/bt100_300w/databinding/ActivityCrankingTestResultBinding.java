/*
 * Collects typed references to the views of the activity_cranking_test_result layout, whose root
 * is a RelativeLayout. Both inflate methods build the view tree and hand it to bind. bind looks up
 * fourteen child views by id in a fixed order and passes them to the private constructor. Because
 * every field is final and set once, a binding never changes after it is created. If any id is
 * absent, bind throws a NullPointerException naming the first missing id instead of returning a
 * partial binding.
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

public final class ActivityCrankingTestResultBinding implements ViewBinding {
  /**
   * The layout's root is kept private and exposed only through getRoot. bind casts the view it is
   * given to RelativeLayout, so binding a view of any other type fails with ClassCastException
   * before a binding exists.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final Button btnShare;

  /**
   * ChartVolView is a widget from the app's own package. findViewById is generic, so if the view
   * found under R.id.chart is of another class, the assignment in bind throws ClassCastException
   * rather than returning null.
   */
  @NonNull
  public final ChartVolView chart;

  @NonNull
  public final TextView crankingResultTipText;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llBtn;

  @NonNull
  public final LinearLayout llResultBody;

  @NonNull
  public final ImageView resultLoadImg;

  @NonNull
  public final RelativeLayout rlCrankingImg;

  @NonNull
  public final RelativeLayout rlResultDepict;

  @NonNull
  public final RelativeLayout rlTop;

  @NonNull
  public final RecyclerView rvCrankingResultList;

  @NonNull
  public final TextView tvTimeSeconds;

  @NonNull
  public final TextView tvVoltage;

  /**
   * The constructor is private, so instances come only from bind, which has already checked that
   * every argument is non-null.
   */
  private ActivityCrankingTestResultBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnSave, @NonNull Button btnShare, @NonNull ChartVolView chart,
      @NonNull TextView crankingResultTipText, @NonNull ImageView ivBack,
      @NonNull LinearLayout llBtn, @NonNull LinearLayout llResultBody,
      @NonNull ImageView resultLoadImg, @NonNull RelativeLayout rlCrankingImg,
      @NonNull RelativeLayout rlResultDepict, @NonNull RelativeLayout rlTop,
      @NonNull RecyclerView rvCrankingResultList, @NonNull TextView tvTimeSeconds,
      @NonNull TextView tvVoltage) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.btnShare = btnShare;
    this.chart = chart;
    this.crankingResultTipText = crankingResultTipText;
    this.ivBack = ivBack;
    this.llBtn = llBtn;
    this.llResultBody = llResultBody;
    this.resultLoadImg = resultLoadImg;
    this.rlCrankingImg = rlCrankingImg;
    this.rlResultDepict = rlResultDepict;
    this.rlTop = rlTop;
    this.rvCrankingResultList = rvCrankingResultList;
    this.tvTimeSeconds = tvTimeSeconds;
    this.tvVoltage = tvVoltage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCrankingTestResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCrankingTestResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout root itself rather
    // than parent and uses parent only to build layout params. Any attaching is done explicitly
    // below.
    View root = inflater.inflate(R.layout.activity_cranking_test_result, parent, false);
    // When attachToParent is true, parent must be non-null despite the Nullable annotation,
    // otherwise addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCrankingTestResultBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each lookup sets id before it searches, so after a break id still holds the id that failed.
    // For example, if btn_save is found but btn_share is not, id equals R.id.btn_share when
    // control reaches the throw.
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

      id = R.id.chart;
      ChartVolView chart = rootView.findViewById(id);
      if (chart == null) {
        break missingId;
      }

      id = R.id.cranking_result_tip_text;
      TextView crankingResultTipText = rootView.findViewById(id);
      if (crankingResultTipText == null) {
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

      id = R.id.rl_cranking_img;
      RelativeLayout rlCrankingImg = rootView.findViewById(id);
      if (rlCrankingImg == null) {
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

      id = R.id.rv_cranking_result_list;
      RecyclerView rvCrankingResultList = rootView.findViewById(id);
      if (rvCrankingResultList == null) {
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

      // This return is reached only when all fourteen lookups succeeded.
      return new ActivityCrankingTestResultBinding((RelativeLayout) rootView, btnSave, btnShare,
          chart, crankingResultTipText, ivBack, llBtn, llResultBody, resultLoadImg, rlCrankingImg,
          rlResultDepict, rlTop, rvCrankingResultList, tvTimeSeconds, tvVoltage);
    }
    // Control arrives here only through a break. getResourceName turns the int id into its
    // package:type/entry name, so the message identifies the absent view by its layout id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
