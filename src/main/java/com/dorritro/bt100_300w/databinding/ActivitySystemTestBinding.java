/*
 * Gives typed access to the views of the system test screen. Either inflate method builds the tree
 * from the layout resource and passes it to bind. bind looks up each child by ID in a fixed order,
 * wraps the toolbar child in a LayoutToolbarBinding, and reuses the root itself as
 * rlSystemTestMain. The first view it cannot find ends the lookups with a NullPointerException
 * naming that ID, so a returned instance has every field set. Callers reach the battery, charge
 * and cranking step views, the input field and the button through the public fields, and the root
 * through getRoot.
 */
package com.dorritro.bt100_300w.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dorritro.bt100_300w.R;
import com.dorritro.bt100_300w.widget.StepLayout;

public final class ActivitySystemTestBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final EditText etBatteryCapacity;

  @NonNull
  public final ImageView ivCapacity;

  @NonNull
  public final LinearLayout llSystemTestBattery;

  @NonNull
  public final LinearLayout llSystemTestCharge;

  @NonNull
  public final LinearLayout llSystemTestCranking;

  @NonNull
  public final RelativeLayout rlBatteryCapacity;

  @NonNull
  public final RelativeLayout rlBatteryStandard;

  @NonNull
  public final RelativeLayout rlBatteryType;

  /**
   * This is the root view itself, so it is the same object getRoot returns.
   */
  @NonNull
  public final RelativeLayout rlSystemTestMain;

  @NonNull
  public final LayoutToolbarBinding systemTestTitle;

  @NonNull
  public final TextView tvBatteryCapacity;

  @NonNull
  public final TextView tvBatteryStandard;

  @NonNull
  public final StepLayout tvBatteryStep1;

  @NonNull
  public final StepLayout tvBatteryStep2;

  @NonNull
  public final StepLayout tvBatteryStep3;

  @NonNull
  public final TextView tvBatteryType;

  @NonNull
  public final StepLayout tvChargeStep1;

  @NonNull
  public final StepLayout tvChargeStep2;

  @NonNull
  public final StepLayout tvChargeStep3;

  @NonNull
  public final StepLayout tvCrankingStep1;

  @NonNull
  public final StepLayout tvCrankingStep2;

  @NonNull
  public final TextView tvSystemTestLabel;

  /**
   * Held as plain View because bind does no cast on these lookups, so any view type with these IDs
   * is accepted.
   */
  @NonNull
  public final View viewBg;

  @NonNull
  public final View viewBg2;

  @NonNull
  public final View viewBg3;

  private ActivitySystemTestBinding(@NonNull RelativeLayout rootView, @NonNull Button btnNext,
      @NonNull EditText etBatteryCapacity, @NonNull ImageView ivCapacity,
      @NonNull LinearLayout llSystemTestBattery, @NonNull LinearLayout llSystemTestCharge,
      @NonNull LinearLayout llSystemTestCranking, @NonNull RelativeLayout rlBatteryCapacity,
      @NonNull RelativeLayout rlBatteryStandard, @NonNull RelativeLayout rlBatteryType,
      @NonNull RelativeLayout rlSystemTestMain, @NonNull LayoutToolbarBinding systemTestTitle,
      @NonNull TextView tvBatteryCapacity, @NonNull TextView tvBatteryStandard,
      @NonNull StepLayout tvBatteryStep1, @NonNull StepLayout tvBatteryStep2,
      @NonNull StepLayout tvBatteryStep3, @NonNull TextView tvBatteryType,
      @NonNull StepLayout tvChargeStep1, @NonNull StepLayout tvChargeStep2,
      @NonNull StepLayout tvChargeStep3, @NonNull StepLayout tvCrankingStep1,
      @NonNull StepLayout tvCrankingStep2, @NonNull TextView tvSystemTestLabel,
      @NonNull View viewBg, @NonNull View viewBg2, @NonNull View viewBg3) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.etBatteryCapacity = etBatteryCapacity;
    this.ivCapacity = ivCapacity;
    this.llSystemTestBattery = llSystemTestBattery;
    this.llSystemTestCharge = llSystemTestCharge;
    this.llSystemTestCranking = llSystemTestCranking;
    this.rlBatteryCapacity = rlBatteryCapacity;
    this.rlBatteryStandard = rlBatteryStandard;
    this.rlBatteryType = rlBatteryType;
    this.rlSystemTestMain = rlSystemTestMain;
    this.systemTestTitle = systemTestTitle;
    this.tvBatteryCapacity = tvBatteryCapacity;
    this.tvBatteryStandard = tvBatteryStandard;
    this.tvBatteryStep1 = tvBatteryStep1;
    this.tvBatteryStep2 = tvBatteryStep2;
    this.tvBatteryStep3 = tvBatteryStep3;
    this.tvBatteryType = tvBatteryType;
    this.tvChargeStep1 = tvChargeStep1;
    this.tvChargeStep2 = tvChargeStep2;
    this.tvChargeStep3 = tvChargeStep3;
    this.tvCrankingStep1 = tvCrankingStep1;
    this.tvCrankingStep2 = tvCrankingStep2;
    this.tvSystemTestLabel = tvSystemTestLabel;
    this.viewBg = viewBg;
    this.viewBg2 = viewBg2;
    this.viewBg3 = viewBg3;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySystemTestBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root gets no layout parameters from one and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySystemTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater give the root layout parameters
    // from that parent without adding it. The addView below attaches only on request, and throws
    // if parent is null.
    View root = inflater.inflate(R.layout.activity_system_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySystemTestBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup stores its ID in id before searching and breaks out on null, so the code after
    // the block sees the ID of the first missing view. Checks run from btnNext to viewBg3; one
    // missing view stops the search, so later gaps stay unreported until it is fixed.
    missingId: {
      id = R.id.btn_next;
      // The cast relies on the layout declaring this ID with a matching type; a mismatch throws
      // ClassCastException, not the missing-view exception.
      Button btnNext = (Button) rootView.findViewById(id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.et_battery_capacity;
      EditText etBatteryCapacity = (EditText) rootView.findViewById(id);
      if (etBatteryCapacity == null) {
        break missingId;
      }

      id = R.id.iv_capacity;
      ImageView ivCapacity = (ImageView) rootView.findViewById(id);
      if (ivCapacity == null) {
        break missingId;
      }

      id = R.id.ll_system_test_battery;
      LinearLayout llSystemTestBattery = (LinearLayout) rootView.findViewById(id);
      if (llSystemTestBattery == null) {
        break missingId;
      }

      id = R.id.ll_system_test_charge;
      LinearLayout llSystemTestCharge = (LinearLayout) rootView.findViewById(id);
      if (llSystemTestCharge == null) {
        break missingId;
      }

      id = R.id.ll_system_test_cranking;
      LinearLayout llSystemTestCranking = (LinearLayout) rootView.findViewById(id);
      if (llSystemTestCranking == null) {
        break missingId;
      }

      id = R.id.rl_battery_capacity;
      RelativeLayout rlBatteryCapacity = (RelativeLayout) rootView.findViewById(id);
      if (rlBatteryCapacity == null) {
        break missingId;
      }

      id = R.id.rl_battery_standard;
      RelativeLayout rlBatteryStandard = (RelativeLayout) rootView.findViewById(id);
      if (rlBatteryStandard == null) {
        break missingId;
      }

      id = R.id.rl_battery_type;
      RelativeLayout rlBatteryType = (RelativeLayout) rootView.findViewById(id);
      if (rlBatteryType == null) {
        break missingId;
      }

      // There is no lookup here: the root is taken as this layout. So a root that is not a
      // RelativeLayout throws ClassCastException at this point, before any later lookup runs, and
      // id is left unchanged.
      RelativeLayout rlSystemTestMain = (RelativeLayout) rootView;

      id = R.id.system_test_title;
      View systemTestTitle = rootView.findViewById(id);
      if (systemTestTitle == null) {
        break missingId;
      }
      // The toolbar is found as a plain View and then handed to the toolbar's own binding, which
      // is stored instead of the raw view.
      LayoutToolbarBinding binding_systemTestTitle = LayoutToolbarBinding.bind(systemTestTitle);

      id = R.id.tv_battery_capacity;
      TextView tvBatteryCapacity = (TextView) rootView.findViewById(id);
      if (tvBatteryCapacity == null) {
        break missingId;
      }

      id = R.id.tv_battery_standard;
      TextView tvBatteryStandard = (TextView) rootView.findViewById(id);
      if (tvBatteryStandard == null) {
        break missingId;
      }

      // The step views are cast to StepLayout, so the layout must declare these IDs with that
      // type.
      id = R.id.tv_battery_step1;
      StepLayout tvBatteryStep1 = (StepLayout) rootView.findViewById(id);
      if (tvBatteryStep1 == null) {
        break missingId;
      }

      id = R.id.tv_battery_step2;
      StepLayout tvBatteryStep2 = (StepLayout) rootView.findViewById(id);
      if (tvBatteryStep2 == null) {
        break missingId;
      }

      id = R.id.tv_battery_step3;
      StepLayout tvBatteryStep3 = (StepLayout) rootView.findViewById(id);
      if (tvBatteryStep3 == null) {
        break missingId;
      }

      id = R.id.tv_battery_type;
      TextView tvBatteryType = (TextView) rootView.findViewById(id);
      if (tvBatteryType == null) {
        break missingId;
      }

      id = R.id.tv_charge_step1;
      StepLayout tvChargeStep1 = (StepLayout) rootView.findViewById(id);
      if (tvChargeStep1 == null) {
        break missingId;
      }

      id = R.id.tv_charge_step2;
      StepLayout tvChargeStep2 = (StepLayout) rootView.findViewById(id);
      if (tvChargeStep2 == null) {
        break missingId;
      }

      id = R.id.tv_charge_step3;
      StepLayout tvChargeStep3 = (StepLayout) rootView.findViewById(id);
      if (tvChargeStep3 == null) {
        break missingId;
      }

      id = R.id.tv_cranking_step1;
      StepLayout tvCrankingStep1 = (StepLayout) rootView.findViewById(id);
      if (tvCrankingStep1 == null) {
        break missingId;
      }

      id = R.id.tv_cranking_step2;
      StepLayout tvCrankingStep2 = (StepLayout) rootView.findViewById(id);
      if (tvCrankingStep2 == null) {
        break missingId;
      }

      id = R.id.tv_system_test_label;
      TextView tvSystemTestLabel = (TextView) rootView.findViewById(id);
      if (tvSystemTestLabel == null) {
        break missingId;
      }

      id = R.id.view_bg;
      View viewBg = rootView.findViewById(id);
      if (viewBg == null) {
        break missingId;
      }

      id = R.id.view_bg2;
      View viewBg2 = rootView.findViewById(id);
      if (viewBg2 == null) {
        break missingId;
      }

      id = R.id.view_bg3;
      View viewBg3 = rootView.findViewById(id);
      if (viewBg3 == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout a second time here, and is passed both as the private
      // rootView and as rlSystemTestMain.
      return new ActivitySystemTestBinding((RelativeLayout) rootView, btnNext, etBatteryCapacity,
          ivCapacity, llSystemTestBattery, llSystemTestCharge, llSystemTestCranking,
          rlBatteryCapacity, rlBatteryStandard, rlBatteryType, rlSystemTestMain,
          binding_systemTestTitle, tvBatteryCapacity, tvBatteryStandard, tvBatteryStep1,
          tvBatteryStep2, tvBatteryStep3, tvBatteryType, tvChargeStep1, tvChargeStep2, tvChargeStep3,
          tvCrankingStep1, tvCrankingStep2, tvSystemTestLabel, viewBg, viewBg2, viewBg3);
    }
    // Reached only by a break. getResourceName maps the stored ID to its "package:id/name" text,
    // so the message points at the view that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
