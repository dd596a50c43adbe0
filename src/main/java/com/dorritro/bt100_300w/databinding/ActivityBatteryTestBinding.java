/*
 * Binds one layout's views to typed fields through the path inflate, then bind, then a private
 * constructor, so every instance comes out of a bind in which all required lookups succeeded. bind
 * searches for each child by id in a fixed order and stops at the first one that is missing,
 * reporting it by resource name in a NullPointerException. Besides plain widgets, it holds a
 * nested toolbar binding, three StepLayout views and six radio buttons. The root has to be a
 * RelativeLayout, and it serves both as rootView and as the rlBatteryTestMain field, so both point
 * to one object.
 */
package com.dorritro.bt100_300w.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dorritro.bt100_300w.R;
import com.dorritro.bt100_300w.widget.StepLayout;

public final class ActivityBatteryTestBinding implements ViewBinding {
  /**
   * Returned by getRoot(); it refers to the same view object as rlBatteryTestMain.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds a binding, not a view: bind wraps the toolbar view it finds in LayoutToolbarBinding.
   */
  @NonNull
  public final LayoutToolbarBinding batteryTestTitle;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final EditText etBatteryCapacity;

  @NonNull
  public final ImageView ivCapacity;

  @NonNull
  public final RadioButton rbPickStep1;

  @NonNull
  public final RadioButton rbPickStep2;

  @NonNull
  public final RadioButton rbPickStep3;

  @NonNull
  public final RadioButton rbStep1;

  @NonNull
  public final RadioButton rbStep2;

  @NonNull
  public final RadioButton rbStep3;

  @NonNull
  public final RelativeLayout rlBatteryCapacity;

  @NonNull
  public final RelativeLayout rlBatteryStandard;

  /**
   * Not found by id: bind assigns the root view itself here, so changes made through this field
   * affect the same view as getRoot().
   */
  @NonNull
  public final RelativeLayout rlBatteryTestMain;

  @NonNull
  public final RelativeLayout rlBatteryType;

  @NonNull
  public final TextView tvBatteryCapacity;

  @NonNull
  public final TextView tvBatteryStandard;

  /**
   * These three fields use the custom StepLayout type, so the views found under their ids must be
   * StepLayout instances for the assignments in bind to work.
   */
  @NonNull
  public final StepLayout tvBatteryStep1;

  @NonNull
  public final StepLayout tvBatteryStep2;

  @NonNull
  public final StepLayout tvBatteryStep3;

  @NonNull
  public final TextView tvBatteryType;

  /**
   * Typed as plain View, so callers get only View methods from these three fields unless they
   * cast.
   */
  @NonNull
  public final View viewBg;

  @NonNull
  public final View viewBg2;

  @NonNull
  public final View viewBg3;

  /**
   * Stores references only. The private access means bind is the sole caller, and bind has already
   * checked every looked-up view for null.
   */
  private ActivityBatteryTestBinding(@NonNull RelativeLayout rootView,
      @NonNull LayoutToolbarBinding batteryTestTitle, @NonNull Button btnNext,
      @NonNull EditText etBatteryCapacity, @NonNull ImageView ivCapacity,
      @NonNull RadioButton rbPickStep1, @NonNull RadioButton rbPickStep2,
      @NonNull RadioButton rbPickStep3, @NonNull RadioButton rbStep1, @NonNull RadioButton rbStep2,
      @NonNull RadioButton rbStep3, @NonNull RelativeLayout rlBatteryCapacity,
      @NonNull RelativeLayout rlBatteryStandard, @NonNull RelativeLayout rlBatteryTestMain,
      @NonNull RelativeLayout rlBatteryType, @NonNull TextView tvBatteryCapacity,
      @NonNull TextView tvBatteryStandard, @NonNull StepLayout tvBatteryStep1,
      @NonNull StepLayout tvBatteryStep2, @NonNull StepLayout tvBatteryStep3,
      @NonNull TextView tvBatteryType, @NonNull View viewBg, @NonNull View viewBg2,
      @NonNull View viewBg3) {
    this.rootView = rootView;
    this.batteryTestTitle = batteryTestTitle;
    this.btnNext = btnNext;
    this.etBatteryCapacity = etBatteryCapacity;
    this.ivCapacity = ivCapacity;
    this.rbPickStep1 = rbPickStep1;
    this.rbPickStep2 = rbPickStep2;
    this.rbPickStep3 = rbPickStep3;
    this.rbStep1 = rbStep1;
    this.rbStep2 = rbStep2;
    this.rbStep3 = rbStep3;
    this.rlBatteryCapacity = rlBatteryCapacity;
    this.rlBatteryStandard = rlBatteryStandard;
    this.rlBatteryTestMain = rlBatteryTestMain;
    this.rlBatteryType = rlBatteryType;
    this.tvBatteryCapacity = tvBatteryCapacity;
    this.tvBatteryStandard = tvBatteryStandard;
    this.tvBatteryStep1 = tvBatteryStep1;
    this.tvBatteryStep2 = tvBatteryStep2;
    this.tvBatteryStep3 = tvBatteryStep3;
    this.tvBatteryType = tvBatteryType;
    this.viewBg = viewBg;
    this.viewBg2 = viewBg2;
    this.viewBg3 = viewBg3;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut that uses no parent, so the root is neither attached nor given layout params derived
   * from a parent.
   */
  @NonNull
  public static ActivityBatteryTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBatteryTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to true would return the parent rather than the layout root.
    // Passing false keeps root as the layout's top view for bind, and the view is attached by hand
    // just below.
    View root = inflater.inflate(R.layout.activity_battery_test, parent, false);
    // Needs a non-null parent when true; with a null parent, addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBatteryTestBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is written before each lookup, so breaking out leaves it naming the first missing view.
    // For example, if the button and edit text are found but iv_capacity is not, id holds
    // R.id.iv_capacity, and nothing after it is searched.
    missingId: {
      id = R.id.battery_test_title;
      View batteryTestTitle = rootView.findViewById(id);
      if (batteryTestTitle == null) {
        break missingId;
      }
      // Runs right after the null check, so an exception from the nested bind surfaces before any
      // of the later views are searched.
      LayoutToolbarBinding binding_batteryTestTitle = LayoutToolbarBinding.bind(batteryTestTitle);

      id = R.id.btn_next;
      Button btnNext = rootView.findViewById(id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.et_battery_capacity;
      EditText etBatteryCapacity = rootView.findViewById(id);
      if (etBatteryCapacity == null) {
        break missingId;
      }

      id = R.id.iv_capacity;
      ImageView ivCapacity = rootView.findViewById(id);
      if (ivCapacity == null) {
        break missingId;
      }

      // The six radio buttons are fetched one at a time by id; nothing in this class groups them
      // or sets their checked state.
      id = R.id.rb_pick_step1;
      RadioButton rbPickStep1 = rootView.findViewById(id);
      if (rbPickStep1 == null) {
        break missingId;
      }

      id = R.id.rb_pick_step2;
      RadioButton rbPickStep2 = rootView.findViewById(id);
      if (rbPickStep2 == null) {
        break missingId;
      }

      id = R.id.rb_pick_step3;
      RadioButton rbPickStep3 = rootView.findViewById(id);
      if (rbPickStep3 == null) {
        break missingId;
      }

      id = R.id.rb_step1;
      RadioButton rbStep1 = rootView.findViewById(id);
      if (rbStep1 == null) {
        break missingId;
      }

      id = R.id.rb_step2;
      RadioButton rbStep2 = rootView.findViewById(id);
      if (rbStep2 == null) {
        break missingId;
      }

      id = R.id.rb_step3;
      RadioButton rbStep3 = rootView.findViewById(id);
      if (rbStep3 == null) {
        break missingId;
      }

      id = R.id.rl_battery_capacity;
      RelativeLayout rlBatteryCapacity = rootView.findViewById(id);
      if (rlBatteryCapacity == null) {
        break missingId;
      }

      id = R.id.rl_battery_standard;
      RelativeLayout rlBatteryStandard = rootView.findViewById(id);
      if (rlBatteryStandard == null) {
        break missingId;
      }

      // Cast here, partway through the sequence rather than at the end, so a root that is not a
      // RelativeLayout throws a ClassCastException before rl_battery_type and the views after it
      // are searched. id is not updated, because this step does no lookup.
      RelativeLayout rlBatteryTestMain = (RelativeLayout) rootView;

      id = R.id.rl_battery_type;
      RelativeLayout rlBatteryType = rootView.findViewById(id);
      if (rlBatteryType == null) {
        break missingId;
      }

      id = R.id.tv_battery_capacity;
      TextView tvBatteryCapacity = rootView.findViewById(id);
      if (tvBatteryCapacity == null) {
        break missingId;
      }

      id = R.id.tv_battery_standard;
      TextView tvBatteryStandard = rootView.findViewById(id);
      if (tvBatteryStandard == null) {
        break missingId;
      }

      id = R.id.tv_battery_step1;
      StepLayout tvBatteryStep1 = rootView.findViewById(id);
      if (tvBatteryStep1 == null) {
        break missingId;
      }

      id = R.id.tv_battery_step2;
      StepLayout tvBatteryStep2 = rootView.findViewById(id);
      if (tvBatteryStep2 == null) {
        break missingId;
      }

      id = R.id.tv_battery_step3;
      StepLayout tvBatteryStep3 = rootView.findViewById(id);
      if (tvBatteryStep3 == null) {
        break missingId;
      }

      id = R.id.tv_battery_type;
      TextView tvBatteryType = rootView.findViewById(id);
      if (tvBatteryType == null) {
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

      // Casts rootView a second time for the root field; because of the earlier cast, the root
      // field and rlBatteryTestMain hold the same instance.
      return new ActivityBatteryTestBinding((RelativeLayout) rootView, binding_batteryTestTitle,
          btnNext, etBatteryCapacity, ivCapacity, rbPickStep1, rbPickStep2, rbPickStep3, rbStep1,
          rbStep2, rbStep3, rlBatteryCapacity, rlBatteryStandard, rlBatteryTestMain, rlBatteryType,
          tvBatteryCapacity, tvBatteryStandard, tvBatteryStep1, tvBatteryStep2, tvBatteryStep3,
          tvBatteryType, viewBg, viewBg2, viewBg3);
    }
    // Reached only by a break. It looks up the full resource name of the id that failed and builds
    // the exception message from it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
