/*
 * Gives typed access to the dialog_version layout's upgrade button, cancel image and content text.
 * inflate builds the layout and passes its root to bind. bind looks up the three ids under that
 * root and returns a holder only if all are found, and otherwise throws naming the first missing
 * one.
 */
package com.dorritro.bt100_300w.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dorritro.bt100_300w.R;

public final class DialogVersionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A Button, so bind requires btn_upgrade to resolve to a Button or a subclass, and a plain
   * TextView there fails the cast in bind.
   */
  @NonNull
  public final Button btnUpgrade;

  @NonNull
  public final ImageView ivCancel;

  @NonNull
  public final TextView tvContent;

  private DialogVersionBinding(@NonNull LinearLayout rootView, @NonNull Button btnUpgrade,
      @NonNull ImageView ivCancel, @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.btnUpgrade = btnUpgrade;
    this.ivCancel = ivCancel;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVersionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVersionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached through the inflater, which would return the parent on attach, while bind needs
    // the layout's own root.
    View root = inflater.inflate(R.layout.dialog_version, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVersionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_upgrade;
      Button btnUpgrade = rootView.findViewById(id);
      if (btnUpgrade == null) {
        break missingId;
      }

      id = R.id.iv_cancel;
      ImageView ivCancel = rootView.findViewById(id);
      if (ivCancel == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      return new DialogVersionBinding((LinearLayout) rootView, btnUpgrade, ivCancel, tvContent);
    }
    // If btn_upgrade is present but iv_cancel is not, id still holds iv_cancel here and tv_content
    // is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
