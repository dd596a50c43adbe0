/*
 * Builds a typed view holder for the activity_firmware_upgrade layout, whose root is a
 * LinearLayout. inflate produces the tree and passes it to bind. bind resolves thirteen ids in
 * declaration order, wraps the included toolbar in a LayoutToolbarBinding, and calls the private
 * constructor. All fields are final and non-null once construction finishes. The first id that
 * cannot be found aborts binding with a NullPointerException carrying that id's resource name.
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

public final class ActivityFirmwareUpgradeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnFirmwareUpgrade;

  /**
   * This field is typed as plain View, so any widget class under this id satisfies the lookup
   * without a cast failure.
   */
  @NonNull
  public final View firmwareUpgradeLine;

  /**
   * This is a nested binding for an included layout, not a view. Its root view is the one found
   * under R.id.firmware_upgrade_title.
   */
  @NonNull
  public final LayoutToolbarBinding firmwareUpgradeTitle;

  @NonNull
  public final ImageView ivLogo;

  /**
   * rlFailBody and rlSuccessBody are both bound unconditionally. Both ids must exist in the
   * layout, whatever is later shown.
   */
  @NonNull
  public final RelativeLayout rlFailBody;

  @NonNull
  public final RelativeLayout rlSuccessBody;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvCurrentVersion;

  @NonNull
  public final TextView tvFailCurrentVersion;

  @NonNull
  public final TextView tvFailInfo;

  @NonNull
  public final TextView tvNewVersion;

  @NonNull
  public final TextView tvNotice;

  @NonNull
  public final TextView tvUpdateContentLabel;

  /**
   * The constructor is private, so construction goes through bind, which supplies only non-null
   * views and an already-built toolbar binding.
   */
  private ActivityFirmwareUpgradeBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnFirmwareUpgrade, @NonNull View firmwareUpgradeLine,
      @NonNull LayoutToolbarBinding firmwareUpgradeTitle, @NonNull ImageView ivLogo,
      @NonNull RelativeLayout rlFailBody, @NonNull RelativeLayout rlSuccessBody,
      @NonNull TextView tvContent, @NonNull TextView tvCurrentVersion,
      @NonNull TextView tvFailCurrentVersion, @NonNull TextView tvFailInfo,
      @NonNull TextView tvNewVersion, @NonNull TextView tvNotice,
      @NonNull TextView tvUpdateContentLabel) {
    this.rootView = rootView;
    this.btnFirmwareUpgrade = btnFirmwareUpgrade;
    this.firmwareUpgradeLine = firmwareUpgradeLine;
    this.firmwareUpgradeTitle = firmwareUpgradeTitle;
    this.ivLogo = ivLogo;
    this.rlFailBody = rlFailBody;
    this.rlSuccessBody = rlSuccessBody;
    this.tvContent = tvContent;
    this.tvCurrentVersion = tvCurrentVersion;
    this.tvFailCurrentVersion = tvFailCurrentVersion;
    this.tvFailInfo = tvFailInfo;
    this.tvNewVersion = tvNewVersion;
    this.tvNotice = tvNotice;
    this.tvUpdateContentLabel = tvUpdateContentLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFirmwareUpgradeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFirmwareUpgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the method returns the layout root itself. addView is called
    // separately only when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_firmware_upgrade, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFirmwareUpgradeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Lookups run in declaration order, and each one sets id first. For example, if tv_content is
    // absent, the six earlier lookups succeed and the break leaves id equal to R.id.tv_content.
    missingId: {
      id = R.id.btn_firmware_upgrade;
      Button btnFirmwareUpgrade = rootView.findViewById(id);
      if (btnFirmwareUpgrade == null) {
        break missingId;
      }

      id = R.id.firmware_upgrade_line;
      View firmwareUpgradeLine = rootView.findViewById(id);
      if (firmwareUpgradeLine == null) {
        break missingId;
      }

      id = R.id.firmware_upgrade_title;
      // The toolbar view is checked for presence here before the nested bind inspects its
      // children.
      View firmwareUpgradeTitle = rootView.findViewById(id);
      if (firmwareUpgradeTitle == null) {
        break missingId;
      }
      // LayoutToolbarBinding.bind runs before the remaining lookups, so an exception it throws
      // leaves this bind before iv_logo is searched.
      LayoutToolbarBinding binding_firmwareUpgradeTitle = LayoutToolbarBinding.bind(firmwareUpgradeTitle);

      id = R.id.iv_logo;
      ImageView ivLogo = rootView.findViewById(id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.rl_fail_body;
      RelativeLayout rlFailBody = rootView.findViewById(id);
      if (rlFailBody == null) {
        break missingId;
      }

      id = R.id.rl_success_body;
      RelativeLayout rlSuccessBody = rootView.findViewById(id);
      if (rlSuccessBody == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_current_version;
      TextView tvCurrentVersion = rootView.findViewById(id);
      if (tvCurrentVersion == null) {
        break missingId;
      }

      id = R.id.tv_fail_current_version;
      TextView tvFailCurrentVersion = rootView.findViewById(id);
      if (tvFailCurrentVersion == null) {
        break missingId;
      }

      id = R.id.tv_fail_info;
      TextView tvFailInfo = rootView.findViewById(id);
      if (tvFailInfo == null) {
        break missingId;
      }

      id = R.id.tv_new_version;
      TextView tvNewVersion = rootView.findViewById(id);
      if (tvNewVersion == null) {
        break missingId;
      }

      id = R.id.tv_notice;
      TextView tvNotice = rootView.findViewById(id);
      if (tvNotice == null) {
        break missingId;
      }

      id = R.id.tv_update_content_label;
      TextView tvUpdateContentLabel = rootView.findViewById(id);
      if (tvUpdateContentLabel == null) {
        break missingId;
      }

      // The root is cast to LinearLayout. Binding a view of another type throws ClassCastException
      // even though every child was found.
      return new ActivityFirmwareUpgradeBinding((LinearLayout) rootView, btnFirmwareUpgrade,
          firmwareUpgradeLine, binding_firmwareUpgradeTitle, ivLogo, rlFailBody, rlSuccessBody,
          tvContent, tvCurrentVersion, tvFailCurrentVersion, tvFailInfo, tvNewVersion, tvNotice,
          tvUpdateContentLabel);
    }
    // getResourceName converts the failing int id into a readable resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
