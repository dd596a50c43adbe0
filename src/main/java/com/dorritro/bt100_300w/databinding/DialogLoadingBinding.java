/*
 * Gives typed access to the dialog_loading layout's progress bar, description text and progress
 * value text. inflate builds the layout and forwards its root to bind. bind fetches the three ids
 * in a fixed order and returns a holder whose fields never change, or throws naming the first id
 * not found under the root.
 */
package com.dorritro.bt100_300w.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dorritro.bt100_300w.R;

public final class DialogLoadingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The view under the progressbar id must be a ProgressBar or a subclass, or bind throws
   * ClassCastException at its lookup.
   */
  @NonNull
  public final ProgressBar progressbar;

  @NonNull
  public final TextView tvDescribe;

  @NonNull
  public final TextView tvProgressValue;

  private DialogLoadingBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar progressbar,
      @NonNull TextView tvDescribe, @NonNull TextView tvProgressValue) {
    this.rootView = rootView;
    this.progressbar = progressbar;
    this.tvDescribe = tvDescribe;
    this.tvProgressValue = tvProgressValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is kept from attaching so that it returns the layout root rather than the
    // parent. Attaching, when asked for, is done separately just below.
    View root = inflater.inflate(R.layout.dialog_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoadingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.progressbar;
      ProgressBar progressbar = rootView.findViewById(id);
      if (progressbar == null) {
        break missingId;
      }

      id = R.id.tv_describe;
      TextView tvDescribe = rootView.findViewById(id);
      if (tvDescribe == null) {
        break missingId;
      }

      id = R.id.tv_progress_value;
      TextView tvProgressValue = rootView.findViewById(id);
      if (tvProgressValue == null) {
        break missingId;
      }

      return new DialogLoadingBinding((LinearLayout) rootView, progressbar, tvDescribe,
          tvProgressValue);
    }
    // The lookups stop at the first null, so if both tv_describe and tv_progress_value are
    // missing, only tv_describe is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
