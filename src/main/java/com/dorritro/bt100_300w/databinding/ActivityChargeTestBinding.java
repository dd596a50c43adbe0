/*
 * Collects the fourteen views of the activity_charge_test layout into one immutable object: a next
 * button, an included toolbar, two sets of three radio buttons, three StepLayout widgets and three
 * plain views. inflate creates the tree from the layout resource, and bind resolves each id in a
 * fixed order, converting the toolbar's root into a LayoutToolbarBinding. Only when every id
 * resolves does bind call the private constructor, so a returned binding never has a null field.
 * Otherwise bind stops at the first unresolved id and throws a NullPointerException that names it.
 */
package com.dorritro.bt100_300w.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dorritro.bt100_300w.R;
import com.dorritro.bt100_300w.widget.StepLayout;

public final class ActivityChargeTestBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final LayoutToolbarBinding chargeTestTitle;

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
  public final StepLayout tvChargeStep1;

  @NonNull
  public final StepLayout tvChargeStep2;

  @NonNull
  public final StepLayout tvChargeStep3;

  @NonNull
  public final View viewBg;

  @NonNull
  public final View viewBg2;

  @NonNull
  public final View viewBg3;

  /**
   * Several parameters share a type: six RadioButtons, three StepLayouts and three Views. Swapping
   * two of them here or in bind's call still compiles, but silently wires a field to the wrong
   * view, so keep both lists in the same order.
   */
  private ActivityChargeTestBinding(@NonNull RelativeLayout rootView, @NonNull Button btnNext,
      @NonNull LayoutToolbarBinding chargeTestTitle, @NonNull RadioButton rbPickStep1,
      @NonNull RadioButton rbPickStep2, @NonNull RadioButton rbPickStep3,
      @NonNull RadioButton rbStep1, @NonNull RadioButton rbStep2, @NonNull RadioButton rbStep3,
      @NonNull StepLayout tvChargeStep1, @NonNull StepLayout tvChargeStep2,
      @NonNull StepLayout tvChargeStep3, @NonNull View viewBg, @NonNull View viewBg2,
      @NonNull View viewBg3) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.chargeTestTitle = chargeTestTitle;
    this.rbPickStep1 = rbPickStep1;
    this.rbPickStep2 = rbPickStep2;
    this.rbPickStep3 = rbPickStep3;
    this.rbStep1 = rbStep1;
    this.rbStep2 = rbStep2;
    this.rbStep3 = rbStep3;
    this.tvChargeStep1 = tvChargeStep1;
    this.tvChargeStep2 = tvChargeStep2;
    this.tvChargeStep3 = tvChargeStep3;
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
  public static ActivityChargeTestBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChargeTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, is used only to build the root's layout params; false keeps the inflater
    // from attaching it. When attachToParent is true a non-null parent is required, or addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_charge_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChargeTestBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Lookups run in the listed order, starting with btn_next, so the error always names the
    // earliest missing view in this sequence.
    missingId: {
      id = R.id.btn_next;
      Button btnNext = rootView.findViewById(id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.charge_test_title;
      View chargeTestTitle = rootView.findViewById(id);
      if (chargeTestTitle == null) {
        break missingId;
      }
      // The included toolbar's root is turned into its own binding immediately; if a later lookup
      // breaks out, the object is dropped unused.
      LayoutToolbarBinding chargeTestTitleBinding = LayoutToolbarBinding.bind(chargeTestTitle);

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

      id = R.id.tv_charge_step1;
      StepLayout tvChargeStep1 = rootView.findViewById(id);
      if (tvChargeStep1 == null) {
        break missingId;
      }

      id = R.id.tv_charge_step2;
      StepLayout tvChargeStep2 = rootView.findViewById(id);
      if (tvChargeStep2 == null) {
        break missingId;
      }

      id = R.id.tv_charge_step3;
      StepLayout tvChargeStep3 = rootView.findViewById(id);
      if (tvChargeStep3 == null) {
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

      // Reached only when all fourteen lookups succeeded. The root must be a RelativeLayout,
      // otherwise this cast throws ClassCastException. Arguments go in constructor order, which
      // the same-typed groups make easy to get wrong.
      return new ActivityChargeTestBinding((RelativeLayout) rootView, btnNext, chargeTestTitleBinding,
          rbPickStep1, rbPickStep2, rbPickStep3, rbStep1, rbStep2, rbStep3, tvChargeStep1,
          tvChargeStep2, tvChargeStep3, viewBg, viewBg2, viewBg3);
    }
    // For example, with rb_step2 absent, the first six lookups pass and the seventh breaks out.
    // The message then names rb_step2's full resource name, and the seven views after it are never
    // searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
