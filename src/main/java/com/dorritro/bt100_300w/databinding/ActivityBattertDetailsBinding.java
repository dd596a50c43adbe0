/*
 * View binding for the activity_battert_details layout. inflate turns the layout into a view tree,
 * and bind looks up every required child by ID and hands them to the private constructor; the
 * resulting object exposes them as final fields. bind checks the views one at a time in a fixed
 * order and stops at the first missing one, throwing a NullPointerException that names its
 * resource. The child with ID title is an included toolbar layout, so it is wrapped in its own
 * LayoutToolbarBinding. Callers use getRoot to reach the LinearLayout at the top of the tree.
 */
package com.dorritro.bt100_300w.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dorritro.bt100_300w.R;

/**
 * Final class with no setters; every reference is fixed when bind succeeds, so a binding never
 * holds a partly found set of views.
 */
public final class ActivityBattertDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBatteryImg1;

  @NonNull
  public final ImageView ivBatteryImg2;

  @NonNull
  public final ImageView ivBatteryImg3;

  @NonNull
  public final ImageView ivBatteryImg4;

  @NonNull
  public final LinearLayout ltAddView;

  /**
   * Nested binding for the included toolbar, built from the view with ID title rather than holding
   * that view directly.
   */
  @NonNull
  public final LayoutToolbarBinding title;

  @NonNull
  public final TextView tvBatteryInfo;

  @NonNull
  public final TextView tvBatteryInfo2;

  @NonNull
  public final TextView tvBatteryName;

  @NonNull
  public final TextView tvBatteryNum;

  @NonNull
  public final TextView tvCell;

  @NonNull
  public final TextView tvH;

  @NonNull
  public final TextView tvH1;

  @NonNull
  public final TextView tvICellValue;

  @NonNull
  public final TextView tvIHValue;

  @NonNull
  public final TextView tvILValue;

  @NonNull
  public final TextView tvIVoltsValue;

  @NonNull
  public final TextView tvIWValue;

  @NonNull
  public final TextView tvL;

  @NonNull
  public final TextView tvL1;

  @NonNull
  public final TextView tvMHValue;

  @NonNull
  public final TextView tvMLValue;

  @NonNull
  public final TextView tvMWValue;

  @NonNull
  public final TextView tvVolts;

  @NonNull
  public final TextView tvW;

  @NonNull
  public final TextView tvW1;

  /**
   * view, view2 and view3 are typed as plain View, so only base View methods are available on them
   * without a cast.
   */
  @NonNull
  public final View view;

  @NonNull
  public final View view2;

  @NonNull
  public final View view3;

  /**
   * Private so that instances come only from bind, which has already checked that each argument
   * was found in the layout.
   */
  private ActivityBattertDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivBatteryImg1, @NonNull ImageView ivBatteryImg2,
      @NonNull ImageView ivBatteryImg3, @NonNull ImageView ivBatteryImg4,
      @NonNull LinearLayout ltAddView, @NonNull LayoutToolbarBinding title,
      @NonNull TextView tvBatteryInfo, @NonNull TextView tvBatteryInfo2,
      @NonNull TextView tvBatteryName, @NonNull TextView tvBatteryNum, @NonNull TextView tvCell,
      @NonNull TextView tvH, @NonNull TextView tvH1, @NonNull TextView tvICellValue,
      @NonNull TextView tvIHValue, @NonNull TextView tvILValue, @NonNull TextView tvIVoltsValue,
      @NonNull TextView tvIWValue, @NonNull TextView tvL, @NonNull TextView tvL1,
      @NonNull TextView tvMHValue, @NonNull TextView tvMLValue, @NonNull TextView tvMWValue,
      @NonNull TextView tvVolts, @NonNull TextView tvW, @NonNull TextView tvW1, @NonNull View view,
      @NonNull View view2, @NonNull View view3) {
    this.rootView = rootView;
    this.ivBatteryImg1 = ivBatteryImg1;
    this.ivBatteryImg2 = ivBatteryImg2;
    this.ivBatteryImg3 = ivBatteryImg3;
    this.ivBatteryImg4 = ivBatteryImg4;
    this.ltAddView = ltAddView;
    this.title = title;
    this.tvBatteryInfo = tvBatteryInfo;
    this.tvBatteryInfo2 = tvBatteryInfo2;
    this.tvBatteryName = tvBatteryName;
    this.tvBatteryNum = tvBatteryNum;
    this.tvCell = tvCell;
    this.tvH = tvH;
    this.tvH1 = tvH1;
    this.tvICellValue = tvICellValue;
    this.tvIHValue = tvIHValue;
    this.tvILValue = tvILValue;
    this.tvIVoltsValue = tvIVoltsValue;
    this.tvIWValue = tvIWValue;
    this.tvL = tvL;
    this.tvL1 = tvL1;
    this.tvMHValue = tvMHValue;
    this.tvMLValue = tvMLValue;
    this.tvMWValue = tvMWValue;
    this.tvVolts = tvVolts;
    this.tvW = tvW;
    this.tvW1 = tvW1;
    this.view = view;
    this.view2 = view2;
    this.view3 = view3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same view that was passed to bind, the top of the inflated tree.
    return rootView;
  }

  @NonNull
  public static ActivityBattertDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout attributes from the XML are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBattertDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false and attaches by hand afterward, so bind receives the layout's
    // own root rather than the parent; parent still supplies layout parameters when it is not
    // null. When attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.activity_battert_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBattertDetailsBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the ID of the view
    // that was not found.
    int id;
    // The labeled block lets each failed lookup jump straight to the throw below; reaching the
    // return means every lookup succeeded.
    missingId: {
      id = R.id.iv_battery_img1;
      ImageView ivBatteryImg1 = rootView.findViewById(id);
      if (ivBatteryImg1 == null) {
        // If iv_battery_img1 is absent, id still equals R.id.iv_battery_img1 here, so the
        // exception names that view and no later lookup runs.
        break missingId;
      }

      id = R.id.iv_battery_img2;
      ImageView ivBatteryImg2 = rootView.findViewById(id);
      if (ivBatteryImg2 == null) {
        break missingId;
      }

      id = R.id.iv_battery_img3;
      ImageView ivBatteryImg3 = rootView.findViewById(id);
      if (ivBatteryImg3 == null) {
        break missingId;
      }

      id = R.id.iv_battery_img4;
      ImageView ivBatteryImg4 = rootView.findViewById(id);
      if (ivBatteryImg4 == null) {
        break missingId;
      }

      id = R.id.lt_add_view;
      LinearLayout ltAddView = rootView.findViewById(id);
      if (ltAddView == null) {
        break missingId;
      }

      id = R.id.title;
      // Looked up as a plain View because it is the root of an included layout;
      // LayoutToolbarBinding.bind then resolves the toolbar's own children.
      View title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }
      LayoutToolbarBinding binding_title = LayoutToolbarBinding.bind(title);

      id = R.id.tv_battery_info;
      TextView tvBatteryInfo = rootView.findViewById(id);
      if (tvBatteryInfo == null) {
        break missingId;
      }

      id = R.id.tv_battery_info2;
      TextView tvBatteryInfo2 = rootView.findViewById(id);
      if (tvBatteryInfo2 == null) {
        break missingId;
      }

      id = R.id.tv_battery_name;
      TextView tvBatteryName = rootView.findViewById(id);
      if (tvBatteryName == null) {
        break missingId;
      }

      id = R.id.tv_battery_num;
      TextView tvBatteryNum = rootView.findViewById(id);
      if (tvBatteryNum == null) {
        break missingId;
      }

      id = R.id.tv_cell;
      TextView tvCell = rootView.findViewById(id);
      if (tvCell == null) {
        break missingId;
      }

      id = R.id.tv_h;
      TextView tvH = rootView.findViewById(id);
      if (tvH == null) {
        break missingId;
      }

      id = R.id.tv_h1;
      TextView tvH1 = rootView.findViewById(id);
      if (tvH1 == null) {
        break missingId;
      }

      id = R.id.tv_i_cell_value;
      TextView tvICellValue = rootView.findViewById(id);
      if (tvICellValue == null) {
        break missingId;
      }

      id = R.id.tv_i_h_value;
      TextView tvIHValue = rootView.findViewById(id);
      if (tvIHValue == null) {
        break missingId;
      }

      id = R.id.tv_i_l_value;
      TextView tvILValue = rootView.findViewById(id);
      if (tvILValue == null) {
        break missingId;
      }

      id = R.id.tv_i_volts_value;
      TextView tvIVoltsValue = rootView.findViewById(id);
      if (tvIVoltsValue == null) {
        break missingId;
      }

      id = R.id.tv_i_w_value;
      TextView tvIWValue = rootView.findViewById(id);
      if (tvIWValue == null) {
        break missingId;
      }

      id = R.id.tv_l;
      TextView tvL = rootView.findViewById(id);
      if (tvL == null) {
        break missingId;
      }

      id = R.id.tv_l1;
      TextView tvL1 = rootView.findViewById(id);
      if (tvL1 == null) {
        break missingId;
      }

      id = R.id.tv_m_h_value;
      TextView tvMHValue = rootView.findViewById(id);
      if (tvMHValue == null) {
        break missingId;
      }

      id = R.id.tv_m_l_value;
      TextView tvMLValue = rootView.findViewById(id);
      if (tvMLValue == null) {
        break missingId;
      }

      id = R.id.tv_m_w_value;
      TextView tvMWValue = rootView.findViewById(id);
      if (tvMWValue == null) {
        break missingId;
      }

      id = R.id.tv_volts;
      TextView tvVolts = rootView.findViewById(id);
      if (tvVolts == null) {
        break missingId;
      }

      id = R.id.tv_w;
      TextView tvW = rootView.findViewById(id);
      if (tvW == null) {
        break missingId;
      }

      id = R.id.tv_w1;
      TextView tvW1 = rootView.findViewById(id);
      if (tvW1 == null) {
        break missingId;
      }

      id = R.id.view;
      View view = rootView.findViewById(id);
      if (view == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = rootView.findViewById(id);
      if (view2 == null) {
        break missingId;
      }

      id = R.id.view3;
      View view3 = rootView.findViewById(id);
      if (view3 == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root view is not a LinearLayout, for example
      // when bind is given the root of a different layout.
      return new ActivityBattertDetailsBinding((LinearLayout) rootView, ivBatteryImg1,
          ivBatteryImg2, ivBatteryImg3, ivBatteryImg4, ltAddView, binding_title, tvBatteryInfo,
          tvBatteryInfo2, tvBatteryName, tvBatteryNum, tvCell, tvH, tvH1, tvICellValue, tvIHValue,
          tvILValue, tvIVoltsValue, tvIWValue, tvL, tvL1, tvMHValue, tvMLValue, tvMWValue, tvVolts,
          tvW, tvW1, view, view2, view3);
    }
    // The resource name has the form "package:id/entry", for example
    // "com.dorritro.bt100_300w:id/tv_w".
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only by a break from the block above, so id always names a view that the lookup
    // could not find.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
