/*
 * Gives typed access to the dialog_system_test layout: three step buttons, an image and an inner
 * image per step, two plain views, cancel and confirm texts, a title, and a label and status text
 * for each of the battery, charge and cranking tests. inflate builds the layout and passes its
 * root to bind. bind resolves all 21 child ids under that root in a fixed order and returns a
 * holder only when every lookup succeeds. The first null stops the rest of the lookups and throws
 * with that id's resource name. All fields are final, so the holder keeps the same view objects
 * for its whole life.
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
import androidx.viewbinding.ViewBinding;

import com.dorritro.bt100_300w.R;

/**
 * Unlike the other fields, rootView is private and is reached only through getRoot(), which
 * returns it as a LinearLayout.
 */
public final class DialogSystemTestBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnStep1;

  @NonNull
  public final Button btnStep2;

  @NonNull
  public final Button btnStep3;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView confirm;

  @NonNull
  public final ImageView ivStep1;

  @NonNull
  public final ImageView ivStep1Inner;

  @NonNull
  public final ImageView ivStep2;

  @NonNull
  public final ImageView ivStep2Inner;

  @NonNull
  public final ImageView ivStep3;

  @NonNull
  public final ImageView ivStep3Inner;

  /**
   * Typed as RelativeLayout although its name starts with ll, so bind requires the ll_content id
   * to resolve to a RelativeLayout.
   */
  @NonNull
  public final RelativeLayout llContent;

  @NonNull
  public final TextView tvBatteryTestLabel;

  @NonNull
  public final TextView tvBatteryTestStatus;

  @NonNull
  public final TextView tvChargeTestLabel;

  @NonNull
  public final TextView tvChargeTestStatus;

  @NonNull
  public final TextView tvCrankingTestLabel;

  @NonNull
  public final TextView tvCrankingTestStatus;

  @NonNull
  public final TextView tvTitle;

  /**
   * Declared as a plain View, so any widget under view_step satisfies the lookup, and callers get
   * only View methods unless they cast.
   */
  @NonNull
  public final View viewStep;

  @NonNull
  public final View viewStep2;

  /**
   * Takes the root plus 21 views in the same order bind looks them up. A new view needs a field, a
   * parameter here and a lookup in bind, kept in step.
   */
  private DialogSystemTestBinding(@NonNull LinearLayout rootView, @NonNull Button btnStep1,
      @NonNull Button btnStep2, @NonNull Button btnStep3, @NonNull TextView cancel,
      @NonNull TextView confirm, @NonNull ImageView ivStep1, @NonNull ImageView ivStep1Inner,
      @NonNull ImageView ivStep2, @NonNull ImageView ivStep2Inner, @NonNull ImageView ivStep3,
      @NonNull ImageView ivStep3Inner, @NonNull RelativeLayout llContent,
      @NonNull TextView tvBatteryTestLabel, @NonNull TextView tvBatteryTestStatus,
      @NonNull TextView tvChargeTestLabel, @NonNull TextView tvChargeTestStatus,
      @NonNull TextView tvCrankingTestLabel, @NonNull TextView tvCrankingTestStatus,
      @NonNull TextView tvTitle, @NonNull View viewStep, @NonNull View viewStep2) {
    this.rootView = rootView;
    this.btnStep1 = btnStep1;
    this.btnStep2 = btnStep2;
    this.btnStep3 = btnStep3;
    this.cancel = cancel;
    this.confirm = confirm;
    this.ivStep1 = ivStep1;
    this.ivStep1Inner = ivStep1Inner;
    this.ivStep2 = ivStep2;
    this.ivStep2Inner = ivStep2Inner;
    this.ivStep3 = ivStep3;
    this.ivStep3Inner = ivStep3Inner;
    this.llContent = llContent;
    this.tvBatteryTestLabel = tvBatteryTestLabel;
    this.tvBatteryTestStatus = tvBatteryTestStatus;
    this.tvChargeTestLabel = tvChargeTestLabel;
    this.tvChargeTestStatus = tvChargeTestStatus;
    this.tvCrankingTestLabel = tvCrankingTestLabel;
    this.tvCrankingTestStatus = tvCrankingTestStatus;
    this.tvTitle = tvTitle;
    this.viewStep = viewStep;
    this.viewStep2 = viewStep2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSystemTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSystemTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater, since inflating with a parent and true returns the
    // parent, while bind must receive the layout's root.
    View root = inflater.inflate(R.layout.dialog_system_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSystemTestBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run in the constructor's parameter order, so if both iv_step2 and tv_title are
    // absent, iv_step2 is hit first and is the one reported.
    missingId: {
      id = R.id.btn_step1;
      // The generic findViewById implies a cast on each lookup: a view under btn_step1 that is not
      // a Button throws ClassCastException here, before the null check.
      Button btnStep1 = rootView.findViewById(id);
      if (btnStep1 == null) {
        break missingId;
      }

      id = R.id.btn_step2;
      Button btnStep2 = rootView.findViewById(id);
      if (btnStep2 == null) {
        break missingId;
      }

      id = R.id.btn_step3;
      Button btnStep3 = rootView.findViewById(id);
      if (btnStep3 == null) {
        break missingId;
      }

      id = R.id.cancel;
      TextView cancel = rootView.findViewById(id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.confirm;
      TextView confirm = rootView.findViewById(id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.iv_step1;
      ImageView ivStep1 = rootView.findViewById(id);
      if (ivStep1 == null) {
        break missingId;
      }

      id = R.id.iv_step1_inner;
      ImageView ivStep1Inner = rootView.findViewById(id);
      if (ivStep1Inner == null) {
        break missingId;
      }

      id = R.id.iv_step2;
      ImageView ivStep2 = rootView.findViewById(id);
      if (ivStep2 == null) {
        break missingId;
      }

      id = R.id.iv_step2_inner;
      ImageView ivStep2Inner = rootView.findViewById(id);
      if (ivStep2Inner == null) {
        break missingId;
      }

      id = R.id.iv_step3;
      ImageView ivStep3 = rootView.findViewById(id);
      if (ivStep3 == null) {
        break missingId;
      }

      id = R.id.iv_step3_inner;
      ImageView ivStep3Inner = rootView.findViewById(id);
      if (ivStep3Inner == null) {
        break missingId;
      }

      id = R.id.ll_content;
      RelativeLayout llContent = rootView.findViewById(id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.tv_battery_test_label;
      TextView tvBatteryTestLabel = rootView.findViewById(id);
      if (tvBatteryTestLabel == null) {
        break missingId;
      }

      id = R.id.tv_battery_test_status;
      TextView tvBatteryTestStatus = rootView.findViewById(id);
      if (tvBatteryTestStatus == null) {
        break missingId;
      }

      id = R.id.tv_charge_test_label;
      TextView tvChargeTestLabel = rootView.findViewById(id);
      if (tvChargeTestLabel == null) {
        break missingId;
      }

      id = R.id.tv_charge_test_status;
      TextView tvChargeTestStatus = rootView.findViewById(id);
      if (tvChargeTestStatus == null) {
        break missingId;
      }

      id = R.id.tv_cranking_test_label;
      TextView tvCrankingTestLabel = rootView.findViewById(id);
      if (tvCrankingTestLabel == null) {
        break missingId;
      }

      id = R.id.tv_cranking_test_status;
      TextView tvCrankingTestStatus = rootView.findViewById(id);
      if (tvCrankingTestStatus == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_step;
      // View accepts any widget, so for view_step only a missing view can fail the lookup, never a
      // wrong type.
      View viewStep = rootView.findViewById(id);
      if (viewStep == null) {
        break missingId;
      }

      id = R.id.view_step2;
      View viewStep2 = rootView.findViewById(id);
      if (viewStep2 == null) {
        break missingId;
      }

      // The root cast is the last check: a root that is not a LinearLayout passes all 21 lookups
      // and still throws ClassCastException here.
      return new DialogSystemTestBinding((LinearLayout) rootView, btnStep1, btnStep2, btnStep3,
          cancel, confirm, ivStep1, ivStep1Inner, ivStep2, ivStep2Inner, ivStep3, ivStep3Inner,
          llContent, tvBatteryTestLabel, tvBatteryTestStatus, tvChargeTestLabel, tvChargeTestStatus,
          tvCrankingTestLabel, tvCrankingTestStatus, tvTitle, viewStep, viewStep2);
    }
    // getResourceName gives package:type/entry text, so a missing view_step2 yields a message
    // ending in id/view_step2 rather than its raw int value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
