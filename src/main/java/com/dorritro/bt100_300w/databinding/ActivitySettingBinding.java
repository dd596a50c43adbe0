/*
 * Gives typed access to the views of the settings screen, rooted in a LinearLayout. Either inflate
 * method builds the tree from the layout resource, optionally attaches it to a parent, and calls
 * bind. bind looks up fourteen children by ID in a fixed order and wraps the toolbar child in a
 * LayoutToolbarBinding. It throws on the first view it cannot find, so a returned instance always
 * has every field filled. Callers reach the row containers and text views through the public
 * fields and the root through getRoot.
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
import com.dorritro.bt100_300w.widget.NiceImageView;

public final class ActivitySettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NiceImageView ivHead;

  @NonNull
  public final ImageView ivSn;

  @NonNull
  public final LinearLayout llHead;

  @NonNull
  public final RelativeLayout rlBindDevice;

  @NonNull
  public final RelativeLayout rlClearCache;

  @NonNull
  public final RelativeLayout rlFeedback;

  @NonNull
  public final RelativeLayout rlFirmwareUpgrade;

  @NonNull
  public final RelativeLayout rlLanguage;

  @NonNull
  public final RelativeLayout rlPdf;

  @NonNull
  public final RelativeLayout rlSn;

  @NonNull
  public final RelativeLayout rlVersion;

  @NonNull
  public final LayoutToolbarBinding settingTitle;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSnNumber;

  /**
   * Private; instances come only from bind, once every lookup has returned a view.
   */
  private ActivitySettingBinding(@NonNull LinearLayout rootView, @NonNull NiceImageView ivHead,
      @NonNull ImageView ivSn, @NonNull LinearLayout llHead, @NonNull RelativeLayout rlBindDevice,
      @NonNull RelativeLayout rlClearCache, @NonNull RelativeLayout rlFeedback,
      @NonNull RelativeLayout rlFirmwareUpgrade, @NonNull RelativeLayout rlLanguage,
      @NonNull RelativeLayout rlPdf, @NonNull RelativeLayout rlSn, @NonNull RelativeLayout rlVersion,
      @NonNull LayoutToolbarBinding settingTitle, @NonNull TextView tvName,
      @NonNull TextView tvSnNumber) {
    this.rootView = rootView;
    this.ivHead = ivHead;
    this.ivSn = ivSn;
    this.llHead = llHead;
    this.rlBindDevice = rlBindDevice;
    this.rlClearCache = rlClearCache;
    this.rlFeedback = rlFeedback;
    this.rlFirmwareUpgrade = rlFirmwareUpgrade;
    this.rlLanguage = rlLanguage;
    this.rlPdf = rlPdf;
    this.rlSn = rlSn;
    this.rlVersion = rlVersion;
    this.settingTitle = settingTitle;
    this.tvName = tvName;
    this.tvSnNumber = tvSnNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent-derived layout parameters and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater derive layout parameters from it
    // without adding the view; addView below does the attaching, which fails if parent is null.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is a single exit for every failed lookup. Each step writes its ID to id
    // before searching, so after a break id names the view that was missing. Lookups run from
    // ivHead to tvSnNumber, and the first null ends the search.
    missingId: {
      id = R.id.iv_head;
      // The cast assumes the layout declares this ID with a matching type; a view of another type
      // with the same ID throws ClassCastException instead of the missing-view exception.
      NiceImageView ivHead = (NiceImageView) rootView.findViewById(id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.iv_sn;
      ImageView ivSn = (ImageView) rootView.findViewById(id);
      if (ivSn == null) {
        break missingId;
      }

      id = R.id.ll_head;
      LinearLayout llHead = (LinearLayout) rootView.findViewById(id);
      if (llHead == null) {
        break missingId;
      }

      id = R.id.rl_bind_device;
      RelativeLayout rlBindDevice = (RelativeLayout) rootView.findViewById(id);
      if (rlBindDevice == null) {
        break missingId;
      }

      id = R.id.rl_clear_cache;
      RelativeLayout rlClearCache = (RelativeLayout) rootView.findViewById(id);
      if (rlClearCache == null) {
        break missingId;
      }

      id = R.id.rl_feedback;
      RelativeLayout rlFeedback = (RelativeLayout) rootView.findViewById(id);
      if (rlFeedback == null) {
        break missingId;
      }

      id = R.id.rl_firmware_upgrade;
      RelativeLayout rlFirmwareUpgrade = (RelativeLayout) rootView.findViewById(id);
      if (rlFirmwareUpgrade == null) {
        break missingId;
      }

      id = R.id.rl_language;
      RelativeLayout rlLanguage = (RelativeLayout) rootView.findViewById(id);
      if (rlLanguage == null) {
        break missingId;
      }

      id = R.id.rl_pdf;
      RelativeLayout rlPdf = (RelativeLayout) rootView.findViewById(id);
      if (rlPdf == null) {
        break missingId;
      }

      id = R.id.rl_sn;
      RelativeLayout rlSn = (RelativeLayout) rootView.findViewById(id);
      if (rlSn == null) {
        break missingId;
      }

      id = R.id.rl_version;
      RelativeLayout rlVersion = (RelativeLayout) rootView.findViewById(id);
      if (rlVersion == null) {
        break missingId;
      }

      id = R.id.setting_title;
      View settingTitle = rootView.findViewById(id);
      if (settingTitle == null) {
        break missingId;
      }
      // The settingTitle view is passed on to the toolbar binding, so its own children are
      // resolved there rather than in this method.
      LayoutToolbarBinding binding_settingTitle = LayoutToolbarBinding.bind(settingTitle);

      id = R.id.tv_name;
      TextView tvName = (TextView) rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_sn_number;
      TextView tvSnNumber = (TextView) rootView.findViewById(id);
      if (tvSnNumber == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here; a root of any other type throws ClassCastException
      // even after all children were found.
      return new ActivitySettingBinding((LinearLayout) rootView, ivHead, ivSn, llHead, rlBindDevice,
          rlClearCache, rlFeedback, rlFirmwareUpgrade, rlLanguage, rlPdf, rlSn, rlVersion,
          binding_settingTitle, tvName, tvSnNumber);
    }
    // Reached only through a break. getResourceName maps the stored ID to its "package:id/name"
    // string, so the message names the exact view that was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
