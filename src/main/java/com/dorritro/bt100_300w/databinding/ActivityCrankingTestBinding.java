/*
 * Provides typed references to the eleven views of the activity_cranking_test layout, with the
 * included toolbar exposed as a LayoutToolbarBinding. The inflate path creates the view tree and
 * feeds its root to bind. bind walks the ids in a fixed order and builds the binding through the
 * private constructor only after all have been found. Fields are final and set once, so a binding
 * never changes after creation, and none of its fields is null. The first missing view aborts with
 * a NullPointerException naming its resource.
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

public final class ActivityCrankingTestBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final LayoutToolbarBinding crankingTestTitle;

  @NonNull
  public final RadioButton rbPickStep1;

  @NonNull
  public final RadioButton rbPickStep2;

  @NonNull
  public final RadioButton rbStep1;

  @NonNull
  public final RadioButton rbStep2;

  @NonNull
  public final StepLayout tvCrankingStep1;

  @NonNull
  public final StepLayout tvCrankingStep2;

  @NonNull
  public final View viewBg;

  @NonNull
  public final View viewBg2;

  @NonNull
  public final View viewBg3;

  /**
   * Private and called only by bind. The four RadioButtons and the three Views share types, so the
   * positional order here must stay in step with bind's call, or fields compile but point at the
   * wrong views.
   */
  private ActivityCrankingTestBinding(@NonNull RelativeLayout rootView, @NonNull Button btnNext,
      @NonNull LayoutToolbarBinding crankingTestTitle, @NonNull RadioButton rbPickStep1,
      @NonNull RadioButton rbPickStep2, @NonNull RadioButton rbStep1, @NonNull RadioButton rbStep2,
      @NonNull StepLayout tvCrankingStep1, @NonNull StepLayout tvCrankingStep2,
      @NonNull View viewBg, @NonNull View viewBg2, @NonNull View viewBg3) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.crankingTestTitle = crankingTestTitle;
    this.rbPickStep1 = rbPickStep1;
    this.rbPickStep2 = rbPickStep2;
    this.rbStep1 = rbStep1;
    this.rbStep2 = rbStep2;
    this.tvCrankingStep1 = tvCrankingStep1;
    this.tvCrankingStep2 = tvCrankingStep2;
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
  public static ActivityCrankingTestBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the caller adds the root where it belongs.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCrankingTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A parent, when passed, only shapes the root's layout params, because false stops the
    // inflater from attaching; addView below does that instead. With attachToParent true, a null
    // parent leads to NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_cranking_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCrankingTestBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // The search order begins with btn_next and then the toolbar, so if several views are missing,
    // only the first in this order is reported.
    missingId: {
      id = R.id.btn_next;
      Button btnNext = rootView.findViewById(id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.cranking_test_title;
      View crankingTestTitle = rootView.findViewById(id);
      if (crankingTestTitle == null) {
        break missingId;
      }
      // Wrapped as soon as the include's root is found; it is discarded if any later lookup fails.
      LayoutToolbarBinding crankingTestTitleBinding = LayoutToolbarBinding.bind(crankingTestTitle);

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

      id = R.id.tv_cranking_step1;
      StepLayout tvCrankingStep1 = rootView.findViewById(id);
      if (tvCrankingStep1 == null) {
        break missingId;
      }

      id = R.id.tv_cranking_step2;
      StepLayout tvCrankingStep2 = rootView.findViewById(id);
      if (tvCrankingStep2 == null) {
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

      // Runs only after all eleven lookups succeed; the root must be a RelativeLayout, or this
      // cast throws ClassCastException.
      return new ActivityCrankingTestBinding((RelativeLayout) rootView, btnNext,
          crankingTestTitleBinding, rbPickStep1, rbPickStep2, rbStep1, rbStep2, tvCrankingStep1,
          tvCrankingStep2, viewBg, viewBg2, viewBg3);
    }
    // Example: with tv_cranking_step2 absent, seven lookups pass and the eighth breaks out. The
    // message carries that id's full resource name, and the three view_bg lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
