/*
 * Binds the fragment_main layout to typed fields. inflate inflates the layout and may attach it to
 * a parent, and then, like a direct call to bind, goes through bind. bind looks up twelve child
 * views by ID and creates the binding only if every one of them is found. If any is missing, bind
 * throws NullPointerException naming the first missing ID in lookup order. The root is exposed
 * through getRoot as a RelativeLayout.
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

/**
 * All fields are public and final and are assigned once in the private constructor, which only
 * bind reaches.
 */
public final class FragmentMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBluetooth;

  /**
   * Typed as NiceImageView, so bind casts the found view to that class. A plain ImageView under
   * iv_home_logo would fail that cast with ClassCastException.
   */
  @NonNull
  public final NiceImageView ivHomeLogo;

  @NonNull
  public final ImageView ivMainMenu;

  @NonNull
  public final ImageView ivTestRecord;

  @NonNull
  public final LinearLayout llBatteryCheck;

  @NonNull
  public final LinearLayout llBatteryTest;

  @NonNull
  public final LinearLayout llChargingTest;

  @NonNull
  public final LinearLayout llCrankingTest;

  @NonNull
  public final LinearLayout llSystemTest;

  @NonNull
  public final RelativeLayout rlHomeTitle;

  @NonNull
  public final TextView tvHomeLabel;

  @NonNull
  public final TextView tvItemLabel;

  /**
   * The argument order in bind's final call must follow this parameter list. Four ImageView-like
   * and five LinearLayout parameters sit next to each other, so a swap would compile silently.
   */
  private FragmentMainBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBluetooth,
      @NonNull NiceImageView ivHomeLogo, @NonNull ImageView ivMainMenu,
      @NonNull ImageView ivTestRecord, @NonNull LinearLayout llBatteryCheck,
      @NonNull LinearLayout llBatteryTest, @NonNull LinearLayout llChargingTest,
      @NonNull LinearLayout llCrankingTest, @NonNull LinearLayout llSystemTest,
      @NonNull RelativeLayout rlHomeTitle, @NonNull TextView tvHomeLabel,
      @NonNull TextView tvItemLabel) {
    this.rootView = rootView;
    this.ivBluetooth = ivBluetooth;
    this.ivHomeLogo = ivHomeLogo;
    this.ivMainMenu = ivMainMenu;
    this.ivTestRecord = ivTestRecord;
    this.llBatteryCheck = llBatteryCheck;
    this.llBatteryTest = llBatteryTest;
    this.llChargingTest = llChargingTest;
    this.llCrankingTest = llCrankingTest;
    this.llSystemTest = llSystemTest;
    this.rlHomeTitle = rlHomeTitle;
    this.tvHomeLabel = tvHomeLabel;
    this.tvItemLabel = tvItemLabel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the root's layout_ attributes get no LayoutParams until the caller
    // places the view in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is kept false so that inflate returns the layout root itself; with true, the parent
    // would be returned and then handed to bind.
    View root = inflater.inflate(R.layout.fragment_main, parent, false);
    // A true flag with a null parent makes parent.addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.iv_bluetooth;
      ImageView ivBluetooth = (ImageView) rootView.findViewById(id);
      if (ivBluetooth == null) {
        break missingId;
      }

      id = R.id.iv_home_logo;
      // A null result passes the cast and is caught by the check below. A view of the wrong class
      // throws ClassCastException here instead.
      NiceImageView ivHomeLogo = (NiceImageView) rootView.findViewById(id);
      if (ivHomeLogo == null) {
        break missingId;
      }

      id = R.id.iv_main_menu;
      ImageView ivMainMenu = (ImageView) rootView.findViewById(id);
      if (ivMainMenu == null) {
        break missingId;
      }

      id = R.id.iv_test_record;
      ImageView ivTestRecord = (ImageView) rootView.findViewById(id);
      if (ivTestRecord == null) {
        break missingId;
      }

      id = R.id.ll_battery_check;
      LinearLayout llBatteryCheck = (LinearLayout) rootView.findViewById(id);
      if (llBatteryCheck == null) {
        break missingId;
      }

      id = R.id.ll_battery_test;
      LinearLayout llBatteryTest = (LinearLayout) rootView.findViewById(id);
      if (llBatteryTest == null) {
        break missingId;
      }

      id = R.id.ll_charging_test;
      LinearLayout llChargingTest = (LinearLayout) rootView.findViewById(id);
      if (llChargingTest == null) {
        break missingId;
      }

      id = R.id.ll_cranking_test;
      LinearLayout llCrankingTest = (LinearLayout) rootView.findViewById(id);
      if (llCrankingTest == null) {
        break missingId;
      }

      id = R.id.ll_system_test;
      LinearLayout llSystemTest = (LinearLayout) rootView.findViewById(id);
      if (llSystemTest == null) {
        break missingId;
      }

      id = R.id.rl_home_title;
      RelativeLayout rlHomeTitle = (RelativeLayout) rootView.findViewById(id);
      if (rlHomeTitle == null) {
        break missingId;
      }

      id = R.id.tv_home_label;
      TextView tvHomeLabel = (TextView) rootView.findViewById(id);
      if (tvHomeLabel == null) {
        break missingId;
      }

      id = R.id.tv_item_label;
      TextView tvItemLabel = (TextView) rootView.findViewById(id);
      if (tvItemLabel == null) {
        break missingId;
      }

      // The root is cast last, so a non-RelativeLayout root fails only after all twelve children
      // have been found.
      return new FragmentMainBinding((RelativeLayout) rootView, ivBluetooth, ivHomeLogo, ivMainMenu,
          ivTestRecord, llBatteryCheck, llBatteryTest, llChargingTest, llCrankingTest, llSystemTest,
          rlHomeTitle, tvHomeLabel, tvItemLabel);
    }
    // id still holds the failed lookup, and getResourceName turns it into a readable
    // package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
