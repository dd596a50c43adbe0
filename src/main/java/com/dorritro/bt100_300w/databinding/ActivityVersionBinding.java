/*
 * Binds the version screen layout, whose root is a LinearLayout, to typed fields. The inflate
 * overloads build R.layout.activity_version and pass it to bind, which checks each id in order and
 * throws on the first missing view. The version_title child is bound in turn by
 * LayoutToolbarBinding.bind, and the result is kept as a nested binding, so the toolbar's own
 * views are reached through versionTitle rather than through fields here.
 */
package com.dorritro.bt100_300w.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dorritro.bt100_300w.R;

public final class ActivityVersionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivVersionMark;

  @NonNull
  public final ImageView ivVersionSelect;

  @NonNull
  public final RelativeLayout rlCheckVersion;

  @NonNull
  public final TextView tvAppName;

  @NonNull
  public final TextView tvCopyright;

  @NonNull
  public final TextView tvExemptionStatement;

  @NonNull
  public final TextView tvPrivateStatement;

  @NonNull
  public final TextView tvVersion;

  @NonNull
  public final TextView tvVersionName;

  @NonNull
  public final TextView tvVersionStatement;

  /**
   * A nested binding rather than a view. Its root is the view found under R.id.version_title, and
   * the toolbar's children are reached through it.
   */
  @NonNull
  public final LayoutToolbarBinding versionTitle;

  /**
   * Private and without checks. Only bind calls it, after every lookup has succeeded and the
   * toolbar has been bound.
   */
  private ActivityVersionBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivVersionMark,
      @NonNull ImageView ivVersionSelect, @NonNull RelativeLayout rlCheckVersion,
      @NonNull TextView tvAppName, @NonNull TextView tvCopyright,
      @NonNull TextView tvExemptionStatement, @NonNull TextView tvPrivateStatement,
      @NonNull TextView tvVersion, @NonNull TextView tvVersionName,
      @NonNull TextView tvVersionStatement, @NonNull LayoutToolbarBinding versionTitle) {
    this.rootView = rootView;
    this.ivVersionMark = ivVersionMark;
    this.ivVersionSelect = ivVersionSelect;
    this.rlCheckVersion = rlCheckVersion;
    this.tvAppName = tvAppName;
    this.tvCopyright = tvCopyright;
    this.tvExemptionStatement = tvExemptionStatement;
    this.tvPrivateStatement = tvPrivateStatement;
    this.tvVersion = tvVersion;
    this.tvVersionName = tvVersionName;
    this.tvVersionStatement = tvVersionStatement;
    this.versionTitle = versionTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVersionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root comes back detached and the caller adds getRoot()
    // wherever it belongs.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVersionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag defers attaching to the check below, while parent still supplies suitable
    // LayoutParams.
    View root = inflater.inflate(R.layout.activity_version, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVersionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.iv_version_mark;
      ImageView ivVersionMark = rootView.findViewById(id);
      if (ivVersionMark == null) {
        break missingId;
      }

      id = R.id.iv_version_select;
      ImageView ivVersionSelect = rootView.findViewById(id);
      if (ivVersionSelect == null) {
        break missingId;
      }

      id = R.id.rl_check_version;
      RelativeLayout rlCheckVersion = rootView.findViewById(id);
      if (rlCheckVersion == null) {
        break missingId;
      }

      id = R.id.tv_app_name;
      TextView tvAppName = rootView.findViewById(id);
      if (tvAppName == null) {
        break missingId;
      }

      id = R.id.tv_copyright;
      TextView tvCopyright = rootView.findViewById(id);
      if (tvCopyright == null) {
        break missingId;
      }

      id = R.id.tv_exemption_statement;
      TextView tvExemptionStatement = rootView.findViewById(id);
      if (tvExemptionStatement == null) {
        break missingId;
      }

      id = R.id.tv_private_statement;
      TextView tvPrivateStatement = rootView.findViewById(id);
      if (tvPrivateStatement == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = rootView.findViewById(id);
      if (tvVersion == null) {
        break missingId;
      }

      id = R.id.tv_version_name;
      TextView tvVersionName = rootView.findViewById(id);
      if (tvVersionName == null) {
        break missingId;
      }

      id = R.id.tv_version_statement;
      TextView tvVersionStatement = rootView.findViewById(id);
      if (tvVersionStatement == null) {
        break missingId;
      }

      id = R.id.version_title;
      // Looked up as a plain View, because its typed wrapper is built on the next line from the
      // found subtree.
      View versionTitle = rootView.findViewById(id);
      if (versionTitle == null) {
        break missingId;
      }
      // Runs only after the view is known to exist. Any checks LayoutToolbarBinding.bind makes on
      // its own children happen here, before this binding is constructed.
      LayoutToolbarBinding binding_versionTitle = LayoutToolbarBinding.bind(versionTitle);

      // rootView must be a LinearLayout, or this cast throws ClassCastException.
      return new ActivityVersionBinding((LinearLayout) rootView, ivVersionMark, ivVersionSelect,
          rlCheckVersion, tvAppName, tvCopyright, tvExemptionStatement, tvPrivateStatement,
          tvVersion, tvVersionName, tvVersionStatement, binding_versionTitle);
    }
    // getResourceName turns the failed id into a name such as
    // com.dorritro.bt100_300w:id/tv_version for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
