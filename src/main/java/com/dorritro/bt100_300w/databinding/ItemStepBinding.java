/*
 * Binds the item_step layout, giving typed access to three TextViews under a LinearLayout root.
 * inflate creates the tree, optionally adds it to a parent, and calls bind. bind looks up tvStep,
 * tvStepLabel and tvTitle in that order and stops at the first one missing, reporting its resource
 * name in a NullPointerException.
 */
package com.dorritro.bt100_300w.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dorritro.bt100_300w.R;

public final class ItemStepBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvStep;

  @NonNull
  public final TextView tvStepLabel;

  @NonNull
  public final TextView tvTitle;

  private ItemStepBinding(@NonNull LinearLayout rootView, @NonNull TextView tvStep,
      @NonNull TextView tvStepLabel, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvStep = tvStep;
    this.tvStepLabel = tvStepLabel;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStepBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStepBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // false is passed so the inflater never attaches; the explicit addView keeps attachment under
    // the caller's flag.
    View root = inflater.inflate(R.layout.item_step, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStepBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup; if tvStep and tvStepLabel exist but tvTitle does not,
    // the break leaves id at R.id.tv_title.
    missingId: {
      id = R.id.tv_step;
      TextView tvStep = rootView.findViewById(id);
      if (tvStep == null) {
        break missingId;
      }

      id = R.id.tv_step_label;
      TextView tvStepLabel = rootView.findViewById(id);
      if (tvStepLabel == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root type throws ClassCastException after
      // all three lookups have succeeded.
      return new ItemStepBinding((LinearLayout) rootView, tvStep, tvStepLabel, tvTitle);
    }
    // The message is the fixed prefix followed by the resource name of the ID left in id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
